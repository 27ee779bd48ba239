/*
 * Binds the privacy dialog with no code of its own: the parent finds the text view through
 * dialog_content, the same id the sure dialog passes.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrotia.adcommon.R;

/**
 * Binding of layout dialog_privacy (root tag "layout/dialog_privacy_0"); its content is the dialog text.
 */
public class DialogPrivacyBinding extends ContentDialogBinding {

  public DialogPrivacyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, R.id.dialog_content);
  }
}
