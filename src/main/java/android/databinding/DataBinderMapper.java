/*
 * Answers data binding lookups with fixed tables. getDataBinder turns a layout id into the result
 * of that layout's binding class's bind call. getLayoutId turns a root view's tag string into a
 * layout id, and convertBrIdToString turns a numeric binding-resource id into its name. No
 * instance state is kept, so every result depends only on the arguments. Both switches list the
 * same 28 layouts, so any nonzero id that getLayoutId returns has a case in getDataBinder. A new
 * layout must therefore be added to both switches.
 */
package android.databinding;

import android.view.View;

import com.sytatec.randomnumber.databinding.ActivityExtractAudioBinding;
import com.sytatec.randomnumber.databinding.ActivityLoginBinding;
import com.sytatec.randomnumber.databinding.ActivityMainBinding;
import com.sytatec.randomnumber.databinding.ActivityNewVideoPlayBinding;
import com.sytatec.randomnumber.databinding.ActivitySettingBinding;
import com.sytatec.randomnumber.databinding.ActivityVipBinding;
import com.sytatec.randomnumber.databinding.ChoseDataDialogBinding;
import com.sytatec.randomnumber.databinding.FragmentFeaturesBinding;
import com.sytatec.randomnumber.databinding.FragmentHomeBinding;
import com.sytatec.randomnumber.databinding.FragmentMineBinding;
import com.sytatec.randomnumber.databinding.HomeMoreFetrueDialogBinding;
import com.sytatec.randomnumber.databinding.InputDialogBinding;
import com.sytatec.randomnumber.databinding.LayoutAudioRingBottomSheetDialogBinding;
import com.sytatec.randomnumber.databinding.LoadingViewBinding;
import com.sytatec.randomnumber.databinding.MainButtonBinding;
import com.sytatec.randomnumber.databinding.MineTabItemBinding;
import com.sytatec.randomnumber.databinding.MoreFetrueDialogBinding;
import com.sytatec.randomnumber.databinding.ShowFileDialogBinding;
import com.sytatec.randomnumber.databinding.VideoListItemBinding;
import com.zalrotia.adcommon.databinding.ActivityBaseBinding;
import com.zalrotia.adcommon.databinding.ActivityFeedbackBinding;
import com.zalrotia.adcommon.databinding.ActivityNewWebviewBinding;
import com.zalrotia.adcommon.databinding.CommentDialogBinding;
import com.zalrotia.adcommon.databinding.DialogPrivacyBinding;
import com.zalrotia.adcommon.databinding.EmptyViewBinding;
import com.zalrotia.adcommon.databinding.FragmentBaseBinding;
import com.zalrotia.adcommon.databinding.NetErrorViewBinding;
import com.zalrotia.adcommon.databinding.SureDialogBinding;

