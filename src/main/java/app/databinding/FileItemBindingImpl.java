/*
 * Binds a FeatureItemViewModel, held in the inherited item field, to a file row with a container
 * background, an icon, a title and a size text. The title is an observable registered in local
 * slot 0, so its changes set bit 0 and refresh only titleText. Background, icon and the file's
 * size come from plain fields, read when setItem or invalidateAll sets bit 1 or 2. The size is
 * read through item.file.getSize(), so a null item or file leaves it null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.ImageBindingAdapter;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.model.FileModel;
import image.ImageSource;
import item.FeatureItemViewModel;

public class FileItemBindingImpl extends FileItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // file_top_layout lands at index 4 and goes to the base constructor. Indices 0 to 3 are the
    // tagged views kept here.
    sViewsWithIds.put(R.id.file_top_layout, 4);
  }

  // views
  @NonNull
  private final LinearLayout containerLayout;
  @NonNull
  private final TextView titleText;
  @NonNull
  private final TextView sizeText;
  @NonNull
  private final ImageView iconImage;

  // bit 0: item title, bit 1: item, bit 2: rebind all
  private long dirtyFlags = -1L;

  public FileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FileItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: slot 0 holds item.title, the only observed value.
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[4]
    );
    this.containerLayout = (LinearLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.sizeText = (TextView) bindings[2];
    this.sizeText.setTag(null);
    this.iconImage = (ImageView) bindings[3];
    this.iconImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4 is bit 2 alone; it passes both the 0x7 and 0x6 masks, so a full invalidation rebinds
      // every view.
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
    // Only variable id 1 is accepted, cast to FeatureItemViewModel; other ids return false.
    if (1 == variableId) {
      setItem((FeatureItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable FeatureItemViewModel Item) {
    this.item = Item;
    synchronized (this) {
      // Bit 1 makes the next bind reread the background, icon, file size and title.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
    switch (fieldId) {
      // Field id 0 marks a whole-value change of the title and sets bit 0.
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
      dirtyFlags = this.dirtyFlags;
      // The flags are copied and cleared under the lock, so bits set during this pass schedule
      // another one.
      this.dirtyFlags = 0;
    }
    String itemSize = null;
    FeatureItemViewModel item = this.item;
    String itemTitleGet = null;
    FileModel itemFile = null;
    ImageSource itemBackground = null;
    ImageSource itemIcon = null;
    ObservableField<String> itemTitle = null;

    // Example: a title change alone leaves dirtyFlags at 1, which passes 0x7 but not 0x6, so only
    // titleText is updated.
    if ((dirtyFlags & 0x7L) != 0) {
        if (item != null) {
          // read item.title
          itemTitle = item.title;
        }
        // Re-registers slot 0 on the current title observable, or clears it when item is null.
        updateRegistration(0, itemTitle);

        if (itemTitle != null) {
          // read item.title.get()
          itemTitleGet = itemTitle.get();
        }
      if ((dirtyFlags & 0x6L) != 0) {
        if (item != null) {
          // read item.background
          itemBackground = item.background;
          // read item.icon
          itemIcon = item.icon;
          // read item.file
          itemFile = item.file;
        }
        if (itemFile != null) {
          // read item.file.size
          itemSize = itemFile.getSize();
        }
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ImageBindingAdapter.setImage(this.containerLayout, itemBackground, false);
      TextViewBindingAdapter.setText(this.sizeText, itemSize);
      ImageBindingAdapter.setImage(this.iconImage, itemIcon, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
    }
  }
}
