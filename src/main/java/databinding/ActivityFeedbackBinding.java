/*
 * Hand-written binding that finds four views by id in its constructor and wires them to whatever
 * view model is current. The click and text listeners read the viewModel field when the event
 * happens. They therefore do nothing until setVariable or setViewModel supplies a view model, and
 * afterwards they follow any replacement. Text flows from the view model into the inputs once, in
 * setViewModel, and from the inputs back on every edit.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.ui.activity.FeedBackViewModel;

/**
 * Binding of layout activity_feedback (root tag "layout/activity_feedback_0"). Its variable
 * "baseViewModel" (id 1 in com.zalrotia.adcommon.DataBinderMapperImpl's BR table) is the
 * FeedBackViewModel: back runs closeCommand, submit runs submitCommand, and the two inputs are
 * bound both ways to opinion and contact.
 */
public class ActivityFeedbackBinding extends PlainBinding {
  /**
   * The four view fields are found by id, so the layout must contain all four ids or the
   * constructor fails when it adds the listeners.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText opinionEdit;

  @NonNull
  public final EditText contactEdit;

  @NonNull
  public final TextView submitButton;

  @Nullable
  private FeedBackViewModel viewModel;

  public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    back = root.findViewById(R.id.feedback_back);
    opinionEdit = root.findViewById(R.id.feedback_opinion);
    contactEdit = root.findViewById(R.id.feedback_contact);
    submitButton = root.findViewById(R.id.feedback_submit);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (viewModel != null) {
          viewModel.closeCommand.execute();
        }
      }
    });
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (viewModel != null) {
          viewModel.submitCommand.execute();
        }
      }
    });
    opinionEdit.addTextChangedListener(new Watcher() {
      @Override
      public void afterTextChanged(Editable s) {
        if (viewModel != null) {
          viewModel.opinion.set(s.toString());
        }
      }
    });
    contactEdit.addTextChangedListener(new Watcher() {
      @Override
      public void afterTextChanged(Editable s) {
        if (viewModel != null) {
          viewModel.contact.set(s.toString());
        }
      }
    });
  }

  public void setViewModel(@Nullable FeedBackViewModel viewModel) {
    // Assigned before the setText calls, so the watchers they fire write the shown text back into
    // this view model; a null text comes back as an empty string.
    this.viewModel = viewModel;
    if (viewModel != null) {
      // Shows the view model's current text; the watchers keep it in step from here on.
      opinionEdit.setText(viewModel.opinion.get());
      contactEdit.setText(viewModel.contact.get());
    }
  }

  @Nullable
  public FeedBackViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 1) {
      // A variable of another type fails this cast with ClassCastException.
      setViewModel((FeedBackViewModel) variable);
      return true;
    }
    // False tells the caller that this binding has no variable with that id.
    return false;
  }

  /**
   * The before and on methods are empty, so each watcher above overrides only afterTextChanged.
   */
  private abstract static class Watcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }
  }
}
