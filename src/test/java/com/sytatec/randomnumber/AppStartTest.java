package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** App start: the Application runs first, MainActivity shows page 0 and the drawer's card. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsPageZeroAndTheDrawerCard() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("randomnumber.server", server.baseUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(RuntimeEnvironment.getApplication() instanceof App);
            assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals("开始", ((TextView) activity.findViewById(R.id.startBtn)).getText().toString());
            assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());
            android.view.View drawer = activity.findViewById(R.id.drawer_view);
            TextView summary = drawer.findViewById(R.id.constellation_summary);
            for (int i = 0; i < 500 && summary.getText().length() == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals("白羊座", ((TextView) drawer.findViewById(R.id.constellation_name)).getText().toString());
            assertEquals("(3.21-4.19)", ((TextView) drawer.findViewById(R.id.constellation_date)).getText().toString());
            assertTrue(summary.getText().toString().startsWith("白羊座"));
        } finally {
            server.stop();
            System.clearProperty("randomnumber.server");
        }
    }
}
