/*
 * Shows a ball that, when tapped, is thrown up and falls back, after which a random value adds one
 * to either the left or the right tally. A toss runs as a chain of three listeners: the ball's
 * click listener starts the upward view animation, that animation's end listener starts the
 * downward ObjectAnimator, and the fall's end listener shows the result frame, updates the count
 * and clears running. The nested listeners reach the fragment only through the references they
 * pass down, and they share its running flag, which blocks a new toss until the chain finishes.
 * musicOn is loaded from shared preferences and decides whether looping sound plays during a toss.
 * Other views switch tabs through the host activity, reset both tallies, toggle the music and open
 * the drawer, and the fragment registers with EventBus when its view is built and unregisters and
 * frees its media player in onDestroy.
 */
package app.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.model.MessageEvent;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Random;

import util.NavigationHelper;

public class RandomFragment extends Fragment {
    /**
     * Its background is cast to AnimationDrawable in setupViews, so the layout must give it one;
     * both animators move this view.
     */
    ImageView ballImage;
    /**
     * The tally views hold a plain integer string that is parsed and rewritten after each toss, so
     * non-numeric text here makes Integer.parseInt throw.
     */
    TextView countLeft;
    TextView countRight;

    AnimationDrawable frameAnimation;
    /**
     * Pixels the ball rises, 60% of the display height, set once in setupViews.
     */
    int travelDistance;
    boolean musicOn;
    /**
     * True from the tap that starts a toss until the fall ends; it also tells the music toggle
     * whether to start sound at once.
     */
    boolean running = false;

    /**
     * Stage one of a toss; it passes itself to the next stage so that the later stages reach the
     * same fragment.
     */
    private static class BallClickListener implements View.OnClickListener {
        final RandomFragment fragment;

