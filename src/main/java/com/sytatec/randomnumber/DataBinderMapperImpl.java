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

import app.databinding.ActivityExtractAudioBinding;
import app.databinding.ActivityLoginBinding;
import app.databinding.FeaturesBinding;
import app.databinding.FeaturesBindingImpl;
import app.databinding.FeaturesGridBindingImpl;
import app.databinding.FeaturesItemBindingImpl;
import app.databinding.FeaturesListBinding;
import app.databinding.FileItemBindingImpl;
import app.databinding.FragmentMineBinding;
import app.databinding.HomeMoreFetrueDialogBinding;
import app.databinding.InputDialogBinding;
import app.databinding.ItemMusicBinding;
import app.databinding.LayoutAudioRingBottomSheetDialogBinding;
import app.databinding.LoadingViewBinding;
import app.databinding.MainBindingImpl;
import app.databinding.MainButtonBinding;
import app.databinding.PickerDialogBinding;
import app.databinding.ResourceVideoBinding;
import app.databinding.TextPairBindingImpl;

/**
 * Resolves a layout resource ID to its binding class by way of a local ID from 1 to 19, and
 * resolves binding tags back to layout IDs. Any layout not listed here is left to the mappers
 * returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local IDs start at 1 because 0 is what SparseIntArray.get returns for a missing key. Each
     * constant must stay unique and nonzero, or a layout would be treated as unknown.
     */
    private static final int LAYOUT_ACTIVITYEXTRACTAUDIO = 1;
    private static final int LAYOUT_ACTIVITYLOGIN = 2;
    private static final int LAYOUT_ACTIVITYMAIN = 3;
    private static final int LAYOUT_ACTIVITYNEWVIDEOPLAY = 4;
    private static final int LAYOUT_ACTIVITYSETTING = 5;
    private static final int LAYOUT_ACTIVITYVIP = 6;
    private static final int LAYOUT_CHOSEDATADIALOG = 7;
    private static final int LAYOUT_FRAGMENTFEATURES = 8;
    private static final int LAYOUT_FRAGMENTHOME = 9;
    private static final int LAYOUT_FRAGMENTMINE = 10;
    private static final int LAYOUT_HOMEMOREFETRUEDIALOG = 11;
    private static final int LAYOUT_INPUTDIALOG = 12;
    private static final int LAYOUT_LAYOUTAUDIORINGBOTTOMSHEETDIALOG = 13;
    private static final int LAYOUT_LOADINGVIEW = 14;
    private static final int LAYOUT_MAINBUTTON = 15;
    private static final int LAYOUT_MINETABITEM = 16;
    private static final int LAYOUT_MOREFETRUEDIALOG = 17;
    private static final int LAYOUT_SHOWFILEDIALOG = 18;
    private static final int LAYOUT_VIDEOLISTITEM = 19;

    /**
     * The initial capacity of 19 matches the number of layouts registered below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

    static {
        // A second put for the same R.layout value would replace the first mapping, so each layout
        // must appear only once.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_extract_audio, LAYOUT_ACTIVITYEXTRACTAUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_video_play, LAYOUT_ACTIVITYNEWVIDEOPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chose_data_dialog, LAYOUT_CHOSEDATADIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_features, LAYOUT_FRAGMENTFEATURES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_more_fetrue_dialog, LAYOUT_HOMEMOREFETRUEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_dialog, LAYOUT_INPUTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_audio_ring_bottom_sheet_dialog, LAYOUT_LAYOUTAUDIORINGBOTTOMSHEETDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_view, LAYOUT_LOADINGVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_button, LAYOUT_MAINBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_tab_item, LAYOUT_MINETABITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_fetrue_dialog, LAYOUT_MOREFETRUEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_file_dialog, LAYOUT_SHOWFILEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_list_item, LAYOUT_VIDEOLISTITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds new mapper instances. The capacity of 2 matches the two entries added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zalrotia.adcommon.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered layoutId yields 0 here, which fails the check below, so the method
        // returns null instead of throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // A registered layout with no tag on its root view is an error rather than a miss.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYEXTRACTAUDIO: {
                    // The tag must equal the same string used as a key in InnerLayoutIdLookup.
                    // Renaming one without the other breaks both directions of the lookup.
                    if("layout/activity_extract_audio_0".equals(tag)) {
                        return new ActivityExtractAudioBinding(component, view);
                    }
                    // A known layout whose root carries a different tag throws instead of falling
                    // through to the null return.
                    throw new IllegalArgumentException("The tag for activity_extract_audio is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNEWVIDEOPLAY: {
                    if("layout/activity_new_video_play_0".equals(tag)) {
                        return new FeaturesItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_video_play is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if("layout/activity_setting_0".equals(tag)) {
                        return new FeaturesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIP: {
                    if("layout/activity_vip_0".equals(tag)) {
                        return new FeaturesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
                }
                case  LAYOUT_CHOSEDATADIALOG: {
                    if("layout/chose_data_dialog_0".equals(tag)) {
                        return new PickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for chose_data_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFEATURES: {
                    if("layout/fragment_features_0".equals(tag)) {
                        return new FeaturesListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_features is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if("layout/fragment_home_0".equals(tag)) {
                        return new ResourceVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINE: {
                    if("layout/fragment_mine_0".equals(tag)) {
                        return new FragmentMineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEMOREFETRUEDIALOG: {
                    if("layout/home_more_fetrue_dialog_0".equals(tag)) {
                        return new HomeMoreFetrueDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_more_fetrue_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_INPUTDIALOG: {
                    if("layout/input_dialog_0".equals(tag)) {
                        return new InputDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for input_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTAUDIORINGBOTTOMSHEETDIALOG: {
                    if("layout/layout_audio_ring_bottom_sheet_dialog_0".equals(tag)) {
                        return new LayoutAudioRingBottomSheetDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_audio_ring_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LOADINGVIEW: {
                    if("layout/loading_view_0".equals(tag)) {
                        return new LoadingViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for loading_view is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINBUTTON: {
                    if("layout/main_button_0".equals(tag)) {
                        return new MainButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_button is invalid. Received: " + tag);
                }
                case  LAYOUT_MINETABITEM: {
                    if("layout/mine_tab_item_0".equals(tag)) {
                        return new FileItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_tab_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MOREFETRUEDIALOG: {
                    if("layout/more_fetrue_dialog_0".equals(tag)) {
                        return new FeaturesGridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for more_fetrue_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_SHOWFILEDIALOG: {
                    if("layout/show_file_dialog_0".equals(tag)) {
                        return new TextPairBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for show_file_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_VIDEOLISTITEM: {
                    if("layout/video_list_item_0".equals(tag)) {
                        return new ItemMusicBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Only layouts outside the lookup table reach this return.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. The other views in the array are not
            // inspected.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // This switch has no cases, so after the tag check the method returns null for every
            // layout, including registered ones.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag produce 0, so callers must treat 0 as meaning no
        // layout was found.
        if (tag == null) {
            return 0;
        }
        // The HashMap stores boxed values, so a missing key comes back as null and is mapped to 0
        // on the next line.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an ID with no entry, and that null is passed straight
        // to the caller.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * As a nested holder class, its table is built only the first time convertBrIdToString reads
     * it.
     */
    private static class InnerBrLookup {
        /**
         * The IDs run from 0 to 4, which matches the initial capacity of 5.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            // ID 0 is bound to "_all", so 0 is a valid key here, unlike in the layout tables.
            sKeys.put(0, "_all");
            sKeys.put(1, "baseViewModel");
            sKeys.put(2, "content");
            sKeys.put(3, "hsaChose");
            sKeys.put(4, "isAd");
        }
    }

    /**
     * Like InnerBrLookup, this table is built on first use, which happens inside getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The keys must match the tag strings checked in getDataBinder, and the values must match
         * the keys of INTERNAL_LAYOUT_ID_LOOKUP. There are 19 entries, one for each layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

        static {
            sKeys.put("layout/activity_extract_audio_0", R.layout.activity_extract_audio);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_new_video_play_0", R.layout.activity_new_video_play);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
            sKeys.put("layout/chose_data_dialog_0", R.layout.chose_data_dialog);
            sKeys.put("layout/fragment_features_0", R.layout.fragment_features);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
            sKeys.put("layout/home_more_fetrue_dialog_0", R.layout.home_more_fetrue_dialog);
            sKeys.put("layout/input_dialog_0", R.layout.input_dialog);
            sKeys.put("layout/layout_audio_ring_bottom_sheet_dialog_0", R.layout.layout_audio_ring_bottom_sheet_dialog);
            sKeys.put("layout/loading_view_0", R.layout.loading_view);
            sKeys.put("layout/main_button_0", R.layout.main_button);
            sKeys.put("layout/mine_tab_item_0", R.layout.mine_tab_item);
            sKeys.put("layout/more_fetrue_dialog_0", R.layout.more_fetrue_dialog);
            sKeys.put("layout/show_file_dialog_0", R.layout.show_file_dialog);
            sKeys.put("layout/video_list_item_0", R.layout.video_list_item);
        }
    }
}
