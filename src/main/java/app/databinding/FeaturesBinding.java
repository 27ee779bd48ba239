/*
 * Binds a features layout that has no data expressions: it finds seventeen views by id and hands
 * them to the parent binding. The constructor maps the root into an eighteen-slot array, passes
 * the slots up and calls invalidateAll, which sets one dirty bit and requests a rebind.
 * executeBindings then only clears that bit. setVariable accepts the view model id, but its setter
 * stores nothing, so nothing in the views depends on data after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.sytatec.randomnumber.R;

public class FeaturesBinding extends FragmentFeaturesBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings builds; slot 0 is the
     * root, so these ids fill slots 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.age_check_result_image, 1);
        sViewsWithIds.put(R.id.content_age_check_result, 2);
        sViewsWithIds.put(R.id.descr_age_female_max1, 3);
        sViewsWithIds.put(R.id.descr_age_female_max2, 4);
        sViewsWithIds.put(R.id.descr_age_female_min1, 5);
        sViewsWithIds.put(R.id.descr_age_female_min2, 6);
        sViewsWithIds.put(R.id.content_health_check_result, 7);
        sViewsWithIds.put(R.id.descr_health_female_max1, 8);
        sViewsWithIds.put(R.id.descr_health_female_max2, 9);
        sViewsWithIds.put(R.id.descr_health_female_min1, 10);
        sViewsWithIds.put(R.id.descr_health_female_min2, 11);
        sViewsWithIds.put(R.id.content_height_check_result, 12);
        sViewsWithIds.put(R.id.descr_hight_female_max1, 13);
        sViewsWithIds.put(R.id.descr_hight_female_max2, 14);
        sViewsWithIds.put(R.id.descr_hight_female_min1, 15);
        sViewsWithIds.put(R.id.descr_hight_female_min2, 16);
        sViewsWithIds.put(R.id.tv_tab, 17);
    }
    private final LinearLayout rootLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setViewModel(com.sytatec.randomnumber.viewmodel.FeaturesViewModel viewModel) {
        // no expression of this layout reads the view model
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole binding pass; after it,
            // hasPendingBindings reports false.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public FeaturesBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: the root plus the seventeen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FeaturesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent's parameters: the image, the three result layouts, then
        // the text views in this sequence. A wrong index hands over the wrong view or fails the
        // cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag once it is captured; setRootTag then records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that every view is assigned before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because any nonzero value stands for a full refresh in
                // this binding.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the field starts with every bit set, until
            // executeBindings clears it.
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
                // Any other id is refused, so the caller can tell that the variable does not
                // belong to this layout.
                variableSet = false;
            }
        return variableSet;
    }

    }
