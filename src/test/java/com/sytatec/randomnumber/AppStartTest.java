/*
 * Robolectric tests that build MainActivity and check what its start shows, how it treats a
 * fortune answer lacking today's entry, and the back key and "backHome" channel. The server-backed
 * tests set the "randomnumber.server" property before building the activity and clear it in
 * finally. awaitText idles the main looper with real sleeps, because the server answers outside
 * the looper.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ad.express.ExpressAdLoader;

import bus.LiveDataBus;
import stubserver.StubServer;

/** MainActivity itself: what the start shows, the back key and the "backHome" channel. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsPageZeroTheDrawerCardAndTheStartDialogs() throws Exception {
        // Port 0 asks for any free port.
        StubServer server = StubServer.start(0);
        System.setProperty("randomnumber.server", server.baseUrl());
        try {
            // setup runs create, start and resume, so the start dialogs and drawer exist before
            // the checks.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(RuntimeEnvironment.getApplication() instanceof App);
            assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals("开始", ((TextView) activity.findViewById(R.id.startBtn)).getText().toString());
            View drawer = activity.findViewById(R.id.drawer_view);
            assertEquals("V1.0.0", ((TextView) drawer.findViewById(R.id.version_text)).getText().toString());
            TextView summary = drawer.findViewById(R.id.constellation_summary);
            // Waits for the summary first, so the sign and date checks run once the server's
            // answer is shown.
            awaitText(summary);
            assertEquals("白羊座", ((TextView) drawer.findViewById(R.id.constellation_name)).getText().toString());
            assertEquals("(3.21-4.19)", ((TextView) drawer.findViewById(R.id.constellation_date)).getText().toString());
            assertTrue(summary.getText().toString().startsWith("白羊座"));

            Dialog comment = null;
            // Several dialogs may be shown; the last one holding a comment_content view is kept,
            // and none found would fail with a NullPointerException below.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.findViewById(R.id.comment_content) != null) {
                    comment = shown;
                }
            }
            assertEquals("觉得功能不错的话给个好评鼓励一下吧!",
                    ((TextView) comment.findViewById(R.id.comment_content)).getText().toString());
            comment.findViewById(R.id.comment_good).performClick();
            // One tap both closes the dialog and starts the market page for the app's own package.
            assertFalse(comment.isShowing());
            assertEquals("market://details?id=com.sytatec.randomnumber",
                    shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
            // Advances the fake clock one second so the delayed dialog has appeared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the ad stand-in's placeholder

            // a loader's callback hears when its shown ad is closed
            int[] dismissed = {0};
            // A one-element array lets the lambda count calls, since a lambda captures only
            // effectively final locals.
            ExpressAdLoader loader = new ExpressAdLoader(activity, () -> dismissed[0]++);
            loader.loadAd();
            loader.showAd();
            // Dismissing the shown ad's dialog and idling delivers the close callback; exactly one
            // call is expected.
            ShadowDialog.getLatestDialog().dismiss();
            ShadowLooper.idleMainLooper();
            assertEquals(1, dismissed[0]);
        } finally {
            // Stopping the server and clearing the property keep later tests from reaching it.
            server.stop();
            System.clearProperty("randomnumber.server");
        }
    }

    /** A fortune answer without today's entry (type 1) still shows the card's sign, with no summary. */
    @Test
    public void startWithoutTodaysFortuneShowsTheSignWithoutSummary() throws Exception {
        // Bound to loopback with port 0 so a free port is picked, then read back for the property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/constellation", ex -> {
            // Only a type 2 entry, so no type 1 entry exists to fill the summary.
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"type\":2,\"summary\":\"明日\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            // The length goes out before the body, which is then written in full and the exchange
            // closed.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("randomnumber.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView name = activity.findViewById(R.id.drawer_view).findViewById(R.id.constellation_name);
            // Waits on the name this time, since the summary is expected to stay empty.
            awaitText(name);
            assertEquals("白羊座", name.getText().toString());
            assertEquals("", ((TextView) activity.findViewById(R.id.constellation_summary)).getText().toString());
        } finally {
            // Delay 0 stops at once instead of waiting for open exchanges.
            server.stop(0);
            System.clearProperty("randomnumber.server");
        }
    }

    /** Idles the main looper until the view shows text (the server's answer arrived), at most 5 s. */
    private static void awaitText(TextView view) throws InterruptedException {
        // At most 500 rounds of 10 ms; on timeout it returns quietly and the caller's assertions
        // report the failure.
        for (int i = 0; i < 500 && view.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void backHomeShowsPageOneAndBackTwiceLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called on the main thread, this delivers at once, so the pager has moved by the next
        // line.
        LiveDataBus.getInstance().with("backHome", String.class).setValue("");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The first back only warns with a toast; the activity stays open.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second back right after finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
