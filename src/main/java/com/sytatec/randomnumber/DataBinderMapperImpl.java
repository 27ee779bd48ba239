/*
 * Maps Android layout resource ids and view tags to data-binding classes, and binding-variable ids
 * to their names. A layout id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP; getDataBinder then checks the root view's tag against one expected
 * string and builds the matching binding. getLayoutId goes the other way, from a tag string to a
 * layout resource id. Layouts not registered here give null or 0, and collectDependencies returns
 * two further mappers.
 */
package com.sytatec.randomnumber;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.FeaturesBinding;
import app.databinding.FragmentFeaturesBaseBinding;
import app.databinding.MainBindingImpl;
import app.databinding.TextPairBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These local ids only need to be distinct and positive, because getDataBinder reads 0 as an
     * unregistered layout.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 3;
    private static final int LAYOUT_ACTIVITYVIP = 6;
    private static final int LAYOUT_SHOWFILEDIALOG = 18;
    private static final int LAYOUT_FRAGMENTFEATURESBASE = 19;

    /**
     * The initial capacity of 19 is the full table's; this build registers the four layouts
     * whose bindings it holds.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

    static {
        // For example, R.layout.activity_main maps to 3, which selects the LAYOUT_ACTIVITYMAIN
        // case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_file_dialog, LAYOUT_SHOWFILEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_features_base, LAYOUT_FRAGMENTFEATURESBASE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zalrotia.adcommon.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown layout id skips the switch
        // and reaches return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // A registered layout whose root view has no tag throws, instead of returning null as
            // an unknown layout does.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // For R.layout.activity_main, the tag must be exactly
                    // "layout/activity_main_0". Any other tag throws IllegalArgumentException.
                    if("layout/activity_main_0".equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIP: {
                    if("layout/activity_vip_0".equals(tag)) {
                        return new FeaturesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
                }
                case  LAYOUT_SHOWFILEDIALOG: {
                    if("layout/show_file_dialog_0".equals(tag)) {
                        return new TextPairBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for show_file_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFEATURESBASE: {
                    if("layout/fragment_features_base_0".equals(tag)) {
                        // This case builds the nested Impl class, not the
                        // FragmentFeaturesBaseBinding type itself.
                        return new FragmentFeaturesBaseBinding.Impl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_features_base is invalid. Received: " + tag);
                }
            }
        }
        // Null here means this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning early on an empty array keeps views[0] from being read out of range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so even a registered layout with a tagged first view
            // returns null.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag with no entry.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, so a missing tag gives 0 and not a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry. For example, 4 gives "isAd" and 5
        // gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    private static class InnerBrLookup {
        /**
         * The keys 0 to 4 are the ids that convertBrIdToString accepts, and the capacity of 5
         * holds them all.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "baseViewModel");
            sKeys.put(2, "content");
            sKeys.put(3, "hsaChose");
            sKeys.put(4, "isAd");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * The keys must match the tag strings checked in getDataBinder, and the values must match
         * the keys of INTERNAL_LAYOUT_ID_LOOKUP, one entry for each registered layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
            sKeys.put("layout/show_file_dialog_0", R.layout.show_file_dialog);
            sKeys.put("layout/fragment_features_base_0", R.layout.fragment_features_base);
        }
    }
}
