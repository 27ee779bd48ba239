/*
 * Spinning-wheel picker. The options of a saved History entry fill a pie view, a button spins it
 * to a randomly chosen index, and the result label shows the outcome. loadHistory reads type-2
 * entries, seeds a default entry when none exist, and picks one by the stored draw index; a type-2
 * EventBus message replaces the options directly. Looping music and a rotating icon run only
 * during a spin with music on, and stop on the result, on pause and on navigation messages.
 */
package app.lottery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.sytatec.randomnumber.view.PieView;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import app.history.HistoryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawFragment extends Fragment {
    private View rootView;
    private PieView pieView;
    private List<String> options = new ArrayList<>();
    private TextView resultText;
    private TextView historyButton;
    private MainActivity activity;
    private TextView drawButton;
    private ImageView musicIcon;
    /**
     * Persisted music preference, flipped by the icon and saved on each tap.
     */
    private boolean musicOn;
    /**
     * True from the draw click until PieView reports a result; it blocks overlapping spins and
     * decides whether music resumes.
     */
    private boolean drawing = false;
    private ObjectAnimator rotateAnimator;
    private MediaPlayer player;
    /**
     * Stored index into the type-2 entries; 0 or any value beyond the list falls back to the first
     * entry.
     */
    private int drawCount = 0;
    private HistoryRepository historyRepository;
    private List<History> histories = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_draw, container, false);
        activity = (MainActivity) getActivity();

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        loadHistory();
        setupViews();
        return rootView;
    }

    /**
     * Rebuilds the options from one stored entry: its text and text1 are joined with a comma and
     * split. The first piece becomes the result label and the rest become the wheel options.
     * Example: text "Q" with text1 "A,B,C" gives label Q and options [A, B, C]; a comma inside
     * text would split it too.
     */
    private void loadHistory() {
        resultText = rootView.findViewById(R.id.text);
        drawCount = SharedPreferencesUtil.getDrawCount();
        historyRepository = new HistoryRepository(rootView.getContext());
        histories = new ArrayList<>();
        // Only type-2 entries belong to this screen.
        for (History h : historyRepository.loadAll()) if (h.getType() == 2) histories.add(h);
        // With no stored entries, a default entry is inserted and used so the wheel has options.
        if (histories == null || histories.size() == 0) {
            History history = new History(null, 2, "聚餐吃什么", "日本料理,火锅,泰国菜,烤鱼,海鲜,自助餐");
            historyRepository.insert(history);
            histories.add(history);
        }
        // For example, drawCount 3 with four entries picks the fourth; with three entries it falls
        // back to the first.
        if (drawCount > 0 && histories.size() > drawCount) {
            String[] items = (histories.get(drawCount).getText() + "," + histories.get(drawCount).getText1()).split(",");
            options.clear();
            for (int i = 0; i < items.length; i++) {
                if (i == 0) {
                    resultText.setText(items[i]);
                } else {
                    options.add(items[i]);
                }
            }
        } else {
            String[] items = (histories.get(0).getText() + "," + histories.get(0).getText1()).split(",");
            options.clear();
            for (int i = 0; i < items.length; i++) {
                if (i == 0) {
                    resultText.setText(items[i]);
                } else {
                    options.add(items[i]);
                }
            }
        }
    }

    private void setupViews() {
        musicIcon = rootView.findViewById(R.id.music_icon);
        musicOn = SharedPreferencesUtil.getIsMusic1();
        if (musicOn) {
            musicIcon.setImageResource(R.drawable.ic_music_on);
        } else {
            musicIcon.setImageResource(R.drawable.ic_music_disable);
        }
        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning music on while no spin runs still calls stopMusic, so sound starts only
                // with the next spin.
                if (musicOn) {
                    musicOn = false;
                    musicIcon.setImageResource(R.drawable.ic_music_disable);
                    stopMusic();
                } else {
                    musicOn = true;
                    musicIcon.setImageResource(R.drawable.ic_music_on);
                    if (drawing) {
                        startMusic();
                    } else {
                        stopMusic();
                    }
                }
                SharedPreferencesUtil.setIsMusic1(musicOn);
            }
        });

        rootView.findViewById(R.id.option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openDrawerLayout();
            }
        });

        rootView.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(10, ""));
                activity.setFragment(0);
                stopMusic();
            }
        });
        rootView.findViewById(R.id.constellation_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(13, ""));
                activity.setFragment(3);
            }
        });
        historyButton = rootView.findViewById(R.id.history);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(12, ""));
                activity.setFragment(2);
            }
        });
        rootView.findViewById(R.id.theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                intent.putExtra("count", 2);
                startActivity(intent);
            }
        });
        pieView = rootView.findViewById(R.id.pie_view);
        drawButton = rootView.findViewById(R.id.draw_button);

        pieView.setData(options);
        pieView.setListener(new PieView.OnResultListener() {
            // Ends a spin: resets the button, stops music if it is on, and shows the result.
            @Override
            public void onResult(String result) {
                drawing = false;
                drawButton.setText("开始");
                drawButton.setBackgroundResource(R.drawable.start_button_draw);
                if (musicOn) {
                    stopMusic();
                }
                resultText.setText(result);
            }
        });

        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawing) {
                    drawing = true;
                    drawButton.setText("抽签中...");
                    drawButton.setBackgroundResource(R.drawable.start_button_drawing);
                    if (musicOn) {
                        startMusic();
                    }
                    Random random = new Random();
                    // options must not be empty, since nextInt rejects a bound of 0. The chosen
                    // index tells the pie view where to stop.
                    int index = random.nextInt(options.size());
                    pieView.startSpin(index);
                }
            }
        });
        setupAnimator();
    }

    private void setupAnimator() {
        // The icon turns through 360 degrees every 2000 ms at constant speed and repeats
        // indefinitely.
        rotateAnimator = ObjectAnimator.ofFloat(musicIcon, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * The player is created once and reused: stopMusic only pauses it, and onDestroy releases it.
     */
    private void startMusic() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        if (player == null) {
            player = MediaPlayer.create(rootView.getContext(), R.raw.lucky_wheel);
            player.setLooping(true);
        }
        if (player != null) player.start();
    }

    /**
     * Reversing and then ending snaps the icon back to its starting angle instead of leaving it
     * mid-turn.
     */
    private void stopMusic() {
        if (rotateAnimator != null) {
            rotateAnimator.reverse();
            rotateAnimator.end();
        }
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Code 2 replaces the options with the comma-split message text, with the first piece as the
     * label. Code 11 resumes music only during a spin with music on, and stops it otherwise. Codes
     * 10, 12 and 13 stop music and match the navigation events posted here and in
     * ConstellationFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 2) {
            String[] items = event.getText().split(",");
            options.clear();
            for (int i = 0; i < items.length; i++) {
                if (i == 0) {
                    resultText.setText(items[i]);
                } else {
                    options.add(items[i]);
                }
            }
            // Passed again so the wheel picks up the new options.
            pieView.setData(options);
        } else if (event.getType() == 11) {
            if (drawing && musicOn) {
                startMusic();
            } else {
                stopMusic();
            }
        } else if (event.getType() == 10) {
            stopMusic();
        } else if (event.getType() == 12) {
            stopMusic();
        } else if (event.getType() == 13) {
            stopMusic();
        }
    }

    /**
     * With music off, nothing is playing or rotating, so no stop is needed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (musicOn) stopMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music restarts only when the activity reports count 1 and a spin was running with music
        // on. loadHistory then re-reads the stored entry, so label and options return to it.
        if (activity.getCount() == 1 && drawing && musicOn) {
            startMusic();
        }
        loadHistory();

    }


}
