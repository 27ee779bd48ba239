package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrotia.adcommon.R;

/**
 * Binding of layout comment_dialog (root tag "layout/comment_dialog_0"): its variable "content" (id 2 in
 * com.zalrotia.adcommon.DataBinderMapperImpl's BR table) is the dialog text;
 * goodButton rates the app, cancelButton closes the dialog.
 */
public class CommentDialogBinding extends PlainBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView goodButton;

  @NonNull
  public final TextView cancelButton;

  @Nullable
  private String content;

  public CommentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    contentText = root.findViewById(R.id.comment_content);
    goodButton = root.findViewById(R.id.comment_good);
    cancelButton = root.findViewById(R.id.comment_cancel);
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
