/*
 * Gives dialog bindings one text view, chosen by the id the subclass passes in, and routes
 * variable id 2 to it. A direct setContent and a generic setVariable call therefore put the same
 * text on screen.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Base of adcommon's dialog bindings: the variable "content" (id 2 in
 * com.zalrotia.adcommon.DataBinderMapperImpl's BR table) is the dialog text.
 */
public abstract class ContentDialogBinding extends PlainBinding {
  @NonNull
  public final TextView contentText;

  protected ContentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int contentId) {
    super(bindingComponent, root);
    contentText = root.findViewById(contentId);
  }

  /**
   * Writes straight to the view; nothing waits for a rebind, since executeBindings does nothing.
   */
  public void setContent(@Nullable String content) {
    contentText.setText(content);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // A non-String value for id 2 throws ClassCastException; any other id returns false, meaning
    // the variable is unknown to this binding.
    if (variableId == 2) {
      setContent((String) variable);
      return true;
    }
    return false;
  }
}
