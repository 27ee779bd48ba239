/*
 * Drives a random-number screen. The user picks a range of 10, 100, 1000 or a custom min..max
 * (stored as range 1), a count and a repeat switch, and the start button toggles one background
 * worker that redraws numbers every 150 ms while running is true. The worker applies the filter
 * settings that loadSettings reads, draws either one value into currentResult or a list into
 * generated, and reports through uiHandler message codes 0 to 4, which update the TextView or the
 * adapter-backed results list. Pausing sets saveHistory so that the pass in flight stores its
 * outcome in HistoryRepository. Background music and the rotating icon follow the running state,
 * and EventBus events pause music or reload settings.
 */
package com.sytatec.randomnumber.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import adapter.NumberAdapter;
import util.NavigationHelper;
import util.AppUtils;
import app.history.HistoryRepository;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.sytatec.randomnumber.ui.activity.RandomNumberSetActivity;
import config.ChannelConfig;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself, so every clickable view wired in initViews shares onClick,
 * which branches on the view id.
 */
public class RandomNumberFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Inflated once in onCreateView. Every findViewById call uses it, and it supplies the Context
     * for the player, adapter and repository.
     */
    private View rootView;
    private ImageView musicBtn, historyBtn;
    private ObjectAnimator rotateAnimator;
    /**
     * Music preference read from and written to SharedPreferencesUtil; music plays only when this
     * is true and a run is active.
     */
    private boolean musicOn;
    private PopupWindow popupWindow;
    /**
     * Cast of getActivity() taken in onCreateView; used to open the drawer, switch tabs and dim
     * the window behind the popup.
     */
    private MainActivity activity;
    private TextView startBtn;
    private TextView resultTv;
    private TextView range10Tv, range100Tv, range1000Tv, rangeCustomTv;
    /**
     * Values 10, 100 and 1000 mean draws of 0 to range-1 via random.nextInt, while 1 marks the
     * custom customMin..customMax range.
     */
    private int range = 10; //取值范围
    private EditText countEdit, minEdit, maxEdit;//生成的随机数个数
    private LinearLayout inputLayout;//自定义范围
    /**
     * Parsed from countEdit on each start and read by the worker on every pass; a value of 1
     * selects single-TextView mode.
     */
    private int count;//生成数量
    /**
     * This list object is handed to NumberAdapter, so postResults refills it in place on the main
     * thread instead of replacing it.
     */
    private List<Integer> results = new ArrayList<>();//排序后的结果
    private String joinedResult;
    private RecyclerView resultRecycler;
    private NumberAdapter resultAdapter;
    /**
     * Created once by startGenerating and interrupted only in onDestroy.
     */
    private Thread generateThread;
    private Random random;//生成随机数
    /**
     * Scratch list of the worker thread: cleared and refilled each pass, then copied by
     * postResults before the UI sees it.
     */
    private List<Integer> generated = new ArrayList<>();//生成的随机数
    /**
     * volatile because the worker thread polls it while the click handler, onPause and uiHandler
     * change it on the main thread.
     */
    private volatile boolean running = false;
    private Switch repeatSwitch;
    /**
     * When false, a list pass also rejects values already drawn, and the capacity checks demand
     * enough distinct candidates.
     */
    private boolean repeat;
    /**
     * Set when the user pauses, so the worker pass still in flight sends code 2 or 4 and its
     * result is stored; every accepted start clears it.
     */
    private volatile boolean saveHistory = false;
    private TextView readyTv;
    private TextView twoColorTv;
    private HistoryRepository historyDb;
    /**
     * Outcome of the worker's containList capacity check; it is set to true when the exclude list
     * is in use, because canGenerate covers that case.
     */
    private boolean canDraw = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_random_number, container, false);
        activity = (MainActivity) getActivity();
        // Registered here and unregistered in onDestroy; events arrive on the main thread through
        // onMessageEvent.
        EventBus.getDefault().register(this);
        initViews();
        // Must follow initViews, because loadSettings ends by calling updateRange on
        // resultAdapter, which initViews creates.
        loadSettings();
        return rootView;
    }

    private void initViews() {
        musicBtn = rootView.findViewById(R.id.music);
        musicBtn.setOnClickListener(this);
        // Only the icon reflects the stored preference here; playback itself waits for a run to
        // start.
        musicOn = SharedPreferencesUtil.getIsMusic();
        if (musicOn) {
            musicBtn.setImageResource(R.drawable.music_icon1);
        } else {
            musicBtn.setImageResource(R.drawable.music_off_icon);
        }
        readyTv = rootView.findViewById(R.id.ready);
        rootView.findViewById(R.id.set).setOnClickListener(this);
        rootView.findViewById(R.id.draw_tv).setOnClickListener(this);
        rootView.findViewById(R.id.constellation_tv).setOnClickListener(this);
        twoColorTv = rootView.findViewById(R.id.two_color_ball_tv);
        twoColorTv.setOnClickListener(this);
        historyBtn = rootView.findViewById(R.id.history);
        historyBtn.setOnClickListener(this);
        repeatSwitch = rootView.findViewById(R.id.switch1);
        // The vivo channel also forces the view visible; the label is then chosen by the chain
        // below, for huawei, for vivo or for any other channel.
        if (ChannelConfig.CHANNEL.equals("vivo")) {
            twoColorTv.setText("球球随机数");
            twoColorTv.setVisibility(View.VISIBLE);
        }
        if (ChannelConfig.CHANNEL.equals("huawei")) {
            twoColorTv.setText("七位随机数");
        } else if (ChannelConfig.CHANNEL.equals("vivo")) {
            twoColorTv.setText("球球随机数");
        } else {
            twoColorTv.setText("双色球");
        }
        startBtn = rootView.findViewById(R.id.btn);
        startBtn.setOnClickListener(this);
        resultTv = rootView.findViewById(R.id.text);
        range10Tv = rootView.findViewById(R.id.text1);
        range10Tv.setOnClickListener(this);
        range100Tv = rootView.findViewById(R.id.text2);
        range100Tv.setOnClickListener(this);
        range1000Tv = rootView.findViewById(R.id.text3);
        range1000Tv.setOnClickListener(this);
        rangeCustomTv = rootView.findViewById(R.id.text4);
        rangeCustomTv.setOnClickListener(this);
        inputLayout = rootView.findViewById(R.id.input);
        inputLayout.setVisibility(View.GONE);
        minEdit = rootView.findViewById(R.id.edit1);
        maxEdit = rootView.findViewById(R.id.edit2);
        countEdit = rootView.findViewById(R.id.edit_text);

        resultRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Rows wrap and are centred horizontally, so result items flow across lines like words in
        // a paragraph.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(rootView.getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        resultRecycler.setLayoutManager(layoutManager);
        resultAdapter = new NumberAdapter(rootView.getContext(), results);
        resultRecycler.setAdapter(resultAdapter);
        repeat = SharedPreferencesUtil.getRepeat();
        repeatSwitch.setChecked(repeat);
        // Persisted at once; the worker reads repeat on its next pass, so flipping it mid-run
        // changes the rules for the draws that follow.
        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                repeat = isChecked;
                SharedPreferencesUtil.setRepeat(isChecked);
            }
        });
        // Used only for the fixed ranges; the custom range draws through AppUtils.randomInRange.
        random = new Random();

        initAnimator();
        // Rows are inserted from uiHandler on the main thread when a pass saves history.
        historyDb = new HistoryRepository(rootView.getContext());
    }

    /**
     * Created lazily by startPlayback and released in onDestroy.
     */
    private MediaPlayer player;

    /**
     * Stops the icon rotation and pauses the looping player without releasing it, so startPlayback
     * resumes the same player; the null checks let it run before either exists.
     */
    private void pausePlayback() {
        if (rotateAnimator != null) {
            rotateAnimator.reverse();
            rotateAnimator.end();
        }
        if (player != null)
            player.pause();
    }

    private void startPlayback() {
        if (rotateAnimator != null)
            rotateAnimator.start();
        // Created on first use with looping on, so the track repeats for as long as a run lasts.
        if (player == null) {
            player = MediaPlayer.create(rootView.getContext(), R.raw.acoustics);
            player.setLooping(true);
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, hence this second
        // check before start().
        if (player != null)
            player.start();
    }

    /**
     * 音乐播放按钮--ObjectAnimator属性动画
     */
    private void initAnimator() {
        // One full turn every 2000 ms at constant speed, repeated until pausePlayback stops it.
        rotateAnimator = ObjectAnimator.ofFloat(musicBtn, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        // Each case ends with break; the validation paths under R.id.btn also break early to
        // abandon a start without changing running.
        switch (v.getId()) {
            case R.id.set:
                activity.openDrawerLayout();
                break;
            case R.id.music://背景音乐开关
                // Turning music on plays only while a run is active; otherwise pausePlayback keeps
                // the icon and player idle until the next start.
                if (musicOn) {
                    musicOn = false;
                    musicBtn.setImageResource(R.drawable.music_off_icon);
                    pausePlayback();
                } else {
                    musicOn = true;
                    musicBtn.setImageResource(R.drawable.music_icon1);
                    if (running)
                        startPlayback();
                    else
                        pausePlayback();
                }
                SharedPreferencesUtil.setIsMusic(musicOn);
                break;
            case R.id.history://开始记录中的历史按钮
                showPopup();
                break;
            case R.id.btn://开始（暂停）
                Log.e("ggg", "onClick: " + SharedPreferencesUtil.getShuzhi());
                // A stored getShuzhi value at or above range blocks the start and is cleared. The
                // custom range is checked against customMin..customMax once they are parsed below.
                // For example, range 10 with stored "12" shows the toast.
                if (!SharedPreferencesUtil.getShuzhi().equals("")) {
                    if (range != 1 && Integer.parseInt(SharedPreferencesUtil.getShuzhi())>=range) {
                        Log.e("ggg", "onClick: " + range);
                        ToastUtils.show("指定包含的数值比随机范围大！");
                        SharedPreferencesUtil.setShuzhi("");
                        break;
                    }
                }
                // Pressing while running pauses. Once running is false the loop produces no new
                // passes, so saveHistory only reaches the pass that is already sleeping or
                // drawing, which then stores its result.
                if (running) {
                    running = false;
                    saveHistory = true;
                    startBtn.setText("开始");
                    pausePlayback();
                } else {
                    // Both fields are read on every start, but they matter only when range is 1.
                    String minText = minEdit.getText().toString().trim();
                    String maxText = maxEdit.getText().toString().trim();
                    if (range == 1) {
                        if (minText == null || minText.equals("")) {
                            //自定义范围--最小值
                            ToastUtils.show("请输入自定义数值");
                            break;
                        } else {
                            if (maxText == null || maxText.equals("")) {
                                //自定义范围--最大值
                                ToastUtils.show("请输入自定义数值");
                                break;
                            } else {
                                int minInt = Integer.parseInt(minText);
                                int maxInt = Integer.parseInt(maxText);
                                // Equal bounds are refused and reversed bounds are swapped; for
                                // example min 50 and max 20 give customMin 20 and customMax 50.
                                if (minInt == maxInt) {
                                    ToastUtils.show("输入的自定义数值不能相等");
                                    break;
                                } else {
                                    if (minInt > maxInt) {
                                        customMin = maxInt;
                                        customMax = minInt;
                                    } else {
                                        customMin = minInt;
                                        customMax = maxInt;
                                    }
                                    String shuzhi = SharedPreferencesUtil.getShuzhi();
                                    if (!shuzhi.equals("") && (Integer.parseInt(shuzhi) < customMin || Integer.parseInt(shuzhi) > customMax)) {
                                        ToastUtils.show("指定包含的数值比随机范围大！");
                                        SharedPreferencesUtil.setShuzhi("");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Count is validated for every range, after any custom-range checks have
                    // passed.
                    String countStr = countEdit.getText().toString().trim();
                    if (countStr == null || countStr.equals("")) {
                        ToastUtils.show("请输入生成条数");
                        break;
                    } else {
                        // A count that fails to parse ends the start silently, without a toast.
                        try {
                            count = Integer.parseInt(countStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            break;
                        }
                        // Count 1 shows resultTv and any other count shows the recycler, matching
                        // the worker's own split on count == 1.
                        if (count == 0) {
                            ToastUtils.show("生成条数不能为0");
                            break;
                        } else if (count == 1) {
                            resultTv.setVisibility(View.VISIBLE);
                            resultRecycler.setVisibility(View.GONE);
                        } else {
                            resultTv.setVisibility(View.GONE);
                            resultRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                    // The ready hint disappears on the first accepted start and is not shown again
                    // by this class.
                    readyTv.setVisibility(View.GONE);
                    running = true;
                    // With saveHistory cleared, passes in this run only refresh the display (codes
                    // 1 and 3) until the next pause.
                    saveHistory = false;
                    // Only one worker is ever created, because its loop runs until onDestroy. Later
                    // starts just set running again.
                    if (null == generateThread) {
                        startGenerating();
                    }
                    startBtn.setText("暂停");//暂停/Stop
                    // Music starts only if enabled; the worker's first result still arrives about
                    // 150 ms later, after its sleep.
                    if (musicOn) {
                        startPlayback();//启动播放
                    }
                }
                break;
            // The post also reaches this fragment's own onMessageEvent, where type 12 pauses its
            // music, before the activity switches tabs.
            case R.id.two_color_ball_tv:
                EventBus.getDefault().post(new MessageEvent(12, ""));
                activity.setFragment(2);
                NavigationHelper.onTabChanged(activity);
                break;
            // The type 10 event is also delivered back here, keeping music on only when a run is
            // active with music enabled.
            case R.id.draw_tv://抽签
                EventBus.getDefault().post(new MessageEvent(10, ""));
                activity.setFragment(1);
                NavigationHelper.onTabChanged(activity);
                break;
            // Type 13 delivered back to this fragment pauses its music before the tab changes.
            case R.id.constellation_tv://占卜
                EventBus.getDefault().post(new MessageEvent(13, ""));
                activity.setFragment(3);
                NavigationHelper.onTabChanged(activity);
                break;
            // Each range case acts only when the tap changes the range. It moves the highlighted
            // background and white text to the chosen option and passes the adapter the new range
            // with padZero and the current customMax.
            case R.id.text1://切换随机数范围（10 、 100、 1000、 自定义）
                if (range != 10) {
                    range = 10;
                    range10Tv.setBackgroundResource(R.drawable.random_number_bg);
                    range100Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    range1000Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    rangeCustomTv.setBackgroundResource(R.drawable.random_number_bg1);

                    range10Tv.setTextColor(getResources().getColor(R.color.white));
                    range100Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    range1000Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    rangeCustomTv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    resultAdapter.updateRange(padZero, range, customMax);
                    inputLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.text2:
                if (range != 100) {
                    range = 100;
                    range10Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    range100Tv.setBackgroundResource(R.drawable.random_number_bg);
                    range1000Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    rangeCustomTv.setBackgroundResource(R.drawable.random_number_bg1);

                    range10Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    range100Tv.setTextColor(getResources().getColor(R.color.white));
                    range1000Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    rangeCustomTv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    resultAdapter.updateRange(padZero, range, customMax);
                    inputLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.text3:
                if (range != 1000) {
                    range = 1000;
                    range10Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    range100Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    range1000Tv.setBackgroundResource(R.drawable.random_number_bg);
                    rangeCustomTv.setBackgroundResource(R.drawable.random_number_bg1);

                    range10Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    range100Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    range1000Tv.setTextColor(getResources().getColor(R.color.white));
                    rangeCustomTv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    resultAdapter.updateRange(padZero, range, customMax);
                    inputLayout.setVisibility(View.GONE);
                }
                break;
            // Showing the inputs does not set the bounds; customMin and customMax keep their
            // previous values until the next accepted start parses them.
            case R.id.text4://自定义范围
                if (range != 1) {
                    range = 1;
                    range10Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    range100Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    range1000Tv.setBackgroundResource(R.drawable.random_number_bg1);
                    rangeCustomTv.setBackgroundResource(R.drawable.random_number_bg);

                    range10Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    range100Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    range1000Tv.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                    rangeCustomTv.setTextColor(getResources().getColor(R.color.white));
                    resultAdapter.updateRange(padZero, range, customMax);
                    inputLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the worker's messages run there, where views can be touched. Code 0 stops with an error
     * toast, 1 refreshes the list, 2 refreshes and saves, 3 shows a single value, 4 shows and
     * saves it.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 comes from a failed capacity check; it ends the run on the main thread,
                // as the pause button does, but without requesting a save.
                case 0:
                    running = false;
                    startBtn.setText("开始");//开始/Start
                    if (musicOn) {
                        pausePlayback();
                    }

                    // errorCode holds whatever canGenerate or the worker's check last wrote, and
                    // that value selects the toast; 0 shows none.
                    if (errorCode == 1) {
                        //提示不能大于的
                        ToastUtils.show("不重复时，生成条数不能大于取值范围");
                    } else if (errorCode == 2) {
                        //提示范围过小的
                        ToastUtils.show("取值范围过小");
                    }

                    break;
                case 1:
                    // The runnable queued by postResults has already refilled results, because it
                    // entered this Handler's queue before the message.
                    resultAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    resultAdapter.notifyDataSetChanged();

                    // An empty list ends here without storing history.
                    if (results == null || results.size() == 0) {
                        return;
                    }
                    // Joined with commas through padNumber; for example range 100 with padZero on
                    // and results 3, 7, 42 give "03,07,42".
                    for (int i = 0; i < results.size(); i++) {
                        if (i == 0) {
                            joinedResult = padNumber(results.get(i));
                        } else {
                            joinedResult += "," + padNumber(results.get(i));
                        }
                    }
                    // The second argument 1 is the same value showPopup passes as the "count"
                    // extra when opening HistoryActivity.
                    History history = new History(null, 1, joinedResult, "");
                    historyDb.insert(history);
                    break;
                case 3:
                    // currentResult is a field written by the worker, so the handler shows
                    // whatever value it holds when the message runs.
                    resultTv.setText(currentResult);
                    break;
                case 4:
                    resultTv.setText(currentResult);
                    History history2 = new History(null, 1, currentResult, "");
                    historyDb.insert(history2);
                    break;
            }
        }
    };

    /**
     * Builds a new popup on every call, below the history button and offset 70 dp left and 10 dp
     * down, and dims the activity window to alpha 0.9 until dismissal restores 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_layout, null);
        // The final true makes the popup focusable, so it takes key input such as back while
        // shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View setBtn = popView.findViewById(R.id.set);
        setBtn.setOnClickListener(new View.OnClickListener() {//设置界面
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), RandomNumberSetActivity.class));
            }
        });
        View recordBtn = popView.findViewById(R.id.record);
        recordBtn.setOnClickListener(new View.OnClickListener() {//历史界面
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                // HistoryActivity receives count = 1, the same value stored as the second History
                // argument by uiHandler.
                intent.putExtra("count", 1);
                startActivity(intent);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置透明
        popupWindow.showAsDropDown(historyBtn, -AppUtils.dpToPx(rootView.getContext(), 70), AppUtils.dpToPx(rootView.getContext(), 10));//在历史按钮下方显示
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.9f;
        activity.getWindow().setAttributes(lp);
        // The dim is undone only here, so every path that closes the popup, including the two
        // buttons, restores full alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Stops the run without setting saveHistory, so leaving the screen stores no history; the
     * worker stays alive and draws again only after another start.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (running) {
            running = false;
            startBtn.setText("开始");
            if (musicOn) {
                pausePlayback();
            }
        }
    }

    /**
     * Starts the single worker. It ends in onDestroy, so the thread outlives pauses and is reused
     * by later starts. While running is true, each pass sleeps 150 ms, validates, regenerates,
     * then posts to uiHandler.
     */
    private void startGenerating() {
        // The loop body reads fields that the main thread changes (range, count, repeat, the
        // filter lists), so each pass works with their values at that moment.
        generateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The interrupt from onDestroy ends the loop here, or through the return when it
                // arrives during sleep.
                while (!Thread.currentThread().isInterrupted()) {
                    // When running is false the pass does nothing and the loop checks again at
                    // once.
                    if (running) {
                        try {
                            //每隔150毫秒一次循环
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            return;
                        }
                        //判断当前的排除数字和包含数字范围是否合理
                        if (checkEnabled) {
                            // This capacity check covers containList, which rejects a value whose
                            // decimal text contains any listed number; with useExcludeList on,
                            // canGenerate does the counting and canDraw is simply true.
                            if (useExcludeList) {
                                canDraw = true;
                            } else {
                                // Counts values in customMin..customMax inclusive that containList
                                // rejects. With repeat, one survivor is enough; without it, at
                                // least count must survive. Example: 1..20 with containList [1]
                                // rejects 1 and 10 to 19, leaving 9, so count 10 fails with
                                // errorCode 1.
                                if (range == 1) {
                                    int rejected = 0;
                                    for (int i = customMin; i < customMax + 1; i++) {
                                        if (containsExcluded(containList, i)) {
                                            rejected++;
                                        }
                                    }
                                    if (repeat) {
                                        if (customMax - customMin + 1 - rejected < 1) {
                                            canDraw = false;
                                            errorCode = 2;
                                        } else
                                            canDraw = true;
                                    } else {
                                        if (customMax - customMin + 1 - rejected < count) {
                                            canDraw = false;
                                            errorCode = 1;
                                        } else
                                            canDraw = true;
                                    }

                                } else {
                                    // Fixed ranges count rejected values in 0..range-1 and require
                                    // strictly more survivors than 1 (repeat) or count. Example:
                                    // range 10 with containList [3] leaves 9, so count 9 without
                                    // repeat fails and count 8 passes.
                                    int rejected = 0;
                                    for (int i = 0; i < range; i++) {
                                        if (containsExcluded(containList, i)) {
                                            rejected++;
                                        }
                                    }
                                    if (repeat) {
                                        if (range - rejected <= 1) {
                                            canDraw = false;
                                            errorCode = 2;
                                        } else
                                            canDraw = true;
                                    } else {
                                        if (range - rejected <= count) {
                                            canDraw = false;
                                            errorCode = 1;
                                        } else
                                            canDraw = true;
                                    }

                                }
                            }
                        }

                        // canGenerate runs its own checks first; if either check fails, code 0
                        // stops the run and shows the toast chosen by errorCode.
                        if (canGenerate() && canDraw) {

                            // Single-value mode draws until one value passes the active filter;
                            // the loop can end only if some value in the range is acceptable,
                            // which the checks above are meant to ensure.
                            if (count == 1) {
                                currentResult = "";
                                // Read at the start of the pass and used below when this pass
                                // saves.
                                String shuzhi = SharedPreferencesUtil.getShuzhi();
                                int value = 0;
                                //生成一条
                                while (currentResult.equals("")) {
                                    if (range == 1) {
                                        value = AppUtils.randomInRange(customMin, customMax + 1);
                                    } else {
                                        value = random.nextInt(range);
                                    }
                                    //排除数字为空或者生成的数字没有被包含在排除数字范围里
                                    if (useExcludeList) {
                                        // useExcludeList selects exact matching against
                                        // excludeList; otherwise containsExcluded rejects by digit
                                        // substring, so containList [3] also rejects 13 and 30.
                                        if (excludeList == null || excludeList.size() == 0) {
                                            currentResult = "" + value;
                                        } else {
                                            if (!excludeList.contains(value)) {
                                                currentResult = "" + value;
                                            }
                                        }
                                    } else {
                                        if (containList == null || containList.size() == 0) {
                                            currentResult = "" + value;
                                        } else {
                                            if (!containsExcluded(containList, value)) {
                                                currentResult = "" + value;
                                            }
                                        }
                                    }
                                }
                                // Range 10 always gains one zero (7 becomes "07"), 100 pads values
                                // below 10, and 1000 and custom pad to three digits, so 42 becomes
                                // "042" and 5 becomes "005".
                                if (padZero) {
                                    switch (range) {
                                        case 10:
                                            currentResult = "0" + currentResult;
                                            break;
                                        case 100:
                                            if (value < 10) {
                                                currentResult = "0" + currentResult;
                                            }
                                            break;
                                        case 1000:
                                            if (value < 10) {
                                                currentResult = "00" + currentResult;
                                            } else if (value < 100) {
                                                currentResult = "0" + currentResult;
                                            }
                                            break;
                                        case 1:
                                            if (value < 10) {
                                                currentResult = "00" + currentResult;
                                            } else if (value < 100) {
                                                currentResult = "0" + currentResult;
                                            }
                                            break;
                                    }
                                }
                                // A saving pass sends code 4; if a getShuzhi value is stored, it
                                // replaces the drawn result, padded by the same rules as above.
                                if (saveHistory) {
                                    Message msg = new Message();
                                    msg.what = 4;
                                    if (!SharedPreferencesUtil.getShuzhi().equals("")) {
                                        if (padZero) {
                                            switch (range) {
                                                case 10:
                                                    currentResult = "0" + shuzhi;
                                                    break;
                                                case 100:
                                                    if (Integer.parseInt(shuzhi) < 10) {
                                                        currentResult = "0" + shuzhi;
                                                    } else {
                                                        currentResult = shuzhi;
                                                    }
                                                    break;
                                                case 1000:
                                                    if (Integer.parseInt(shuzhi) < 10) {
                                                        currentResult = "00" + shuzhi;
                                                    } else if (Integer.parseInt(shuzhi) < 100) {
                                                        currentResult = "0" + shuzhi;
                                                    } else {
                                                        currentResult = shuzhi;
                                                    }
                                                    break;
                                                case 1:
                                                    if (Integer.parseInt(shuzhi) < 10) {
                                                        currentResult = "00" + shuzhi;
                                                    } else if (Integer.parseInt(shuzhi) < 100) {
                                                        currentResult = "0" + shuzhi;
                                                    } else {
                                                        currentResult = shuzhi;
                                                    }
                                                    break;
                                            }
                                        } else {
                                            currentResult = shuzhi;
                                            Log.e("ggg", "run: m");
                                        }
                                    }
                                    Log.e("ggg", "run: " + " c" + currentResult);
                                    uiHandler.sendMessage(msg);
                                } else {
                                    // Non-saving passes send code 3, which only displays
                                    // currentResult.
                                    Message msg = new Message();
                                    msg.what = 3;
                                    Log.e("ggg", "run: " + " c2" + currentResult);
                                    uiHandler.sendMessage(msg);
                                }
                            } else {
                                // List mode draws until generated holds count values. With repeat
                                // only the filter applies; without it duplicates are skipped too,
                                // so the loop depends on enough distinct acceptable values
                                // existing.
                                int value;
                                generated.clear();
                                while (generated.size() < count) {
                                    if (range == 1) {
                                        value = AppUtils.randomInRange(customMin, customMax + 1);
                                    } else {
                                        value = random.nextInt(range);
                                    }
                                    if (repeat) {
                                        if (useExcludeList) {
                                            if (excludeList == null || excludeList.size() == 0) {
                                                generated.add(value);
                                            } else {
                                                if (!excludeList.contains(value)) {
                                                    generated.add(value);
                                                }
                                            }
                                        } else {
                                            if (containList == null || containList.size() == 0) {
                                                generated.add(value);
                                            } else {
                                                if (!containsExcluded(containList, value)) {
                                                    generated.add(value);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!generated.contains(value)) {
                                            if (useExcludeList) {
                                                if (excludeList == null || excludeList.size() == 0) {
                                                    generated.add(value);
                                                } else {
                                                    if (!excludeList.contains(value)) {
                                                        generated.add(value);
                                                    }
                                                }
                                            } else {
                                                if (containList == null || containList.size() == 0) {
                                                    generated.add(value);
                                                } else {
                                                    if (!containsExcluded(containList, value)) {
                                                        generated.add(value);
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                Message msg = new Message();
                                // On a saving pass a stored getShuzhi value is forced into the
                                // list: if it is absent, the element at a random index is removed
                                // and the value appended, keeping the size at count.
                                if (saveHistory) {
                                    msg.what = 2;
                                    if (!SharedPreferencesUtil.getShuzhi().equals("")) {
                                        for (int i = 0; i < generated.size(); i++) {
                                            // The condition does not depend on i, so the first
                                            // iteration either inserts and breaks or, when the
                                            // value is already present, the later iterations
                                            // change nothing.
                                            if (!generated.contains(Integer.parseInt(SharedPreferencesUtil.getShuzhi()))) {
                                                int position = AppUtils.randomInRange(0, generated.size());
                                                generated.remove(position);
                                                generated.add(Integer.parseInt(SharedPreferencesUtil.getShuzhi()));
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    msg.what = 1;
                                    Log.e("mmm", "run: 2");
                                }
                                // sortOrder 1 sorts ascending, 2 descending, and any other value
                                // keeps draw order; sorting after the insertion above puts a
                                // forced value in its sorted place.
                                if (sortOrder == 1) {
                                    Collections.sort(generated);
                                } else if (sortOrder == 2) {
                                    Collections.sort(generated);
                                    Collections.reverse(generated);
                                }
                                // Queued on uiHandler before msg, so the adapter's list is
                                // refilled before code 1 or 2 refreshes or saves it.
                                postResults(generated);
                                uiHandler.sendMessage(msg);
                            }
                        }
                        else {
                            // Code 0 clears running on the main thread; until that message runs,
                            // further passes may repeat the checks and post code 0 again.
                            Message msg = new Message();
                            msg.what = 0;
                            uiHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
        generateThread.start();
    }

    //是否要生成--生成条数和取值范围
    private boolean canGenerate() {
        // Checks fixed-range capacity and excludeList capacity, sets errorCode on failure and
        // returns false; once enough is false, the exclusion checks below can only keep it false.
        boolean enough = true;
        // Without repeat, count may be at most the custom width but must stay strictly below a
        // fixed range, so range 10 accepts count 9 but not 10.
        if (!repeat) {//不重复的条件--判断生成数量和取值范围大小
            if (range == 1) {
                if ((customMax - customMin + 1) < count) {
                    errorCode = 1;
                    enough = false;
                } else
                    enough = true;
            } else {
                if (range <= count) {
                    errorCode = 1;
                    enough = false;
                } else {
                    enough = true;
                }
            }
            //去掉排除数字后剩余的可选数量是否足够
            if (useExcludeList) {
                // Excluded entries are counted per bound: below 10, 100 and 1000 for the fixed
                // ranges, and inside customMin..customMax for the custom one; loadSettings keeps
                // them distinct. Example: range 100 with excludeList [5, 50, 500] gives
                // excluded100 = 2, so 98 remain; count 97 passes and 98 fails.
                int excludedInRange = 0, excluded1000 = 0, excluded100 = 0, excluded10 = 0;
                for (int i = 0; i < excludeList.size(); i++) {
                    if (excludeList.get(i) < 10) excluded10++;
                    if (excludeList.get(i) < 100) excluded100++;
                    if (excludeList.get(i) < 1000) excluded1000++;
                    if (excludeList.get(i) <= customMax && excludeList.get(i) >= customMin) {
                        excludedInRange++;
                    }
                }
                switch (range) {
                    case 1:
                        if (customMax - customMin + 1 - excludedInRange < count) {
                            errorCode = 1;
                            enough = false;
                        }
                        break;
                    case 10:
                        if (range - excluded10 <= count) {
                            errorCode = 1;
                            enough = false;
                        }
                        break;
                    case 100:
                        if (range - excluded100 <= count) {
                            errorCode = 1;
                            enough = false;
                        }
                        break;
                    case 1000:
                        if (range - excluded1000 <= count) {
                            errorCode = 1;
                            enough = false;
                        }
                        break;
                }
            }
        } else {
            // With repeat, the custom range needs one acceptable value and fixed ranges need at
            // least two; the custom failure reports errorCode 1, the fixed ones 2.
            if (useExcludeList) {
                int excludedInRange = 0, excluded1000 = 0, excluded100 = 0, excluded10 = 0;
                for (int i = 0; i < excludeList.size(); i++) {
                    if (excludeList.get(i) < 10) excluded10++;
                    if (excludeList.get(i) < 100) excluded100++;
                    if (excludeList.get(i) < 1000) excluded1000++;
                    if (excludeList.get(i) <= customMax && excludeList.get(i) >= customMin) {
                        excludedInRange++;
                    }
                }
                switch (range) {
                    case 1:
                        if (customMax - customMin + 1 - excludedInRange < 1) {
                            errorCode = 1;
                            enough = false;
                        }
                        break;
                    case 10:
                        if (range - excluded10 <= 1) {
                            errorCode = 2;
                            enough = false;
                        }
                        break;
                    case 100:
                        if (range - excluded100 <= 1) {
                            errorCode = 2;
                            enough = false;
                        }
                        break;
                    case 1000:
                        if (range - excluded1000 <= 1) {
                            errorCode = 2;
                            enough = false;
                        }
                        break;
                }
            }
        }
        return enough;
    }

    /**
     * 1 selects the toast about count exceeding the range without repeats, 2 the range-too-small
     * toast; written by canGenerate and the worker's check.
     */
    private int errorCode = 0;

    /**
     * Written only when a custom-range start is accepted and ordered so that customMin is below
     * customMax; the worker reads them on every pass.
     */
    private int customMin, customMax;//自定义范围的最大最小值


    /**
     * Unregisters from EventBus, interrupts the worker so its loop ends, and releases the player;
     * nulling it lets a later startPlayback create a fresh one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (generateThread != null) { generateThread.interrupt(); }
        if (player != null) { player.release(); player = null; }
    }

    /** Refills the adapter's list on the main thread from a copy of this pass, ahead of the message that shows it. */
    private void postResults(List<Integer> drawn) {
        // The copy keeps the worker's next clear of generated from altering what the UI receives.
        final List<Integer> copy = new ArrayList<>(drawn);
        uiHandler.post(() -> { results.clear(); results.addAll(copy); });
    }

    /**
     * Single-value result text, written by the worker and read by uiHandler codes 3 and 4.
     */
    private String currentResult;

    /**
     * Returns true when the decimal text of value contains the text of any listed number; for
     * example list [12] matches 12, 112 and 120 but not 21. An empty list gives false.
     */
    private boolean containsExcluded(List<Integer> numbers, int value) {
        boolean found = false;
        String valueText = "" + value;
        for (int i = 0; i < numbers.size(); i++) {
            String exNum = numbers.get(i) + "";
            if (valueText.contains(exNum)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * True selects excludeList with exact matches and canGenerate's counts; false selects
     * containList with digit-substring matches and the worker's own check.
     */
    private boolean useExcludeList;
    private List<Integer> excludeList = new ArrayList<>();
    private List<Integer> containList = new ArrayList<>();
    /**
     * Read by the worker's single-value path, by padNumber and by the adapter through updateRange.
     */
    private boolean padZero;
    /**
     * 1 sorts list results ascending, 2 descending, and anything else keeps draw order.
     */
    private int sortOrder;
    /**
     * Gates the worker's containList capacity check; it starts out true.
     */
    private boolean checkEnabled = true;

    /**
     * Rebuilds both filter lists and the flags from SharedPreferencesUtil; runs at creation and on
     * event 666, then passes padZero and range to the adapter.
     */
    private void loadSettings() {
        String excludes = SharedPreferencesUtil.getEquals();
        // Both lists are cleared first, so a reload replaces their contents instead of appending.
        excludeList.clear();
        containList.clear();
        if (!excludes.equals("")) {
            // Tokens are separated by slashes; empty tokens and ones that fail parseInt are
            // skipped and duplicates dropped, so "3/15/3/x" gives [3, 15].
            String[] split = excludes.split("/");
            for (int i = 0; i < split.length; i++) {
                String sNum = split[i];
                if (sNum != null && !sNum.equals("")) {
                    try {
                        int iNum = Integer.parseInt(sNum);
                        if (!excludeList.contains(iNum)) {
                            excludeList.add(iNum);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String contains = SharedPreferencesUtil.getContain();
        if (!contains.equals("")) {
            String[] split = contains.split("/");
            for (int i = 0; i < split.length; i++) {
                String sNum = split[i];
                if (sNum != null && !sNum.equals("")) {
                    try {
                        int iNum = Integer.parseInt(sNum);
                        Log.e("ggg", "initData: " + iNum);
                        if (!containList.contains(iNum)) {
                            containList.add(iNum);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        useExcludeList = SharedPreferencesUtil.getIsEquals();
        padZero = SharedPreferencesUtil.getIsAddZero();
        sortOrder = SharedPreferencesUtil.getOrder();
        resultAdapter.updateRange(padZero, range, customMax);
    }

    /**
     * Type 10 resumes music only during a run with music on and pauses otherwise; types 11, 12 and
     * 13 pause; 666 reloads settings; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 10) {
            if (running && musicOn) {
                startPlayback();
            } else {
                pausePlayback();
            }
        } else if (event.getType() == 12) {//fragment_two_color_ball
            pausePlayback();
        } else if (event.getType() == 13) {
            pausePlayback();
        } else if (event.getType() == 11) {
            pausePlayback();
        } else if (event.getType() == 666) {//设置变更后重新加载
            loadSettings();
        }
    }

    /**
     * 数字前面加零
     */
    private String padNumber(int value) {
        // Applies the same rules as the worker's single-value padding, to one list element;
        // without padZero the plain number is returned.
        String result = "" + value;
        if (padZero) {
            switch (range) {
                case 10:
                    result = "0" + result;
                    break;
                case 100:
                    if (value < 10) {
                        result = "0" + result;
                    }
                    break;
                case 1000:
                    if (value < 10) {
                        result = "00" + result;
                    } else if (value < 100) {
                        result = "0" + result;
                    }
                    break;
                case 1:
                    if (value < 10) {
                        result = "00" + result;
                    } else if (value < 100) {
                        result = "0" + result;
                    }
                    break;
            }
        }
        return result;
    }
}
