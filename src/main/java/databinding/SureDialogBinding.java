package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrotia.adcommon.R;

/**
 * Binding of layout sure_dialog (root tag "layout/sure_dialog_0"): its variable "content" (id 2 in
 * com.zalrotia.adcommon.DataBinderMapperImpl's BR table) is the dialog text.
 */
public class SureDialogBinding extends PlainBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView sureButton;

  @Nullable
  private String content;

  public SureDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    contentText = root.findViewById(R.id.dialog_content);
    sureButton = root.findViewById(R.id.dialog_sure);
  }

  public void setContent(@Nullable String content) {
    this.content = content;
    contentText.setText(content);
  }

  @Nullable
  public String getContent() {
    return content;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 2) {
      setContent((String) variable);
      return true;
    }
    return false;
  }
}
