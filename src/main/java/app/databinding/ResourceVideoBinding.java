/*
 * Binds a resource video screen. A RecyclerView is fed from the view model's items, adapter and
 * item binding, a container is shown while the loading flag is set, and the preview, play and
 * close images follow the visible flag. The three observables (items, loading, visible) register
 * as local fields 0 to 2. Their callbacks and setViewModel set bits in a dirty mask guarded by the
 * instance lock. executeBindings takes and clears the mask, re-reads only the affected members,
 * re-registers them and updates their views. The layout manager and decoration are applied only on
 * a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.R;

public class ResourceVideoBinding extends ResourceVideoBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // background_image is the only view found by id; it fills slot 6, after the six tagged
        // views.
        sViewsWithIds.put(R.id.background_image, 6);
    }
    private final LinearLayout rootLayout;
    private final RecyclerView recyclerView;
    private final LinearLayout container;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemsChanged((androidx.databinding.ObservableArrayList<x0.ItemViewModel>) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x1 marks list changes for field id 0; other ids are ignored.
     */
    private boolean onItemsChanged(androidx.databinding.ObservableArrayList<x0.ItemViewModel> object, int fieldId) {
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

    /**
     * Bit 0x2 marks the loading flag; other field ids are ignored.
     */
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 marks the visible flag; other field ids are ignored.
     */
    private boolean onVisibleChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 forces every member to be re-read; it is set before requestRebind so the scheduled
     * pass sees it.
     */
    public void setViewModel(com.sytatec.randomnumber.viewmodel.ResourceVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a callback during this pass sets a bit for
        // the next pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList<x0.ItemViewModel> viewModelItems = null;
        com.sytatec.randomnumber.viewmodel.ResourceVideoViewModel viewModel = this.viewModel;
        int viewModelVisibleViewGONEViewVISIBLE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter viewModelAdapter = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemView = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableBoolean viewModelVisible = null;
        boolean viewModelLoadingGet = false;
        boolean viewModelVisibleGet = false;

        // Bits: 0x1 items, 0x2 loading, 0x4 visible, 0x8 view model, 0x10 full refresh. Masks
        // 0x19, 0x1a and 0x1c each join one observable bit with 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a loading toggle gives 0x2, which passes only 0x1a, so just the container's
            // visibility is updated.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        viewModelItems = viewModel.items;
                        viewModelAdapter = viewModel.adapter;
                        viewModelItemView = viewModel.itemBinding;
                    }
                    // Registration follows whichever list the current view model holds; later list
                    // changes arrive as local field 0.
                    updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // With a null view model or flag, loading reads false and the container is
                    // gone.
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelVisible = viewModel.visible;
                    }
                    updateRegistration(2, viewModelVisible);


                    if (viewModelVisible != null) {
                        viewModelVisibleGet = viewModelVisible.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                    // A true flag shows preview and close and hides play; false, including a null
                    // flag, does the reverse.
                    viewModelVisibleViewGONEViewVISIBLE = ((viewModelVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.previewImage.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
            this.playImage.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
            this.closeImage.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        // Only 0x10 from invalidateAll matches here, so the linear layout manager and decoration
        // are installed on a full refresh, not on data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            i1.RecyclerItemDecoration.apply(this.recyclerView, i1.RecyclerLayoutAnimation.create());
        }
        if ((dirtyFlags & 0x19L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemView, viewModelItems, viewModelAdapter, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.container.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public ResourceVideoBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: root, close, play, preview, list and container by tag in slots 0 to 5, and
        // the background by id in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ResourceVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields. The parent takes the background, preview, play and close images from
        // slots 6, 3, 2 and 1.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The parent constructor has already assigned these fields, so their tags can be cleared
        // through them here.
        this.previewImage.setTag(null);
        this.playImage.setTag(null);
        this.closeImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[5];
        this.container.setTag(null);
        setRootTag(root);
        // Comes last so the scheduled pass finds every view assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 satisfies 0x19, 0x1a, 0x1c and 0x10, so the first pass updates every view.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the field starts with every bit set, until a pass
            // clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 1 is the view model variable
            if (1 == variableId) {
                setViewModel((com.sytatec.randomnumber.viewmodel.ResourceVideoViewModel) variable);
            }
            else {
                // Other ids are refused, so the caller can tell that the variable does not belong
                // to this layout.
                variableSet = false;
            }
        return variableSet;
    }

    }
