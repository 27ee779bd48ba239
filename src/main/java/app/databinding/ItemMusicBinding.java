/*
 * Binds one music list row to an item view model. The row and icon backgrounds come from image
 * sources, the cover from the music info path, and two texts from its duration and formatted time.
 * A further text comes from the item's observable title. setItem and title changes set dirty bits,
 * and executeBindings works from a snapshot of them. A title change alone rewrites only the title
 * text, while a new item or a full refresh rewrites everything. setChecked accepts the checked
 * variable without storing it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sytatec.randomnumber.R;

public class ItemMusicBinding extends AbstractItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // layout_1 is the only view located by id; it takes slot 6, after the six tagged views.
        sViewsWithIds.put(R.id.layout_1, 6);
    }
    private final LinearLayout rootLayout;
    private final ImageView cover;
    private final TextView title;

    /**
     * Bit 0x1 marks the observable title for field id 0; other ids are ignored.
     */
    private boolean onStringFieldChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public void setChecked(Boolean checked) {

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStringFieldChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass re-read every item member. notifyPropertyChanged(1) tells
     * property listeners that the item variable changed before a rebind is requested.
     */
    public void setItem(x0.ItemViewModel item) {
        this.itemModel = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a title change that arrives during this pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTitleGet = null;
        java.lang.String itemMusicInfoTime = null;
        h1.ImageSource itemIconSource = null;
        h1.ImageSource itemLayoutSource = null;
        com.sytatec.randomnumber.model.MusicInfo itemMusicInfo = null;
        java.lang.String timePattern = null;
        java.lang.String itemMusicInfoPath = null;
        java.lang.String itemMusicInfoDuration = null;
        java.lang.String formattedTime = null;
        x0.ItemViewModel item = itemModel;
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;

        // Bits: 0x1 title, 0x2 item, 0x8 full refresh. Mask 0xa means the item changed or a full
        // refresh is due; 0xb adds the title.
        if ((dirtyFlags & 0xaL) != 0) {

                // The pattern is a constant, so it is fetched only when the time text will be
                // rewritten.
                timePattern = v0.MusicTextFormatter.TIME_PATTERN;
        }
        if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    itemTitle = item.title;
                }
                // Registration follows the current item's title field; with a null item the title
                // stays null and the text is set to null.
                updateRegistration(0, itemTitle);


                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                }


                // Example: a title-only change gives 0x1, which passes 0xb but fails 0xa, so
                // images, cover and time are skipped.
                if ((dirtyFlags & 0xaL) != 0) {

                        if (item != null) {
                            itemIconSource = item.iconSource;
                            itemLayoutSource = item.layoutSource;
                            itemMusicInfo = item.musicInfo;
                        }


                        if (itemMusicInfo != null) {
                            itemMusicInfoPath = itemMusicInfo.getPath();
                            itemMusicInfoDuration = itemMusicInfo.getDuration();
                            itemMusicInfoTime = itemMusicInfo.getTime();
                        }

                            // Called whenever 0xa is set, with a null time when the item has no
                            // music info.
                            formattedTime = v0.MusicTextFormatter.format(itemMusicInfoTime, timePattern);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The backgrounds, cover and both info texts are rebound together because they all
            // come from item fields read under 0xa.
            j1.ImageBindingAdapter.bindSource(this.iconImage, itemIconSource, false);
            j1.ImageBindingAdapter.bindSource(this.rootLayout, itemLayoutSource, false);
            v0.ImagePathAdapter.setImagePath(this.cover, itemMusicInfoPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemMusicInfoDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, formattedTime);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public ItemMusicBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: slots 0 to 5 are found by tag and slot 6 is layout_1 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMusicBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field for the title observable; slots 3, 6, 4 and 5 go to the parent in its
        // parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.iconImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cover = (android.widget.ImageView) bindings[1];
        this.cover.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.titleText.setTag(null);
        this.sizeText.setTag(null);
        setRootTag(root);
        // Runs last so every view is assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes both 0xa and 0xb, so the first pass fills every view.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 1 is the item variable, 3 the checked flag
            if (1 == variableId) {
                setItem((x0.ItemViewModel) variable);
            }
            else if (3 == variableId) {
                setChecked((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    }
