/*
 * Supplies the ViewDataBinding callbacks for bindings with no observed fields and no expressions.
 * A rebind can be requested but runs an empty executeBindings, and every variable is refused, so
 * subclasses only add view fields and, where needed, their own setVariable.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of adcommon's hand-written bindings: their layouts bind no expressions, so there is
 * nothing to observe or execute; a subclass sets its variables directly on its views.
 */
public abstract class PlainBinding extends ViewDataBinding {

  protected PlainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable local fields, which is why onFieldChange never has one to handle.
    super(bindingComponent, root, 0);
    // Stores this binding as the root view's tag, so it can be found again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
