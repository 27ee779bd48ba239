package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.lottery.DrawFragment;
import app.lottery.RandomNumberFragment;

/** Music on: page 0's run and page 1's draw play their tracks while running and stop after. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void musicPlaysDuringARunAndADrawAndStopsAfter() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View numbers = page(activity, RandomNumberFragment.class);
        numbers.findViewById(R.id.img).performClick();
        ((EditText) numbers.findViewById(R.id.count)).setText("3");
        TextView start = numbers.findViewById(R.id.startBtn);
        start.performClick();
        assertTrue(players.get(0).isPlaying());
        start.performClick();
        assertEquals("开始", start.getText().toString());
        assertFalse(players.get(0).isPlaying());

        activity.setFragment(1);
        View draw = page(activity, DrawFragment.class);
        draw.findViewById(R.id.music_icon).performClick();
        TextView button = draw.findViewById(R.id.draw_button);
        button.performClick();
        assertTrue(players.get(1).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("开始", button.getText().toString());
        assertFalse(players.get(1).isPlaying());
    }

    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
