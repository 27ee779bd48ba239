package com.sytatec.randomnumber;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.sytatec.randomnumber.ui.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OldSmokeTmpTest {
    private View host(Fragment f) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    @Test public void flip() {
        View v = host(new FlipCoinFragment());
        v.findViewById(R.id.flip_yingbi).performClick();
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        int a = Integer.parseInt(((TextView) v.findViewById(R.id.flip_fan_s)).getText().toString());
        int b = Integer.parseInt(((TextView) v.findViewById(R.id.flip_coin_s)).getText().toString());
        assertEquals(1, a + b);
        v.findViewById(R.id.flip_ref_icon).performClick();
        v.findViewById(R.id.music).performClick();
    }

    @Test public void twoColor() throws Exception {
        View v = host(new TwoColorBallFragment());
        v.findViewById(R.id.btn).performClick();
        for (int i = 0; i < 400; i++) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(10); }
        assertTrue(((TextView) v.findViewById(R.id.text_data1)).getText().toString().matches("红色球:\\d\\d(,\\d\\d){5}"));
        v.findViewById(R.id.copy).performClick();
    }

    @Test public void draw() { host(new DrawFragment()); }
    @Test public void rnf() { host(new RandomNumberFragment()); }
    @Test public void rnf2() { host(new RandomNumberFragment2()); }
    @Test public void cons() { host(new ConstellationFragment()); }
}
