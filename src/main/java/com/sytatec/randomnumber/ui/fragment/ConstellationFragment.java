/*
 * Shows a horoscope for one of twelve constellations and lets the user switch constellation,
 * switch between five period tabs, or jump to other fragments. onCreateView binds the views, loads
 * the name and date arrays and the saved constellation index, then calls showConstellation. That
 * call fills the header and asks UserUtil for the details, storing one record per period from the
 * response before selecting the first tab. selectTitle highlights a tab and showDetails fills in
 * one of two layouts: score bars for the first two tabs, text sections for the rest. The
 * navigation buttons post a MessageEvent and ask MainActivity to show another fragment.
 */
package com.sytatec.randomnumber.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import adapter.ConstellationAdapter;
import util.AppUtils;
import com.sytatec.randomnumber.model.MessageEvent;
import data.CaiPiaoLoader;
import config.ChannelConfig;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.ConstellationDetails;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConstellationFragment extends Fragment implements View.OnClickListener{

    private View rootView;
    private MainActivity mainActivity;
    //页面
    private List<TextView> tabText = new ArrayList<>();
    private List<View> tabViewList = new ArrayList<>();

    //展示
    private TextView luckColorTv, luckNumberTv, luckConstellationTv, summaryTitleTv,
        timeTv, summaryTv2, loveTv, moneyTv, workTv, healthTv;

    private LinearLayout typeOne, summaryLl, moneyLl;
    private ScrollView typeTwo;

    private TextView circleTv, loveNumber, moneyNumber, workNumber, healthNumber;
    private SeekBar loveSeekBar, moneySeekBar, workSeekBar, healthSeekBar;

    private TextView cosTv, cosDateTv;
    private ImageView cosIcon;

    //数据
    private ConstellationDetails todayDetails, tomorrowDetails, weekDetails, monthDetails, yearDetails, currentDetails;

    private CaiPiaoLoader loadingDialog;

    //星座
    private String[] constellationName;
    private String[] constellationDate;
    /**
     * Zero-based index into constellationName, constellationDate and cosIcons.
     */
    private int selectCos;

    /**
     * The same index selects from this array and both string arrays, so all three must list the
     * constellations in the same order and have matching lengths.
     */
    private int[] cosIcons = {R.drawable.baiyang_icon, R.drawable.jinniu_icon, R.drawable.shuangzi_icon,
            R.drawable.juxieicon, R.drawable.shiziicon, R.drawable.chunv_icon, R.drawable.tiancheng_icon,
            R.drawable.tianxie_icon, R.drawable.sheshou_icon, R.drawable.mojie_icon, R.drawable.shuiping_icon,
            R.drawable.shuangyu_icon};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_constellation, container, false);
        // The host activity must be MainActivity; the drawer button and the navigation buttons
        // call into it.
        mainActivity = (MainActivity) getActivity();
        loadingDialog = new CaiPiaoLoader(rootView.getContext());
        // init has to run before showConstellation, because it looks up cosTv, cosDateTv, cosIcon
        // and the tab views that showConstellation and selectTitle use.
        init();

        constellationName = getResources().getStringArray(R.array.constellation_name);
        constellationDate = getResources().getStringArray(R.array.constellation_date);

        // Reads the index stored by the selection dialog, so the last chosen constellation is
        // shown again when the view is recreated.
        selectCos = SharedPreferencesUtil.getConstellationCount();
        showConstellation(selectCos);

        return rootView;
    }

    //设置星座
    private void showConstellation(int count){
        // With count 3, the fourth name, date and icon are shown and the request below asks for
        // constellation 4.
        cosTv.setText(constellationName[count]);
        cosDateTv.setText(constellationDate[count]);
        cosIcon.setImageResource(cosIcons[count]);
        // The request takes a one-based number, so the zero-based index is shifted by one.
        UserUtil.getConstellation(count+1, new UserUtil.ConstellationCallBack() {
            @Override
            public void onSuccess(List<ConstellationDetails> details) {
                for(int i=0;i<details.size();i++){
                    // Server type codes 1, 2, 3, 5 and 6 fill today, tomorrow, week, month and
                    // year; any other type code is ignored.
                    switch (details.get(i).getType()){
                        case 1:
                            todayDetails = details.get(i);
                            break;
                        case 2:
                            tomorrowDetails = details.get(i);
                            break;
                        case 3:
                            weekDetails = details.get(i);
                            break;
                        case 5:
                            monthDetails = details.get(i);
                            break;
                        case 6:
                            yearDetails = details.get(i);
                            break;
                    }
                }

                // Each successful load switches the view back to the first tab.
                selectTitle(0);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void loginFial() {

            }
        }, loadingDialog);

    }
    private void init() {
        rootView.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openDrawerLayout();
            }
        });

        rootView.findViewById(R.id.random_tv).setOnClickListener(this);
        rootView.findViewById(R.id.draw_tv).setOnClickListener(this);
        TextView twoColorBall = rootView.findViewById(R.id.two_color_ball_tv);
        twoColorBall.setOnClickListener(this);
        // Only on the vivo channel does this button get a new label and become visible; elsewhere
        // its visibility comes from the layout.
        if(ChannelConfig.CHANNEL.equals("vivo")){
            twoColorBall.setText("球球随机数");
            twoColorBall.setVisibility(View.VISIBLE);
        }

        //标题
        rootView.findViewById(R.id.today).setOnClickListener(this);
        rootView.findViewById(R.id.tomorrow).setOnClickListener(this);
        rootView.findViewById(R.id.week).setOnClickListener(this);
        rootView.findViewById(R.id.month).setOnClickListener(this);
        rootView.findViewById(R.id.year).setOnClickListener(this);

        // The add order of tabText and tabViewList must match the indexes 0 to 4 that onClick
        // passes to selectTitle.
        tabText.add(rootView.findViewById(R.id.today_tv));
        tabText.add(rootView.findViewById(R.id.tomorrow_tv));
        tabText.add(rootView.findViewById(R.id.week_tv));
        tabText.add(rootView.findViewById(R.id.month_tv));
        tabText.add(rootView.findViewById(R.id.year_tv));

        tabViewList.add(rootView.findViewById(R.id.today_v));
        tabViewList.add(rootView.findViewById(R.id.tomorrow_v));
        tabViewList.add(rootView.findViewById(R.id.week_v));
        tabViewList.add(rootView.findViewById(R.id.month_v));
        tabViewList.add(rootView.findViewById(R.id.year_v));

        //星座
        typeOne = rootView.findViewById(R.id.type1);
        typeTwo = rootView.findViewById(R.id.type2);
        //情况1
        circleTv = rootView.findViewById(R.id.circle);
        loveSeekBar = rootView.findViewById(R.id.love);
        // The score bars only display values; disabling them stops the user from dragging them.
        loveSeekBar.setEnabled(false);
        loveNumber = rootView.findViewById(R.id.love_number);
        moneySeekBar = rootView.findViewById(R.id.money);
        moneySeekBar.setEnabled(false);
        moneyNumber = rootView.findViewById(R.id.money_number);
        workSeekBar = rootView.findViewById(R.id.work);
        workSeekBar.setEnabled(false);
        workNumber = rootView.findViewById(R.id.work_number);
        healthSeekBar = rootView.findViewById(R.id.health);
        healthSeekBar.setEnabled(false);
        healthNumber = rootView.findViewById(R.id.health_number);

        luckColorTv = rootView.findViewById(R.id.luck_color);
        luckNumberTv = rootView.findViewById(R.id.luck_number);
        luckConstellationTv = rootView.findViewById(R.id.luck_constellation);
        summaryTitleTv = rootView.findViewById(R.id.zonghe_tv);

        //情况2
        timeTv = rootView.findViewById(R.id.time);
        summaryLl = rootView.findViewById(R.id.luck_ll);
        summaryTv2 = rootView.findViewById(R.id.luck_tv);
        loveTv = rootView.findViewById(R.id.love_tv);
        moneyLl = rootView.findViewById(R.id.money_ll);
        moneyTv = rootView.findViewById(R.id.money_tv);
        workTv = rootView.findViewById(R.id.work_tv);
        healthTv = rootView.findViewById(R.id.health_tv);

        //剩下的
        cosTv = rootView.findViewById(R.id.constellation_name);
        rootView.findViewById(R.id.qiehuan).setOnClickListener(this);
        cosDateTv = rootView.findViewById(R.id.constellation_date);
        cosIcon = rootView.findViewById(R.id.constellation_icon);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.qiehuan:
                //切换
                showDialog();
                break;
            case R.id.today:
                selectTitle(0);
                break;
            case R.id.tomorrow:
                selectTitle(1);
                break;
            case R.id.week:
                selectTitle(2);
                break;
            case R.id.month:
                selectTitle(3);
                break;
            case R.id.year:
                selectTitle(4);
                break;
            case R.id.random_tv:
                // Both the random and draw buttons post the same event code before the switch;
                // only the fragment index differs.
                EventBus.getDefault().post(new MessageEvent(10, ""));
                mainActivity.setFragment(0);
                break;
            case R.id.draw_tv:
                EventBus.getDefault().post(new MessageEvent(10, ""));
                mainActivity.setFragment(1);
                break;
            case R.id.two_color_ball_tv:
                EventBus.getDefault().post(new MessageEvent(12, ""));
                mainActivity.setFragment(2);
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext(), R.style.MyDialog);
        builder.setView(R.layout.constellation_selsect);
        final AlertDialog dialog = builder.create();
        // The dialog's content views are created when it is shown, so show() must come before
        // findViewById, or close and the list would not be found.
        dialog.show();

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = dialog.findViewById(R.id.constellation_rv);
        // Three columns, so twelve constellations fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
        ConstellationAdapter constellationSelsectAdapter = new ConstellationAdapter(rootView.getContext(), constellationName, constellationDate, cosIcons);
        recyclerView.setAdapter(constellationSelsectAdapter);
        constellationSelsectAdapter.setItemClickListener(new ConstellationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();

                // Reloads the screen for the picked index first, then saves it so the next
                // onCreateView restores the same choice.
                showConstellation(position);
                //保存
                SharedPreferencesUtil.setConstellationCount(position);
            }
        });

    }

    //选择
    private void selectTitle(int count){
        // The chosen tab gets bold 16sp black text and a visible underline view; the others get
        // 14sp grey text and an underline set to INVISIBLE, which keeps its space so the tab row
        // does not shift.
        for(int i=0;i<tabText.size();i++){
            if(i == count){
                tabText.get(i).getPaint().setFakeBoldText(true);
                tabText.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabText.get(i).setTextColor(Color.parseColor("#000000"));
                tabViewList.get(i).setVisibility(View.VISIBLE);
            }else{
                tabText.get(i).getPaint().setFakeBoldText(false);
                tabText.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabText.get(i).setTextColor(Color.parseColor("#999999"));
                tabViewList.get(i).setVisibility(View.INVISIBLE);
            }
        }

        //展示
        showDetails(count);


    }

    private void showDetails(int type){
        // A type outside 0 to 4 leaves currentDetails as it was, so the previous tab's record
        // would be shown again.
        switch (type){
            case 0:
                currentDetails = todayDetails;
                break;
            case 1:
                currentDetails = tomorrowDetails;
                break;
            case 2:
                currentDetails = weekDetails;
                break;
            case 3:
                currentDetails = monthDetails;
                break;
            case 4:
                currentDetails = yearDetails;
                break;
        }

        // no data loaded yet for this tab
        if(currentDetails == null){
            return;
        }

        // Week, month and year (tabs 2 to 4) use the text layout; today and tomorrow use the
        // score-bar layout.
        if(type>=2){
            typeOne.setVisibility(View.GONE);
            typeTwo.setVisibility(View.VISIBLE);


            timeTv.setText(currentDetails.getConstellationDate());

            // The summary block prefers the summary text; if that is null or empty it falls back
            // to the overall text, and if both are empty the block stays hidden.
            if(currentDetails.getSummary() != null && !currentDetails.getSummary().equals("")){
                summaryTv2.setText(currentDetails.getSummary());
                summaryLl.setVisibility(View.VISIBLE);
            }else{
                summaryLl.setVisibility(View.GONE);
                if(currentDetails.getConstellationAll() != null && !currentDetails.getConstellationAll().equals("")){
                    summaryTv2.setText(currentDetails.getConstellationAll());
                    summaryLl.setVisibility(View.VISIBLE);

                }
            }

            loveTv.setText(currentDetails.getConstellationLove());

            // The money section is hidden when its text is null or empty; love, work and health
            // are set without such a check.
            if(currentDetails.getConstellationMoney() != null && !currentDetails.getConstellationMoney().equals("")){
                moneyTv.setText(currentDetails.getConstellationMoney());
                moneyLl.setVisibility(View.VISIBLE);
            }else{
                moneyLl.setVisibility(View.GONE);
            }

            workTv.setText(currentDetails.getConstellationWork());

            healthTv.setText(currentDetails.getConstellationHealth());

        }else{
            typeOne.setVisibility(View.VISIBLE);
            typeTwo.setVisibility(View.GONE);

            circleTv.setText(currentDetails.getConstellationAll());

            // The same string drives both the bar, through AppUtils.parseProgress, and the number
            // label beside it.
            loveSeekBar.setProgress(AppUtils.parseProgress(currentDetails.getConstellationLove()));
            loveNumber.setText(currentDetails.getConstellationLove());
            moneySeekBar.setProgress(AppUtils.parseProgress(currentDetails.getConstellationMoney()));
            moneyNumber.setText(currentDetails.getConstellationMoney());
            workSeekBar.setProgress(AppUtils.parseProgress(currentDetails.getConstellationWork()));
            workNumber.setText(currentDetails.getConstellationWork());
            healthSeekBar.setProgress(AppUtils.parseProgress(currentDetails.getConstellationHealth()));
            healthNumber.setText(currentDetails.getConstellationHealth());

            luckColorTv.setText(currentDetails.getConstellationColor());
            luckNumberTv.setText(currentDetails.getConstellationNumber());
            luckConstellationTv.setText(currentDetails.getQfriend());
            summaryTitleTv.setText(currentDetails.getSummary());


        }
    }



}
