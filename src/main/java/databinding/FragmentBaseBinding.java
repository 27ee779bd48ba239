/*
 * Wraps the root of the base fragment layout; tagging and the empty rebind come from PlainBinding,
 * and no view fields or variables are added.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_base (root tag "layout/fragment_base_0"). The layout binds no variables; this class only
 * holds the root view.
 */
public class FragmentBaseBinding extends PlainBinding {

  public FragmentBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
