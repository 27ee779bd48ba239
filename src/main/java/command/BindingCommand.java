/*
 * Wraps an Action. execute does nothing when the action is null, so a command built with null can
 * still be executed without effect.
 */
package command;

/**
 * A command a layout binds to a view: the binding calls execute() when the view is clicked,
 * which runs the wrapped action.
 */
public class BindingCommand<T> {
    private final Action action;

    public BindingCommand(Action action) {
        this.action = action;
    }

    public void execute() {
        if (action != null) {
            action.call();
        }
    }
}
