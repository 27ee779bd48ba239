/*
 * Single no-argument callback that BindingCommand runs when its bound view is clicked.
 */
package command;

/**
 * An action a view triggers through a bound command (FeedBackViewModel's close / submit / QQ / e-mail).
 */
public interface Action {
    void call();
}
