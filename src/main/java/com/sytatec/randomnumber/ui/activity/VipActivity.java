/*
 * VIP purchase screen offering a yearly, a quarterly and a monthly plan. BaseActivity builds it
 * from the layout and binding variable returned here, with all three ad switches returning false.
 * initData strikes through the original prices, and initViewObservable wires the clicks. Tapping a
 * plan card stores its period label, price and month count in three fields and restyles all cards
 * so only that one looks chosen. The pay button passes those fields to UserUtil.alipayOrder when
 * logged in and otherwise routes to the login screen.
 */
package com.sytatec.randomnumber.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytatec.randomnumber.BR;
import com.sytatec.randomnumber.viewmodel.FeaturesViewModel;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import app.databinding.FragmentFeaturesBaseBinding;
import com.sytatec.randomnumber.R;
import util.ActivityUtil;

/**
 * 充值vip
 */
@Route(path = "/shimu/VipActivity")
public class VipActivity extends BaseActivity<FragmentFeaturesBaseBinding, FeaturesViewModel> {

    /**
     * 当前需要月付费多少月
     */
    private String payPeriod = "一年";
    /**
     * 当前价格
     */
    private String price = "40.99";
    /**
     * 当前付费月份数
     */
    private int months = 12;


    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // The layout whose views are reached through binding in initData and initViewObservable.
        return R.layout.fragment_features_base;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public int initVariableId() {
        return BR.viewModdle;
    }

    @Override
    public void initData() {
        // Runs the base initData first, then sets the struck-through original prices.
        super.initData();
        SpannableString yearOriginalPrice = new SpannableString("￥239.99");
        SpannableString quarterOriginalPrice = new SpannableString("￥59.99");
        SpannableString monthOriginalPrice = new SpannableString("￥19.99");
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // Each span end is the string length: "￥239.99" has 7 characters and the other two have 6,
        // so each whole price is struck. Editing a price text means updating its end index as
        // well, since an end past the length makes setSpan throw IndexOutOfBoundsException.
        yearOriginalPrice.setSpan(strikethroughSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        quarterOriginalPrice.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        monthOriginalPrice.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.yearOriginalPriceText.setText(yearOriginalPrice);
        binding.quarterOriginalPriceText.setText(quarterOriginalPrice);
        binding.monthOriginalPriceText.setText(monthOriginalPrice);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Makes the back button visible and has it close the screen.
        binding.backButton.setVisibility(View.VISIBLE);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //一年
        binding.yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three fields start out with these year values, so paying without tapping a
                // card orders the yearly plan.
                payPeriod = "一年";
                price = "40.99";
                months = 12;
                // Passing false gives the tapped card the chosen style, while true returns the
                // other two to normal; each card handler passes false for its own card only.
                applyPlanStyle(false, binding.yearLayout, binding.yearTitleText, binding.yearUnitText, binding.yearPriceText, binding.yearOriginalPriceText);
                applyPlanStyle(true, binding.quarterLayout, binding.quarterTitleText, binding.quarterUnitText, binding.quarterPriceText, binding.quarterOriginalPriceText);
                applyPlanStyle(true, binding.monthLayout, binding.monthTitleText, binding.monthUnitText, binding.monthPriceText, binding.monthOriginalPriceText);
            }
        });
        //三个月
        binding.quarterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPeriod = "三个月";
                // Same pattern for the three-month plan: label 三个月, price 10.99 and months 3.
                price = "10.99";
                months = 3;
                applyPlanStyle(true, binding.yearLayout, binding.yearTitleText, binding.yearUnitText, binding.yearPriceText, binding.yearOriginalPriceText);
                applyPlanStyle(false, binding.quarterLayout, binding.quarterTitleText, binding.quarterUnitText, binding.quarterPriceText, binding.quarterOriginalPriceText);
                applyPlanStyle(true, binding.monthLayout, binding.monthTitleText, binding.monthUnitText, binding.monthPriceText, binding.monthOriginalPriceText);
            }
        });
        //一个月
        binding.monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPeriod = "一个月";
                // Month plan: price 4.99 and months 1, with only the month card styled as chosen.
                price = "4.99";
                months = 1;
                applyPlanStyle(true, binding.yearLayout, binding.yearTitleText, binding.yearUnitText, binding.yearPriceText, binding.yearOriginalPriceText);
                applyPlanStyle(true, binding.quarterLayout, binding.quarterTitleText, binding.quarterUnitText, binding.quarterPriceText, binding.quarterOriginalPriceText);
                applyPlanStyle(false, binding.monthLayout, binding.monthTitleText, binding.monthUnitText, binding.monthPriceText, binding.monthOriginalPriceText);
            }
        });
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before ordering; without it, no order is started and the login
                // route opens instead.
                if (SharedPreferencesUtil.isLogin()) {
                    // The three fields are passed as last set by a card tap or, if none was
                    // tapped, as the yearly defaults.
                    UserUtil.alipayOrder(payPeriod, price, months, VipActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void loginFial() {
                            // loginFial also routes to the login screen.
                            ActivityUtil.navigate("/shimu/LoginActivity");
                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    ActivityUtil.navigate("/shimu/LoginActivity");
                }
            }
        });
    }

    @Override
    public void setAlipaySuccess(boolean isAlipaySuccess) {
        // Runs the base handling first, then shows the member welcome toast and closes the screen.
        super.setAlipaySuccess(isAlipaySuccess);
        ToastUtils.show("支付成功,欢迎尊贵的会员");
        finish();
    }

    /**
     * 统一修改样式
     *
     * @param isColorNormal     是否是正常颜色
     * @param layout            背景
     * @param originalPriceText 原价的文字
     */
    private void applyPlanStyle(boolean isColorNormal, RelativeLayout layout, TextView titleText, TextView unitText, TextView priceText, TextView originalPriceText) {
        // isColorNormal true gives the unselected look, a normal background with white text on all
        // four labels; false gives the chosen background with color_13100D text.
        if (isColorNormal) {
            layout.setBackground(getResources().getDrawable(R.drawable.vip_item_bg_normal));
            titleText.setTextColor(getResources().getColor(R.color.color_white));
            unitText.setTextColor(getResources().getColor(R.color.color_white));
            priceText.setTextColor(getResources().getColor(R.color.color_white));
            originalPriceText.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            layout.setBackground(getResources().getDrawable(R.drawable.vip_item_bg_choose));
            titleText.setTextColor(getResources().getColor(R.color.color_13100D));
            unitText.setTextColor(getResources().getColor(R.color.color_13100D));
            priceText.setTextColor(getResources().getColor(R.color.color_13100D));
            originalPriceText.setTextColor(getResources().getColor(R.color.color_13100D));
        }
    }
}
