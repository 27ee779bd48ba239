/*
 * Runs the app's main screen: a four-page fragment pager, a side drawer of links, and a panel
 * showing one zodiac sign's image, date range, name and fortune summary. initData reads the sign
 * name and date arrays, binds the views, builds the pager and click listeners, and then fetches
 * data for the saved sign index. fetchConstellation hands its result to updateViewData, which
 * indexes three parallel arrays with the same sign index. The index comes either from preferences
 * or from a date picker that maps the chosen date to a sign name. The EventBus registration and
 * the delayed handler work set up in initData are both cleared in onDestroy.
 */
package com.sytatec.randomnumber;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.ConstellationActivity;
import com.sytatec.randomnumber.ui.activity.VersionActivity;
import com.sytatec.randomnumber.view.NoScrollViewPager;
import com.sytatec.randomnumber.viewmodel.MianViewModel;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.ui.activity.FeedBackActivity;
import com.zalrotia.adcommon.ui.activity.WebViewActivity;
import com.zalrotia.adcommon.util.ConstellationDetails;
import com.zalrotia.adcommon.util.JumpUtils;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.MainPagerAdapter;

import app.databinding.AbstractMainBinding;

import app.lottery.ConstellationFragment;
import app.lottery.DrawFragment;
import app.lottery.LotteryFragment;
import app.lottery.RandomFragment;
import app.lottery.RandomNumberFragment;

import data.CaiPiaoLoader;

import bus.LiveDataBus;

import config.ChannelConfig;

import util.AppUtils;
import util.NavigationHelper;
import util.SettingsUtils;

/**
 * Registered under an ARouter path, so it can be opened by that path instead of by class
 * reference.
 */
@Route(path = "/shimu/MainActivity")
public class MainActivity extends BaseActivity<AbstractMainBinding, MianViewModel> implements View.OnClickListener {

    /**
     * Pages in pager order, appended in initViewPager; calling initViewPager a second time would
     * add a second set of pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private MainPagerAdapter pagerAdapter;
    /**
     * Index of the last page selected, written from onPageSelected and through setCount; changing
     * it does not move the pager.
     */
    private int count = 0;
    /**
     * Time in milliseconds of the back press that opened the current exit window. It is 0 until
     * the first press, so the first press always shows the toast because the current time minus 0
     * exceeds 2000.
     */
    private long lastBackPressTime;
    /**
     * Created with the activity, so delayed runnables run on the thread that created it. It holds
     * the delayed ad call, and onDestroy clears it.
     */
    private Handler handler = new Handler();
    /**
     * Rebuilt on every showDatePicker call; the inner listeners read this field, so they always
     * act on the latest picker.
     */
    private TimePickerView pickerView;
    private CaiPiaoLoader loadingDialog;
    private String[] constellationNames;
    private String[] constellationDates;
    private TextView nameText, dateText, summaryText, versionText;
    private ImageView constellationImage, jumpButton;
    private NoScrollViewPager viewPager;
    private DrawerLayout drawerLayout;
    private LinearLayout drawerView;
    /**
     * Kept on the activity rather than on the picker, so the chosen calendar mode carries over to
     * the next picker that is built.
     */
    private boolean isLunar = false;
    private TextView solarButton, lunarButton;
    /**
     * Starting date for the picker. It is set once when the activity is created and is not updated
     * by a selection.
     */
    private Date currentDate = new Date(System.currentTimeMillis());
    /**
     * Entry picked from the last successful fetch, read by updateViewData; null means the summary
     * is shown empty.
     */
    private ConstellationDetails constellationDetails;
    /**
     * Must stay in the same order as the constellations and constellation_dates string arrays,
     * because all three are indexed by the same select value in the range 0 to 11.
     */
    private int[] constellationImageIds = {
            R.drawable.aries, R.drawable.taurus, R.drawable.gemini,
            R.drawable.cancer, R.drawable.leo, R.drawable.virgo,
            R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius,
            R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces
    };
    private JumpUtils jumpUtils;

