/*
 * Binds a FeaturesViewModel to a single feature tile made of an icon, a title text and a frame
 * whose visibility follows the model. title and frameVisible are observables registered in local
 * slots 0 and 1. Their changes come back through onFieldChange, set bit 0 or 1 in dirtyFlags, and
 * make executeBindings update just the title text or the frame. The icon is a plain field,
 * reapplied only when setViewModel or invalidateAll sets bit 2 or 3. executeBindings takes a
 * snapshot of the flags and clears them before touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.ImageBindingAdapter;
import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;
import image.ImageSource;

public class FeaturesItemBindingImpl extends AbstractFeaturesFrameBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no includes and no id map, all four views are found by their binding tags at indices 0
    // to 3.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final ImageView iconImage;
  @NonNull
  private final TextView titleText;

  // bit 0: title, bit 1: frame visibility, bit 2: view model, bit 3: rebind all
  private long dirtyFlags = -1L;

  public FeaturesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FeaturesItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: slot 0 for title and slot 1 for frameVisible. bindings[1] is the frame,
    // which the base class keeps in frameLayout.
    super(bindingComponent, root, 2
        , (FrameLayout) bindings[1]
    );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconImage = (ImageView) bindings[2];
    this.iconImage.setTag(null);
    this.titleText = (TextView) bindings[3];
    this.titleText.setTag(null);
    // The frame's tag is cleared here because the base constructor is what stored it.
    this.frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 8 is bit 3 alone and passes the 0xd, 0xc and 0xe masks, so a full invalidation refreshes
      // the title, the icon and the frame visibility.
      dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((FeaturesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable FeaturesViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 2 passes all three masks too, so a new view model rebinds every view.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // These ids match the updateRegistration slots used in executeBindings.
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 1 :
        return onVisibleChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onVisibleChanged(ObservableBoolean visible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean viewModelVisible = null;
    boolean viewModelVisibleGet = false;
    FeaturesViewModel viewModel = this.viewModel;
    int viewModelVisibleViewVISIBLEViewGONE = 0;
    String viewModelTitleGet = null;
    ObservableField<String> viewModelTitle = null;
    ImageSource viewModelIcon = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd is bits 0, 2 and 3. A title change alone (dirtyFlags 1) rereads and sets the title,
      // while a visibility change alone (dirtyFlags 2) skips it.
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.title;
        }
        // Moves slot 0's listener to the current title observable, or clears it when the view
        // model is null.
        updateRegistration(0, viewModelTitle);

        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleGet = viewModelTitle.get();
        }
      }
      if ((dirtyFlags & 0xcL) != 0) {
        if (viewModel != null) {
          // read viewModel.icon
          viewModelIcon = viewModel.icon;
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          // read viewModel.frameVisible
          viewModelVisible = viewModel.frameVisible;
        }
        updateRegistration(1, viewModelVisible);

        if (viewModelVisible != null) {
          // read viewModel.frameVisible.get()
          viewModelVisibleGet = viewModelVisible.get();
        }
        if((dirtyFlags & 0xeL) != 0) {
          if(viewModelVisibleGet) {
              dirtyFlags |= 0x20L;
          }
          else {
              dirtyFlags |= 0x10L;
          }
        }

        // read viewModel.frameVisible.get() ? View.VISIBLE : View.GONE
        viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
    }
    // 0xe is bits 1, 2 and 3. With a null view model or observable, the frame is set to GONE.
    if ((dirtyFlags & 0xeL) != 0) {
      this.frameLayout.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // A null view model or title observable leaves the text null when it is set.
      TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      ImageBindingAdapter.setImage(this.iconImage, viewModelIcon, false);
    }
  }
}
