/*
 * Binds a FeaturesViewModel to a layout with an icon, a content area and a title text. The
 * constructor maps the inflated views into an array and schedules a first full bind. After that,
 * setViewModel and changes to the model's titleVisible observable set bits in dirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits and updates only the views
 * whose inputs changed. The icon and both backgrounds are plain fields, so they are reapplied only
 * when the view model is set or everything is invalidated, while titleVisible is observed and
 * drives the title's visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import adapter.ImageBindingAdapter;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;
import image.ImageSource;

public class FeaturesBindingImpl extends AbstractFeaturesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views found by id fill indices 4 to 10 of the bindings array. Indices 0 to 3 are the tagged
    // views that expressions write to, which this class keeps in its own fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top, 4);
    sViewsWithIds.put(R.id.start_layout, 5);
    sViewsWithIds.put(R.id.center_layout, 6);
    sViewsWithIds.put(R.id.title_layout, 7);
    sViewsWithIds.put(R.id.end_layout, 8);
    sViewsWithIds.put(R.id.content_layout, 9);
    sViewsWithIds.put(R.id.root_layout, 10);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final ImageView iconImage;
  @NonNull
  private final RelativeLayout contentLayout;
  @NonNull
  private final TextView titleText;

  // bit 0: title visibility, bit 1: view model, bit 2: rebind all
  private long dirtyFlags = -1L;

  public FeaturesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FeaturesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: slot 0 holds the titleVisible observable registered in executeBindings.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[10]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[9]
        , (FrameLayout) bindings[4]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[8]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconImage = (ImageView) bindings[1];
    this.iconImage.setTag(null);
    this.contentLayout = (RelativeLayout) bindings[2];
    this.contentLayout.setTag(null);
    this.titleText = (TextView) bindings[3];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4 is bit 2 alone, which passes both the 0x7 and 0x6 masks, so the next executeBindings
      // refreshes visibility and all three images.
      dirtyFlags = 4;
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
    // Only variable id 1 is taken; any other id returns false, so the caller can tell the layout
    // does not declare it.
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
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onVisibleChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onVisibleChanged(ObservableBoolean visible, int fieldId) {
    switch (fieldId) {
      // Field id 0 is what an observable reports when its whole value changes, as
      // ObservableBoolean.set does. It sets bit 0, so only the visibility is rebound.
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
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
      // The flags are copied and cleared under the lock, so a change arriving during the bind sets
      // fresh bits for another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean viewModelVisible = null;
    int viewModelVisibleViewVISIBLEViewGONE = 0;
    boolean viewModelVisibleGet = false;
    FeaturesViewModel viewModel = this.viewModel;
    ImageSource viewModelTitleBackground = null;
    ImageSource viewModelContentBackground = null;
    ImageSource viewModelIcon = null;

    // Example: after only titleVisible changes, dirtyFlags is 1. 1 & 0x7 is nonzero, so visibility
    // is recomputed, but 1 & 0x6 is zero, so the images are not reapplied.
    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
          // read viewModel.titleVisible
          viewModelVisible = viewModel.titleVisible;
        }
        // Re-registers slot 0 on the current titleVisible, dropping the listener on any previous
        // one, and clears the slot when the view model is null.
        updateRegistration(0, viewModelVisible);


        if (viewModelVisible != null) {
          // read viewModel.titleVisible.get()
          viewModelVisibleGet = viewModelVisible.get();
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(viewModelVisibleGet) {
              dirtyFlags |= 0x10L;
          }
          else {
              dirtyFlags |= 0x8L;
          }
        }
      if ((dirtyFlags & 0x6L) != 0) {
        if (viewModel != null) {
          // read viewModel.contentBackground
          viewModelContentBackground = viewModel.contentBackground;
          // read viewModel.icon
          viewModelIcon = viewModel.icon;
          // read viewModel.titleBackground
          viewModelTitleBackground = viewModel.titleBackground;
        }
      }

      // A null view model or observable leaves viewModelVisibleGet false, so the title is set to
      // GONE.
      viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ImageBindingAdapter.setImage(this.iconImage, viewModelIcon, false);
      ImageBindingAdapter.setImage(this.contentLayout, viewModelContentBackground, false);
      ImageBindingAdapter.setImage(this.titleText, viewModelTitleBackground, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.titleText.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
    }
  }
}