        BallClickListener(RandomFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Frames and sound start only on the first tap of a toss. A tap during a toss is
            // part of that toss: it would otherwise start a second toss and a second count.
            if (fragment.running) return;
            if (!fragment.running) {
                fragment.running = true;
                // Frame cycling runs through the whole flight and is halted on a result frame in
                // the last stage.
                fragment.frameAnimation.start();
                if (fragment.musicOn) {
                    fragment.resumeEffects();
                }
            }

            Random random = new Random();
            // nextInt(100) gives 0 to 99, with 50 even and 50 odd values, so each side has equal
            // odds; the value is chosen now but only read once the ball lands.
            int randomValue = random.nextInt(100);
            // The ball rises by travelDistance in 500 ms, slowing near the top; for example, a
            // 1920 px tall display gives a 1152 px rise.
            fragment.ballImage.animate().translationY(-fragment.travelDistance)
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new BounceAnimatorListener(this, randomValue));
        }
    }

    /**
     * Stage two: when the rise ends it drops the ball back to rest and hands the random value on.
     */
    private static class BounceAnimatorListener extends AnimatorListenerAdapter {
        final BallClickListener listener;
        final int randomValue;

        BounceAnimatorListener(BallClickListener listener, int randomValue) {
            this.listener = listener;
            this.randomValue = randomValue;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Running from -travelDistance to 0 starts exactly where the rise stopped, so the ball
            // does not jump before it falls.
            ObjectAnimator returnAnimator = ObjectAnimator.ofFloat(listener.fragment.ballImage, "translationY",
                    -listener.fragment.travelDistance, 0);
            returnAnimator.setDuration(500);
            // An accelerating fall mirrors the decelerating rise, so a whole toss takes one
            // second.
            returnAnimator.setInterpolator(new AccelerateInterpolator());
            returnAnimator.addListener(new ResultAnimatorListener(this));
            returnAnimator.start();
        }
    }

    /**
     * Stage three: it runs once the ball is back at rest and settles the toss.
     */
    private static class ResultAnimatorListener extends AnimatorListenerAdapter {
        final BounceAnimatorListener bounceListener;

        ResultAnimatorListener(BounceAnimatorListener bounceListener) {
            this.bounceListener = bounceListener;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // An even random value counts for the left side, an odd one for the right side
            if (bounceListener.randomValue % 2 == 0) {
                // Frame 0 is shown for a left result and frame 10 for a right one. Selecting and
                // stopping once this animation frame has run keeps a frame tick already taken in it
                // from starting the frames again, so the result frame stays on screen.
                showFrame(bounceListener.listener.fragment, 0);
                int count = Integer.parseInt((String) bounceListener.listener.fragment.countLeft.getText());
                // count + 1 is added before the concatenation because evaluation goes left to
                // right, so a left tally of "7" with the value 42 becomes "8" and not "71".
                bounceListener.listener.fragment.countLeft.setText(count + 1 + "");
            } else {
                // Odd values such as 37 go to the right side.
                showFrame(bounceListener.listener.fragment, 10);
                int count = Integer.parseInt((String) bounceListener.listener.fragment.countRight.getText());
                bounceListener.listener.fragment.countRight.setText(count + 1 + "");
            }

            // running is cleared only after the count is updated, so taps during the fall are
            // still ignored.
            bounceListener.listener.fragment.running = false;
            // This is called whether or not music is on; pausing keeps the track position, so the
            // next toss resumes it there.
            bounceListener.listener.fragment.pauseEffects();
        }

        private static void showFrame(RandomFragment fragment, int frame) {
            fragment.ballImage.post(() -> {
                fragment.frameAnimation.selectDrawable(frame);
                fragment.frameAnimation.stop();
            });
        }
    }

    /**
     * Kept so that setupViews can find the child views and resumeEffects can get a context.
     */
    private View rootView;
    /**
     * The tab and drawer listeners call into this, so the fragment must be hosted by MainActivity
     * or the cast throws.
     */
    private MainActivity mainActivity;
    private TextView navTabOne;
    private TextView navTabZero;
    private TextView navTabThree;

    private ImageView musicToggle;
    private ImageView drawerButton;
    private ImageView resetButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_random, container, false);
        mainActivity = (MainActivity)getActivity();
        EventBus.getDefault().register(this);
        // setupViews reads rootView and mainActivity, so both must be set before this call.
        setupViews();

        return rootView;
    }

    private void setupViews() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // This uses the whole display height, not the fragment's own height; integer maths
        // truncates, so 1920 * 6 / 10 = 1152.
        travelDistance = (height * 6) / 10;
        Log.i("123456", "h = " + travelDistance + ",y = " + height);

        navTabOne = rootView.findViewById(R.id.navigation_one);
        navTabZero = rootView.findViewById(R.id.navigation_zero);
        navTabThree = rootView.findViewById(R.id.navigation_third);

        musicToggle = rootView.findViewById(R.id.music);
        drawerButton = rootView.findViewById(R.id.drawer);
        countLeft = rootView.findViewById(R.id.count1);
        ballImage = rootView.findViewById(R.id.ball);
        countRight = rootView.findViewById(R.id.count2);
        resetButton = rootView.findViewById(R.id.reset);

        // Only the shown tallies are reset, so the next toss counts up from 0.
        resetButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countLeft.setText("0");
                        countRight.setText("0");
                    }
                });

        // The frames are driven by hand: start on a tap, then selectDrawable and stop in the last
        // stage.
        frameAnimation = (AnimationDrawable) ballImage.getBackground();

        // Each tab listener posts a MessageEvent, asks the activity to switch fragments and then
        // notifies NavigationHelper, in that order.
        navTabOne.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MessageEvent(12, ""));
                        mainActivity.setFragment(1);
                        NavigationHelper.onTabChanged(mainActivity);
                    }
                });

        navTabZero.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MessageEvent(10, ""));
                        mainActivity.setFragment(0);
                        NavigationHelper.onTabChanged(mainActivity);
                    }
                });

        navTabThree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MessageEvent(13, ""));
                        mainActivity.setFragment(3);
                        NavigationHelper.onTabChanged(mainActivity);
                    }
                });

        // The assignment inside the condition loads the saved preference into musicOn and picks
        // the icon in one step.
        if (musicOn = SharedPreferencesUtil.getIsMusic1()) {
            musicToggle.setImageResource(R.drawable.music_icon1);
        } else {
            musicToggle.setImageResource(R.drawable.music_off_icon);
        }

        musicToggle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turning the music off silences any toss that is in progress at once.
                        if (musicOn) {
                            musicOn = false;
                            musicToggle.setImageResource(R.drawable.music_off_icon);
                            pauseEffects();
                        } else {
                            musicOn = true;
                            musicToggle.setImageResource(R.drawable.music_icon1);
                            // Turning it on mid-toss starts the sound now; when idle, the sound
                            // waits for the next tap.
                            if (running) {
                                resumeEffects();
                            } else {
                                pauseEffects();
                            }
                        }

                        // The choice is saved on every toggle, so the next setupViews restores the
                        // same state.
                        SharedPreferencesUtil.setIsMusic1(musicOn);
                    }
                });

        drawerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainActivity.openDrawerLayout();
                    }
                });

        // One listener instance serves every tap; each toss builds fresh stage listeners that
        // carry its own random value.
        ballImage.setOnClickListener(new BallClickListener(this));
    }

    /**
     * Created on first use and reused across tosses; released and set to null in onDestroy.
     */
    private MediaPlayer player;
    private ObjectAnimator rotateAnimator;

    /**
     * Starts looping playback and creates the player on the first call; later calls resume from
     * the paused position.
     */
    final void resumeEffects() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }

        if (player == null) {
            player = MediaPlayer.create(rootView.getContext(), R.raw.pyb);
            player.setLooping(true);
        }

        // MediaPlayer.create returns null when the resource cannot be prepared, so start is
        // guarded.
        if (player != null) {
            player.start();
        }
    }

    /**
     * Does nothing to a player not yet created; pause keeps the position for the next
     * resumeEffects.
     */
    final void pauseEffects() {
        if (rotateAnimator != null) {
            rotateAnimator.reverse();
            rotateAnimator.end();
        }

        if (player != null) {
            player.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
    }

    /**
     * The unregister pairs with the register in onCreateView; setting player to null means any
     * later resumeEffects builds a new player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
