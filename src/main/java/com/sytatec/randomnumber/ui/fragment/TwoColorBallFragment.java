package com.sytatec.randomnumber.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import util.NavigationHelper;
import util.AppUtils;
import app.history.HistoryRepository;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.CaiPiaoActivity;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import data.CaiPiaoLoader;
import config.ChannelConfig;
import com.zalrotia.adcommon.login.CaiPiaoModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoColorBallFragment extends Fragment {

    /**
     * Inflated layout; its Context also serves as the monitor that the roll thread waits on and
     * the generate runnable notifies, so both sides must keep using this same object.
     */
    private View rootView;

    /**
     * Used only by NumberGenerateThread to fill the pools on each draw.
     */
    private Random random;

    /**
     * Index order matches wheels: entries 0 to 5 are the red pools and entry 6 is the blue pool,
     * and both showResult and the removal steps in startRolling rely on that order.
     */
    private ArrayList<List<String>> ballPools;//给转盘的池子
    private List<String> placeholders = new ArrayList<>();//站位符
    /**
     * Each red pool is refilled to 33 entries and the blue pool to 16 on every draw; the roll
     * thread then removes chosen numbers from later red pools, so each red pool shrinks by one per
     * earlier red wheel.
     */
    private List<String> redPool1, redPool2, redPool3, redPool4, redPool5, redPool6,bluePool;//转盘数据
    private TextView generateButton, redDataText, blueDataText, ballText1, ballText2, ballText3, ballText4, ballText5, ballText6,ballText7;//生成、生成完后的红蓝球数据以及过程中红蓝球数据
    //copy代码
    private TextView copyText;

    private boolean running = false;//是否在转动

    private HistoryRepository historyDao;

    private MainActivity mainActivity;

    /**
     * One placeholder text per wheel, in the same order, shown while its wheel is hidden before
     * that wheel's first spin message.
     */
    private ArrayList<TextView> ballTexts;

    private LinearLayout textDataLayout;

    private WheelView wheel1, wheel2, wheel3, wheel4, wheel5, wheel6, wheel7;
    /**
     * The seven wheels in draw order; wheel i shows ballPools.get(i).
     */
    private ArrayList<WheelView> wheels;

    private boolean isFirstLoad = true;
    /**
     * Built by showResult and copied by both copy controls, joined by a single space.
     */
    private String redResult, blueResult;

    //转盘当前滚动到的位置
    private int currentIndex;

    private CaiPiaoLoader loadingDialog;
    private TextView issueText;
    private TextView redText1, redText2, redText3, redText4, redText5, redText6, blueText;
    private TextView totalMoneyText;
    /**
     * Scratch values reused by NumberGenerateThread for every random draw.
     */
    private int randomValue;//随机生成的一个数据
    private String randomText;//转换过

    /**
     * Created on the thread that constructs the fragment and runs each message there. Message
     * numbers come from the roll thread: odd values 1 to 13 spin wheel (what+1)/2, even values 2
     * to 12 stop wheel what/2 and load the next wheel's pool, and 14 shows the result; 0 falls to
     * default and does nothing.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //加入动画
                case 1:
                    // The first spin message for a wheel swaps its placeholder text for the wheel
                    // itself; later messages for the same wheel skip this.
                    if (wheel1.getVisibility() == View.GONE) {
                        wheel1.setVisibility(View.VISIBLE);
                        ballText1.setVisibility(View.GONE);
                    }
                    //含动画
                    wheel1.setSelectedItemPosition(currentIndex, true);
                    break;
                case 2:
                    // Stop message: a last animated move to the index at which the roll thread
                    // picked this wheel's number, then the next wheel gets its pool, from which
                    // that number has already been removed before this message was sent.
                    wheel1.setSelectedItemPosition(currentIndex, true);

                    wheel2.setData(ballPools.get(1));

                    break;
                //加入动画
                case 3:
                    // Cases 3 to 12 repeat the same spin and stop pattern for wheels 2 to 6, each
                    // stop handing the pool at the next index to the following wheel.
                    if (wheel2.getVisibility() == View.GONE) {
                        wheel2.setVisibility(View.VISIBLE);
                        ballText2.setVisibility(View.GONE);
                    }
                    //含动画
                    wheel2.setSelectedItemPosition(currentIndex, true);
                    break;
                case 4:
                    wheel2.setSelectedItemPosition(currentIndex, true);
                    wheel3.setData(ballPools.get(2));
                    break;
                //加入动画
                case 5:
                    if (wheel3.getVisibility() == View.GONE) {
                        wheel3.setVisibility(View.VISIBLE);
                        ballText3.setVisibility(View.GONE);
                    }
                    //含动画
                    wheel3.setSelectedItemPosition(currentIndex, true);
                    break;
                case 6:
                    wheel3.setSelectedItemPosition(currentIndex, true);
                    wheel4.setData(ballPools.get(3));
                    break;
                //加入动画
                case 7:
                    if (wheel4.getVisibility() == View.GONE) {
                        wheel4.setVisibility(View.VISIBLE);
                        ballText4.setVisibility(View.GONE);
                    }
                    //含动画
                    wheel4.setSelectedItemPosition(currentIndex, true);
                    break;
                case 8:
                    wheel4.setSelectedItemPosition(currentIndex, true);
                    wheel5.setData(ballPools.get(4));
                    break;
                //加入动画
                case 9:
                    if (wheel5.getVisibility() == View.GONE) {
                        wheel5.setVisibility(View.VISIBLE);
                        ballText5.setVisibility(View.GONE);
                    }
                    //含动画
                    wheel5.setSelectedItemPosition(currentIndex, true);
                    break;
                case 10:
                    wheel5.setSelectedItemPosition(currentIndex, true);
                    wheel6.setData(ballPools.get(5));
                    break;
                //加入动画
                case 11:
                    if (wheel6.getVisibility() == View.GONE) {
                        wheel6.setVisibility(View.VISIBLE);
                        ballText6.setVisibility(View.GONE);
                    }
                    //含动画
                    wheel6.setSelectedItemPosition(currentIndex, true);
                    break;
                case 12:
                    wheel6.setSelectedItemPosition(currentIndex, true);
                    // Wheel 7 gets the blue pool, which no removal step touches, so it still holds
                    // all 16 numbers.
                    wheel7.setData(ballPools.get(6));
                    break;
                //加入动画
                case 13:
                    if (wheel7.getVisibility() == View.GONE) {
                        wheel7.setVisibility(View.VISIBLE);
                        ballText7.setVisibility(View.GONE);
                    }
                    //含动画
                    wheel7.setSelectedItemPosition(currentIndex, true);
                    break;
                case 14:
                    //是否结束
                    if (!finished) {
                        showResult();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Used by NumberGenerateThread to hand the wheel setup back to the thread that created the
     * fragment.
     */
    private Handler postHandler = new Handler();
    /**
     * sleepInterval is the pause in milliseconds before each tick; elapsedTime counts ticks in
     * steps of 2, not milliseconds, and selects the phase in startRolling.
     */
    private long sleepInterval = 50, elapsedTime = 0;
    /**
     * Upper bound for currentIndex while a red wheel spins; it starts at 33 and drops by one after
     * each of the first five red stops, following the size of the pool now spinning: 33, 32, 31,
     * 30, 29, then 28 for wheel 6.
     */
    private int currentPoolSize = 33;//当前转盘中号码球个数
    private MediaPlayer player;

    /**
     * Created by the first draw and kept; later draws wake this thread instead of starting a new
     * one.
     */
    private Thread rollThread;
    /**
     * Reset to 1 by each generate tap; NumberGenerateThread steps it through 1 to 7 and leaves it
     * at 8.
     */
    private int stage = 1;//依次生成七个转盘的数据
    /**
     * Set by the generate tap and cleared on the main thread once rolling starts or resumes.
     */
    private boolean needStart = false;
    /**
     * Set by showResult so the repeated result messages produce one history entry per draw.
     */
    private boolean finished = false;

    private ImageView musicIcon;
    /**
     * Sound preference, read from and saved to SharedPreferencesUtil's second music flag.
     */
    private boolean musicOn;
    private ObjectAnimator rotateAnimator;

    /**
     * Registers with EventBus before building the views; the matching unregister is in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_two_color_ball, container, false);
        // The cast requires the host to be MainActivity, whose drawer and fragment-switch methods
        // the buttons below call.
        mainActivity = (MainActivity) getActivity();

        EventBus.getDefault().register(this);
        //初始化控件
        initViews();
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // Wires every control, prepares the seven wheels, restores the music setting and, outside
        // the special channel, requests the latest draw data; it runs once per onCreateView.
        placeholders.add("?");
        loadingDialog=new CaiPiaoLoader(rootView.getContext());

        rootView.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openDrawerLayout();
            }
        });

        rootView.findViewById(R.id.random_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab button posts its event type before switching; this fragment also
                // receives 10, 11 and 13 itself and pauses its own music in onMessageEvent.
                EventBus.getDefault().post(new MessageEvent(10, ""));
                mainActivity.setFragment(0);
            }
        });


        rootView.findViewById(R.id.draw_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(11, ""));
                mainActivity.setFragment(1);
            }
        });
        rootView.findViewById(R.id.constellation_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(13, ""));
                mainActivity.setFragment(3);
            }
        });

        rootView.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                // Type 3 is the same value that showResult stores in each History row.
                intent.putExtra("count",3);
                startActivity(intent);
            }
        });

        ballTexts = new ArrayList<>();
        ballText1 = rootView.findViewById(R.id.text1);
        ballTexts.add(ballText1);
        ballText2 = rootView.findViewById(R.id.text2);
        ballTexts.add(ballText2);
        ballText3 = rootView.findViewById(R.id.text3);
        ballTexts.add(ballText3);
        ballText4 = rootView.findViewById(R.id.text4);
        ballTexts.add(ballText4);
        ballText5 = rootView.findViewById(R.id.text5);
        ballTexts.add(ballText5);
        ballText6 = rootView.findViewById(R.id.text6);
        ballTexts.add(ballText6);
        ballText7 = rootView.findViewById(R.id.text7);
        ballTexts.add(ballText7);

        textDataLayout = rootView.findViewById(R.id.text_data_ll);
        redDataText = rootView.findViewById(R.id.text_data1);
        blueDataText = rootView.findViewById(R.id.text_data2);

        wheels = new ArrayList<>();
        wheel1 = rootView.findViewById(R.id.wheelView1);
        wheel2 = rootView.findViewById(R.id.wheelView2);
        wheel3 = rootView.findViewById(R.id.wheelView3);
        wheel4 = rootView.findViewById(R.id.wheelView4);
        wheel5 = rootView.findViewById(R.id.wheelView5);
        wheel6 = rootView.findViewById(R.id.wheelView6);
        wheel7 = rootView.findViewById(R.id.wheelView7);
        wheels.add(wheel1);
        wheels.add(wheel2);
        wheels.add(wheel3);
        wheels.add(wheel4);
        wheels.add(wheel5);
        wheels.add(wheel6);
        wheels.add(wheel7);


        copyText = rootView.findViewById(R.id.copy_tv);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both copy controls copy the same red and blue lines separated by one space;
                // showResult decides which control is visible by channel.
                NavigationHelper.copyToClipboard(view.getContext(), redResult + " " + blueResult);
            }
        });

        rootView.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.copyToClipboard(v.getContext(), redResult + " " + blueResult);
            }
        });

        generateButton = rootView.findViewById(R.id.btn);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while running or while a start is pending (needStart), so a second roll
                // cannot start on top of the first.
                if (!running && !needStart) {
                    //隐藏所有Wheel
                    for (int i = 0; i < wheels.size(); i++) {
                        // Wheels stay hidden until their own first spin message, with the texts
                        // shown in their place meanwhile.
                        wheels.get(i).setVisibility(View.GONE);
                    }
                    //显示所有text
                    for (int i = 0; i < ballTexts.size(); i++) {
                        ballTexts.get(i).setVisibility(View.VISIBLE);
                    }

                    currentIndex = 0;//从第0个位置开始滚
                    generateButton.setText("号码生成中...");
                    //播放音乐
                    if (musicOn) {
                        // Releasing the old player and letting playMusic create a new one restarts
                        // the track from the beginning on each draw.
                        if (player != null) {
                            player.release();
                            player = null;
                        }
                        playMusic();
                    }

                    generateButton.setBackgroundResource(R.drawable.home_btn_bg1);

                    // Resetting these counters before the worker starts lets a parked roll thread
                    // replay the whole sequence from the first wheel once it is woken.
                    elapsedTime = 0;//流逝的时间

                    sleepInterval = 50;


                    finished = false;

                    currentPoolSize = 33;//初始化号码球池个数

                    stage = 1;//重新生成

                    // Set before the worker starts so the posted runnable knows this run must
                    // begin rolling.
                    needStart = true;
                    new NumberGenerateThread().start();
                }
            }
        });


        ballPools = new ArrayList<>();
        redPool1 = new ArrayList<>();
        redPool2 = new ArrayList<>();
        redPool3 = new ArrayList<>();
        redPool4 = new ArrayList<>();
        redPool5 = new ArrayList<>();
        redPool6 = new ArrayList<>();
        bluePool = new ArrayList<>();



        issueText=rootView.findViewById(R.id.count_text);
        totalMoneyText=rootView.findViewById(R.id.totalmoney);
        redText1=rootView.findViewById(R.id.red1);
        redText2=rootView.findViewById(R.id.red2);
        redText3=rootView.findViewById(R.id.red3);
        redText4=rootView.findViewById(R.id.red4);
        redText5=rootView.findViewById(R.id.red5);
        redText6=rootView.findViewById(R.id.red6);
        blueText=rootView.findViewById(R.id.blue);

        /**
         * 打开彩票开奖页面
         */
        LinearLayout caipiaoButton=rootView.findViewById(R.id.caipiao);
        caipiaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.getContext().startActivity(new Intent(view.getContext(),CaiPiaoActivity.class));
            }
        });


        // Cyclic wheels wrap around at the ends; the touch listener returns true to swallow every
        // touch, so only the roll thread moves the wheels.
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setCyclic(true);

            wheels.get(i).setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));

            wheels.get(i).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }


        musicIcon=rootView.findViewById(R.id.music);
        // Restores the saved sound choice and shows the matching icon.
        musicOn= SharedPreferencesUtil.getIsMusic2();
        if(musicOn){
            musicIcon.setImageResource(R.drawable.music_icon1);
        }else {
            musicIcon.setImageResource(R.drawable.music_off_icon);
        }

        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning sound on only starts playback while a draw is rolling; otherwise
                // pauseMusic keeps the icon still.
                if(musicOn){
                    musicOn=false;
                    musicIcon.setImageResource(R.drawable.music_off_icon);
                    pauseMusic();
                }else {
                    musicOn=true;
                    musicIcon.setImageResource(R.drawable.music_icon1);

                    if(running){
                        playMusic();
                    }else {
                        pauseMusic();
                    }
                }
                // Saved after each toggle so the next onCreateView restores the same choice.
                SharedPreferencesUtil.setIsMusic2(musicOn);
            }
        });


        // historyDao receives one History row per finished draw.
        random=new Random();
        historyDao = new HistoryRepository(rootView.getContext());




        // In the special channel the draw-results entry is hidden and no draw data is requested;
        // otherwise the request starts right away.
        if(ChannelConfig.CHANNEL.equals("huawei")){
            caipiaoButton.setVisibility(View.GONE);
        }else {
            caipiaoButton.setVisibility(View.VISIBLE);
            loadPrizeInfo();
        }
        // Called last, after musicIcon has been looked up, because the animator binds to that
        // view.
        initAnimator();
    }

    /**
     * 停止播放
     */
    private void pauseMusic() {
        // Pauses rather than releases the player, so playMusic can resume the same one; both steps
        // are null-checked because this can run before any music has played.
        if(rotateAnimator!=null){
            rotateAnimator.reverse();
            rotateAnimator.end();
        }

        if(player!=null){
            player.pause();
        }


    }

    /**
     * 开始播放
     */
    private void playMusic() {

        // Resumes the existing player or, if there is none, creates a looping one from the raw
        // resource; start runs only when creation returned a player.
        if(rotateAnimator!=null){
            rotateAnimator.start();
        }

        if(player==null){
            player= MediaPlayer.create(rootView.getContext(), R.raw.acoustics1);
            player.setLooping(true);
        }
        if (player != null) {
            player.start();
        }

    }

    /**
     * 初始化音乐动画
     */
    private void initAnimator() {

        // One 0 to 360 degree turn every 2000 ms at constant speed, repeated without end;
        // playMusic starts it and pauseMusic stops it.
        rotateAnimator = ObjectAnimator.ofFloat(musicIcon,"rotation",0.0f, 360.0f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数，这里-1代表无限
    }

    /**
     * 获取彩票数据
     */
    private void loadPrizeInfo() {

        // Only the first entry of the returned list is shown; a null or empty list, or a null
        // first entry, leaves every field as it was.
        UserUtil.getCaiPiao(new UserUtil.CaiPiaoCallBack() {
            @Override
            public void getUserInfo(List<CaiPiaoModel.Data> caiPiaoModels) {
                if(caiPiaoModels!=null&&caiPiaoModels.size()!=0&&caiPiaoModels.get(0)!=null){
                    CaiPiaoModel.Data caiPiaoModel=caiPiaoModels.get(0);

                    if(caiPiaoModel.getTotalmoney()!=null){

                        // A jackpot value that does not parse as a number clears the text instead
                        // of failing.
                        try {
                            Double aDouble=Double.valueOf(caiPiaoModel.getTotalmoney());
                            totalMoneyText.setText("奖池"+AppUtils.formatMoney(aDouble));
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                            totalMoneyText.setText("");
                        }


                    }else {
                        totalMoneyText.setText("");
                    }

                    if(caiPiaoModel.getIssueno()!=null){
                        issueText.setText(caiPiaoModel.getIssueno()+"期");
                    }else {
                        issueText.setText("");
                    }

                    if(caiPiaoModel.getNumber()!=null){
                        // The draw number is split on single spaces and needs at least six parts
                        // to fill the six red fields; with fewer parts the red fields keep their
                        // old text.
                        String[] strings=caiPiaoModel.getNumber().split(" ");
                        if(strings!=null&&strings.length>5){
                            redText1.setText(strings[0]);
                            redText2.setText(strings[1]);
                            redText3.setText(strings[2]);
                            redText4.setText(strings[3]);
                            redText5.setText(strings[4]);
                            redText6.setText(strings[5]);
                        }
                    }

                    if(caiPiaoModel.getRefernumber()!=null){
                        blueText.setText(caiPiaoModel.getRefernumber());
                    }

                }
            }
        },loadingDialog);
    }


    /**
     * 显示结果
     */
    private void showResult() {
        // Runs on the main thread from message 14; it reads each wheel's selected position and
        // looks up that entry in the matching pool, so the pools must still hold the data the
        // wheels were given.
        if(ChannelConfig.CHANNEL.equals("huawei")){
            redResult = "红数字:";
            blueResult = "蓝数字:";
        }else {
            redResult = "红色球:";
            blueResult = "蓝色球:";
        }


        // Example: wheels stopped on 05, 12, 18, 23, 27, 31 and 09 give the red label followed by
        // 05,12,18,23,27,31 and the blue label followed by 09; only index 6 goes to the blue line.
        for (int i = 0; i < wheels.size(); i++) {
            int index = wheels.get(i).getSelectedItemPosition();
            String luckyNumber = ballPools.get(i).get(index);
            if (i == 0)
                redResult += luckyNumber;
            else if (i < wheels.size() - 1)
                redResult += "," + luckyNumber;
            else
                blueResult += luckyNumber;
        }

        redDataText.setText(redResult);
        blueDataText.setText(blueResult);

        // The special channel shows the single copy text; other channels show the two-line layout
        // with its own copy button.
        if(ChannelConfig.CHANNEL.equals("huawei")){
            copyText.setVisibility(View.VISIBLE);
            textDataLayout.setVisibility(View.GONE);
        }else {
            copyText.setVisibility(View.GONE);
            textDataLayout.setVisibility(View.VISIBLE);
        }
        generateButton.setText("生成新号码");
        pauseMusic();
        generateButton.setBackgroundResource(R.drawable.home_btn_bg);

        // Saved with type 3, the value the history button passes; finished then blocks the
        // remaining result messages.
        History history = new History(null, 3, redResult, blueResult);
        historyDao.insert(history);
        finished = true;

    }


    /**
     * Starts the single roll thread, which loops forever: while running it sleeps sleepInterval,
     * adds 2 to elapsedTime, advances currentIndex and sends one message. Values 2 to 98 spin
     * wheel 1 and 100 stops it, each later wheel gets the next 100-unit window up to the blue
     * wheel at 602 to 698, 700 to 718 send nothing visible, 720 to 728 show the result, and 730
     * parks the thread.
     */
    private void startRolling() {
        //启动线程滚动
        rollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (running) {
                        try {
                            // An interrupt from onDestroy ends the thread here or in the wait
                            // below.
                            Thread.sleep(sleepInterval);
                        } catch (InterruptedException e) {
                            return;
                        }

                        // Each tick adds 2, so every 100-unit window lasts 50 ticks.
                        elapsedTime += 2;


                        //红球在当前号码池个数范围内循环
                        if (elapsedTime < 600) {
                            // The index resets to 0 once it has reached the bound and otherwise
                            // moves up by one; from 600 on the bound is 16, for the blue wheel.
                            if (currentIndex >= currentPoolSize)
                                currentIndex = 0;
                            else
                                currentIndex++;
                        } else {
                            //16个蓝色号码在范围内循环
                            if (currentIndex >= 16)
                                currentIndex = 0;
                            else
                                currentIndex++;
                        }

                        Message message = new Message();

                        //滚动第一个转盘，超过50之后每转一下睡眠时间加5毫秒，逐渐减速
                        if (elapsedTime < 100) {
                            // From 52 to 98 each tick adds 5 ms, so the sleep grows over 24 ticks
                            // from 50 to 170 ms and the wheel visibly slows before it stops.
                            message.what = 1;
                            if (elapsedTime > 50)
                                sleepInterval += 5;
                            else
                                sleepInterval = 50;//当小于等于50的时候让初始睡眠时间为50毫秒
                        }
                        //第一个转盘停下，号码池个数减一
                        else if (elapsedTime == 100) {
                            // At 100 the number under currentIndex in pool 0 is final: it is
                            // removed from red pools 1 to 5, never from the blue pool at 6, and
                            // the bound drops to 32 to match pool 1's new size.
                            sleepInterval = 50;//重置睡眠时间
                            currentPoolSize--;
                            message.what = 2;
                            //从后面的红球池中删除第一个转盘选中的号码
                            String num = ballPools.get(0).get(currentIndex);
                            for (int i = 0; i < ballPools.size(); i++) {
                                if (i > 0&&i!=6) {
                                    ballPools.get(i).remove(num);
                                }
                            }
                        }
                        //滚动第二个转盘，后半段逐渐减速
                        else if (elapsedTime < 200) {
                            if (elapsedTime > 150)
                                sleepInterval += 5;
                            else
                                sleepInterval = 50;

                            message.what = 3;
                        }
                        //滚过100个时间段即可跳到下一个转盘
                        else if (elapsedTime == 200) {
                            // Same stop step for wheel 2; removal only touches pools after the
                            // stopped one, since earlier wheels are already fixed.
                            sleepInterval = 50;
                            currentPoolSize--;
                            message.what = 4;

                            String num = ballPools.get(1).get(currentIndex);
                            for (int i = 0; i < ballPools.size(); i++) {
                                if (i > 1&&i!=6) {
                                    ballPools.get(i).remove(num);
                                }
                            }
                        }
                        //依次类推
                        else if (elapsedTime < 300) {
                            if (elapsedTime > 250)
                                sleepInterval += 5;
                            else
                                sleepInterval = 50;

                            message.what = 5;
                        } else if (elapsedTime == 300) {
                            sleepInterval = 50;
                            currentPoolSize--;
                            message.what = 6;

                            String num = ballPools.get(2).get(currentIndex);
                            for (int i = 0; i < ballPools.size(); i++) {
                                if (i > 2&&i!=6) {
                                    ballPools.get(i).remove(num);
                                }
                            }
                        } else if (elapsedTime < 400) {
                            if (elapsedTime > 350)
                                sleepInterval += 5;
                            else
                                sleepInterval = 50;

                            message.what = 7;
                        } else if (elapsedTime == 400) {
                            sleepInterval = 50;
                            currentPoolSize--;
                            message.what = 8;

                            String num = ballPools.get(3).get(currentIndex);
                            for (int i = 0; i < ballPools.size(); i++) {
                                if (i > 3&&i!=6) {
                                    ballPools.get(i).remove(num);
                                }
                            }
                        } else if (elapsedTime < 500) {
                            if (elapsedTime > 450)
                                sleepInterval += 5;
                            else
                                sleepInterval = 50;

                            message.what = 9;
                        } else if (elapsedTime == 500) {
                            sleepInterval = 50;
                            currentPoolSize--;
                            message.what = 10;

                            String num = ballPools.get(4).get(currentIndex);
                            for (int i = 0; i < ballPools.size(); i++) {
                                if (i > 4&&i!=6) {
                                    ballPools.get(i).remove(num);
                                }
                            }
                        } else if (elapsedTime < 600) {
                            if (elapsedTime > 550)
                                sleepInterval += 5;
                            else
                                sleepInterval = 50;

                            message.what = 11;
                        }
                        //达到600时间段，跳到第七个转盘
                        else if (elapsedTime == 600) {
                            sleepInterval = 50;
                            // No removal and no bound change at this stop, because the blue pool
                            // is excluded from removals, so a blue number may equal a red one.
                            message.what = 12;
                        }
                        //滚动第7个转盘
                        else if (elapsedTime < 700) {
                            if (elapsedTime > 650)
                                sleepInterval += 5;
                            else
                                sleepInterval = 50;

                            message.what = 13;
                        }
                        //显示结果前停顿十个周期
                        else if (elapsedTime < 720) {
                            // Twenty units, or ten ticks, of message 0, which uiHandler ignores,
                            // give a pause before the result; the interval is reset to 50 at 700.
                            if(elapsedTime ==700){
                                sleepInterval = 50;
                            }
                            message.what = 0;
                        }
                        //显示号码结果
                        else if (elapsedTime < 730) {
                            // Sent on five ticks; finished in uiHandler lets only the first one
                            // count.
                            message.what = 14;
                        } else {
                            //线程等待，等待点击生成新号码重新开始
                            running = false;
                            // Parks the thread: running is cleared and it waits on the context's
                            // monitor, and the loop re-checks running, which the generate runnable
                            // sets true before notify, so a wakeup without a new draw waits again.
                            // After waking, this tick's message 0 is still sent and ignored.
                            synchronized (rootView.getContext()) {
                                try {
                                    while (!running) rootView.getContext().wait();
                                } catch (InterruptedException e) {
                                    return;
                                }
                            }
                        }
                        //在滚动时响应handler重新生成布局
                        uiHandler.sendMessage(message);
                    }
                }
            }
        });

        rollThread.start();
    }

    /**
     * Leaving the screen pauses the sound; onResume restarts it only if a draw is still rolling.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(musicOn){
            pauseMusic();
        }
    }

    /**
     * Plays again only when MainActivity.getCount() returns 2, a draw is running and sound is on.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(mainActivity.getCount()==2&&running){
            if(musicOn){
                playMusic();
            }
        }
    }

    /**
     * Runs on the main thread. Type 12 resumes sound if a draw is rolling with sound on and
     * otherwise pauses it; 10, 11 and 13, posted by this fragment's own tab buttons before
     * switching, pause it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 12) {

            if (running && musicOn) {//正在滚动且开启了音乐
                playMusic();
            } else {
                pauseMusic();
            }
        } else if (event.getType() == 10) {
            pauseMusic();
        } else if (event.getType() == 11) {
            pauseMusic();
        } else if (event.getType() == 13) {
            pauseMusic();
        }

    }


    /**
     * Unregisters from EventBus, interrupts the roll thread so its sleep or wait returns and the
     * thread ends, and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rollThread != null) { rollThread.interrupt(); }
        if (player != null) { player.release(); player = null; }
    }

    //生成号码
    class NumberGenerateThread extends Thread {
        /**
         * Builds a fresh set of pools off the main thread, then posts the wheel setup back; the
         * generate tap must have reset stage to 1, or the fill loop does nothing.
         */
        @Override
        public void run() {
            //清除非重复数所有数据
            for (int i = 0; i < ballPools.size(); i++) {
                // Each pool is emptied before the outer list, and the same list objects are
                // re-added below, so the wheels get refilled pools rather than new ones.
                ballPools.get(i).clear();
            }
            ballPools.clear();
            //生成完整的红蓝号码池
            while (stage <= 7) {
                // Each case draws random values until its pool holds every number once, which
                // yields the full range in random order: 33 values for red, 16 for blue.
                switch (stage) {
                    case 1:
                        while (redPool1.size() < 33) {//如果第一个转盘没有填满
                            // The padded text is what duplicates are checked on, so 7 becomes 07
                            // and 21 stays 21.
                            randomValue = random.nextInt(33) + 1;
                            //不足两位的号码前面补0
                            randomText = randomValue < 10 ? "0" + randomValue : "" + randomValue;

                            if (!redPool1.contains(randomText))
                                //如果redPool红球池中不含有该值,将该值放入红球池
                                redPool1.add(randomText);
                        }
                        break;

                    case 2:
                        while (redPool2.size() < 33) {
                            randomValue = random.nextInt(33) + 1;
                            randomText = randomValue < 10 ? "0" + randomValue : "" + randomValue;
                            if (!redPool2.contains(randomText))
                                redPool2.add(randomText);
                        }
                        break;

                    case 3:
                        while (redPool3.size() < 33) {
                            randomValue = random.nextInt(33) + 1;
                            randomText = randomValue < 10 ? "0" + randomValue : "" + randomValue;
                            if (!redPool3.contains(randomText))
                                redPool3.add(randomText);
                        }
                        break;

                    case 4:
                        while (redPool4.size() < 33) {
                            randomValue = random.nextInt(33) + 1;
                            randomText = randomValue < 10 ? "0" + randomValue : "" + randomValue;
                            if (!redPool4.contains(randomText))
                                redPool4.add(randomText);
                        }
                        break;

                    case 5:
                        while (redPool5.size() < 33) {
                            randomValue = random.nextInt(33) + 1;
                            randomText = randomValue < 10 ? "0" + randomValue : "" + randomValue;
                            if (!redPool5.contains(randomText))
                                redPool5.add(randomText);
                        }
                        break;

                    case 6:
                        while (redPool6.size() < 33) {
                            randomValue = random.nextInt(33) + 1;
                            randomText = randomValue < 10 ? "0" + randomValue : "" + randomValue;
                            if (!redPool6.contains(randomText))
                                redPool6.add(randomText);
                        }
                        break;

                    //生成蓝色球
                    case 7:
                        // Same fill for the blue pool, drawing from 1 to 16.
                        while (bluePool.size() < 16) {//如果蓝色号码不够16个不停的生产，进行循环操作
                            randomValue = random.nextInt(16) + 1;//生成1-16以内的随机数
                            randomText = randomValue < 10 ? "0" + randomValue : "" + randomValue;
                            if (!bluePool.contains(randomText))
                                bluePool.add(randomText);
                        }
                        break;

                }
                // stage steps through 1 to 7, filling one pool each, and ends at 8.
                stage++;
            }

            // Re-added in wheel order so that index 6 is the blue pool.
            ballPools.add(redPool1);
            ballPools.add(redPool2);
            ballPools.add(redPool3);
            ballPools.add(redPool4);
            ballPools.add(redPool5);
            ballPools.add(redPool6);
            ballPools.add(bluePool);

            //把球池数据设置到转盘上
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    // Runs on the fragment's handler thread: loads all seven wheels, then starts
                    // rolling only if a tap requested this run; wheels 2 to 7 are loaded again
                    // later, after the removals.
                    for (int i = 0; i < wheels.size(); i++) {
                        wheels.get(i).setData(ballPools.get(i));
                    }
                    //只有点击生成后才启动或唤醒滚动线程
                    if (needStart) {
                        // running must be true before notify, or the parked thread's loop check
                        // would put it back to waiting.
                        running = true;

                        needStart = false;
                        // The first draw creates the roll thread; later draws wake the one parked
                        // in startRolling.
                        if (rollThread == null)
                            startRolling();
                        else {
                            synchronized (rootView.getContext()) {
                                rootView.getContext().notify();
                            }
                        }
                    }

                }
            };
            //发送runnable
            postHandler.post(runnable);

        }
    }

}
