/*
 * Only forwards the binding component and root view to PlainBinding. It declares no view fields
 * and no setVariable of its own.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_base (root tag "layout/activity_base_0"). The layout binds no variables; this class only
 * holds the root view.
 */
public class ActivityBaseBinding extends PlainBinding {

  public ActivityBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
