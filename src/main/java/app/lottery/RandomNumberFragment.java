/*
 * Runs a random-number draw screen: the user picks a range (one of the fixed bases 10, 100 and
 * 1000, or a typed min/max pair) and a count, then taps start, and a single background thread
 * keeps redrawing about every 150 ms until start is tapped again. Each draw applies the repeat
 * switch and, depending on a preference flag, either the excluded-number list or the digit filter;
 * it then applies the sort order and the required number, all read from shared preferences by
 * loadSettings. The worker writes num and candidates, hands results to the main thread through
 * postResults and mHandler messages 0 to 4, and the handler updates the views and stores a History
 * record for the draw that ends a run. Music and the spinning image follow running and the music
 * flag, and EventBus events either pause them or reload settings.
 */
package app.lottery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.sytatec.randomnumber.ui.activity.RandomNumberSetActivity;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import adapter.NumberAdapter;
import app.history.HistoryRepository;
import util.AppUtils;
import util.NavigationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the click listener for every button it binds, and onClick dispatches on the view
 * id.
 */
public class RandomNumberFragment extends Fragment implements View.OnClickListener {
    //结果集合
    private List<Integer> results = new ArrayList<>();
    /**
     * Worker-thread scratch list for a multi-number draw. It is filled, sorted and given the
     * required number off the main thread, and only a copy made in postResults reaches results.
     */
    private List<Integer> candidates = new ArrayList<>();
    /**
     * Created on the first start and reused for the fragment's life; null only before that first
     * start.
     */
    private Thread generateThread;
    /**
     * Written on the main thread and polled by the worker every loop. volatile makes a flip
     * visible to the worker without locking.
     */
    private volatile boolean running = false;
    //是否暂停
    private volatile boolean paused = false;
    private ImageView moreButton;
    private PopupWindow popupWindow;
    private RecyclerView resultList;
    private TextView startButton;
    private TextView singleResultText;
    private LinearLayout rangeLayout;
    private Switch repeatSwitch;
    private NumberAdapter adapter;
    private EditText minInput;
    private EditText maxInput;
    private EditText countInput;
    //随机生成器
    private Random random;
    //取值范围
    private int rangeBase = 10, rangeMin, rangeMax;
    /**
     * Values per draw, parsed from countInput on each start. 1 selects the single-text display;
     * larger values select the list.
     */
    private int count;
    private TextView tenButton;
    private TextView hundredButton;
    private TextView thousandButton;
    private TextView oneButton;
    //生成数字
    private String num;
    //是否可以生成
    private boolean canGenerate = true;
    /**
     * Raw required-number text from preferences. Non-empty text sets isContain, is parsed into
     * containValue for the range check in onClick, and is parsed again by insertRequiredNumber.
     */
    private String containText;
    //包含数字
    private int containValue = 0;
    //是否包含数字
    private boolean isContain = false;
    //无法生成的原因: 1 条数超出范围, 2 范围过小
    private int errorCode = 0;
    //音乐播放器
    private MediaPlayer player;
    //派对灯的动画
    private ObjectAnimator animator;
    //是否播放音乐
    private boolean music;
    private TextView historyLink;
    //是否允许重复
    private boolean repeat;
    /**
     * Inflated once in onCreateView; initView, startMusic and showMorePopup all look up views or a
     * Context through it.
     */
    private View rootView;
    /**
     * Cast from getActivity in onCreateView; used to open the drawer, pick the target fragment and
     * change the window alpha.
     */
    private MainActivity activity;
    /**
     * Receives one History insert each time a run ends with paused set (handler cases 2 and 4).
     */
    private HistoryRepository historyRePository;
    private TextView resultHint;
    //排序方式
    private int order;
    /**
     * When true, numbers are padded with leading zeros to the width of the range; see
     * formatNumber.
     */
    private boolean addZero;
    /**
     * Rebuilt by handler case 2 as the comma-joined text of the final multi-number draw.
     */
    private String resultText;
    //是否先检查排除后的可用数字数量
    private boolean checkRange = true;
    //排除的数字
    private List<Integer> equalsList = new ArrayList<>();
    /**
     * Digit filter: check() rejects any value whose decimal text contains one of these numbers as
     * a substring. Draws apply it only while useExclusible is false.
     */
    private List<Integer> containList = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. That
     * must be the main thread, because every case below touches views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes sent by the worker: 0 stops with an error, 1 refreshes the list during a run,
            // 2 shows and saves the final list, 3 shows a running single value, 4 shows and saves
            // the final single value.
            switch (msg.what) {
                case 0:
                    // Sent when verification or the digit-filter check fails. Clearing running
                    // makes the worker idle, and the toast reports errorCode 1 or 2. Any other
                    // errorCode value shows no toast.
                    running = false;
                    startButton.setText("开始");
                    if (music) {
                        pauseMusic();
                    }
                    if (errorCode == 1) {
                        ToastUtils.show("不重复时，生成条数不能大于取值范围");
                    } else if (errorCode == 2) {
                        ToastUtils.show("取值范围过小");
                    }
                    break;
                // Sent during a run. results already holds this draw, because the postResults
                // runnable was queued on the same handler just before this message.
                case 1:
                    //刷新列表
                    adapter.notifyDataSetChanged();
                    break;
                // Sent for the draw that finishes after a pause. As with case 1, the queued refill
                // has already run, so results is the final draw.
                case 2:

                    //刷新列表并保存记录
                    adapter.notifyDataSetChanged();
                    // An empty draw writes no history record.
                    if (results == null || results.size() == 0) {
                        return;
                    }
                    // Joins the padded values. For example, [3, 7, 12] with addZero on and
                    // rangeBase 100 gives "03,07,12".
                    for (int i = 0; i < results.size(); i++) {
                        if (i == 0) {
                            resultText = formatNumber(results.get(i));
                        } else {
                            resultText = resultText + "," + formatNumber(results.get(i));
                        }
                    }
                    //保存记录
                    History record = new History(null, 1, resultText, "");
                    // Stores the record through historyRePository. Case 4 builds the same kind of
                    // record for a single value.
                    historyRePository.insert(record);
                    break;
                case 3:
                    // num was set by the worker just before this message was sent, and it already
                    // carries any zero padding.
                    singleResultText.setText(num);
                    break;
                case 4:
                    // Like case 3, but this is the value left on screen after a pause, so it is
                    // also saved.
                    singleResultText.setText(num);
                    //保存记录
                    historyRePository.insert(new History(null, 1, num, ""));
                    break;

            }
        }
    };

    /**
     * Returns true when the decimal text of n contains any entry's decimal text. For list [4],
     * n=142 gives true because "142" contains "4", and n=15 gives false. An empty list always
     * gives false.
     */
    private boolean check(List<Integer> list, int n) {
        String s = n + "";
        boolean result = false;
        for (int i = 0; i < list.size(); i++) {
            // The loop does not stop at a match, but result can only move from false to true.
            if (s.contains(list.get(i) + ""))
                result = true;
        }
        return result;
    }

    private ImageView image;

    /**
     * Binds views and listeners, restores the music and repeat flags from preferences, and builds
     * the list, adapter, Random, animator and repository. It must run before loadSettings, which
     * calls adapter.updateRange.
     */
    private void initView() {
        image = (ImageView) rootView.findViewById(R.id.img);
        image.setOnClickListener(this);
        music = SharedPreferencesUtil.getIsMusic();
        // Shows one of two drawables so the image matches the saved music flag.
        if (music) {
            image.setImageResource(R.drawable.paiduiding);
        } else {
            image.setImageResource(R.drawable.ic_paiduiding);
        }
        resultHint = (TextView) rootView.findViewById(R.id.hint);
        rootView.findViewById(R.id.menu).setOnClickListener(this);
        rootView.findViewById(R.id.set).setOnClickListener(this);
        rootView.findViewById(R.id.add).setOnClickListener(this);
        historyLink = (TextView) rootView.findViewById(R.id.tvHistory);
        historyLink.setOnClickListener(this);
        moreButton = (ImageView) rootView.findViewById(R.id.more);
        moreButton.setOnClickListener(this);
        //是否允许重复的开关
        repeatSwitch = (Switch) rootView.findViewById(R.id.swRepeat);
        startButton = (TextView) rootView.findViewById(R.id.startBtn);
        startButton.setOnClickListener(this);
        singleResultText = (TextView) rootView.findViewById(R.id.text);
        tenButton = (TextView) rootView.findViewById(R.id.ten);
        tenButton.setOnClickListener(this);
        hundredButton = (TextView) rootView.findViewById(R.id.text2);
        hundredButton.setOnClickListener(this);
        thousandButton = (TextView) rootView.findViewById(R.id.thousand);
        thousandButton.setOnClickListener(this);
        oneButton = (TextView) rootView.findViewById(R.id.one);
        oneButton.setOnClickListener(this);
        //区间输入
        rangeLayout = (LinearLayout) rootView.findViewById(R.id.rangeInput);
        // Hidden at start because rangeBase begins at 10; only the custom-range button shows these
        // inputs.
        rangeLayout.setVisibility(View.GONE);
        minInput = (EditText) rootView.findViewById(R.id.minRange);
        maxInput = (EditText) rootView.findViewById(R.id.maxRange);
        //数量输入
        countInput = (EditText) rootView.findViewById(R.id.count);
        //结果列表使用流式布局
        resultList = (RecyclerView) rootView.findViewById(R.id.resultList);
        // Flexbox wraps values onto centered rows, so a long draw flows across several lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(rootView.getContext());
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.CENTER);
        resultList.setLayoutManager(manager);
        // The adapter is built over the results list itself. Elsewhere results is only cleared and
        // refilled, never replaced.
        adapter = new NumberAdapter(rootView.getContext(), results);
        resultList.setAdapter(adapter);
        // The worker reads repeat on every draw, so toggling the switch mid-run changes the next
        // draw. Each change is also written back to preferences.
        repeat = SharedPreferencesUtil.getRepeat();
        repeatSwitch.setChecked(repeat);
        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                repeat = isChecked;
                SharedPreferencesUtil.setRepeat(repeat);
            }
        });
        //生成实例
        random = new Random();
        // Needs image already bound, since the animator rotates that view.
        initAnimator();
        historyRePository = new HistoryRepository(rootView.getContext());
    }

    /**
     * One full turn every 2000 ms at constant speed, repeating until pauseMusic ends it.
     */
    private void initAnimator() {
        animator = ObjectAnimator.ofFloat(image, "rotation", 0, 360);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Decides on the worker, before every draw, whether the current count, range, repeat flag and
     * exclusions can produce a draw. It returns false with errorCode 1 when too many values are
     * requested, or 2 when too few values remain.
     */
    private boolean verification() {
        boolean flag = false;
        if (!repeat) {
            // Without repeat, a custom range must hold at least count distinct values. For
            // example, min 5 and max 9 give 5 values: count 5 passes and count 6 sets errorCode 1.
            if (rangeBase == 1) {
                //不重复,最大减最小与生成数量比较大小
                if (((rangeMax - rangeMin + 1) >= count)) {
                    flag = true;
                } else {
                    errorCode = 1;
                }
            } else {
                // Fixed bases use strict greater-than, so base 10 accepts counts up to 9 and
                // rejects 10.
                if (rangeBase > count) {
                    flag = true;
                } else {
                    errorCode = 1;
                }
            }
            // Counts how many excluded numbers lie below 10, 100 and 1000, and inside the custom
            // range, then subtracts that from the available values. This block can only turn flag
            // false, never true.
            if (useExclusible) {
                int lengh2 = 0, lengh3 = 0, lengh4 = 0, lengh = 0;
                for (int i = 0; i < equalsList.size(); i++) {
                    if (equalsList.get(i) < 10)
                        lengh2 = lengh2 + 1;
                    if (equalsList.get(i) < 100)
                        lengh3 = lengh3 + 1;
                    if (equalsList.get(i) < 1000)
                        lengh4 = lengh4 + 1;
                    if ((equalsList.get(i) <= rangeMax) && (equalsList.get(i) >= rangeMin))
                        lengh = lengh + 1;
                }
                if (rangeBase == 1) {
                    // Example: range 1 to 10 with equalsList [2, 20] gives lengh 1, so 9 values
                    // remain and count 10 fails.
                    if (((rangeMax - rangeMin + 1 - lengh) < count)) {
                        errorCode = 1;
                        flag = false;
                    }
                } else if (rangeBase == 10) {
                    // Example for base 100: equalsList [3, 50, 700] gives lengh3 = 2, so 98 values
                    // remain. Count 98 fails because of <=, and count 97 passes.
                    if ((rangeBase - lengh2) <= count) {
                        errorCode = 1;
                        flag = false;
                    }
                } else if (rangeBase == 100) {
                    if ((rangeBase - lengh3) <= count) {
                        errorCode = 1;
                        flag = false;
                    }
                } else if (rangeBase == 1000) {
                    if ((rangeBase - lengh4) <= count) {
                        errorCode = 1;
                        flag = false;
                    }
                }
            }
        } else {
            // With repeat allowed, only exclusions matter: a custom range needs at least one value
            // left, and a fixed base needs more than one. Each failure returns at once.
            if (useExclusible) {
                int lengh2 = 0, lengh3 = 0, lengh4 = 0, lengh = 0;
                for (int i = 0; i < equalsList.size(); i++) {
                    if (equalsList.get(i) < 10)
                        lengh2 = lengh2 + 1;
                    if (equalsList.get(i) < 100)
                        lengh3 = lengh3 + 1;
                    if (equalsList.get(i) < 1000)
                        lengh4 = lengh4 + 1;
                    if ((equalsList.get(i) <= rangeMax) && (equalsList.get(i) >= rangeMin))
                        lengh = lengh + 1;
                }
                if (rangeBase == 1) {
                    // A custom range reports errorCode 1 here, while the fixed bases below report
                    // 2.
                    if (((rangeMax - rangeMin + 1 - lengh) < 1)) {
                        errorCode = 1;
                        flag = false;
                        return flag;
                    }
                } else if (rangeBase == 10) {
                    if ((rangeBase - lengh2) <= 1) {
                        errorCode = 2;
                        flag = false;
                        return flag;
                    }
                } else if (rangeBase == 100) {
                    if ((rangeBase - lengh3) <= 1) {
                        errorCode = 2;
                        flag = false;
                        return flag;
                    }
                } else if (rangeBase == 1000) {
                    if ((rangeBase - lengh4) <= 1) {
                        errorCode = 2;
                        flag = false;
                        return flag;
                    }
                }
            }
            // Reached when repeat is on and no exclusion check returned early.
            flag = true;
        }

        return flag;
    }

    /**
     * Copies preference values into fields. It is called from onCreateView and again on each type
     * 666 event, so it must leave every field fully replaced.
     */
    private void loadSettings() {
        //排除的数字
        String equals = SharedPreferencesUtil.getEquals();
        // Both lists are cleared first, so a reload replaces the previous entries instead of
        // adding to them.
        equalsList.clear();
        containList.clear();
        // Entries are '/'-separated integers. Empty pieces and unparseable pieces are skipped, and
        // duplicates are dropped. For example, "3//5/x/3" yields [3, 5].
        if (!(equals.equals(""))) {
            String[] ids = equals.split("/");
            for (int i = 0; i < ids.length; i++) {
                if ((ids[i] == null) || (ids[i].equals(""))) {
                    continue;
                }
                try {
                    int id = Integer.parseInt(ids[i]);
                    if (!equalsList.contains(id)) {
                        equalsList.add(id);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Parsed with the same rules as the excluded list.
        String contain = SharedPreferencesUtil.getContain();
        if (!(contain.equals(""))) {
            String[] ids = contain.split("/");
            for (int i = 0; i < ids.length; i++) {
                if ((ids[i] == null) || (ids[i].equals(""))) {
                    continue;
                }
                try {
                    int id = Integer.parseInt(ids[i]);
                    if (!containList.contains(id)) {
                        containList.add(id);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        //是否排除数字
        useExclusible = SharedPreferencesUtil.getIsEquals();
        // Read here, so a change takes effect at the next draw, and the adapter is told at the end
        // of this method.
        addZero = SharedPreferencesUtil.getIsAddZero();
        //排序方式
        order = SharedPreferencesUtil.getOrder();
        //包含的数字
        containText = SharedPreferencesUtil.getShuzhi();
        // When containText does not parse (including empty text), containValue keeps its earlier
        // value. isContain below depends only on whether the text is empty.
        try {
            containValue = Integer.parseInt(containText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (containText.equals("")) {
            isContain = false;
        } else {
            isContain = true;
        }
        // Pushes the possibly changed padding flag together with the current range to the adapter.
        adapter.updateRange(addZero, rangeBase, rangeMax);
    }

    /**
     * Pads a value for the joined history text. The worker applies the same rules to num itself.
     */
    private String formatNumber(int number) {
        String num = "" + number;
        if (addZero) {
            switch (rangeBase) {
                // A custom range pads to the width of rangeMax, up to three digits. rangeMax 250
                // and number 7 give "007"; rangeMax 50 gives "07"; rangeMax 9 gives "7". A
                // rangeMax of 1000 or more still pads only to three digits.
                case 1:
                    if (rangeMax >= 100) {
                        if (number < 10) {
                            num = "00" + number;
                        } else if (number < 100) {
                            num = "0" + number;
                        }
                    } else {
                        if (rangeMax >= 10 && number < 10)
                            num = "0" + number;
                    }
                    break;
                // Every base-10 value is below 10, so each one gets exactly one leading zero, for
                // example "07".
                case 10:
                    num = "0" + number;
                    break;
                case 100:
                    if (number < 10) {
                        num = "0" + number;
                    }
                    break;
                // Pads to three digits: 5 becomes "005" and 42 becomes "042".
                case 1000:
                    if (number < 10) {
                        num = "00" + number;
                    } else if (number < 100) {
                        num = "0" + number;
                    }
                    break;
            }
        }
        return num;
    }

    //是否排除指定数字
    private boolean useExclusible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_random_number, container, false);
        activity = (MainActivity) getActivity();
        // Pairs with unregister in onDestroy. Events are delivered on the main thread because of
        // ThreadMode.MAIN.
        EventBus.getDefault().register(this);
        // initView must come before loadSettings, which uses the adapter that initView creates.
        initView();
        //读取设置文件的数据
        loadSettings();
        return rootView;
    }

    /**
     * Interrupting the worker makes its next sleep throw, and the run method then returns. The
     * player is released and nulled, so a later startMusic would create a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (generateThread != null) {
            generateThread.interrupt();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Type 10 restarts music only while a draw is running with music on, and pauses it otherwise.
     * Types 11, 12 and 13 pause, and 666 reloads settings. onClick posts 10, 12 and 13 itself, and
     * this fragment receives them too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 10) {
            if (running && music) {
                startMusic();
            } else {
                pauseMusic();
            }
        } else if (messageEvent.getType() == 13) {
            pauseMusic();
        } else if (messageEvent.getType() == 12) {
            pauseMusic();
        } else if (messageEvent.getType() == 11) {
            pauseMusic();
        } else if (messageEvent.getType() == 666) {
            loadSettings();
        }
    }

    /**
     * Stops the run so the worker idles while the screen is hidden. Unlike the start button, it
     * leaves paused unchanged, so the worker's last draw is sent as 1 or 3 and no history record
     * is written.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (running) {
            running = false;
            startButton.setText("开始");
            if (music) {
                pauseMusic();
            }
        }
    }

    /**
     * Starts the spin, creates the looping player on first use, and resumes it. The null check
     * covers MediaPlayer.create, which returns null when it cannot create a player.
     */
    private void startMusic() {
        if (animator != null) {
            animator.start();
        }
        if (player == null) {
            player = MediaPlayer.create(rootView.getContext(), R.raw.music);
            player.setLooping(true);
        }
        if (player != null) {
            player.start();
        }
    }

    /**
     * Stops the spin and pauses the player without releasing it, so a later startMusic resumes the
     * track from where it stopped.
     */
    private void pauseMusic() {
        if (animator != null) {
            animator.reverse();
            animator.end();
        }
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The same button pauses a run or validates the inputs and starts one, based on
            // running.
            case R.id.startBtn:
                //暂停随机数视图旋转
                if (running) {
                    // The worker is normally inside its 150 ms sleep at this point. It finishes
                    // that draw, sees paused, and sends 2 or 4, so that draw becomes the one shown
                    // and saved.
                    running = false;
                    paused = true;
                    startButton.setText("开始");
                    pauseMusic();
                } else {
                    // trim() never returns null, so the emptiness checks below are what actually
                    // reject blank input.
                    String minValue = minInput.getText().toString().trim();
                    String maxValue = maxInput.getText().toString().trim();
                    // A custom range needs both inputs filled, rejects equal values, and swaps
                    // reversed ones. For example, min 20 and max 5 store rangeMin 5 and rangeMax
                    // 20. Non-numeric input prints a stack trace and stops without a toast.
                    if (rangeBase == 1) {
                        if ((minValue == null) || (minValue.equals(""))) {
                            ToastUtils.show("请输入自定义数值");
                            break;
                        }
                        if ((maxValue == null) || (maxValue.equals(""))) {
                            ToastUtils.show("请输入自定义数值");
                            break;
                        }
                        int min, max;
                        try {
                            min = Integer.parseInt(minValue);
                            max = Integer.parseInt(maxValue);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            break;
                        }
                        if (min == max) {
                            ToastUtils.show("输入的自定义数值不能相等");
                            break;
                        }
                        if (min > max) {
                            rangeMin = max;
                            rangeMax = min;
                        } else {
                            rangeMin = min;
                            rangeMax = max;
                        }
                    }
                    // Gives the adapter the new rangeMax before the first draw is shown.
                    adapter.updateRange(addZero, rangeBase, rangeMax);
                    String countText = countInput.getText().toString().trim();
                    if ((countText == null) || (countText.equals(""))) {
                        ToastUtils.show("请输入生成条数");
                        break;
                    }
                    try {
                        count = Integer.parseInt(countText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        break;
                    }
                    // A count of 0 is rejected here; every other parsed value goes on to the
                    // checks below.
                    if (count == 0) {
                        ToastUtils.show("生成条数不能为0");
                        break;
                    }
                    // A required number needs a count of at least 2, since insertRequiredNumber
                    // overwrites one slot, and the number must lie inside the range. The
                    // custom-range case returns instead of breaking, which has the same effect
                    // because nothing follows the switch.
                    if (isContain) {
                        if (count == 1) {
                            ToastUtils.show("包含数字时生成条数不能为1");
                            break;
                        }
                        if (rangeBase == 1) {
                            if ((containValue < rangeMin) || (containValue > rangeMax)) {
                                ToastUtils.show("包含的数字不能大于取值范围");
                                return;
                            }
                        } else {
                            // Fixed bases check only the upper bound: base 100 rejects 100 and
                            // accepts 99.
                            if (containValue >= rangeBase) {
                                ToastUtils.show("包含的数字不能大于取值范围");
                                break;
                            }
                        }
                    }
                    // Only one of the two displays is visible at a time, matching the handler
                    // codes the worker will send.
                    if (count == 1) {
                        //单粒
                        singleResultText.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    } else {
                        singleResultText.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                    }
                    resultHint.setVisibility(View.GONE);
                    // Sets running before paused is cleared. A worker that already exists picks up
                    // the change within its 20 ms idle sleep.
                    running = true;
                    paused = false;
                    // The thread is created only on the first start; later starts reuse it by
                    // flipping the flags.
                    if (generateThread == null) {
                        //启动线程
                        startGenerating();
                    }
                    startButton.setText("暂停");
                    if (music) {
                        startMusic();
                    }
                }
                break;
            case R.id.menu:
                //打开侧滑栏
                activity.openDrawerLayout();
                break;
            // Each range button acts only when the base actually changes. It restyles all four
            // buttons, updates the adapter and hides or shows the custom inputs. The worker reads
            // rangeBase on every draw, so switching mid-run affects the next draw.
            case R.id.ten:
                if (rangeBase != 10) {
                    rangeBase = 10;
                    tenButton.setBackgroundResource(R.drawable.background_main_button_selected);
                    hundredButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    thousandButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    oneButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    tenButton.setTextColor(getResources().getColor(R.color.iconColor));
                    hundredButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    thousandButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    oneButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    adapter.updateRange(addZero, rangeBase, rangeMax);
                    rangeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.text2:
                if (rangeBase != 100) {
                    rangeBase = 100;
                    tenButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    hundredButton.setBackgroundResource(R.drawable.background_main_button_selected);
                    thousandButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    oneButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    tenButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    hundredButton.setTextColor(getResources().getColor(R.color.iconColor));
                    thousandButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    oneButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    adapter.updateRange(addZero, rangeBase, rangeMax);
                    rangeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.thousand:
                if (rangeBase != 1000) {
                    rangeBase = 1000;
                    tenButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    hundredButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    thousandButton.setBackgroundResource(R.drawable.background_main_button_selected);
                    oneButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    tenButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    hundredButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    thousandButton.setTextColor(getResources().getColor(R.color.iconColor));
                    oneButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    adapter.updateRange(addZero, rangeBase, rangeMax);
                    rangeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.one:
                if (rangeBase != 1) {
                    rangeBase = 1;
                    tenButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    hundredButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    thousandButton.setBackgroundResource(R.drawable.background_main_button_normal);
                    oneButton.setBackgroundResource(R.drawable.background_main_button_selected);
                    tenButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    hundredButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    thousandButton.setTextColor(getResources().getColor(R.color.countNumberColor));
                    oneButton.setTextColor(getResources().getColor(R.color.iconColor));
                    adapter.updateRange(addZero, rangeBase, rangeMax);
                    // Only the custom-range base shows the min and max inputs.
                    rangeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.more:
                showMorePopup();
                break;
            case R.id.add:
                // Each navigation button first posts its event type, which pauses music and the
                // spin here through onMessageEvent, then selects a fragment index on the activity
                // and calls NavigationHelper.navigate.
                EventBus.getDefault().post(new MessageEvent(13, ""));
                activity.setFragment(3);
                NavigationHelper.navigate(activity);
                break;
            case R.id.tvHistory:
                EventBus.getDefault().post(new MessageEvent(12, ""));
                activity.setFragment(2);
                NavigationHelper.navigate(activity);
                break;
            case R.id.set:
                // Type 10 differs from 12 and 13: onMessageEvent restarts music if a draw is
                // running with music on.
                EventBus.getDefault().post(new MessageEvent(10, ""));
                activity.setFragment(1);
                NavigationHelper.navigate(activity);
                break;
            // Toggles the music flag, swaps the drawable and saves the flag. Turning music on
            // mid-run starts it immediately; otherwise pauseMusic keeps the image still.
            case R.id.img:
                if (music) {
                    music = false;
                    image.setImageResource(R.drawable.ic_paiduiding);
                    pauseMusic();
                } else {
                    music = true;
                    image.setImageResource(R.drawable.paiduiding);
                    if (running) {
                        startMusic();
                    } else {
                        pauseMusic();
                    }
                }
                SharedPreferencesUtil.setIsMusic(music);
                break;
        }
    }

    /**
     * If the list lacks the required number, one randomly chosen slot is overwritten with it; if
     * the number is already present, nothing changes. For example, [4, 9, 15] with "7" can become
     * [4, 7, 15]. It runs after the worker's sort and does not sort again.
     */
    private void insertRequiredNumber(String numberText, List<Integer> list) {
        try {
            // Parses the text again into a local variable that shadows the field of the same name.
            int containValue = Integer.parseInt(numberText);
            if (!list.contains(containValue)) {
                // nextInt needs a size above zero; onClick refuses a count of 1 when a required
                // number is set.
                list.set(random.nextInt(list.size()), containValue);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new popup on each tap, with entries for the settings screen and the history screen.
     * It dims the activity window to 0.9 alpha while the popup is shown, and the dismiss listener
     * sets it back to 1.0.
     */
    private void showMorePopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                //跳转到设置界面
                startActivity(new Intent(getActivity(), RandomNumberSetActivity.class));
            }
        });
        popupView.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                intent.putExtra("count", 1);
                startActivity(intent);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored below moreButton, shifted 70 dp left and 10 dp down, with dp converted to
        // pixels for this context.
        popupWindow.showAsDropDown(moreButton, -AppUtils.dpToPx(rootView.getContext(), 70.0f), AppUtils.dpToPx(rootView.getContext(), 10.0f));
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.9f;
        activity.getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Refills the adapter's list on the main thread, where the adapter reads it, from a copy of
     * this draw. Posted ahead of the message that shows the draw, it runs first.
     */
    private void postResults(List<Integer> drawn) {
        // Without the copy, the worker's next candidates.clear() could run before the queued
        // runnable reads the list.
        final List<Integer> copy = new ArrayList<>(drawn);
        mHandler.post(() -> {
            results.clear();
            results.addAll(copy);
        });
    }

    /**
     * 启动子线程生成结果
     */
    private void startGenerating() {
        // One worker serves the fragment's lifetime. Start and pause only flip running and paused,
        // and the loop checks every 20 ms while running is false. onDestroy interrupts it, which
        // ends it.
        generateThread = new Thread(new Runnable() {
            // Each pass through the loop either idles for 20 ms or makes one draw.
            @Override
            public void run() {
                while (true) {
                    if (!running) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    if (running) {
                        try {
                            // This sleep sets how fast the values change on screen. A pause that
                            // arrives during it still lets this draw finish and become the saved
                            // result.
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            return;
                        }
                        if (checkRange) {
                            // With exclusions on, the digit-filter count is skipped and
                            // verification handles the exclusions. Otherwise this block counts how
                            // many values in the range the digit filter rejects.
                            if (useExclusible) {
                                canGenerate = true;
                            } else {
                                //验证是否可以生成
                                if (rangeBase == 1) {
                                    //最大减最小与生成数量比较大小
                                    int lengh = 0;
                                    // Example: range 10 to 20 with containList [1]. Every value
                                    // from 10 to 19 contains "1" and 20 does not, so lengh is 10
                                    // and one value remains. That passes with repeat on, but fails
                                    // with count 2 and repeat off.
                                    for (int i = rangeMin; i < rangeMax + 1; i++) {
                                        if (check(containList, i)) {
                                            lengh = lengh + 1;
                                        }
                                    }
                                    if (repeat) {
                                        if (((rangeMax - rangeMin + 1 - lengh) < 1)) {
                                            canGenerate = false;
                                            errorCode = 2;
                                        } else {
                                            canGenerate = true;
                                        }
                                    } else {
                                        if (((rangeMax - rangeMin + 1 - lengh) < count)) {
                                            canGenerate = false;
                                            errorCode = 1;
                                        } else {
                                            canGenerate = true;
                                        }
                                    }
                                } else {
                                    //范围的最大数量与生成数量比较大小
                                    int lengh = 0;
                                    // Example: base 10 with containList [7]. Only 7 matches, so
                                    // lengh is 1 and 9 values remain; without repeat, count 9
                                    // fails (<=) and count 8 passes. For base 1000 this loop calls
                                    // check a thousand times on every draw.
                                    for (int i = 0; i < rangeBase; i++) {
                                        if (check(containList, i)) {
                                            lengh = lengh + 1;
                                        }
                                    }
                                    if (repeat) {
                                        if (((rangeBase - lengh) <= 1)) {
                                            canGenerate = false;
                                            errorCode = 2;
                                        } else {
                                            canGenerate = true;
                                        }
                                    } else {
                                        if (((rangeBase - lengh) <= count)) {
                                            canGenerate = false;
                                            errorCode = 1;
                                        } else {
                                            canGenerate = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Either failure sends code 0, which clears running, so the worker goes
                        // back to idling until start is tapped again.
                        if (verification()) {
                            if (canGenerate) {
                                if (count == 1) {
                                    //单粒
                                    int value = 0;
                                    // An empty num means no value has been accepted yet. The loop
                                    // redraws until one passes, relying on the checks above to
                                    // reject ranges where no value can pass.
                                    num = "";
                                    while (num.equals("")) {
                                        if (rangeBase == 1) {
                                            value = AppUtils.randomInRange(rangeMin, rangeMax + 1);
                                        } else {
                                            value = random.nextInt(rangeBase);
                                        }
                                        // Only one filter applies to a draw: the excluded list
                                        // when useExclusible is set, otherwise the digit filter.
                                        if (useExclusible) {
                                            if (equalsList == null || equalsList.size() == 0) {
                                                num = value + "";
                                            } else {
                                                if (!equalsList.contains(value)) {
                                                    num = value + "";
                                                }
                                            }
                                        } else {
                                            if (containList == null || containList.size() == 0) {
                                                num = value + "";
                                            } else {
                                                if (!check(containList, value)) {
                                                    num = value + "";
                                                }
                                            }
                                        }
                                    }
                                    // Applies the same padding rules as formatNumber directly to
                                    // num.
                                    if (addZero) {
                                        switch (rangeBase) {
                                            case 1:
                                                if (rangeMax >= 100) {
                                                    if (value < 10) {
                                                        num = "00" + num;
                                                    } else if (value < 100) {
                                                        num = "0" + num;
                                                    }
                                                } else {
                                                    if (rangeMax >= 10 && value < 10) {
                                                        num = "0" + num;
                                                    }
                                                }
                                                break;
                                            case 10:
                                                num = "0" + num;
                                                break;
                                            case 100:
                                                if (value < 10) {
                                                    num = "0" + num;
                                                }
                                                break;
                                            case 1000:
                                                if (value < 10) {
                                                    num = "00" + num;
                                                } else if (value < 100) {
                                                    num = "0" + num;
                                                }
                                                break;
                                        }
                                    }
                                    // Code 4 shows and saves the value when the run has been
                                    // paused; code 3 only shows it.
                                    if (paused) {
                                        Message msg = new Message();
                                        msg.what = 4;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 3;
                                        mHandler.sendMessage(msg);
                                    }
                                } else {
                                    //多粒
                                    int value;
                                    // Fills candidates until it holds count values. With repeat
                                    // on, duplicates are kept; with repeat off, a value already
                                    // drawn is redrawn. For example, base 10, count 3 and draws 4,
                                    // 4, 8, 1 give [4, 8, 1].
                                    candidates.clear();
                                    while (candidates.size() < count) {
                                        if (rangeBase == 1) {
                                            value = AppUtils.randomInRange(rangeMin, rangeMax + 1);
                                        } else {
                                            value = random.nextInt(rangeBase);
                                        }
                                        if (repeat) {
                                            if (useExclusible) {
                                                if (equalsList == null || equalsList.size() == 0) {
                                                    // Each accepted value is logged under the tag "kkk",
                                                    // and the run1 to run8 labels mark which branch
                                                    // accepted it.
                                                    Log.e("kkk", "run1: " + value);

                                                    candidates.add(value);
                                                } else {
                                                    if (!equalsList.contains(value)) {
                                                        Log.e("kkk", "run2: " + value);

                                                        candidates.add(value);
                                                    }
                                                }
                                            } else {
                                                if (containList == null || containList.size() == 0) {
                                                    Log.e("kkk", "run3: " + value);

                                                    candidates.add(value);
                                                } else {
                                                    if (!check(containList, value)) {
                                                        Log.e("kkk", "run4: " + value);

                                                        candidates.add(value);
                                                    }
                                                }
                                            }
                                        } else {
                                            // The duplicate test runs before the filter test, so a
                                            // repeated value is discarded without being filtered.
                                            if (!candidates.contains(value)) {
                                                if (useExclusible) {
                                                    if (equalsList == null || equalsList.size() == 0) {
                                                        Log.e("kkk", "run5: " + value);

                                                        candidates.add(value);
                                                    } else {
                                                        if (!equalsList.contains(value)) {
                                                            Log.e("kkk", "run6: " + value);

                                                            candidates.add(value);
                                                        }
                                                    }
                                                } else {
                                                    if (containList == null || containList.size() == 0) {
                                                        Log.e("kkk", "run7: " + value);

                                                        candidates.add(value);
                                                    } else {
                                                        if (!check(containList, value)) {
                                                            Log.e("kkk", "run8: " + value);

                                                            candidates.add(value);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Order 1 sorts ascending and 2 descending; any other value
                                    // keeps the draw order. For example, [9, 2, 5] with order 2
                                    // becomes [9, 5, 2].
                                    if (order == 1) {
                                        Collections.sort(candidates);
                                    } else if (order == 2) {
                                        Collections.sort(candidates);
                                        Collections.reverse(candidates);
                                    }
                                    // postResults must be queued before the message below, so the
                                    // handler refreshes and saves the new list rather than the
                                    // previous one.
                                    if (isContain) {
                                        insertRequiredNumber(containText, candidates);
                                        postResults(candidates);
                                    } else {
                                        postResults(candidates);
                                    }
                                    // Code 2 refreshes and saves the final list; code 1 only
                                    // refreshes it.
                                    if (paused) {
                                        Message msg = new Message();
                                        msg.what = 2;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            } else {
                                // The digit-filter count left too few values.
                                Message message = new Message();
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }
                        } else {
                            // verification rejected the count, the range or the exclusions.
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }
        });
        // The field is assigned before start, so any later tap on start finds it non-null and does
        // not create a second worker.
        generateThread.start();
    }
}
