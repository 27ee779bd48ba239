/*
 * Wraps the root view of the empty-state layout; the base constructor tags that root with this
 * binding, and nothing else is added.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout empty_view (root tag "layout/empty_view_0"). The layout binds no variables; this class only
 * holds the root view.
 */
public class EmptyViewBinding extends PlainBinding {

  public EmptyViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
