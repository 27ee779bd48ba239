/*
 * Binds a features list screen. A RecyclerView is fed by the view model's item list, adapter and
 * item binding, and a content layout's visibility is swapped against the list's by the view
 * model's visibility flag. Listener callbacks and setViewModel set bits in a shared dirty mask
 * under the instance lock. executeBindings takes and clears that mask, re-reads only the affected
 * view model members, re-registers the two observables and updates the views. The layout manager
 * and item decoration are applied only on a full invalidation, which the constructor triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FeaturesListBinding extends FeaturesBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemsChanged((androidx.databinding.ObservableArrayList<x0.FeatureItemViewModel>) object, fieldId);
            case 1 :
                return onVisibilityFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the list dirty (bit 0x1); any other id returns false and changes
     * nothing.
     */
    private boolean onItemsChanged(androidx.databinding.ObservableArrayList<x0.FeatureItemViewModel> object, int fieldId) {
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
     * Only field id 0 marks the visibility flag dirty (bit 0x2).
     */
    private boolean onVisibilityFlagChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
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
     * Bit 0x4 is set before requestRebind so the scheduled pass re-reads every view model member.
     * A null view model leaves those locals null and the flag read as false.
     */
    public void setViewModel(com.sytatec.randomnumber.viewmodel.FeaturesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step. A change that arrives while views are
        // being updated then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelVisibilityFlag = null;
        int viewModelVisibilityFlagViewVISIBLEViewGONE = 0;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter viewModelAdapter = null;
        int viewModelVisibilityFlagViewGONEViewVISIBLE = 0;
        com.sytatec.randomnumber.viewmodel.FeaturesViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableArrayList<x0.FeatureItemViewModel> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemView = null;
        boolean viewModelVisibilityFlagGet = false;

        // Bits: 0x1 list, 0x2 visibility flag, 0x4 view model, 0x8 full refresh. Masks 0xd and 0xe
        // each join one observable bit with the two bits that force every read.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a list change alone gives 0x1, which passes 0xd but fails 0xe, so the
            // visibility of the views is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelItems = viewModel.items;
                        viewModelAdapter = viewModel.adapter;
                        viewModelItemView = viewModel.itemBinding;
                    }
                    // Re-registering on each pass moves the listener when the view model holds a
                    // different list, so later list changes arrive as local field 0.
                    updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelVisibilityFlag = viewModel.visibilityFlag;
                    }
                    updateRegistration(1, viewModelVisibilityFlag);


                    if (viewModelVisibilityFlag != null) {
                        viewModelVisibilityFlagGet = viewModelVisibilityFlag.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelVisibilityFlagGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                    // With a null view model or flag the value stays false, so the list is shown
                    // and the content layout is gone.
                    viewModelVisibilityFlagViewVISIBLEViewGONE = ((viewModelVisibilityFlagGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelVisibilityFlagViewGONEViewVISIBLE = ((viewModelVisibilityFlagGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // a set flag hides the list and shows the other layout
            this.recyclerView.setVisibility(viewModelVisibilityFlagViewGONEViewVISIBLE);
            this.contentLayout.setVisibility(viewModelVisibilityFlagViewVISIBLEViewGONE);
        }
        // Only 0x8, set by invalidateAll, matches here, so the linear layout manager and the
        // decoration with its animation are installed on a full refresh, not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            i1.RecyclerItemDecoration.apply(this.recyclerView, i1.RecyclerLayoutAnimation.create());
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The item binding, list and adapter come from the same view model read, so they stay
            // consistent with one another.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemView, viewModelItems, viewModelAdapter, null, null);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public FeaturesListBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots, all found by tag: the root, the list and the content layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeaturesListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the item list and the visibility flag.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been captured.
        this.rootLayout.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Comes after every view is assigned, because the pass it schedules touches them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies 0xd, 0xe and 0x8 in executeBindings, so the next pass
                // refreshes every view.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the field starts with every bit set, until a pass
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
                setViewModel((com.sytatec.randomnumber.viewmodel.FeaturesViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    }
