/*
 * Draws one or several random integers from a preset range (0 to 9, 0 to 99 or 0 to 999) or from
 * an inclusive custom range the user types in, repeating the draw every 150 ms while running and
 * showing each pass on screen. The start button checks the inputs and sets the volatile running
 * flag. A single long-lived worker thread reads that flag and the shared settings fields on each
 * pass, then applies the exclude list or the digit filter, the no-repeat rule, an optional
 * inserted value and the sort order. It hands each result to a main-thread Handler as a numbered
 * message, and when pause sets stopRequested, the pass already under way shows its result and
 * saves it through HistoryRepository. Settings come from SharedPreferencesUtil in loadPreferences,
 * which runs at view creation and again on an EventBus event of type 666; other event types start
 * or stop the spinning music button and the looping player.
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
import app.history.HistoryRepository;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.sytatec.randomnumber.ui.activity.RandomNumberSetActivity;
import util.NavigationHelper;
import util.AppUtils;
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
 * Acts as the click listener for every clickable view wired in initViews and dispatches by view id
 * in onClick, while the EventBus subscription and the Handler give the other two ways into its
 * state.
 */
public class RandomNumberFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private MainActivity mainActivity;
    private TextView readyText;
    private LinearLayout inputLayout;
    private TextView rangeText10;
    private TextView rangeText100;
    private TextView rangeText1000;
    private TextView rangeTextCustom;
    private ImageView musicButton;
    private ImageView historyButton;
    private EditText rangeMinEdit;
    private EditText rangeMaxEdit;
    private EditText countEdit;
    private RecyclerView recyclerView;
    private NumberAdapter adapter;
    private PopupWindow popupWindow;
    private Random random;
    /**
     * For presets the value is also the exclusive upper bound of nextInt, so range 10 yields 0 to
     * 9. The value 1 is only a marker that switches every check and draw to rangeMin and rangeMax.
     */
    private int rangeSize = 10;//生成范围，默认是10，可更改为100、1000，自定义时为1
    /**
     * Passed to NumberAdapter when it is created; postResults refills it in place on the main
     * thread, and notifyDataSetChanged in the Handler then redraws the grid.
     */
    private List<Integer> results = new ArrayList<>();//适配器需要展示的数据
    /**
     * Written only by the worker thread. It is cleared at the start of each multi-number pass and
     * copied by postResults before the hand-off to the main thread.
     */
    private List<Integer> tempResults = new ArrayList<>();//用于去重和筛选的缓存list
    private TextView startButton;//开始停止按钮
    /**
     * Volatile because the click handler, onPause and the Handler write it on the main thread
     * while the worker polls it at the top of each loop.
     */
    private volatile boolean running = false;
    /**
     * Set by pause and cleared by start. After a pass is computed, the worker reads it to pick
     * message 2 or 4 (show and save) over 1 or 3 (show only).
     */
    private volatile boolean stopRequested = false;
    /**
     * Created by the first start and checked for null before any later start, so one thread serves
     * the fragment's whole life until onDestroy interrupts it.
     */
    private Thread drawThread;
    /**
     * Created lazily by startRotateAndMusic, paused by stopRotateAndMusic and released in
     * onDestroy.
     */
    private MediaPlayer player;
    private ObjectAnimator rotateAnimator;
    private TextView resultText;
    private int rangeMin;//自定义范围最小值
    private int rangeMax;//自定义范围最大值
    private int count;//要抽取的数量
    /**
     * Built on the worker thread, possibly with leading zeros, and read by the Handler for
     * messages 3 and 4.
     */
    private String singleResult;
    /**
     * Rebuilt from results on message 2 as comma-separated padded text before it is stored as one
     * history entry.
     */
    private String joinedResult;
    /**
     * Recomputed only in the worker's digit-filter branch. When the exclude list is in use it is
     * set to true, so validateConfig alone decides.
     */
    private boolean canGenerate = true;//是否可以根据输入的数量抽取
    /**
     * 1 means too few distinct values for a no-repeat count, and 2 means too few values left at
     * all. It is set by validateConfig or by the worker's digit check and read by message 0 to
     * choose the toast.
     */
    private int errorCode = 0;
    /**
     * Derived in loadPreferences from whether the stored value text is non-empty. When true, start
     * demands a count above 1 and a value inside the range, and each multi-number pass places that
     * value in the list.
     */
    private boolean containsDigitEnabled = false;//包含数字的开关状态
    private boolean allowRepeat;//是否允许重复抽取
    private TextView modeText;//模式
    private Switch repeatSwitch;//是否允许重复抽取的开关
    private HistoryRepository historyDao;
    private boolean musicOn;//是否播放音乐
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * fragment. The worker sends numbered messages here so that view updates and history inserts
     * run on that thread, not on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 0 means a failed check; 1 and 3 show a running pass for several or one
            // number; 2 and 4 show the last pass and save it.
            switch (msg.what) {
                case 0://条件不满足，停止抽取
                    // Clearing running from the main thread makes the worker skip drawing on its
                    // next loop until the user presses start again.
                    running = false;
                    startButton.setText("开始");
                    if (musicOn) {
                        stopRotateAndMusic();
                    }

                    if (errorCode == 1) {
                        ToastUtils.show("不重复时，生成条数不能大于取值范围");
                    } else if (errorCode == 2) {
                        ToastUtils.show("取值范围过小");
                    }
                    break;
                case 1://点击开始抽取之后，后面每次满足之后的结果刷新
                    adapter.notifyDataSetChanged();
                    break;
                case 2://点击暂停之后的结果刷新，并保存到历史记录
                    adapter.notifyDataSetChanged();
                    // Example: results [3, 7] with padWithZero on and range 10 gives joinedResult
                    // "03,07". An empty list saves nothing.
                    if (results != null && results.size() != 0) {
                        for (int i = 0; i < results.size(); i++) {
                            if (i == 0) {
                                joinedResult = padNumber(results.get(i));
                            } else {
                                joinedResult = joinedResult + "," + padNumber(results.get(i));
                            }
                        }
                        History history = new History(null, 1, joinedResult, "");
                        historyDao.insert(history);
                    }

                    break;
                case 3://抽取结果只有一条的时候，点击开始后，后面每次满足之后的结果刷新
                    resultText.setText(singleResult);
                    break;
                case 4://抽取结果只有一条的时候，点击暂停之后的结果刷新，并保存到历史记录
                    // The worker sends message 4 only when stopRequested is set, and after that
                    // pass running is false, so at most one entry is saved per pause.
                    resultText.setText(singleResult);
                    History history = new History(null, 1, singleResult, "");
                    historyDao.insert(history);
                    break;
            }
        }
    };
    /**
     * Never reassigned in this class, so the worker recounts the digit-filtered values on every
     * pass.
     */
    private boolean checkConstraints = true;//是否需要检查约束条件，即每次随机生成数值之前，需要重新计算出包含、排除列表、指定数值的总数，如果大于自定义范围的件数，则不生成
    private List<Integer> excludeList = new ArrayList<>();//排除掉的数字
    private List<Integer> containsList = new ArrayList<>();//包含的数字
    /**
     * Raw stored text. setRandomSlot parses it again on each pass, while containDigitValue keeps
     * the load-time parse for the range check in onClick.
     */
    private String containDigitsText;
    /**
     * Keeps its previous value when the stored text does not parse as an integer.
     */
    private int containDigitValue = 0;
    private boolean padWithZero; //是否补零
    private boolean useExcludeList; //是否启用排除列表
    /**
     * Besides 1 and 2, any other value leaves the numbers in draw order.
     */
    private int order; //排序方式

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before loadPreferences, because loadPreferences calls
        // adapter.updateRange and the adapter is created in initViews.
        rootView = inflater.inflate(R.layout.fragment_random_number, container, false);
        mainActivity = (MainActivity) getActivity();
        // Paired with unregister in onDestroy, so events from the other tabs and the reload event
        // reach this fragment while it exists.
        EventBus.getDefault().register(this);
        initViews();
        loadPreferences();
        return rootView;
    }

    /**
     * When padWithZero is on, widens a number to the digit count of the range's largest value.
     * Examples: range 100 turns 5 into "05"; range 1000 turns 5 into "005" and 42 into "042";
     * custom with rangeMax 250 turns 7 into "007"; custom with rangeMax under 10 adds nothing.
     * Range 10 puts one zero in front of every value, since all its draws are single digits.
     */
    private String padNumber(int num) {
        String result = num + "";
        if (padWithZero) {
            switch (rangeSize) {
                case 1: // 自定义
                    if (rangeMax >= 100) {
                        if (num < 10) {
                            result = "00" + result;
                        } else if (num < 100) {
                            result = "0" + result;
                        }
                    } else if (rangeMax >= 10) {
                        if (num < 10) {
                            result = "0" + result;
                        }
                    }
                    break;
                case 10:
                    result = "0" + result;
                    break;
                case 100:
                    if (num < 10) {
                        result = "0" + result;
                    }
                    break;
                case 1000:
                    if (num < 10) {
                        result = "00" + result;
                    } else if (num < 100) {
                        result = "0" + result;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Builds the adapter on the shared results list and also creates the Random, the animator and
     * the history repository, all of which the worker and loadPreferences use later.
     */
    private void initViews() {
        musicButton = rootView.findViewById(R.id.music);
        musicButton.setOnClickListener(this);
        // The stored choice only sets the icon here; sound and rotation begin when a draw starts.
        musicOn = SharedPreferencesUtil.getIsMusic();
        if (musicOn) {
            musicButton.setImageResource(R.drawable.music_icon1);
        } else {
            musicButton.setImageResource(R.drawable.music_off_icon);
        }

        readyText = rootView.findViewById(R.id.ready);
        rootView.findViewById(R.id.set).setOnClickListener(this);
        rootView.findViewById(R.id.draw_tv).setOnClickListener(this);
        rootView.findViewById(R.id.constellation_tv).setOnClickListener(this);
        modeText = rootView.findViewById(R.id.two_color_ball_tv);
        modeText.setOnClickListener(this);
        historyButton = rootView.findViewById(R.id.history);
        historyButton.setOnClickListener(this);
        repeatSwitch = rootView.findViewById(R.id.switch1);

        // Only the label depends on the channel; in both branches the click opens fragment 2
        // through onClick.
        if (ChannelConfig.CHANNEL.equals("vivo")) {
            modeText.setText("球球随机数");
            modeText.setVisibility(View.VISIBLE);
        } else {
            modeText.setText("抛硬币");
            modeText.setVisibility(View.VISIBLE);
        }

        startButton = rootView.findViewById(R.id.btn);
        startButton.setOnClickListener(this);
        resultText = rootView.findViewById(R.id.text);
        rangeText10 = rootView.findViewById(R.id.text1);
        rangeText10.setOnClickListener(this);
        rangeText100 = rootView.findViewById(R.id.text2);
        rangeText100.setOnClickListener(this);
        rangeText1000 = rootView.findViewById(R.id.text3);
        rangeText1000.setOnClickListener(this);
        rangeTextCustom = rootView.findViewById(R.id.text4);
        rangeTextCustom.setOnClickListener(this);

        inputLayout = rootView.findViewById(R.id.input);
        // The custom min and max inputs stay hidden until the custom range button (text4) is
        // chosen.
        inputLayout.setVisibility(View.GONE);

        rangeMinEdit = rootView.findViewById(R.id.edit1);
        rangeMaxEdit = rootView.findViewById(R.id.edit2);
        countEdit = rootView.findViewById(R.id.edit_text);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // 设置布局管理器为 FlexboxLayoutManager
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(rootView.getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NumberAdapter(rootView.getContext(), results);
        recyclerView.setAdapter(adapter);
        allowRepeat = SharedPreferencesUtil.getRepeat();
        repeatSwitch.setChecked(allowRepeat);
        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The worker reads allowRepeat on its next pass, so toggling during a run changes
                // the rule without a restart.
                allowRepeat = isChecked;
                SharedPreferencesUtil.setRepeat(isChecked);
            }
        });
        random = new Random();
        initAnimator();
        historyDao = new HistoryRepository(rootView.getContext());
    }

    /**
     * Pauses the player rather than releasing it, so a later startRotateAndMusic resumes the same
     * instance. A member that is still null is skipped.
     */
    private void stopRotateAndMusic() {
        if (rotateAnimator != null) {
            rotateAnimator.reverse();
            rotateAnimator.end();
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Builds the looping player on first use and reuses it afterwards. The animator restarts from
     * its start values each time.
     */
    private void startRotateAndMusic() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        if (player == null) {
            player = MediaPlayer.create(rootView.getContext(), R.raw.acoustics);
            player.setLooping(true);
        }
        if (player != null) {
            player.start();
        }
    }

    /**
     * One full turn every 2000 ms at constant speed, repeated until stopRotateAndMusic ends it. It
     * is built here but started only by startRotateAndMusic.
     */
    private void initAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(musicButton, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set://打开侧边栏
                mainActivity.openDrawerLayout();
                break;
            case R.id.draw_tv://切换页面
                // This fragment also subscribes, so type 10 reaches its own onMessageEvent, which
                // keeps music going only when drawing is running and music is on.
                EventBus.getDefault().post(new MessageEvent(10, ""));
                mainActivity.setFragment(1);
                NavigationHelper.onTabChanged(mainActivity);
                break;
            case R.id.two_color_ball_tv://切换页面
                // Type 12 also reaches this fragment's onMessageEvent, which stops rotation and
                // music before another page is shown.
                EventBus.getDefault().post(new MessageEvent(12, ""));
                mainActivity.setFragment(2);
                NavigationHelper.onTabChanged(mainActivity);
                break;
            case R.id.constellation_tv://切换页面
                // Type 13 likewise makes this fragment stop its rotation and music.
                EventBus.getDefault().post(new MessageEvent(13, ""));
                mainActivity.setFragment(3);
                NavigationHelper.onTabChanged(mainActivity);
                break;
            case R.id.music:
                // Turning music on while idle only calls stopRotateAndMusic, so sound starts with
                // the next draw; turning it on during a draw starts it at once.
                if (!musicOn) {
                    musicOn = true;
                    musicButton.setImageResource(R.drawable.music_icon1);
                    if (running) {
                        startRotateAndMusic();
                    } else {
                        stopRotateAndMusic();
                    }
                } else {
                    musicOn = false;
                    musicButton.setImageResource(R.drawable.music_off_icon);
                    stopRotateAndMusic();
                }
                SharedPreferencesUtil.setIsMusic(musicOn);
                break;
            case R.id.history:
                showMorePopup();
                break;
            case R.id.text1:
                // Returns early when this range is already selected. The four range cases differ
                // only in which button gets the selected background and white text, and in whether
                // the custom inputs are shown.
                if (rangeSize == 10) return;
                rangeSize = 10;
                rangeText10.setBackgroundResource(R.drawable.random_number_bg);
                rangeText100.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText1000.setBackgroundResource(R.drawable.random_number_bg1);
                rangeTextCustom.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText10.setTextColor(getResources().getColor(R.color.white));
                rangeText100.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeText1000.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeTextCustom.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                // Gives the adapter the current padding setting and range size for formatting.
                // rangeMax is set only by the custom branch of the start button.
                adapter.updateRange(padWithZero, rangeSize, rangeMax);
                inputLayout.setVisibility(View.GONE);
                break;
            case R.id.text2:
                if (rangeSize == 100) return;
                rangeSize = 100;
                rangeText10.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText100.setBackgroundResource(R.drawable.random_number_bg);
                rangeText1000.setBackgroundResource(R.drawable.random_number_bg1);
                rangeTextCustom.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText10.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeText100.setTextColor(getResources().getColor(R.color.white));
                rangeText1000.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeTextCustom.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                adapter.updateRange(padWithZero, rangeSize, rangeMax);
                inputLayout.setVisibility(View.GONE);
                break;
            case R.id.text3:
                if (rangeSize == 1000) return;
                rangeSize = 1000;
                rangeText10.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText100.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText1000.setBackgroundResource(R.drawable.random_number_bg);
                rangeTextCustom.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText10.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeText100.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeText1000.setTextColor(getResources().getColor(R.color.white));
                rangeTextCustom.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                adapter.updateRange(padWithZero, rangeSize, rangeMax);
                inputLayout.setVisibility(View.GONE);
                break;
            case R.id.text4:
                if (rangeSize == 1) return;
                // rangeMin and rangeMax are not read here; they are taken from the inputs when
                // start is pressed.
                rangeSize = 1;
                rangeText10.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText100.setBackgroundResource(R.drawable.random_number_bg1);
                rangeText1000.setBackgroundResource(R.drawable.random_number_bg1);
                rangeTextCustom.setBackgroundResource(R.drawable.random_number_bg);
                rangeText10.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeText100.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeText1000.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                rangeTextCustom.setTextColor(getResources().getColor(R.color.white));
                adapter.updateRange(padWithZero, rangeSize, rangeMax);
                inputLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn: // 点击开始或暂停抽取
                // Pausing sets stopRequested so the pass in progress saves its result. The worker
                // thread is not stopped; it idles until the next start.
                if (running) {
                    // 停止操作
                    running = false;
                    stopRequested = true;
                    startButton.setText("开始");
                    stopRotateAndMusic();
                } else {
                    String min = rangeMinEdit.getText().toString().trim();
                    String max = rangeMaxEdit.getText().toString().trim();
                    // Only the custom range reads the two inputs. Equal bounds are refused, and
                    // reversed bounds are swapped: min 9 and max 5 give rangeMin 5 and rangeMax 9.
                    if (rangeSize == 1) {
                        if (min == null || min.equals("")) {
                            ToastUtils.show("请输入自定义数值");
                            return;
                        }
                        if (max == null || max.equals("")) {
                            ToastUtils.show("请输入自定义数值");
                            return;
                        }
                        int minInt = Integer.parseInt(min);
                        int maxInt = Integer.parseInt(max);
                        if (minInt == maxInt) {
                            ToastUtils.show("输入的自定义数值不能相等");
                            return;
                        }
                        // 首先比较大小
                        if (minInt > maxInt) {
                            rangeMin = maxInt;
                            rangeMax = minInt;
                        } else {
                            rangeMin = minInt;
                            rangeMax = maxInt;
                        }
                    }

                    // 调用adapter显示数据
                    adapter.updateRange(padWithZero, rangeSize, rangeMax);
                    //end-调用adapter显示数据

                    String countText = countEdit.getText().toString().trim();
                    if (countText == null || countText.equals("")) {
                        ToastUtils.show("请输入生成条数");
                        return;
                    }
                    // A count that is not a number returns without a toast after printing the
                    // stack trace.
                    try {
                        this.count = Integer.parseInt(countText);
                    } catch(NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }

                    if (this.count == 0) {
                        ToastUtils.show("生成条数不能为0");
                        return;
                    }
                    // Uses containDigitValue from loadPreferences. For presets the value must be
                    // below rangeSize, so 10 is refused for range 10 because draws run from 0 to
                    // 9. For custom ranges it must lie within rangeMin to rangeMax inclusive.
                    if (containsDigitEnabled) {
                        if (this.count == 1) {
                            ToastUtils.show("包含数字时生成条数不能为1");
                            return;
                        }
                        if (rangeSize == 1) {
                            if (containDigitValue < rangeMin || containDigitValue > rangeMax) {
                                ToastUtils.show("包含的数字不能大于取值范围");
                                return;
                            }
                        } else {
                            if (containDigitValue >= rangeSize) {
                                ToastUtils.show("包含的数字不能大于取值范围");
                                return;
                            }
                        }
                    }
                    // A count of 1 uses the single text view, fed by messages 3 and 4; larger
                    // counts use the grid, fed by messages 1 and 2.
                    if (this.count == 1) {
                        resultText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        resultText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    readyText.setVisibility(View.GONE);
                    // running is set before the thread is started, so the thread's first loop
                    // already draws.
                    running = true;
                    stopRequested = false;
                    // Later starts reuse the existing thread and only set running and
                    // stopRequested again.
                    if (drawThread == null) {
                        startGenerateThread();
                    }
                    startButton.setText("暂停");
                    if (musicOn) {
                        startRotateAndMusic();
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Called by the worker on every pass. Returns false and sets errorCode when the settings
     * cannot yield count numbers: code 1 when there are too few distinct values without repeats,
     * code 2 when exclusions leave too few values for repeat mode. The digit filter is not checked
     * here but in the worker.
     */
    private boolean validateConfig() {
        //验证条件 tag
        boolean valid = true;

        // 判断排除列表中的数字数量是否等于或者大于范围件数，按照取值范围的件数不同分别处理
        //如果不允许重复
        if (!allowRepeat) {
            // Custom ranges are inclusive, so 5..9 holds 5 values and accepts a count of up to 5.
            // Preset ranges need count strictly below rangeSize, so range 10 accepts at most
            // 9.
            if (rangeSize == 1) {//           自定义
                if (rangeMax - rangeMin + 1 < count) {
                    errorCode = 1;
                    valid = false;
                }
            } else {
                if (rangeSize <= count) {
                    errorCode = 1;
                    valid = false;
                }
            }

            //如果启用了排除列表
            if (useExcludeList) {
                // Each excluded value is tallied against every preset bound and against the custom
                // range in one pass. Only the tally matching rangeSize is used below. Example:
                // excludes {3, 7, 50} give count10 = 2, count100 = 3 and count1000 = 3.
                int count10 = 0, count100 = 0, count1000 = 0, countIn = 0;
                for (int i = 0; i < excludeList.size(); i++) {
                    if (excludeList.get(i) < 10) {
                        count10 += 1;
                    }
                    if (excludeList.get(i) < 100) {
                        count100 += 1;
                    }
                    if (excludeList.get(i) < 1000) {
                        count1000 += 1;
                    }
                    if (excludeList.get(i) <= rangeMax && excludeList.get(i) >= rangeMin) {
                        countIn += 1;
                    }
                }

                switch (rangeSize) {
                    case 1: //自定义
                        // Example: custom 1 to 10 with excludes {3, 7} leaves 8 values, so count 8
                        // passes and count 9 fails. loadPreferences drops duplicate excludes, so
                        // each value is tallied once.
                        if (rangeMax - rangeMin + 1 - countIn < count) {
                            errorCode = 1;
                            valid = false;
                        }
                        break;
                    case 10:
                        // Example: range 10 with excludes {3, 7} leaves 8 values; because the test
                        // is <=, count 7 passes and count 8 fails.
                        if (rangeSize - count10 <= count) {
                            errorCode = 1;
                            valid = false;
                        }
                        break;
                    case 100:
                        if (rangeSize - count100 <= count) {
                            errorCode = 1;
                            valid = false;
                        }
                        break;
                    case 1000:
                        if (rangeSize - count1000 <= count) {
                            errorCode = 1;
                            valid = false;
                        }
                        break;
                }

            }
        } else {//如果允许重复
            //如果启用了排除列表
            if (useExcludeList) {
                // In repeat mode only the number of values left matters, not count, so the same
                // tallies are compared against a small minimum.
                int count10 = 0, count100 = 0, count1000 = 0, countIn = 0;
                for (int i = 0; i < excludeList.size(); i++) {
                    if (excludeList.get(i) < 10) {
                        count10 += 1;
                    }
                    if (excludeList.get(i) < 100) {
                        count100 += 1;
                    }
                    if (excludeList.get(i) < 1000) {
                        count1000 += 1;
                    }
                    if (excludeList.get(i) <= rangeMax && excludeList.get(i) >= rangeMin) {
                        countIn += 1;
                    }
                }

                switch (rangeSize) {
                    case 1: //自定义
                        // Custom ranges need at least one value left, while presets need at least
                        // two because of the <= 1 test. Example: range 10 with nine excludes
                        // leaves 1 and fails with code 2.
                        if (rangeMax - rangeMin + 1 - countIn < 1) {
                            errorCode = 2;
                            valid = false;
                        }
                        break;
                    case 10:
                        if (rangeSize - count10 <= 1) {
                            errorCode = 2;
                            valid = false;
                        }
                        break;
                    case 100:
                        if (rangeSize - count100 <= 1) {
                            errorCode = 2;
                            valid = false;
                        }
                        break;
                    case 1000:
                        if (rangeSize - count1000 <= 1) {
                            errorCode = 2;
                            valid = false;
                        }
                        break;
                }
            }
        }

        //end-验证条件 tag
        return valid;
    }

    /**
     * Builds a new focusable popup on every call, anchored under the history button and shifted 70
     * dp left and 10 dp down. It dims the host window to alpha 0.9, and the dismiss listener sets
     * alpha back to 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showMorePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismisses first so that the window dimming is undone before the settings screen
                // opens.
                startActivity(new Intent(getActivity(), RandomNumberSetActivity.class));
            }
        });
        view.findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                intent.putExtra("count", 1);
                startActivity(intent);
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(historyButton, -AppUtils.dpToPx(rootView.getContext(), 70), AppUtils.dpToPx(rootView.getContext(), 10));

        //背景变暗
        WindowManager.LayoutParams layoutParams = mainActivity.getWindow().getAttributes();
        layoutParams.alpha = 0.9f;
        mainActivity.getWindow().setAttributes(layoutParams);

        //恢复亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = mainActivity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                mainActivity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Stops drawing when the fragment leaves the foreground. stopRequested stays unset, so the
     * pass under way sends a show-only message and no history entry is written.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (running) {
            running = false;
            startButton.setText("开始");
            if (musicOn) {
                stopRotateAndMusic();
            }
        }
    }

    /**
     * Started once per fragment; only onDestroy ends its loop. It only draws while running is true,
     * one draw every 150 ms. Pressing start again only flips running, so every field read here
     * (count, ranges, lists, flags) is shared with the main thread and takes effect on the next
     * pass.
     */
    private void startGenerateThread() {
        drawThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only interruption ends this loop: the loop test ends it between passes, and the
                // catch during the sleep ends it mid-pass. While running is false the loop keeps
                // cycling without drawing.
                while (!Thread.currentThread().isInterrupted()) {
                    if (running) {
                        try {
                            // The 150 ms sleep sets how often the shown numbers change while a
                            // draw runs.
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            return;
                        }

                        if (checkConstraints) {
                            //判断一下是否用户设置的排除或者包含包含数字数量>=生成范围
                            if (useExcludeList) {//排除列表
                                // When the exclude list is on, the digit filter is not applied to
                                // draws, so the limit check is left to validateConfig.
                                canGenerate = true;
                            } else {
                                if (rangeSize == 1) {
                                    int extraCount = 0;

                                    // Counts custom values whose decimal text contains a listed
                                    // entry. Example: range 5 to 25 with containsList {1} rejects
                                    // 10 to 19 and 21, so extraCount is 11 and 10 values remain.
                                    for (int i = rangeMin; i < rangeMax + 1; i++) {
                                        if (containsAnyDigit(containsList, i)) {
                                            extraCount += 1;
                                        }
                                    }

                                    if (allowRepeat) {//重复情况
                                        if (rangeMax - rangeMin + 1 - extraCount < 1) {
                                            canGenerate = false;
                                            errorCode = 2;
                                        } else {
                                            canGenerate = true;
                                        }
                                    } else {//不重复
                                        if (rangeMax - rangeMin + 1 - extraCount < count) {
                                            canGenerate = false;
                                            errorCode = 1;
                                        } else {
                                            canGenerate = true;
                                        }
                                    }
                                } else {//1000  100  10
                                    // Preset ranges draw from 0 to rangeSize - 1. Example:
                                    // range 10 with containsList {3} leaves 9 usable values. With
                                    // repeats at least 2 must remain; without repeats more than
                                    // count must remain.
                                    int extraCount = 0;
                                    for (int i = 0; i < rangeSize; i++) {
                                        if (containsAnyDigit(containsList, i)) {
                                            extraCount += 1;
                                        }
                                    }
                                    if (allowRepeat) {
                                        if (rangeSize - extraCount <= 1) {
                                            canGenerate = false;
                                            errorCode = 2;
                                        } else {
                                            canGenerate = true;
                                        }
                                    } else { //不允许重复
                                        if (rangeSize - extraCount <= count) {
                                            canGenerate = false;
                                            errorCode = 1;
                                        } else {
                                            canGenerate = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Both checks run on each pass, so settings changed during a run take
                        // effect on the next pass, or stop the draw through message 0.
                        if (validateConfig() && canGenerate) {
                            //如果是生成1件，直接生成
                            if (1 == count) {
                                singleResult = "";
                                int result = -1;
                                // Draws again until a value passes the active filter: the exclude
                                // list when it is on, otherwise the digit filter. An empty list
                                // accepts the first draw.
                                while (singleResult.equals("")) {
                                    if (rangeSize == 1) {
                                        result = AppUtils.randomInRange(rangeMin, rangeMax + 1);//拿到一个随机数
                                    } else {
                                        result = random.nextInt(rangeSize);//拿到一个随机数
                                    }
                                    //如果勾选了排除列表
                                    if (useExcludeList) {
                                        if (excludeList == null || excludeList.size() == 0) {
                                            singleResult = "" + result;
                                        } else {
                                            if (!(excludeList.contains(result))) {
                                                singleResult = "" + result;
                                            }
                                        }
                                    } else {
                                        if (containsList == null || containsList.size() == 0) {
                                            singleResult = "" + result;
                                        } else {
                                            if (!containsAnyDigit(containsList, result)) {
                                                singleResult = "" + result;
                                            }
                                        }
                                    }
                                }
                                //如果设置了补0，那结果前面需要补一下0
                                if (padWithZero) {
                                    switch (rangeSize) {
                                        case 1: //自定义模式
                                            if (rangeMax >= 100) {
                                                if (result < 10) {
                                                    singleResult = "00" + singleResult;
                                                } else if (result < 100) {
                                                    singleResult = "0" + singleResult;
                                                }
                                            } else if (rangeMax >= 10) {
                                                if (result < 10) {
                                                    singleResult = "0" + singleResult;
                                                }
                                            }
                                            break;
                                        case 10:
                                            singleResult = "0" + singleResult;
                                            break;
                                        case 100:
                                            if (result < 10) {
                                                singleResult = "0" + singleResult;
                                            }
                                            break;
                                        case 1000:
                                            if (result < 10) {
                                                singleResult = "00" + singleResult;
                                            } else if (result < 100) {
                                                singleResult = "0" + singleResult;
                                            }
                                            break;
                                    }
                                }

                                // Chooses the save message only for the pass that finishes after
                                // pause was pressed.
                                if (stopRequested) {
                                    Message msg = new Message();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                }
                            } else {//大于1件的情况
                                //先清空缓存数据
                                tempResults.clear();

                                // Rejected draws are retried with no limit, so the checks above
                                // must have found enough eligible values for count.
                                while (tempResults.size() < count) {
                                    int result;
                                    // Custom draws pass rangeMax + 1 as the upper bound. Preset
                                    // draws use nextInt, which gives 0 to rangeSize - 1.
                                    if (rangeSize == 1) {
                                        result = AppUtils.randomInRange(rangeMin, rangeMax + 1);//拿到一个随机数
                                    } else {
                                        result = random.nextInt(rangeSize);//拿到一个随机数
                                    }

                                    if (allowRepeat) {//允许重复的情况
                                        if (useExcludeList) {
                                            if (excludeList == null || excludeList.size() == 0) {
                                                Log.e("kkk", "run1: " + result);
                                                tempResults.add(result);
                                            } else {
                                                if (!(excludeList.contains(result))) {
                                                    Log.e("kkk", "run2: " + result);
                                                    tempResults.add(result);
                                                }
                                            }
                                        } else {
                                            if (containsList == null || containsList.size() == 0) {
                                                Log.e("kkk", "run3: " + result);
                                                tempResults.add(result);
                                            } else {
                                                if (!containsAnyDigit(containsList, result)) {
                                                    Log.e("kkk", "run4: " + result);
                                                    tempResults.add(result);
                                                }
                                            }
                                        }
                                    } else {//不允许重复的情况
                                        // Duplicates are checked only against this pass; values
                                        // from earlier passes do not count.
                                        if (!(tempResults.contains(result))) {//先去掉重复的
                                            if (useExcludeList) {//排除的情况
                                                if (excludeList == null || excludeList.size() == 0) {
                                                    Log.e("kkk", "run5: " + result);
                                                    tempResults.add(result);
                                                } else {
                                                    if (!(excludeList.contains(result))) {
                                                        Log.e("kkk", "run6: " + result);
                                                        tempResults.add(result);
                                                    }
                                                }
                                            } else {//包含数字的情况
                                                if (containsList == null || containsList.size() == 0) {
                                                    Log.e("kkk", "run7: " + result);
                                                    tempResults.add(result);
                                                } else {
                                                    if (!containsAnyDigit(containsList, result)) {
                                                        Log.e("kkk", "run8: " + result);
                                                        tempResults.add(result);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Runs before sorting and only on the several-numbers path; the
                                // single-number path never inserts the value.
                                if (containsDigitEnabled) {
                                    setRandomSlot(containDigitsText, tempResults);
                                }

                                // 排序方式：1是升序，2是降序
                                if (order == 1) {
                                    // Sorting runs after setRandomSlot, so the inserted value ends
                                    // up in sorted position, not in its random slot.
                                    Collections.sort(tempResults);
                                } else if (order == 2) {
                                    Collections.sort(tempResults);
                                    Collections.reverse(tempResults);
                                }

                                postResults(tempResults);
                                // The runnable from postResults is queued on the same handler
                                // first, so messages 1 and 2 redraw a list that is already
                                // refilled.
                                if (stopRequested) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            }
                        } else {
                            // Message 0 clears running on the main thread and shows the toast for
                            // errorCode, which ends drawing until the user starts again.
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        });
        drawThread.start();
    }

    /** Refills the adapter's list on the main thread from a copy of this pass, ahead of the message that shows it. */
    private void postResults(List<Integer> drawn) {
        final List<Integer> copy = new ArrayList<>(drawn);
        handler.post(() -> { results.clear(); results.addAll(copy); });
    }

    //设置一个随机的槽位，专门放入包含的数字
    private void setRandomSlot(String containDigitsText, List<Integer> tempResults) {
        // The local parse shadows the field of the same name. Example: drawn [4, 8, 2] with text
        // "5" may become [4, 5, 2]. If 5 is already present the list is left as it is, and text
        // that does not parse also leaves it unchanged. Because only an absent value replaces a
        // slot, a no-repeat pass stays free of duplicates. Start requires count above 1 whenever
        // this runs.
        try {
            int containDigitValue = Integer.parseInt(containDigitsText);
            if (!(tempResults.contains(containDigitValue))) {
                int index = random.nextInt(tempResults.size());
                tempResults.set(index, containDigitValue);
            }
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //判断数字列表中是不是有任何值包含在指定的数中
    private boolean containsAnyDigit(List<Integer> containsList, int result) {
        // Matches by substring of the decimal text, so entries may have several digits: {12}
        // rejects 12, 112 and 120 but not 21. An empty list gives false, so nothing is rejected.
        String resultStr = result + "";
        boolean flag = false;
        for (int i = 0; i < containsList.size(); i++) {
            if (resultStr.contains(containsList.get(i) + "")) {
                flag = true;
            }
        }

        return flag;
    }

    //读取配置
    private void loadPreferences() {
        // Both stored lists are slash-separated integers. Empty pieces and pieces that are not
        // numbers are skipped and repeats dropped, so "3//7/3/x" gives [3, 7].
        String excludes = SharedPreferencesUtil.getEquals(); //读取排除列表
        // Cleared first so a reload through event 666 replaces the lists rather than appending to
        // them.
        excludeList.clear();
        containsList.clear();
        if (!(excludes.equals(""))) {
            String[] split = excludes.split("/");
            for (int i = 0; i < split.length; i++) {
                if (split[i] == null || split[i].equals("")) {
                    continue;
                }

                try {
                    int exclude = Integer.parseInt(split[i]);
                    if (!(excludeList.contains(exclude))) {
                        excludeList.add(exclude);
                    }
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }

        //end-读取排除列表

        //读取包含列表
        String containDigits = SharedPreferencesUtil.getContain();
        if (!(containDigits.equals(""))) {
            String[] containsSp = containDigits.split("/");
            for (int i = 0; i < containsSp.length; i++) {
                if (containsSp[i] == null || containsSp[i].equals("")) {
                    continue;
                }

                try {
                    int contain = Integer.parseInt(containsSp[i]);
                    if (!(containsList.contains(contain))) {
                        containsList.add(contain);
                    }
                }catch(NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
        //end-读取包含列表

        useExcludeList = SharedPreferencesUtil.getIsEquals();//读取是否启用排除列表
        padWithZero = SharedPreferencesUtil.getIsAddZero();//读取是否添加前置0
        //end-读取是否添加前置0
        order = SharedPreferencesUtil.getOrder();//读取排序方式
        containDigitsText = SharedPreferencesUtil.getShuzhi();//读取指定包含的数字
        // Empty or non-numeric text leaves containDigitValue unchanged. For empty text the flag
        // below is false, so the old value goes unused.
        try {
            containDigitValue = Integer.parseInt(containDigitsText);
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Enablement depends only on the text being non-empty, so a value that is not a number
        // still turns the insert on, and setRandomSlot then skips it.
        if (containDigitsText.equals("")) {
            containsDigitEnabled = false;
        } else {
            containsDigitEnabled = true;
        }
        // Pushes the reloaded padding setting to the adapter so numbers already shown pick it up.
        adapter.updateRange(padWithZero, rangeSize, rangeMax);
    }

    /**
     * Delivered on the main thread. Types 11, 12 and 13 stop rotation and music, type 10 restarts
     * them only when drawing and music are both on, and type 666 reloads the settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 10) {
            if (running) { //正在抽取
                if (musicOn) //开启了音乐，继续播放
                    startRotateAndMusic();
                else  //没有开启音乐，停止
                    stopRotateAndMusic();
            } else { //没有在抽取，停止音乐
                stopRotateAndMusic();
            }
        } else if (messageEvent.getType() == 13) {
            stopRotateAndMusic();
        } else if (messageEvent.getType() == 12) {
            stopRotateAndMusic();
        } else if (messageEvent.getType() == 11) {
            stopRotateAndMusic();
        } else if (messageEvent.getType() == 666) { //重新读取配置
            loadPreferences();
        }
    }

    /**
     * The interrupt ends the worker either during its sleep or at the next loop test. Releasing
     * the player and setting it to null keeps later calls from reusing a released instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (drawThread != null) { drawThread.interrupt(); }
        if (player != null) { player.release(); player = null; }
    }

}
