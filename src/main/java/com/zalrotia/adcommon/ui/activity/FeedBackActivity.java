/*
 * Supplies only the layout and the variable id. BaseActivity builds FeedBackViewModel from the
 * second type argument and passes it to ActivityFeedbackBinding.setVariable.
 */
package com.zalrotia.adcommon.ui.activity;

import android.os.Bundle;

import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.BaseActivity;

import databinding.ActivityFeedbackBinding;

/**
 * Feedback screen: the layout's inputs, submit and back are bound to FeedBackViewModel, which
 * sends the opinion with UserUtil.opinion and closes the screen on success.
 */
public class FeedBackActivity extends BaseActivity<ActivityFeedbackBinding, FeedBackViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    /**
     * Must equal the id that ActivityFeedbackBinding.setVariable accepts. Any other id leaves the
     * binding's view model null, and the screen then ignores clicks and typing.
     */
    @Override
    public int initVariableId() {
        // "baseViewModel" in com.zalrotia.adcommon.DataBinderMapperImpl's BR table.
        return 1;
    }
}
