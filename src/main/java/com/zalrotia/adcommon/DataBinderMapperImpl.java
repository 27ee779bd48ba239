/*
 * Resolves Android data binding requests for this module's nine layouts. getDataBinder turns a
 * layout resource id into a local index through LAYOUT_IDS, checks the root view's tag against the
 * expected "layout/<name>_0" string and builds the matching generated binding class. getLayoutId
 * goes the other way, from tag to resource id, through LayoutTags, and convertBrIdToString names
 * bindable property ids through BrIds. collectDependencies adds the base adapters mapper so its
 * bindings are resolved too.
 */
package com.zalrotia.adcommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityBaseBinding;
import databinding.ActivityFeedbackBinding;
import databinding.ActivityNewWebviewBinding;
import databinding.CommentDialogBinding;
import databinding.DialogPrivacyBinding;
import databinding.EmptyViewBinding;
import databinding.FragmentBaseBinding;
import databinding.NetErrorViewBinding;
import databinding.SureDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
	/**
	 * Maps each layout resource id to a local index from 1 to 9; the index drives the switch in
	 * getDataBinder.
	 */
	private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(9);

	static {
		LAYOUT_IDS.put(R.layout.activity_base,1);
		LAYOUT_IDS.put(R.layout.activity_feedback,2);
		LAYOUT_IDS.put(R.layout.activity_new_webview,3);
		LAYOUT_IDS.put(R.layout.comment_dialog,4);
		LAYOUT_IDS.put(R.layout.dialog_privacy,5);
		LAYOUT_IDS.put(R.layout.empty_view,6);
		LAYOUT_IDS.put(R.layout.fragment_base,7);
		LAYOUT_IDS.put(R.layout.net_error_view,8);
		LAYOUT_IDS.put(R.layout.sure_dialog,9);
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// Capacity 1 matches the single dependency added below.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// SparseIntArray.get yields 0 for an id not in the table, which the next check treats as a
		// layout this mapper does not own.
		int localizedLayoutId = LAYOUT_IDS.get(layoutId);
		if(localizedLayoutId > 0) {
			final Object tag = view.getTag();
			// The tag identifies which layout variant produced the view; without it no binding can
			// be chosen, so this throws rather than returning null.
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch(localizedLayoutId) {
				case  1: {
					// For example, layoutId R.layout.activity_base gives index 1, and only a root
					// tagged "layout/activity_base_0" gets an ActivityBaseBinding; any other tag
					// throws with the received value.
					if("layout/activity_base_0".equals(tag)) {
						return new ActivityBaseBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
				}
				case  2: {
					if("layout/activity_feedback_0".equals(tag)) {
						return new ActivityFeedbackBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
				}
				case  3: {
					if("layout/activity_new_webview_0".equals(tag)) {
						return new ActivityNewWebviewBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for activity_new_webview is invalid. Received: " + tag);
				}
				case  4: {
					if("layout/comment_dialog_0".equals(tag)) {
						return new CommentDialogBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for comment_dialog is invalid. Received: " + tag);
				}
				case  5: {
					if("layout/dialog_privacy_0".equals(tag)) {
						return new DialogPrivacyBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
				}
				case  6: {
					if("layout/empty_view_0".equals(tag)) {
						return new EmptyViewBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
				}
				case  7: {
					if("layout/fragment_base_0".equals(tag)) {
						return new FragmentBaseBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
				}
				case  8: {
					if("layout/net_error_view_0".equals(tag)) {
						return new NetErrorViewBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for net_error_view is invalid. Received: " + tag);
				}
				case  9: {
					if("layout/sure_dialog_0".equals(tag)) {
						return new SureDialogBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for sure_dialog is invalid. Received: " + tag);
				}
			}
		}
		// Reached only when the layout id is not in LAYOUT_IDS.
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		// Unknown tags and null both map to 0, the same "no layout" value that LAYOUT_IDS lookups
		// give.
		Integer tmpVal = LayoutTags.LAYOUT_TAG_IDS.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// SparseArray.get returns null for ids outside 0 to 3.
		String tmpVal = BrIds.BR_NAMES.get(localId);
		return tmpVal;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		if(views == null || views.length == 0) {
			return null;
		}
		// For the multi-view form, known layouts only have their first view's tag checked, and
		// every path ends in null since none of the nine layouts has a case here.
		int localizedLayoutId = LAYOUT_IDS.get(layoutId);
		if(localizedLayoutId > 0) {
			final Object tag = views[0].getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}


	/**
	 * Maps bindable property ids 0 to 3 to their names for convertBrIdToString.
	 */
	private static class BrIds {
		static final SparseArray<String> BR_NAMES = new SparseArray<String>(4);
		static {
			BR_NAMES.put(0, "_all");
			BR_NAMES.put(1, "baseViewModel");
			BR_NAMES.put(2, "content");
			BR_NAMES.put(3, "isAd");
		}
	}

	/**
	 * Reverse of the tag checks in getDataBinder: each expected root tag maps to its layout
	 * resource id, used by getLayoutId.
	 */
	private static class LayoutTags {
		static final HashMap<String, Integer> LAYOUT_TAG_IDS = new HashMap<String, Integer>(9);
		static {
			LAYOUT_TAG_IDS.put("layout/activity_base_0", R.layout.activity_base);
			LAYOUT_TAG_IDS.put("layout/activity_feedback_0", R.layout.activity_feedback);
			LAYOUT_TAG_IDS.put("layout/activity_new_webview_0", R.layout.activity_new_webview);
			LAYOUT_TAG_IDS.put("layout/comment_dialog_0", R.layout.comment_dialog);
			LAYOUT_TAG_IDS.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
			LAYOUT_TAG_IDS.put("layout/empty_view_0", R.layout.empty_view);
			LAYOUT_TAG_IDS.put("layout/fragment_base_0", R.layout.fragment_base);
			LAYOUT_TAG_IDS.put("layout/net_error_view_0", R.layout.net_error_view);
			LAYOUT_TAG_IDS.put("layout/sure_dialog_0", R.layout.sure_dialog);
		}
	}
}
