/*
 * Binds the confirmation dialog; like the privacy dialog it passes dialog_content, so contentText
 * and setContent come entirely from the parent class.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrotia.adcommon.R;

/**
 * Binding of layout sure_dialog (root tag "layout/sure_dialog_0"); its content is the dialog text.
 */
public class SureDialogBinding extends ContentDialogBinding {

  public SureDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, R.id.dialog_content);
  }
}
