/*
 * Generic screen base that ties a data-binding layout to a view model in a fixed order during
 * onCreate. The view model's class is found from the subclass's type arguments. The base also
 * observes the view model's close event and the shared "alipaySuccess" bus key. It offers ad hooks
 * that are off by default and a rating dialog that sends the user to the app's market page.
 */
package com.zalrotia.adcommon.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.zalrotia.adcommon.R;

import java.lang.reflect.ParameterizedType;

import app.ad.express.ExpressAdLoader;

import bus.LiveDataBus;
import databinding.CommentDialogBinding;
import util.AppUtils;

/**
 * Screen base: binds the layout of initContentView, creates the view model VM and sets it under
 * initVariableId, then calls initData and initViewObservable.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        @SuppressWarnings("unchecked")
        Class<VM> modelClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // ViewModelProvider returns the same view model instance for this screen across
        // configuration changes instead of building a new one.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
        viewModel.injectLifecycle(getLifecycle());
        // Runs after the lifecycle is injected and before initData, so data setup already finds
        // the view model in the layout.
        binding.setVariable(initVariableId(), viewModel);
        // Needed for LiveData used in the layout to update the views.
        binding.setLifecycleOwner(this);
        initData();
        initViewObservable();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initData() {
    }

    public void initViewObservable() {
        // Subclasses that override this must call super, or BaseViewModel.close and the payment
        // broadcast stop reaching the screen. Any value posted to closeEvent finishes the screen.
        viewModel.closeEvent.observe(this, close -> finish());
        LiveDataBus.getInstance().with("alipaySuccess", Boolean.class).observe(this, this::setAlipaySuccess);
    }

    public void setAlipaySuccess(boolean isAlipaySuccess) {
    }

    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    public void onStimulateSuccessCall() {
    }

    public void onStimulateSuccessDissmissCall() {
    }

    public boolean isShowNativeAd() {
        return false;
    }

    public boolean isShowBannerAd() {
        return false;
    }

    public void showCommentFromFeatureDialog(String text) {
        final Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView, as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommentDialogBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.comment_dialog, null, false);
        dialogBinding.setContent(text);
        dialogBinding.goodButton.setOnClickListener(v -> {
            AppUtils.openMarket(this, getPackageName());
            dialog.dismiss();
        });
        dialogBinding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();
    }

    public void showVerticalCommentInterstitialAd() {
        // Does nothing unless a subclass turns isShowVerticllAndStimulateAd on, and never on a
        // screen that is already finishing.
        if (isShowVerticllAndStimulateAd() && !isFinishing()) {
            ExpressAdLoader adLoader = new ExpressAdLoader(this, null);
            // The ad SDK stand-in answers the load at once, so the ad is there to show.
            adLoader.loadAd();
            adLoader.showAd();
        }
    }
}