    /**
     * 获取星座运势数据。
     *
     * @param select 星座索引
     */
    private void fetchConstellation(int select) {
        // The service takes a 1-based sign number, so select 0 is sent as 1 and select 11 as 12.
        // loadingDialog must already exist, and initData creates it before the first fetch.
        UserUtil.getConstellation(select + 1, new UserUtil.ConstellationCallBack() {
            @Override
            public void onSuccess(List<ConstellationDetails> constellationDetailsList) {
                Log.i("mmmaaa", constellationDetailsList.toString());

                // This keeps the last entry whose type is 1. If no entry has type 1,
                // constellationDetails is null and the summary is left empty.
                constellationDetails = null;
                for (int i = 0; i < constellationDetailsList.size(); i++) {
                    if (constellationDetailsList.get(i).getType() == 1) {
                        constellationDetails = constellationDetailsList.get(i);
                    }
                }

                Log.e("mmm", "setViewData: " + select);
                // Runs only on success; on failure or a login failure the panel keeps whatever it
                // showed before.
                updateViewData(select);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void loginFial() {

            }
        }, loadingDialog);
    }

    /**
     * 初始化 ViewPager 和 Fragment。
     */
    private void initViewPager() {
        fragments.add(new RandomNumberFragment());
        fragments.add(new DrawFragment());
        // The third page depends on the build channel: one fragment for the matching channel and
        // another for every other channel, so the page count stays at four either way.
        if (ChannelConfig.CHANNEL.equals("vivo")) {
            fragments.add(new LotteryFragment());
        } else {
            fragments.add(new RandomFragment());
        }
        fragments.add(new ConstellationFragment());

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Passing false leaves swiping between pages enabled.
        viewPager.setNoScroll(false);
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps all four pages alive (the current one plus three others), so
        // switching pages does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are posted offset by 10, so page 0 sends code 10 and page 3 sends code
                // 13; subscribers must remove the same offset.
                EventBus.getDefault().post(new MessageEvent(position + 10, ""));
                setCount(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化监听器。
     */
    private void initListeners() {
        jumpButton = binding.logoImage;
        jumpButton.setOnClickListener(this);
        binding.mineLayout.setOnClickListener(this);
        binding.homeLayout.setOnClickListener(this);
        binding.leftFeedLayout.setOnClickListener(this);
        binding.leftQqLayout.setOnClickListener(this);
        binding.leftMarkLayout.setOnClickListener(this);
        binding.leftBar.setOnClickListener(this);
        binding.leftPingLayout.setOnClickListener(this);
        // versionText must already be bound, and initData assigns it before it calls
        // initListeners.
        versionText.setText("V" + AppUtils.getVersionName(this));
    }

    /**
     * 创建日期选择器。
     */
    private void showDatePicker() {

        // Selection flow: the picked date is turned into a sign name, the name is turned into an
        // index by searching constellationNames, and then the index is fetched and saved together
        // with a flag so later home taps open ConstellationActivity.
        pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String constellation = AppUtils.getConstellation(date);
                // If the name matches no entry, select stays 0 and the first sign is used.
                int select = 0;
                for (int i = 0; i < constellationNames.length; i++) {
                    if (constellationNames[i].equals(constellation)) {
                        select = i;
                    }
                }


                Log.e("mmm", "onMessageEvent: 3");
                fetchConstellation(select);
                SharedPreferencesUtil.setConstellationCount(select);
                SharedPreferencesUtil.setConstellationSelsct(true);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final View tvSubmit = v.findViewById(R.id.tv_finish);
                        final View ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect
                                // before the picker is closed.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        solarButton = v.findViewById(R.id.pickerview_solar);
                        lunarButton = v.findViewById(R.id.pickerview_lunar);
                        solarButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Guarded so that tapping the mode that is already active does
                                // nothing; only a real switch restyles both buttons and updates
                                // the picker.
                                if (isLunar) {
                                    solarButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                    solarButton.setBackground(getResources().getDrawable(R.drawable.solarbutton));
                                    lunarButton.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
                                    lunarButton.setBackground(getResources().getDrawable(R.drawable.lunarbutton));
                                    isLunar = false;
                                    pickerView.setLunarCalendar(isLunar);
                                }
                            }
                        });
                        lunarButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isLunar) {
                                    lunarButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                    lunarButton.setBackground(getResources().getDrawable(R.drawable.solar2button));
                                    solarButton.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
                                    solarButton.setBackground(getResources().getDrawable(R.drawable.lunar2button));
                                    isLunar = true;
                                    pickerView.setLunarCalendar(isLunar);
                                }
                            }
                        });
                        final CheckBox cb = v.findViewById(R.id.cb_lunar);
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's mode based on the picker's own current state,
                                // without reading or changing isLunar or the button styles.
                                pickerView.setLunarCalendar(!pickerView.isLunarCalendar());
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.colorPrimaryDark))
                .isCyclic(true)
                .build();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(currentDate);
        pickerView.setDate(selectedDate);
        // Restyles the two buttons to match the isLunar value carried over from the previous
        // picker, then applies the same mode to the new picker.
        if (isLunar) {
            lunarButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            lunarButton.setBackground(getResources().getDrawable(R.drawable.solar2button));
            solarButton.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
            solarButton.setBackground(getResources().getDrawable(R.drawable.lunar2button));
        } else {
            solarButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            solarButton.setBackground(getResources().getDrawable(R.drawable.solarbutton));
            lunarButton.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
            lunarButton.setBackground(getResources().getDrawable(R.drawable.lunarbutton));
        }
        pickerView.setLunarCalendar(isLunar);
    }

    /**
     * 更新界面上的星座数据。
     *
     * @param select 星座索引
     */
    private void updateViewData(int select) {
        Log.e("mmm", "setViewData: " + select);
        // select must be in the range 0 to 11; an out-of-range saved index throws
        // ArrayIndexOutOfBoundsException here.
        constellationImage.setImageResource(constellationImageIds[select]);
        dateText.setText("(" + constellationDates[select] + ")");
        nameText.setText(constellationNames[select]);
        summaryText.setText(constellationDetails == null ? "" : constellationDetails.getSummary());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        // Binding-variable id through which the base class attaches the view model to the layout.
        return BR.viewModdle;
    }

    @Override
    public void initData() {
        super.initData();
        // Posts false to the "updateApp" channel when the screen starts, so observers of that
        // channel receive a false value.
        LiveDataBus.getInstance().with("updateApp", Boolean.class).postValue(false);
        EventBus.getDefault().register(this);

        showCommentFromFeatureDialog("觉得功能不错的话给个好评鼓励一下吧!");

        loadingDialog = new CaiPiaoLoader(this);
        constellationNames = getResources().getStringArray(R.array.constellations);
        constellationDates = getResources().getStringArray(R.array.constellation_dates);
        // Shows the interstitial 1000 ms after setup. onDestroy removes this runnable, so it does
        // not fire after the activity is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVerticalCommentInterstitialAd();
            }
        }, 1000);

        viewPager = binding.viewPager;
        drawerLayout = binding.drawer;
        drawerView = binding.drawerView;
        versionText = binding.versionText;
        constellationImage = binding.constellationImage;
        nameText = binding.constellationName;
        dateText = binding.constellationDate;
        summaryText = binding.constellationSummary;
        initViewPager();
        initListeners();

        Log.e("mmm", "onMessageEvent: 1");
        // The first fetch runs only after every panel view has been bound above, because the
        // callback writes to those views.
        fetchConstellation(SharedPreferencesUtil.getConstellationCount());


    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        LiveDataBus.getInstance().with("backHome", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // A "backHome" value switches the pager to page 1, and the check skips the call
                // when that page is already showing.
                if (binding.viewPager.getCurrentItem() != 1) {
                    binding.viewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
    }

    @Override
    public boolean isShowNativeAd() {
        return true;
    }

    @Override
    public boolean isShowBannerAd() {
        // Banner visibility comes from a stored boolean flag, and it is false when the flag has
        // never been set.
        return (boolean) SharedPreferencesUtil.getParam("musicEractBannerAd", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 修改系统设置权限的授权结果
        if (requestCode == 4660 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                Log.d("Tag call", "授权成功");
                SettingsUtils.onWriteSettingsGranted(MainActivity.this);
            } else {
                ToastUtils.show("授权失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, presses at 5000 and 6500 ms exit, while
        // presses at 5000 and 7200 ms only restart the window at 7200.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show("再按一次返回键退出应用");
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Handles the view ids that initListeners registers with this activity as click listener.
        switch (v.getId()) {
            case R.id.logo_image:
                intent = new Intent(MainActivity.this, VersionActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_layout:
                drawerLayout.closeDrawer(drawerView);
                break;
            case R.id.home_layout:
                // Once a sign has been picked, home opens the detail screen. Until then, a new
                // picker is built and shown.
                if (SharedPreferencesUtil.isConstellationSelsct()) {
                    intent = new Intent(v.getContext(), ConstellationActivity.class);
                    startActivity(intent);
                } else {
                    showDatePicker();
                    pickerView.show();
                }
                break;
            case R.id.left_feed_layout:
                intent = new Intent(MainActivity.this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.left_qq_layout:
                // JumpUtils is created on first use and reused for later taps.
                if (jumpUtils == null) {
                    jumpUtils = new JumpUtils(v.getContext());
                }
                jumpUtils.jumpQQ();
                break;
            case R.id.left_mark_layout:
                //关于隐私政策
                intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.private_agreegood));
                intent.putExtra("url", "https://www.app-maker.example/privacy_policy.html");
                startActivity(intent);
                break;
            case R.id.left_bar:
                //关于服务协议
                intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.server_agreegood));
                intent.putExtra("url", "https://www.app-maker.example/user_agreement.html");
                startActivity(intent);
                break;
            case R.id.left_ping_layout:
                // Opens the app store listing for this app's own package name.
                AppUtils.openMarket(v.getContext(), v.getContext().getPackageName());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed
        // interstitial.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the fetch result updates views. Only the matching event
     * string triggers a refetch of the saved sign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventType) {
        if (eventType.equals("星座")) {
            Log.e("mmm", "onMessageEvent: 1");
            fetchConstellation(SharedPreferencesUtil.getConstellationCount());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 权限全部授予后继续之前的操作
        if (requestCode == 200) {
            // This continues only when at least two results came back and the first two are granted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the navigation request that NavigationHelper stored before asking for
                // permission.
                NavigationHelper.continueAfterPermission(NavigationHelper.pendingRequest);
            }
        }
    }

    /**
     * Opens the side drawer; a click on mine_layout closes it again.
     */
    public void openDrawerLayout() {
        drawerLayout.openDrawer(drawerView);
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores the value only; the pager is not moved.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Moves the pager directly; page must be within 0 to 3 for the four pages built in
     * initViewPager.
     */
    public void setFragment(int page) {
        viewPager.setCurrentItem(page);
    }
}
