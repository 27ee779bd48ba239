/*
 * Shows a spinning wheel that picks one option at random from a saved list. On view creation it
 * registers with EventBus, loads the type-2 history records (saving a default one if there are
 * none), and splits one record into a title for resultText and the wheel options. It then wires
 * the navigation, music and draw controls. A draw picks a random index, PieView spins to it and
 * reports the chosen text back through its listener. The music icon's rotation and a looping sound
 * follow the drawing state through startSpin and stopSpin, and EventBus messages can replace the
 * options or stop the sound.
 */
package com.sytatec.randomnumber.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import app.history.HistoryRepository;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.sytatec.randomnumber.view.PieView;
import config.ChannelConfig;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawFragment extends Fragment{

    private View rootView;
    private MainActivity mainActivity;

    private PieView pieView;

    private TextView drawButton;

    private TextView twoColorBallText;
    private TextView resultText;

    private ImageView musicIcon;
    private boolean musicOn;
    /**
     * 可供抽签的选项集合
     */
    private List<String> options=new ArrayList<>();
    private ObjectAnimator rotationAnimator;
    private boolean isDrawing=false;

    /**
     * Index read from preferences that picks which type-2 record fills the wheel on start.
     */
    private int drawCount = 0;

    private HistoryRepository historyDao;
    /**
     * Only records whose type is 2 are kept here, in loadAll order.
     */
    private List<History> histories = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_draw,container,false);
        mainActivity =(MainActivity)getActivity();
        EventBus.getDefault().register(this);
        initHistory();
        initViews();
        return rootView;
    }

    private void initHistory(){
        resultText = rootView.findViewById(R.id.text);
        drawCount = SharedPreferencesUtil.getDrawCount();

        historyDao = new HistoryRepository(rootView.getContext());
        List<History> list = historyDao.loadAll();
        for (int i = 0;i < list.size();i++){
            if (list.get(i).getType() == 2){
                histories.add(list.get(i));
            }
        }

        // With no type-2 record saved, a default is inserted and used, so histories.get(0) below
        // always has an element.
        if (histories == null ||histories.size() == 0){
            History history = new History(null,2,"聚餐吃什么","日本料理,火锅,泰国菜,烤鱼,海鲜,自助餐");
            historyDao.insert(history);
            histories.add(history);
        }


        // The stored index is used only when it points inside the list; for example, drawCount 3
        // with two records, or drawCount 0, falls back to record 0.
        if (drawCount > 0 && histories.size()>drawCount){
            // Text and text1 are joined with a comma so that piece 0 becomes the title and the
            // rest become options; the default record gives one title and six options.
            String text = histories.get(drawCount).getText()+","+histories.get(drawCount).getText1();
            // String.split drops trailing empty strings, but two adjacent commas still produce an
            // empty option.
            String[] texts = text.split(",");
            options.clear();
            for (int j = 0; j < texts.length; j++) {
                if (j == 0){
                    resultText.setText(texts[j]);
                }else {
                    options.add(texts[j]);
                }
            }
        }else {
            String text = histories.get(0).getText()+","+histories.get(0).getText1();
            String[] texts = text.split(",");
            options.clear();
            for (int j = 0; j < texts.length; j++) {
                if (j == 0){
                    resultText.setText(texts[j]);
                }else {
                    options.add(texts[j]);
                }
            }
        }

    }

    private void initViews(){

        musicIcon = rootView.findViewById(R.id.music);
        // Uses the same preference flag as the coin screen, so turning the sound off here also
        // turns it off there.
        musicOn = SharedPreferencesUtil.getIsMusic1();
        if (musicOn){
            musicIcon.setImageResource(R.drawable.music_icon1);
        }else {
            musicIcon.setImageResource(R.drawable.music_off_icon);
        }

        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOn){
                    musicOn = false;
                    musicIcon.setImageResource(R.drawable.music_off_icon);
                    stopSpin();
                }else {
                    musicOn = true;
                    musicIcon.setImageResource(R.drawable.music_icon1);
                    // Turning music back on during a draw restarts the sound at once; otherwise it
                    // stays stopped until the next draw.
                    if (isDrawing){
                        startSpin();
                    }else {
                        stopSpin();
                    }
                }
                SharedPreferencesUtil.setIsMusic1(musicOn);
            }
        });

        rootView.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openDrawerLayout();
            }
        });

        rootView.findViewById(R.id.random_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 10 is posted before switching to fragment 0; this fragment's own handler
                // also stops its sound on 10.
                EventBus.getDefault().post(new MessageEvent(10,""));
                mainActivity.setFragment(0);
                stopSpin();
            }
        });

        rootView.findViewById(R.id.constellation_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(13,""));
                mainActivity.setFragment(3);
            }
        });

        twoColorBallText=rootView.findViewById(R.id.two_color_ball_tv);
        twoColorBallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(12,""));
                mainActivity.setFragment(2);
            }
        });

        rootView.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                intent.putExtra("count",2);
                startActivity(intent);
            }
        });

        // Both branches show this tab; the channel only changes its label.
        if (ChannelConfig.CHANNEL.equals("vivo")){
            twoColorBallText.setText("球球随机数");
            twoColorBallText.setVisibility(View.VISIBLE);
        }else {
            twoColorBallText.setText("抛硬币");
            twoColorBallText.setVisibility(View.VISIBLE);
        }

        pieView=rootView.findViewById(R.id.zpan);
        drawButton=rootView.findViewById(R.id.btn);

        pieView.setData(options);
        // Runs when the wheel stops: it clears isDrawing so the button accepts a new draw, and
        // puts the chosen option in resultText.
        pieView.setListener(new PieView.OnResultListener() {
            @Override
            public void onResult(String s) {
                isDrawing = false;
                drawButton.setText("开始");
                drawButton.setBackgroundResource(R.drawable.home_btn_bg);
                if (musicOn){
                    stopSpin();
                }
                resultText.setText(s);
            }
        });
        drawButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onClick(View v) {
                // Clicks during a spin are ignored, so two spins never overlap.
                if(!isDrawing){
                    isDrawing = true;
                    drawButton.setText("抽签中...");
                    drawButton.setBackgroundResource(R.drawable.home_btn_bg1);
                    if(musicOn){
                        startSpin();
                    }
                    Random random=new Random();
                    // Random.nextInt throws when options is empty, which happens when the record
                    // holds only a title.
                    int index=random.nextInt(options.size());
                    pieView.startSpin(index);
                }
            }
        });
        // Until this runs, startSpin and stopSpin skip the icon animation because of their null
        // checks.
        initRotationAnimator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 2 carries a whole list in the same comma format as the history records: title
        // first, then options.
        if (event.getType() == 2) {
            String text = event.getText();
            String[] texts = text.split(",");
            options.clear();
            for (int j = 0; j < texts.length; j++) {
                if (j == 0){
                    resultText.setText(texts[j]);
                }else {
                    options.add(texts[j]);
                }

            }
            pieView.setData(options);
        } else if (event.getType() == 11) {
            if (isDrawing && musicOn) {
                startSpin();
            } else {
                stopSpin();
            }
        } else if (event.getType() == 10){
            stopSpin();
        } else if (event.getType() == 12){
            stopSpin();
        } else if (event.getType() == 13){
            stopSpin();
        }
    }

    /**
     * Calling reverse() and then end() halts the infinitely repeating rotation immediately instead
     * of waiting for a cycle to finish.
     */
    private void stopSpin(){
        if (rotationAnimator != null) {
            rotationAnimator.reverse();
            rotationAnimator.end();
        }

        if (player != null) {
            player.pause();
        }
    }

    /**
     * Created lazily on the first startSpin and reused; pause keeps the playback position, so the
     * next start resumes where it stopped.
     */
    private MediaPlayer player;
    private void startSpin(){
        if (rotationAnimator != null) {
            rotationAnimator.start();
        }

        if (player == null){
            player = MediaPlayer.create(rootView.getContext(), R.raw.acoustics1);
            player.setLooping(true);
        }

        if (player !=null){
            player.start();
        }
    }

    private void initRotationAnimator(){
        // One full 0 to 360 degree turn every 2000 ms at constant speed, repeated until stopSpin
        // ends it.
        rotationAnimator = ObjectAnimator.ofFloat(musicIcon, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000);//2s
        rotationAnimator.setInterpolator(new LinearInterpolator()); //设置为线性变化（匀速运动）
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);//设置无限重复
    }

    @Override
    public void onPause() {
        super.onPause();
        if (musicOn){
            stopSpin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The sound comes back on resume only when mainActivity.getCount() is 1 and a draw is
        // still in progress with music on.
        if (mainActivity.getCount()==1 && isDrawing && musicOn){
            startSpin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView; the player is released and nulled so the
        // sound stops with the fragment.
        EventBus.getDefault().unregister(this);
        if (player != null) { player.release(); player = null; }
    }
}
