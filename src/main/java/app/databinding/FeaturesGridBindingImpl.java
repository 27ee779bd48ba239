/*
 * Applies seven background images from a FeaturesViewModel to a grid of LinearLayout cells. The
 * constructor maps nine view slots and schedules a full bind. setViewModel marks bit 0 and
 * requests a rebind, and executeBindings reads the itemBackground1 to itemBackground7 fields and
 * passes each one to ImageBindingAdapter.setImage for one cell. Nothing is observed, so later
 * edits to those fields reach the views only through setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.ImageBindingAdapter;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;
import image.ImageSource;

public class FeaturesGridBindingImpl extends AbstractFeaturesLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only item_layout8 is found by id, at index 8. Indices 0 to 7 are the tagged cells kept in
    // itemLayout1 to itemLayout8.
    sViewsWithIds.put(R.id.item_layout8, 8);
  }

  // views
  @NonNull
  private final LinearLayout itemLayout1;
  @NonNull
  private final LinearLayout itemLayout2;
  @NonNull
  private final LinearLayout itemLayout3;
  @NonNull
  private final LinearLayout itemLayout4;
  @NonNull
  private final LinearLayout itemLayout5;
  @NonNull
  private final LinearLayout itemLayout6;
  @NonNull
  private final LinearLayout itemLayout7;
  @NonNull
  private final LinearLayout itemLayout8;

  // bit 0: view model, bit 1: rebind all
  private long dirtyFlags = -1L;

  public FeaturesGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FeaturesGridBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields: no observable is registered, which is why onFieldChange returns false for
    // every call.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[8]
    );
    this.itemLayout1 = (LinearLayout) bindings[0];
    this.itemLayout1.setTag(null);
    this.itemLayout2 = (LinearLayout) bindings[1];
    this.itemLayout2.setTag(null);
    this.itemLayout3 = (LinearLayout) bindings[2];
    this.itemLayout3.setTag(null);
    this.itemLayout4 = (LinearLayout) bindings[3];
    this.itemLayout4.setTag(null);
    this.itemLayout5 = (LinearLayout) bindings[4];
    this.itemLayout5.setTag(null);
    this.itemLayout6 = (LinearLayout) bindings[5];
    this.itemLayout6.setTag(null);
    this.itemLayout7 = (LinearLayout) bindings[6];
    this.itemLayout7.setTag(null);
    this.itemLayout8 = (LinearLayout) bindings[7];
    this.itemLayout8.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 2 is bit 1 alone and passes the 0x3 mask, so the first bind and any full invalidation
      // apply all seven backgrounds.
      dirtyFlags = 2;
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
    // Only variable id 1 is accepted; any other id returns false.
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
      // Bit 0 alone also passes the 0x3 mask, so a new view model reapplies all seven backgrounds.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so bits set during the bind start another
      // pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FeaturesViewModel viewModel = this.viewModel;
    ImageSource viewModelItemBackground1 = null;
    ImageSource viewModelItemBackground2 = null;
    ImageSource viewModelItemBackground3 = null;
    ImageSource viewModelItemBackground4 = null;
    ImageSource viewModelItemBackground5 = null;
    ImageSource viewModelItemBackground6 = null;
    ImageSource viewModelItemBackground7 = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // The backgrounds are plain fields read here, not observed, so assigning one later changes
        // nothing on screen until the next setViewModel or invalidateAll.
        if (viewModel != null) {
          // read viewModel.itemBackground2
          viewModelItemBackground2 = viewModel.itemBackground2;
          // read viewModel.itemBackground5
          viewModelItemBackground5 = viewModel.itemBackground5;
          // read viewModel.itemBackground1
          viewModelItemBackground1 = viewModel.itemBackground1;
          // read viewModel.itemBackground7
          viewModelItemBackground7 = viewModel.itemBackground7;
          // read viewModel.itemBackground4
          viewModelItemBackground4 = viewModel.itemBackground4;
          // read viewModel.itemBackground3
          viewModelItemBackground3 = viewModel.itemBackground3;
          // read viewModel.itemBackground6
          viewModelItemBackground6 = viewModel.itemBackground6;
        }
    }
    // This check does not test viewModel, so with a null view model every cell still gets a
    // setImage call with a null source.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapter.setImage(this.itemLayout2, viewModelItemBackground1, false);
      ImageBindingAdapter.setImage(this.itemLayout3, viewModelItemBackground2, false);
      ImageBindingAdapter.setImage(this.itemLayout4, viewModelItemBackground3, false);
      ImageBindingAdapter.setImage(this.itemLayout5, viewModelItemBackground4, false);
      ImageBindingAdapter.setImage(this.itemLayout6, viewModelItemBackground5, false);
      ImageBindingAdapter.setImage(this.itemLayout7, viewModelItemBackground6, false);
      ImageBindingAdapter.setImage(this.itemLayout8, viewModelItemBackground7, false);
    }
  }
}
