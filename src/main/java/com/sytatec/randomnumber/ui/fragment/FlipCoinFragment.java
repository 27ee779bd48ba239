/*
 * Runs a coin-toss screen that counts how many times each face comes up. On view creation it
 * registers with EventBus, sets the toss height to 60% of the display height, and wires the tabs,
 * music toggle, counter reset and coin tap. A tap starts the coin's frame animation and sound,
 * lifts the coin for 500 ms while slowing down, then drops it for 500 ms while speeding up. On
 * landing, a random number from 0 to 99 picks the face: an even number shows frame 0 and
 * increments one counter, an odd number shows frame 10 and increments the other. Both tallies live
 * only as decimal text in their TextViews.
 */
package com.sytatec.randomnumber.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import util.NavigationHelper;
import com.sytatec.randomnumber.model.MessageEvent;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlipCoinFragment extends Fragment {

    private View rootView;
    private MainActivity mainActivity;

    private TextView drawText;
    private TextView randomText;
    private TextView constellationText;
    private ImageView musicIcon;
    private ImageView setIcon;
    private ObjectAnimator rotationAnimator;
    private boolean musicOn;
    private MediaPlayer player;

    private TextView flipFanText;
    private TextView flipCoinText;
    private ImageView refIcon;
    private ImageView coinImage;
    private AnimationDrawable coinAnimation;

    /**
     * Height in pixels the coin rises; for example, a 1920 px display gives 6*1920/10 = 1152 with
     * integer arithmetic.
     */
    private int flipDistance;

    private boolean isFlipping = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flip,container,false);
        mainActivity = (MainActivity) getActivity();
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    private void initViews(){

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int y = size.y;
        flipDistance = 6*y / 10;
        Log.i("123456","h = "+flipDistance+",y = "+y);
        drawText = rootView.findViewById(R.id.draw_tv);
        randomText = rootView.findViewById(R.id.random_tv);
        constellationText = rootView.findViewById(R.id.constellation_tv);
        musicIcon = rootView.findViewById(R.id.music);
        setIcon = rootView.findViewById(R.id.set);
        flipFanText = rootView.findViewById(R.id.flip_fan_s);
        coinImage = rootView.findViewById(R.id.flip_yingbi);
        flipCoinText = rootView.findViewById(R.id.flip_coin_s);
        refIcon = rootView.findViewById(R.id.flip_ref_icon);
        // Resets both tallies to "0"; the landing code parses these texts as integers, so they
        // must stay numeric.
        refIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipFanText.setText("0");
                flipCoinText.setText("0");
            }
        });

        // The coin's background must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        coinAnimation = (AnimationDrawable) coinImage.getBackground();

        drawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab posts its message before switching fragments; the wheel screen stops
                // its sound when it receives 10, 12 or 13.
                EventBus.getDefault().post(new MessageEvent(12,""));
                mainActivity.setFragment(1);
                NavigationHelper.onTabChanged(mainActivity);
            }
        });

        randomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(10,""));
                mainActivity.setFragment(0);
                NavigationHelper.onTabChanged(mainActivity);
            }
        });

        constellationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(13,""));
                mainActivity.setFragment(3);
                NavigationHelper.onTabChanged(mainActivity);
            }
        });

        // Shares the music preference flag with the wheel screen.
        musicOn = SharedPreferencesUtil.getIsMusic1();
        if (musicOn) {
            musicIcon.setImageResource(R.drawable.music_icon1);
        } else {
            musicIcon.setImageResource(R.drawable.music_off_icon);
        }

        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOn) {
                    musicOn = false;
                    musicIcon.setImageResource(R.drawable.music_off_icon);
                    pauseMusic();
                } else {
                    musicOn = true;
                    musicIcon.setImageResource(R.drawable.music_icon1);
                    if (isFlipping) {
                        playMusic();
                    } else {
                        pauseMusic();
                    }
                }
                SharedPreferencesUtil.setIsMusic1(musicOn);
            }
        });

        setIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openDrawerLayout();
            }
        });

        coinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the frame animation and music are guarded; the toss below runs on every
                // tap, including a tap made during a flip.
                if (!isFlipping) {
                    isFlipping = true;
                    coinAnimation.start();
                    if (musicOn) {
                        playMusic();
                    }
                }
                // Chosen at tap time and captured by the landing callback; 50 of the 100 values
                // are even, so each face has an equal chance. For example, 42 selects frame 0 and
                // increments flipFanText.
                int result = new Random().nextInt(100);
                // A negative translationY moves the coin up by flipDistance from its resting
                // position.
                coinImage.animate().translationY(-flipDistance).setDuration(500).setInterpolator(new DecelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The fall starts only when the rise ends, and brings the coin
                                // from -flipDistance back to its resting offset of 0.
                                ObjectAnimator fallAnimator = ObjectAnimator.ofFloat(coinImage, "translationY", -flipDistance, 0);
                                fallAnimator.setDuration(500);
                                fallAnimator.setInterpolator(new AccelerateInterpolator());
                                fallAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                        if (result%2 ==0){
                                            coinAnimation.selectDrawable(0);
                                            // Parsing works only while the text holds a plain
                                            // integer, which the reset and increment code keep
                                            // true.
                                            int fan = Integer.parseInt((String) flipFanText.getText());
                                            fan += 1;
                                            flipFanText.setText(""+fan);
                                            coinAnimation.stop();
                                        }else {
                                            coinAnimation.selectDrawable(10);
                                            int bi = Integer.parseInt((String) flipCoinText.getText());
                                            bi += 1;
                                            flipCoinText.setText(""+bi);
                                            coinAnimation.stop();
                                        }
                                        // The flip counts as finished only after landing, so a
                                        // music toggle made during the flight restarts the sound.
                                        isFlipping = false;
                                        pauseMusic();
                                    }
                                });
                                fallAnimator.start();
                            }
                        });
            }
        });
    }

    /**
     * Pauses the player rather than releasing it, so playMusic can resume the same instance.
     */
    private void pauseMusic() {
        if (rotationAnimator != null) {
            rotationAnimator.reverse();
            rotationAnimator.end();
        }

        if (player != null) {
            player.pause();
        }
    }

    /**
     * Creates a looping player for the coin sound on first use and starts or resumes it on each
     * call.
     */
    private void playMusic() {
        if (rotationAnimator != null) {
            rotationAnimator.start();
        }

        if (player == null) {
            player = MediaPlayer.create(rootView.getContext(), R.raw.pyb);
            player.setLooping(true);
        }

        if (player != null) {
            player.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView and frees the player's native resources.
        EventBus.getDefault().unregister(this);
        if (player != null) { player.release(); player = null; }
    }
}
