/*
 * Runs a slot-machine style number draw with seven wheels. The first six wheels land on values
 * from 01–33, and the seventh lands on a value from 01–16. Around the draw it plays music, handles
 * sharing, saves each result to history, and shows a card with the latest draw data fetched
 * through UserUtil. A click on the generate button resets the shared timing fields and starts a
 * NumberPickerThread, which shuffles a fresh pool per wheel and posts a main-thread task that
 * loads the wheels and then starts or wakes the single spin thread. The spin thread ticks on a
 * changing sleep interval, advances currentIndex, removes each stopped number from the later red
 * pools, and sends coded messages that uiHandler turns into wheel moves. The final code calls
 * showResult, and the thread then parks on the context's monitor until the next run. The running,
 * startPending and finished flags stop a new run from starting mid-draw and limit showResult to
 * one call per run.
 */
package app.lottery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.CaiPiaoActivity;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.zalrotia.adcommon.login.CaiPiaoModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zyyoona7.wheel.WheelView;

import config.ChannelConfig;
import app.history.HistoryRepository;
import data.CaiPiaoLoader;
import util.AppUtils;
import util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryFragment extends Fragment {

    /**
     * One pool per wheel (column1Pool to column7Pool), each refilled with a shuffled run of
     * two-digit strings by NumberPickerThread.
     */
    private List<String> column1Pool;
    /**
     * Used only by NumberPickerThread to draw pool values.
     */
    private Random random;
    private List<String> column5Pool;
    private TextView generateButton;
    private TextView blueResultText;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    private WheelView wheel4;
    private WheelView wheel5;
    private WheelView wheel6;
    private WheelView wheel7;
    /**
     * Mirrors the stored music preference: read once in initViews and written back by the music
     * button.
     */
    private boolean musicOn;
    /**
     * Created lazily in startMusic, paused by stopMusic, and released before each new run when
     * music is on, and in onDestroy.
     */
    private MediaPlayer musicPlayer;
    private View rootView;
    /**
     * Holds the seven pools in wheel order, so entry i is the list wheel i+1 shows. Removing
     * through it edits the pools themselves, and showResult looks values up in it by wheel
     * position.
     */
    private ArrayList<List<String>> numberLists;
    /**
     * Scratch values for the picker thread's draws; no other code reads them.
     */
    private int pickedNumber;
    private String pickedText;
    // 按生成线程发来的消息滚动并依次停下各滚轮
    private Handler uiHandler = new Handler() {
        // Runs on the Looper of the thread that built the fragment, so the spin thread's updates
        // reach the views from there. msg.arg1 carries the index each move or settle uses.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Codes come in pairs per wheel. An odd code (1, 3 … 13) spins wheel n = (code+1)/2 to
            // the tick's currentIndex (arg1). The next even code (2 … 12) settles wheel n at its stop
            // index and then loads wheel n+1 with its list. Code 0 is ignored, and 14 shows the result.
            switch (msg.what) {
                // A wheel's first tick swaps its placeholder for the wheel itself. Later ticks
                // with the same code find it visible and only move it.
                case 1:
                    if (wheel1.getVisibility() == View.GONE) {
                        wheel1.setVisibility(View.VISIBLE);
                        placeholder1.setVisibility(View.GONE);
                    }
                    wheel1.setSelectedItemPosition(msg.arg1, true);
                    break;
                case 2:
                    // The next wheel's data is set only here, after the spin thread has
                    // removed this wheel's stopped number from the later lists. That keeps it from
                    // offering a number an earlier wheel already took.
                    wheel1.setSelectedItemPosition(msg.arg1, true);
                    wheel2.setData(numberLists.get(1));
                    break;
                case 3:
                    if (wheel2.getVisibility() == View.GONE) {
                        wheel2.setVisibility(View.VISIBLE);
                        placeholder2.setVisibility(View.GONE);
                    }
                    wheel2.setSelectedItemPosition(msg.arg1, true);
                    break;
                case 4:
                    wheel2.setSelectedItemPosition(msg.arg1, true);
                    wheel3.setData(numberLists.get(2));
                    break;
                case 5:
                    if (wheel3.getVisibility() == View.GONE) {
                        wheel3.setVisibility(View.VISIBLE);
                        placeholder3.setVisibility(View.GONE);
                    }
                    wheel3.setSelectedItemPosition(msg.arg1, true);
                    break;
                case 6:
                    wheel3.setSelectedItemPosition(msg.arg1, true);
                    wheel4.setData(numberLists.get(3));
                    break;
                case 7:
                    if (wheel4.getVisibility() == View.GONE) {
                        wheel4.setVisibility(View.VISIBLE);
                        placeholder4.setVisibility(View.GONE);
                    }
                    wheel4.setSelectedItemPosition(msg.arg1, true);
                    break;
                case 8:
                    wheel4.setSelectedItemPosition(msg.arg1, true);
                    wheel5.setData(numberLists.get(4));
                    break;
                case 9:
                    if (wheel5.getVisibility() == View.GONE) {
                        wheel5.setVisibility(View.VISIBLE);
                        placeholder5.setVisibility(View.GONE);
                    }
                    wheel5.setSelectedItemPosition(msg.arg1, true);
                    break;
                case 10:
                    wheel5.setSelectedItemPosition(msg.arg1, true);
                    wheel6.setData(numberLists.get(5));
                    break;
                case 11:
                    if (wheel6.getVisibility() == View.GONE) {
                        wheel6.setVisibility(View.VISIBLE);
                        placeholder6.setVisibility(View.GONE);
                    }
                    wheel6.setSelectedItemPosition(msg.arg1, true);
                    break;
                case 12:
                    wheel6.setSelectedItemPosition(msg.arg1, true);
                    // Code 12 loads the blue list into wheel7. The spin thread removes nothing for
                    // this stop, so all 16 blue entries remain.
                    wheel7.setData(numberLists.get(6));
                    break;
                case 13:
                    if (wheel7.getVisibility() == View.GONE) {
                        wheel7.setVisibility(View.VISIBLE);
                        placeholder7.setVisibility(View.GONE);
                    }
                    wheel7.setSelectedItemPosition(msg.arg1, true);
                    break;
                // The spin thread sends code 14 on five ticks (elapsed 720 to 728). finished lets
                // only the first of them build and save a result.
                case 14:
                    if (!finished) showResult();
                    break;
                // Code 0 arrives during the pause before the result and once after a parked spin
                // thread wakes, and needs no view change.
                default:

                    break;
            }

        }
    };
    /**
     * Kept in the same order as wheels. Each placeholder is shown in its wheel's slot until that
     * wheel's first spin tick.
     */
    private ArrayList<TextView> placeholders;
    private TextView placeholder1;
    private TextView placeholder2;
    private TextView placeholder3;
    private TextView placeholder4;
    private TextView placeholder5;
    private TextView placeholder6;
    private TextView placeholder7;
    /**
     * Both summaries stay empty until the first showResult, so sharing before any draw sends just
     * a single space.
     */
    private String blueSummary = "";
    private String redSummary = "";
    private CaiPiaoLoader loader;
    private TextView referText;
    private TextView shareButton;
    private TextView redResultText;
    private HistoryRepository historyDb;
    private TextView issueText;
    private TextView jackpotText;
    private TextView ball1Text;
    private TextView ball2Text;
    private TextView ball3Text;
    private TextView ball4Text;
    private TextView ball5Text;
    private TextView ball6Text;
    private MainActivity mainActivity;
    /**
     * Advanced once per tick by the spin thread, reset to 0 on each click, and sent as arg1 with
     * every message.
     */
    private int currentIndex;
    /**
     * Wrap bound for currentIndex while the red wheels spin. It starts at 33 and drops by one at
     * each of the five red stops (elapsed 100 to 500), ending at 28; each click resets it.
     */
    private int maxIndex = 33;
    private ImageView musicButton;
    private LinearLayout resultLayout;
    private ObjectAnimator rotateAnimator;
    private List<String> column7Pool;
    private List<String> displayValues = new ArrayList<>();

    private List<String> column6Pool;
    private List<String> column4Pool;
    private List<String> column3Pool;
    private List<String> column2Pool;

    /**
     * Lets NumberPickerThread hand the wheel setup back to the thread that created the fragment.
     */
    private Handler mainHandler = new Handler();
    /**
     * The spin thread and the UI thread both read and write these timing fields. The click
     * handler resets them before each run.
     */
    private long sleepInterval = 50L;
    /**
     * Tick counter that steps by 2, giving each wheel a 100-unit window. A run ends at 730, and
     * each click resets it to 0.
     */
    private long elapsedTime = 0;
    /**
     * Loop counter for the picker thread. It is left at 8 after a fill, which is why the click
     * sets it back to 1.
     */
    private int stage = 1;
    /**
     * True from a click until the picker's posted task sets running. It blocks repeat clicks
     * during that window.
     */
    private boolean startPending = false;
    /**
     * Set by showResult and cleared by the click, so a result is built once per run.
     */
    private boolean finished = false;
    /**
     * True while the spin thread should tick. The posted task sets it, and the spin thread clears
     * it just before parking.
     */
    private boolean running = false;
    /**
     * Kept in display order, number1 to number7. The index of each wheel must match its list's
     * index in numberLists.
     */
    private ArrayList<WheelView> wheels;
    /**
     * Null until the first run, then the same thread serves every later run.
     */
    private Thread spinThread;

    /**
     * Called once from onCreateView after rootView is inflated. Looks up the views, wires every
     * listener, creates the pools, Random and history store, and, outside the huawei channel,
     * requests the draw data.
     */
    private void initViews()
    {
        displayValues.add("?");
        loader = new CaiPiaoLoader(rootView.getContext());

        rootView.findViewById(R.id.drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openDrawerLayout();
            }
        });

        // Each navigation button posts its own event code (10, 11, 13) before switching fragments.
        // This fragment's onMessageEvent answers those codes by stopping the music.
        rootView.findViewById(R.id.multimedia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(10,""));
                mainActivity.setFragment(0);
            }
        });

        rootView.findViewById(R.id.commodity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(11,""));

                mainActivity.setFragment(1);
            }
        });
        rootView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(13,""));

                mainActivity.setFragment(3);
            }
        });
        // Opens the history screen with count 3, the same type number showResult stores with each
        // History.
        rootView.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                intent.putExtra("count",3);
                startActivity(intent);
            }
        });
        TextView ticketText = rootView.findViewById(R.id.ticket);
        View huaweiLayout = rootView.findViewById(R.id.huawei);
        View dembleLayout = rootView.findViewById(R.id.demble);
        // huawei and vivo each get their own title and show the demble layout; every other channel
        // gets the third title and the huawei layout.
        if(ChannelConfig.CHANNEL.equals("huawei"))
        {
            ticketText.setText("七位随机数");
            huaweiLayout.setVisibility(View.GONE);
            dembleLayout.setVisibility(View.VISIBLE);

        }else if(ChannelConfig.CHANNEL.equals("vivo")){
            ticketText.setText("球球随机数");
            huaweiLayout.setVisibility(View.GONE);
            dembleLayout.setVisibility(View.VISIBLE);
        }else{
            ticketText.setText("双色球");
            huaweiLayout.setVisibility(View.VISIBLE);
            dembleLayout.setVisibility(View.GONE);
        }

        placeholders = new ArrayList<>();
        placeholder1 = rootView.findViewById(R.id.text1);
        placeholders.add(placeholder1);

        placeholder2 = rootView.findViewById(R.id.text2);
        placeholders.add(placeholder2);
        placeholder3 = rootView.findViewById(R.id.text3);
        placeholders.add(placeholder3);
        placeholder4 = rootView.findViewById(R.id.text4);
        placeholders.add(placeholder4);
        placeholder5 = rootView.findViewById(R.id.text5);
        placeholders.add(placeholder5);
        placeholder6 = rootView.findViewById(R.id.text6);
        placeholders.add(placeholder6);
        placeholder7 = rootView.findViewById(R.id.text7);
        placeholders.add(placeholder7);

        resultLayout = rootView.findViewById(R.id.result);
        redResultText = rootView.findViewById(R.id.redresult);
        blueResultText = rootView.findViewById(R.id.blueresult);

        // The order of this list drives every index-based lookup against numberLists, in both the
        // handler and showResult.
        wheels = new ArrayList<>();
        wheel1 = rootView.findViewById(R.id.number1);
        wheel2 = rootView.findViewById(R.id.number2);
        wheel3 = rootView.findViewById(R.id.number3);
        wheel4 = rootView.findViewById(R.id.number4);
        wheel5 = rootView.findViewById(R.id.number5);
        wheel6 = rootView.findViewById(R.id.number6);
        wheel7 = rootView.findViewById(R.id.number7);

        wheels.add(wheel1);
        wheels.add(wheel2);
        wheels.add(wheel3);
        wheels.add(wheel4);
        wheels.add(wheel5);
        wheels.add(wheel6);
        wheels.add(wheel7);

        shareButton = rootView.findViewById(R.id.share);
        // Shares both summaries joined by a space. showResult makes this button visible only in
        // the huawei channel.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.share(view.getContext(),redSummary+" "+blueSummary);
            }
        });

        // Shares the same text as the share button.
        rootView.findViewById(R.id.tool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.share(view.getContext(),redSummary+" "+blueSummary);
            }
        });

        generateButton = rootView.findViewById(R.id.generate);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // running is still false between the click and the picker's posted task. It turns
                // true only once the wheel data is in place; startPending covers that window.
                if (!running && !startPending) {
                    // All wheels are hidden and the placeholders shown, so each wheel reappears
                    // only when its first spin tick arrives.
                    for (int i = 0; i < wheels.size(); i++) {
                        wheels.get(i).setVisibility(View.GONE);
                    }
                    for (int i = 0; i < placeholders.size(); i++) {
                        placeholders.get(i).setVisibility(View.VISIBLE);

                    }
                    currentIndex = 0;//循环的第一个
                    generateButton.setText("号码生成中...");
                    // The player is released and recreated so the track starts from its beginning
                    // for each run. Resuming after stopMusic would instead continue from the
                    // paused point.
                    if (musicOn) {
                        if (musicPlayer != null) {
                            musicPlayer.release();
                            musicPlayer = null;
                        }
                        startMusic();
                    }
                    generateButton.setBackgroundResource(R.drawable.gray_button);
                    // These values restore the spin thread's starting state: elapsedTime 0
                    // restarts the timeline, and stage 1 makes the picker refill all seven pools.
                    elapsedTime = 0;
                    sleepInterval = 50L;
                    finished = false;
                    maxIndex = 33;
                    stage = 1;
                    startPending = true;
                    // A new picker thread starts on every click, while the spin thread is reused.
                    new NumberPickerThread().start();
                }
            }
        });

        // The pools are created once here; later runs clear and refill these same list objects
        // through numberLists.
        numberLists = new ArrayList<>();
        column1Pool = new ArrayList<>();
        column2Pool = new ArrayList<>();
        column3Pool = new ArrayList<>();
        column4Pool = new ArrayList<>();
        column5Pool = new ArrayList<>();
        column6Pool = new ArrayList<>();
        column7Pool = new ArrayList<>();

        issueText = rootView.findViewById(R.id.issue);
        jackpotText = rootView.findViewById(R.id.allmoney);
        ball1Text = rootView.findViewById(R.id.ball1);
        ball2Text = rootView.findViewById(R.id.ball2);
        ball3Text = rootView.findViewById(R.id.ball3);
        ball4Text = rootView.findViewById(R.id.ball4);
        ball5Text = rootView.findViewById(R.id.ball5);
        ball6Text = rootView.findViewById(R.id.ball6);
        referText = rootView.findViewById(R.id.refernumber);
        LinearLayout part = rootView.findViewById(R.id.part);

        part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(),CaiPiaoActivity.class));
            }
        });

        // Returning true consumes every touch, so the wheels can't be dragged and only
        // setSelectedItemPosition moves them. Cyclic mode lets a wheel pass from its last entry
        // back to its first.
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setCyclic(true);
            wheels.get(i).setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            wheels.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        musicButton = rootView.findViewById(R.id.music);
        musicOn = SharedPreferencesUtil.getIsMusic2();

        if(musicOn){
            musicButton.setImageResource(R.drawable.music_open);
        }else {
            musicButton.setImageResource(R.drawable.music_close);
        }
        // Turning music on starts playback only while a run is active; otherwise stopMusic keeps
        // the icon still. The new state is saved so the next initViews restores it.
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOn) {
                    musicOn = false;
                    musicButton.setImageResource(R.drawable.music_close);
                    stopMusic();
                } else {
                    musicOn = true;
                    musicButton.setImageResource(R.drawable.music_open);
                    if (running) {
                        startMusic();
                    } else {
                        stopMusic();
                    }
                }
                SharedPreferencesUtil.setIsMusic2(musicOn);
            }
        });


        random = new Random();
        historyDb = new HistoryRepository(rootView.getContext());

        // The huawei channel hides the draw-data card and skips the request entirely.
        if(ChannelConfig.CHANNEL.equals("huawei")){
              part.setVisibility(View.GONE);
        }else {
            part.setVisibility(View.VISIBLE);
            loadJackpot();
        }
        // The animator is built after musicButton is found, because startMusic and stopMusic act
        // on it.
        initRotateAnimator();
    }

    /**
     * One full turn every 2000 ms at constant speed, repeating until stopMusic ends it.
     */
    private void initRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(musicButton, "rotation", 0, 360);
        rotateAnimator.setDuration(2000); // 设置动画时间
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 设置加速器，这里使用线性插值器实现匀速
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Starts the icon turning and plays the looping track, creating the player on first use or
     * after a release. On a paused player, start resumes from the paused point.
     */
    private void startMusic() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }

        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(rootView.getContext(), R.raw.lucky_lottery);
            musicPlayer.setLooping(true);
        }

        if(musicPlayer!= null){
            musicPlayer.start();
        }
    }


    /**
     * Called only from the picker's posted task, and only while spinThread is null. running is
     * already true by then, so the first loop pass ticks at once.
     */
    private void startSpin() {
        // One long-lived thread drives every run. It is started on the first generation and later
        // parked and woken instead of recreated; onDestroy interrupts it, which ends it.
        spinThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass is one tick: sleep sleepInterval ms, add 2 to elapsedTime, advance
                // currentIndex, choose the code for the current window, and send it with the
                // index. A run is 365 ticks, elapsed 2 through 730.
                while (true) {
                    if (running) {
                        try {
                            Thread.sleep(sleepInterval);
                        } catch (InterruptedException e) {
                            // The interrupt from onDestroy lands here during a sleep and ends the
                            // thread.
                            return;
                        }
                        elapsedTime = elapsedTime + 2;// 每次循环增加2个单位
                        // Before elapsed 600 the index counts 0 to maxIndex and then wraps to 0.
                        // From 600 on, while the blue wheel spins, it counts 0 to 16. For example,
                        // with maxIndex 33, index 33 becomes 0 on the next tick.
                        if (elapsedTime < 600) {
                            if (currentIndex >= maxIndex) {
                                currentIndex = 0;
                            } else {
                                currentIndex = currentIndex + 1; //滚轮变换下标
                            }
                        } else {
                            if (currentIndex >= 16) {
                                currentIndex = 0;
                            } else {
                                currentIndex = currentIndex + 1; //滚轮变换下标
                            }
                        }
                        Message msg = new Message();

                        if (elapsedTime > 0 && elapsedTime < 100)//每隔100停止一个滚轮，6个轮子，前600
                        {
                            // From elapsed 2 to 50 the interval stays at 50 ms. From 52 to 98 it
                            // grows by 5 ms per tick, reaching 170 ms at 98 (50 + 24 × 5), so the
                            // wheel visibly slows. Later windows repeat this offset by 100.
                            msg.what = 1;
                            if (elapsedTime > 50) {
                                sleepInterval = sleepInterval + 5;
                            } else {
                                sleepInterval = 50L;
                            }
                        } else if (elapsedTime == 100){
                            // Stop tick for wheel 1. The interval resets for the next wheel,
                            // maxIndex drops by one, and wheel 1's number at currentIndex is
                            // removed from lists 1 to 5 but not the blue list at index 6. For
                            // example, if wheel 1 stops on "17", wheels 2 to 6 can no longer offer
                            // "17".
                            sleepInterval = 50L;
                            String selectedText = "";
                            maxIndex = maxIndex - 1;
                            msg.what = 2;
                            // The number is read from the list wheel 1 shows, at the same index
                            // sent as arg1, so the removed value is the one wheel 1 settles on.
                            selectedText = numberLists.get(0).get(currentIndex);
                            for(int i = 0; i< numberLists.size();i++)//每个列表不能有重复，因此每一次去除一个停下来的号码
                            {
                                if(i>0&& i!=6)
                                {
                                    numberLists.get(i).remove(selectedText);
                                }
                            }
                        }else if (elapsedTime > 100 && elapsedTime < 200)//每隔100停止一个滚轮，6个轮子，前600
                        {
                            if (elapsedTime > 150) {
                                sleepInterval = sleepInterval + 5;
                            } else {
                                sleepInterval = 50L;
                            }
                            msg.what = 3;
                        } else if (elapsedTime == 200) {
                            // Stop for wheel 2. Only lists with an index above 1 are pruned. Lists
                            // of already-stopped wheels keep their entries, so their selected
                            // positions still map to the right values in showResult.
                            sleepInterval = 50L;
                            String selectedText = "";
                            maxIndex = maxIndex - 1;
                            msg.what = 4;
                            selectedText = numberLists.get(1).get(currentIndex);
                            for(int i = 0; i< numberLists.size();i++)//每个列表不能有重复，先删除本次并停下的一个元素，后序去除数字去除
                            {
                                if(i>1 && i!=6)
                                {
                                    numberLists.get(i).remove(selectedText);
                                }
                            }
                        }else if (elapsedTime > 200 && elapsedTime < 300)//每隔100停止一个滚轮，6个轮子，前600
                        {
                            if (elapsedTime > 250) {
                                sleepInterval = sleepInterval + 5;
                            } else {
                                sleepInterval = 50L;
                            }
                            msg.what = 5;
                        } else if (elapsedTime == 300) {
                            // Stop for wheel 3, pruning lists 3 to 5.
                            sleepInterval = 50L;
                            String selectedText = "";
                            maxIndex = maxIndex - 1;
                            msg.what = 6;
                            selectedText = numberLists.get(2).get(currentIndex);
                            for(int i = 0; i< numberLists.size();i++)
                            {
                                if(i>2 && i!=6)
                                {
                                    numberLists.get(i).remove(selectedText);
                                }
                            }

                        }else if (elapsedTime > 300 && elapsedTime < 400)//每隔100停止一个滚轮，6个轮子，前600
                        {
                            if (elapsedTime > 350) {
                                sleepInterval = sleepInterval + 5;
                            } else {
                                sleepInterval = 50L;
                            }
                            msg.what = 7;
                        } else if (elapsedTime == 400) {
                            // Stop for wheel 4, pruning lists 4 and 5.
                            sleepInterval = 50L;
                            String selectedText = "";
                            maxIndex = maxIndex - 1;
                            msg.what = 8;
                            selectedText = numberLists.get(3).get(currentIndex);
                            for(int i = 0; i< numberLists.size();i++)
                            {
                                if(i>3 && i!=6)
                                {
                                    numberLists.get(i).remove(selectedText);
                                }
                            }

                        }else if (elapsedTime > 400 && elapsedTime < 500)//每隔100停止一个滚轮，6个轮子，前600
                        {
                            if (elapsedTime > 450) {
                                sleepInterval = sleepInterval + 5;
                            } else {
                                sleepInterval = 50L;
                            }
                            msg.what = 9;
                        } else if (elapsedTime == 500) {
                            // Stop for wheel 5, pruning only list 5.
                            sleepInterval = 50L;
                            String selectedText = "";
                            maxIndex = maxIndex - 1;
                            msg.what = 10;
                            selectedText = numberLists.get(4).get(currentIndex);
                            for(int i = 0; i< numberLists.size();i++)
                            {
                                if(i>4 && i!=6)
                                {
                                    numberLists.get(i).remove(selectedText);
                                }
                            }
                        }else if (elapsedTime > 500 && elapsedTime < 600)//每隔100停止一个滚轮，6个轮子，前600
                        {
                            if (elapsedTime > 550) {
                                sleepInterval = sleepInterval + 5;
                            } else {
                                sleepInterval = 50L;
                            }
                            msg.what = 11;
                        }
                        //进入蓝球列表
                        else if (elapsedTime == 600) {
                            // Stop for wheel 6. Nothing is pruned, because the only later list is
                            // the blue one. maxIndex is left alone because the blue wheel wraps at
                            // the fixed bound 16.
                            sleepInterval = 50L;
                            msg.what = 12;

                        }else if (elapsedTime > 600 && elapsedTime < 700) {
                            if (elapsedTime > 650) {
                                sleepInterval = sleepInterval + 5;
                            } else {
                                sleepInterval = 50L;
                            }
                            msg.what = 13;
                        } else if (elapsedTime >= 700 && elapsedTime < 720) {
                            // Elapsed 700 to 718 sends ten code-0 ticks, all at 50 ms. Wheel 7
                            // stays on its last code-13 position for about half a second before
                            // the result appears.
                            if (elapsedTime == 700) {
                                sleepInterval = 50L;

                            }
                            msg.what = 0;
                        } else if (elapsedTime >= 720&&elapsedTime < 730) {
                            msg.what = 14;
                        } else {
                            // From elapsed 730 the run is over. Clearing running lets clicks
                            // through again, and the thread waits until the picker's task sets
                            // running and notifies on this same context object.
                            running = false;
                            // wait needs the monitor held, and the loop re-checks running so a
                            // wake without it set waits again. After waking, this pass still sends
                            // one code-0 message before the next tick.
                            synchronized (rootView.getContext()) {
                                try {
                                    while (!running) rootView.getContext().wait();
                                } catch (InterruptedException e) {
                                    // An interrupt while parked also ends the thread.
                                    return;
                                }
                            }

                        }
                        msg.arg1 = currentIndex; // the index of this tick, however late the UI handles it
                        uiHandler.sendMessage(msg);

                    }
                }
            }
        });

        spinThread.start();
    }


    /**
     * Reverses and then ends the icon animation so it stops turning, and pauses the player without
     * releasing it. Both steps check for null, so callers may invoke it before music ever played.
     */
    private void stopMusic() {
        if (rotateAnimator != null) {
            rotateAnimator.reverse();
            rotateAnimator.end();
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    /**
     * Requests the latest draw data with the fragment's CaiPiaoLoader and fills the card from the
     * first entry only. A null or empty list leaves the card unchanged.
     */
    private void loadJackpot() {

        UserUtil.getCaiPiao(new UserUtil.CaiPiaoCallBack() {
            @Override
            public void getUserInfo(List<CaiPiaoModel.Data> datas) {
                if (datas != null && datas.size() != 0) {
                    CaiPiaoModel.Data data = datas.get(0);
                    if (data != null) {
                        if (data.getTotalmoney() != null) {
                            Double money;
                            try {
                                // A non-numeric total blanks the amount; a valid one is shown with
                                // the prefix and AppUtils.formatMoney's formatting.
                                money = Double.valueOf(data.getTotalmoney());
                                jackpotText.setText("奖池" + AppUtils.formatMoney(money));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                jackpotText.setText("");
                            }
                        } else {
                            jackpotText.setText("");
                        }
                        if (data.getIssueno() != null) {
                            issueText.setText(data.getIssueno() + "期");
                        } else {
                            issueText.setText("");
                        }

                        if (data.getNumber() != null) {
                            String[] array;
                            // The winning numbers arrive as one space-separated string. With at
                            // least six parts, the first six fill the balls and any extra parts
                            // are ignored. With fewer, the balls keep their previous text.
                            array = data.getNumber().split(" ");
                            if (array != null && array.length > 5) {
                                ball1Text.setText(array[0]);
                                ball2Text.setText(array[1]);
                                ball3Text.setText(array[2]);
                                ball4Text.setText(array[3]);
                                ball5Text.setText(array[4]);
                                ball6Text.setText(array[5]);
                            }
                        }

                        // A null reference number leaves the previous text in place.
                        if (data.getRefernumber() != null) {
                            referText.setText(data.getRefernumber());
                        }
                    }
                }
            }
        }, loader);
    }


    /**
     * Runs on the main thread from code 14, after all seven wheels have stopped. Both summaries
     * are rebuilt from scratch by reading each wheel's selected position and looking its value up
     * in the matching list, so the text matches what the wheels show.
     */
    private void showResult() {
        if (ChannelConfig.CHANNEL.equals("huawei")) {
            redSummary = "红数字:";
            blueSummary = "蓝数字:";
        } else {
            redSummary = "红色球:";
            blueSummary = "蓝色球:";
        }

        // Wheels 1 to 6 feed the red text, comma-separated, and wheel 7 feeds the blue text.
        // Outside huawei this gives, for example, "红色球:03,11,17,22,28,31" and "蓝色球:09".
        for (int i = 0; i < wheels.size(); i++) {
            int position = wheels.get(i).getSelectedItemPosition();
            String content = numberLists.get(i).get(position).toString();
            if (i == 0) {
                redSummary = redSummary + content;
            } else if (i < wheels.size() - 1) {
                redSummary = redSummary + "," + content;
            } else {
                blueSummary = blueSummary + content;
            }
        }
        redResultText.setText(redSummary);
        blueResultText.setText(blueSummary);

        // In huawei the share button is shown and the result layout hidden; other channels do the
        // reverse.
        if (ChannelConfig.CHANNEL.equals("huawei")) {
            shareButton.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

        } else {
            shareButton.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }

        // Restores the idle button text and colour and stops the music, while running stays true
        // until the spin thread reaches elapsed 730.
        generateButton.setText("生成新号码");//重置
        stopMusic();
        generateButton.setBackgroundResource(R.drawable.gold_button);
        // Each run stores one History of type 3 holding both summaries. Setting finished afterward
        // stops the remaining code-14 ticks from saving duplicates.
        History history = new History(null, 3, redSummary, blueSummary);
        historyDb.insert(history);
        finished = true;
    }


    /**
     * 生成号码的线程
     */
    class NumberPickerThread extends Thread {
        /**
         * Runs off the main thread after each click. It empties the pools and numberLists, fills
         * each pool while stage counts from 1 to 7, re-adds the pools in wheel order, and posts
         * the wheel setup to mainHandler. The click guard lets this run only while running is
         * false, so the spin thread isn't pruning these lists at the same time.
         */
        @Override
        public void run() {

            // On the first run numberLists is still empty and the pools are new. On later runs,
            // clearing through numberLists empties the pools so the size loops below refill them.
            for (int i = 0; i < numberLists.size(); i++) {
                numberLists.get(i).clear();
            }
            numberLists.clear();

            while (stage <= 7) {
                switch (stage) {
                    case 1:
                        // Draws values from 1 to 33 and skips repeats until all 33 are present, so
                        // the pool ends as 01–33 in random order. Numbers below 10 get a leading
                        // zero: 7 becomes "07", while 21 stays "21".
                        while (column1Pool.size() < 33) {
                            pickedNumber = (random.nextInt(33) + 1);

                            if (pickedNumber < 10) {
                                pickedText = "0" + pickedNumber;
                            } else {
                                pickedText = "" + pickedNumber;
                            }
                            if (!column1Pool.contains(pickedText)) {
                                column1Pool.add(pickedText);
                            }
                        }
                        break;
                    case 2:
                        while (column2Pool.size() < 33) {
                            pickedNumber = (random.nextInt(33) + 1);

                            if (pickedNumber < 10) {
                                pickedText = "0" + pickedNumber;
                            } else {
                                pickedText = "" + pickedNumber;
                            }

                            if (!column2Pool.contains(pickedText)) {
                                column2Pool.add(pickedText);
                            }
                        }
                        break;
                    case 3:
                        while (column3Pool.size() < 33) {

                            pickedNumber = (random.nextInt(33) + 1);

                            if (pickedNumber < 10) {
                                pickedText = "0" + pickedNumber;
                            } else {
                                pickedText = "" + pickedNumber;
                            }

                            if (!column3Pool.contains(pickedText)) {
                                column3Pool.add(pickedText);
                            }
                        }
                        break;
                    case 4:
                        while (column4Pool.size() < 33) {

                            pickedNumber = (random.nextInt(33) + 1);

                            if (pickedNumber < 10) {
                                pickedText = "0" + pickedNumber;
                            } else {
                                pickedText = "" + pickedNumber;
                            }

                            if (!column4Pool.contains(pickedText)) {
                                column4Pool.add(pickedText);
                            }
                        }
                        break;
                    case 5:
                        while (column5Pool.size() < 33) {
                            pickedNumber = (random.nextInt(33) + 1);

                            if (pickedNumber < 10) {
                                pickedText = "0" + pickedNumber;
                            } else {
                                pickedText = "" + pickedNumber;
                            }

                            if (!column5Pool.contains(pickedText)) {
                                column5Pool.add(pickedText);
                            }
                        }
                        break;
                    case 6:
                        while (column6Pool.size() < 33) {
                            pickedNumber = (random.nextInt(33) + 1);

                            if (pickedNumber < 10) {
                                pickedText = "0" + pickedNumber;
                            } else {
                                pickedText = "" + pickedNumber;
                            }

                            if (!column6Pool.contains(pickedText)) {
                                column6Pool.add(pickedText);
                            }
                        }
                        break;
                    case 7:
                        // The blue pool uses the same method over 1 to 16, giving 01–16 in random
                        // order.
                        while (column7Pool.size() < 16) {
                            pickedNumber = (random.nextInt(16) + 1);

                            if (pickedNumber < 10) {
                                pickedText = "0" + pickedNumber;
                            } else {
                                pickedText = "" + pickedNumber;
                            }

                            if (!column7Pool.contains(pickedText)) {
                                column7Pool.add(pickedText);
                            }
                        }
                }
                stage++;
            }
            // The add order must match wheels, because every later lookup pairs wheels.get(i) with
            // numberLists.get(i).
            numberLists.add(column1Pool);
            numberLists.add(column2Pool);
            numberLists.add(column3Pool);
            numberLists.add(column4Pool);
            numberLists.add(column5Pool);
            numberLists.add(column6Pool);
            numberLists.add(column7Pool);

            // Runs on the main thread and loads every wheel with its list. Only if startPending is
            // still set does it mark the run as running and then either start the spin thread on
            // the first run or wake the parked one.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < wheels.size(); i++) {
                        wheels.get(i).setData(numberLists.get(i));
                    }
                    if (startPending) {
                        running = true;
                        startPending = false;
                        if (spinThread == null) {
                            startSpin();
                        } else {
                            // notify must be called while holding the same monitor the spin thread
                            // waits on, and it wakes that single waiting thread.
                            synchronized (rootView.getContext()) {
                                rootView.getContext().notify();
                            }
                        }
                    }

                }
            };

            mainHandler.post(task);
        }
    }

    /**
     * Inflates the layout and takes the hosting activity as MainActivity, which the navigation,
     * drawer and resume code call into. It then registers for events and wires the views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.lottery_layout,container,false);
        mainActivity = (MainActivity)getActivity();
        // Registered so the nav buttons' codes reach onMessageEvent on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    /**
     * Unregisters from EventBus and interrupts the spin thread, which ends it whether it is
     * sleeping or parked. It then releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (spinThread != null) {
            spinThread.interrupt();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * Code 12 resumes the music only if a run is active and music is on, and otherwise stops it.
     * Codes 10, 11 and 13, which this fragment's own navigation buttons post, stop it; any other
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.getType() == 12){
            if(running&& musicOn){
                startMusic();
            }else{
                stopMusic();
            }
        }else if(event.getType() == 10){
            stopMusic();

        }else if(event.getType() == 11) {
            stopMusic();
        }else if(event.getType() == 13){
            stopMusic();
        }
    }

    /**
     * Stops only when music is on, leaving the player paused so onResume can continue it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(musicOn){
            stopMusic();
        }
    }

    /**
     * Restarts the music only when getCount() returns 2, a run is active, and music is on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mainActivity.getCount() == 2&&running&&musicOn){
            startMusic();
        }
    }
}
