/*
 * Adds the two button views of a rating dialog to the shared content-text binding. The dialog text
 * still goes through setContent or variable id 2, as in the parent class.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrotia.adcommon.R;

/**
 * Binding of layout comment_dialog (root tag "layout/comment_dialog_0"); its content is the
 * dialog text, goodButton rates the app, cancelButton closes the dialog.
 */
public class CommentDialogBinding extends ContentDialogBinding {
  @NonNull
  public final TextView goodButton;

  @NonNull
  public final TextView cancelButton;

  public CommentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passing comment_content makes the parent's contentText this layout's text view rather than
    // dialog_content.
    super(bindingComponent, root, R.id.comment_content);
    goodButton = root.findViewById(R.id.comment_good);
    cancelButton = root.findViewById(R.id.comment_cancel);
  }
}