/**
 * Maps this app's layout ids and layout tags to their binding classes. It includes layouts whose
 * binding classes live in the adcommon package. Every id is read from com.sytatec.randomnumber.R.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Picks the binding class for the given layout id and binds it to the already inflated view,
   * passing the binding component through unchanged. For example, R.layout.activity_main yields
   * ActivityMainBinding.bind(view, bindingComponent). Java case labels must be constant
   * expressions, so this switch only compiles while the R.layout fields it names are compile-time
   * constants.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      // Layouts whose binding classes come from the adcommon package are still matched by their
      // ids in this app's R class, as are the app's own layouts.
      case  com.sytatec.randomnumber.R.layout.activity_base: {
        return ActivityBaseBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_extract_audio: {
        return ActivityExtractAudioBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_feedback: {
        return ActivityFeedbackBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_login: {
        return ActivityLoginBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_main: {
        return ActivityMainBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_new_video_play: {
        return ActivityNewVideoPlayBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_new_webview: {
        return ActivityNewWebviewBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_setting: {
        return ActivitySettingBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.activity_vip: {
        return ActivityVipBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.chose_data_dialog: {
        return ChoseDataDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.comment_dialog: {
        return CommentDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.dialog_privacy: {
        return DialogPrivacyBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.empty_view: {
        return EmptyViewBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.fragment_base: {
        return FragmentBaseBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.fragment_features: {
        return FragmentFeaturesBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.fragment_home: {
        return FragmentHomeBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.fragment_mine: {
        return FragmentMineBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.home_more_fetrue_dialog: {
        return HomeMoreFetrueDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.input_dialog: {
        return InputDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.layout_audio_ring_bottom_sheet_dialog: {
        return LayoutAudioRingBottomSheetDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.loading_view: {
        return LoadingViewBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.main_button: {
        return MainButtonBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.mine_tab_item: {
        return MineTabItemBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.more_fetrue_dialog: {
        return MoreFetrueDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.net_error_view: {
        return NetErrorViewBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.show_file_dialog: {
        return ShowFileDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.sure_dialog: {
        return SureDialogBinding.bind(view, bindingComponent);
      }
      case  com.sytatec.randomnumber.R.layout.video_list_item: {
        return VideoListItemBinding.bind(view, bindingComponent);
      }
    }
    // Any layout id not listed above, including 0, falls through to null, so callers must handle a
    // null binding.
    return null;
  }

  /**
   * Returns null for every input, so no layout here can be bound from an array of views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Maps a tag string to a layout id. Every tag handled here has the form "layout/<layout
   * name>_0". For example, "layout/activity_main_0" returns R.layout.activity_main.
   */
  int getLayoutId(String tag) {
    // The check is needed because a Java switch on a null String throws NullPointerException. A
    // null tag returns 0 instead.
    if (tag == null) {
      return 0;
    }
    // Matching is exact and case-sensitive. A tag with a different suffix, such as
    // "layout/activity_main_1", matches no case and returns 0.
    switch(tag) {
      case "layout/activity_vip_0": {
        return com.sytatec.randomnumber.R.layout.activity_vip;
      }
      case "layout/mine_tab_item_0": {
        return com.sytatec.randomnumber.R.layout.mine_tab_item;
      }
      case "layout/activity_setting_0": {
        return com.sytatec.randomnumber.R.layout.activity_setting;
      }
      case "layout/fragment_base_0": {
        return com.sytatec.randomnumber.R.layout.fragment_base;
      }
      case "layout/fragment_home_0": {
        return com.sytatec.randomnumber.R.layout.fragment_home;
      }
      case "layout/fragment_mine_0": {
        return com.sytatec.randomnumber.R.layout.fragment_mine;
      }
      case "layout/video_list_item_0": {
        return com.sytatec.randomnumber.R.layout.video_list_item;
      }
      case "layout/net_error_view_0": {
        return com.sytatec.randomnumber.R.layout.net_error_view;
      }
      case "layout/chose_data_dialog_0": {
        return com.sytatec.randomnumber.R.layout.chose_data_dialog;
      }
      case "layout/show_file_dialog_0": {
        return com.sytatec.randomnumber.R.layout.show_file_dialog;
      }
      case "layout/activity_extract_audio_0": {
        return com.sytatec.randomnumber.R.layout.activity_extract_audio;
      }
      case "layout/activity_login_0": {
        return com.sytatec.randomnumber.R.layout.activity_login;
      }
      case "layout/home_more_fetrue_dialog_0": {
        return com.sytatec.randomnumber.R.layout.home_more_fetrue_dialog;
      }
      case "layout/loading_view_0": {
        return com.sytatec.randomnumber.R.layout.loading_view;
      }
      case "layout/activity_new_video_play_0": {
        return com.sytatec.randomnumber.R.layout.activity_new_video_play;
      }
      case "layout/activity_base_0": {
        return com.sytatec.randomnumber.R.layout.activity_base;
      }
      case "layout/activity_feedback_0": {
        return com.sytatec.randomnumber.R.layout.activity_feedback;
      }
      case "layout/layout_audio_ring_bottom_sheet_dialog_0": {
        return com.sytatec.randomnumber.R.layout.layout_audio_ring_bottom_sheet_dialog;
      }
      case "layout/main_button_0": {
        return com.sytatec.randomnumber.R.layout.main_button;
      }
      case "layout/activity_main_0": {
        return com.sytatec.randomnumber.R.layout.activity_main;
      }
      case "layout/sure_dialog_0": {
        return com.sytatec.randomnumber.R.layout.sure_dialog;
      }
      case "layout/comment_dialog_0": {
        return com.sytatec.randomnumber.R.layout.comment_dialog;
      }
      case "layout/fragment_features_0": {
        return com.sytatec.randomnumber.R.layout.fragment_features;
      }
      case "layout/dialog_privacy_0": {
        return com.sytatec.randomnumber.R.layout.dialog_privacy;
      }
      case "layout/input_dialog_0": {
        return com.sytatec.randomnumber.R.layout.input_dialog;
      }
      case "layout/empty_view_0": {
        return com.sytatec.randomnumber.R.layout.empty_view;
      }
      case "layout/more_fetrue_dialog_0": {
        return com.sytatec.randomnumber.R.layout.more_fetrue_dialog;
      }
      case "layout/activity_new_webview_0": {
        return com.sytatec.randomnumber.R.layout.activity_new_webview;
      }
    }
    // 0 signals an unknown tag. It is also the value returned for null.
    return 0;
  }
  /**
   * Uses the numeric binding id directly as an index into sKeys. Index 0 is "_all" and index 1 is
   * "baseViewModel".
   */
  String convertBrIdToString(int id) {
    // Ids outside 0..4 (the array holds five names) return null rather than throwing. For example,
    // 5 and -1 both give null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * The entries are kept in a static nested class so the array sits apart from the mapper
   * instance. The position of each name is its id, so reordering or inserting entries changes what
   * every id resolves to.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "baseViewModel",
      "content",
      "hsaChose",
      "isAd"};
  }
}
