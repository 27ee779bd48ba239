/*
 * Wraps the root of the network-error layout, with no view fields or variables; the root tag and
 * the empty rebind come from PlainBinding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout net_error_view (root tag "layout/net_error_view_0"). The layout binds no variables; this class only
 * holds the root view.
 */
public class NetErrorViewBinding extends PlainBinding {

  public NetErrorViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
