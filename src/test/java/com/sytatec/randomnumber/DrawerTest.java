/*
 * Tests the entries of MainActivity's drawer against a StubServer started for each test. The
 * server's base URL is passed in the system property randomnumber.server before MainActivity is
 * built, so network calls made during setup already reach it. Answers arrive on other threads, so
 * waitUntil repeatedly idles the main looper until a condition holds. startFrom clicks a drawer
 * row, checks which activity its intent names and builds that activity from the intent. stop()
 * shuts the server down after every test.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sytatec.randomnumber.ui.activity.ConstellationActivity;
import com.sytatec.randomnumber.ui.activity.VersionActivity;
import com.zalrotia.adcommon.ui.activity.FeedBackActivity;
import com.zalrotia.adcommon.ui.activity.WebViewActivity;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The drawer of MainActivity: horoscope card, feedback, web pages, QQ / rate, version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DrawerTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub choose a free port, which baseUrl() then includes.
        server = StubServer.start(0);
        // Set before MainActivity is built, so the fetches started in setup() go to this server.
        System.setProperty("randomnumber.server", server.baseUrl());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void cardFollowsLunarDateThenConstellationActivity() throws Exception {
        // page 3's layout has a constellation_name too: look inside the drawer
        TextView name = main.findViewById(R.id.drawer_view).findViewById(R.id.constellation_name);
        waitUntil(() -> name.getText().toString().equals("白羊座")); // the start-up fetch (index 0)
        // With no sign chosen yet, this click opens the date picker dialog. After a date is
        // picked, the same click starts ConstellationActivity instead.
        main.findViewById(R.id.home_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // pickerview_lunar switches the dialog to lunar wheels, which are found below by their
        // tags.
        picker.findViewById(R.id.pickerview_lunar).performClick();
        // 2024 正月初一 is 2024-02-10 (solar), an Aquarius day.
        View wheels = picker.getWindow().getDecorView();
        ((NumberPicker) wheels.findViewWithTag("year")).setValue(2024);
        ((NumberPicker) wheels.findViewWithTag("month")).setValue(0); // first month of that lunar year
        ((NumberPicker) wheels.findViewWithTag("day")).setValue(1);
        // Finishing closes the dialog and turns the lunar date into a sign, which is then fetched
        // from the server.
        picker.findViewById(R.id.tv_finish).performClick();
        assertFalse(picker.isShowing());
        waitUntil(() -> name.getText().toString().equals("水瓶座"));
        // The chosen sign is saved as index 10 in SharedPreferences, and the selection flag is
        // set.
        assertEquals(10, SharedPreferencesUtil.getConstellationCount());
        assertTrue(SharedPreferencesUtil.isConstellationSelsct());

        main.findViewById(R.id.home_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConstellationActivity.class.getName(), intent.getComponent().getClassName());
        ConstellationActivity choose = Robolectric.buildActivity(ConstellationActivity.class, intent).setup().get();
        GridView grid = choose.findViewById(R.id.constellation_grid);
        assertEquals(12, grid.getAdapter().getCount());
        // Position 2 becomes the saved index 2. Choosing finishes the activity, and the drawer
        // card then reloads that sign from the server.
        grid.performItemClick(null, 2, 2); // 双子座
        assertTrue(choose.isFinishing());
        assertEquals(2, SharedPreferencesUtil.getConstellationCount());
        waitUntil(() -> name.getText().toString().equals("双子座"));
    }

    @Test
    public void feedbackNeedsTextThenReachesServerAndCloses() throws Exception {
        FeedBackActivity feedback = startFrom(R.id.left_feed_layout, FeedBackActivity.class);
        // With an empty opinion the submit is refused with a toast, and server.opinions() stays
        // empty, so nothing was posted.
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("输入的内容不能为空哦", ShadowToast.getTextOfLatestToast());
        assertTrue(server.opinions().isEmpty());

        ((EditText) feedback.findViewById(R.id.feedback_opinion)).setText("希望增加更多主题");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("qq 12345");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The activity finishes only after the server has answered, hence the wait.
        waitUntil(feedback::isFinishing);
        // The server records the opinion and the contact joined by a vertical bar.
        assertEquals("希望增加更多主题|qq 12345", server.opinions().get(0));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAndAgreementPagesOpenWithTheirTitles() {
        // Both rows open WebViewActivity. The title and the URL come from each row's intent, and
        // the URL is read from the WebView shadow's last load.
        WebViewActivity privacy = startFrom(R.id.left_mark_layout, WebViewActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.web_title)).getText().toString());
        assertEquals("https://www.app-maker.example/privacy_policy.html",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        WebViewActivity agreement = startFrom(R.id.left_bar, WebViewActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.web_title)).getText().toString());
        assertEquals("https://www.app-maker.example/user_agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void qqAndRateStartTheirIntents() {
        main.findViewById(R.id.left_qq_layout).performClick();
        // These starts are read from the application's shadow, not the activity's.
        Intent qq = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The chat intent carries a fixed uin number in its URI.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", qq.getDataString());
        main.findViewById(R.id.left_ping_layout).performClick();
        Intent rate = shadowOf(main.getApplication()).getNextStartedActivity();
        // Rating opens a market details URI with the app's package name.
        assertEquals("market://details?id=com.sytatec.randomnumber", rate.getDataString());
    }

    @Test
    public void versionScreenUpdatesOnlyWhenServerReportsNewer() throws Exception {
        VersionActivity version = startFrom(R.id.logo_image, VersionActivity.class);
        assertEquals("当前版本V1.0.0", ((TextView) version.findViewById(R.id.version_desc_text)).getText().toString());
        // Version info arrives asynchronously, and before it arrives the button does nothing. So
        // each round clicks again until a start appears. peek leaves the intent in place for
        // getNextStartedActivity below.
        waitUntil(() -> { // the server reports versionCode 2, the app is 1
            version.findViewById(R.id.version_update_button).performClick();
            return shadowOf(version).peekNextStartedActivity() != null;
        });
        assertEquals("https://www.app-maker.example/download/randomnumber-1.1.0.apk",
                shadowOf(version).getNextStartedActivity().getDataString());

        // With the server stopped, the version fetch fails and the activity gets no version info.
        server.stop(); // no version info: the button does nothing
        VersionActivity offline = Robolectric.buildActivity(VersionActivity.class).setup().get();
        // The sleep gives the failed request time to finish, and the idle delivers its outcome
        // before the click.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        offline.findViewById(R.id.version_update_button).performClick();
        // No activity started means the button did nothing without version info.
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    private <T extends Activity> T startFrom(int rowId, Class<T> type) {
        main.findViewById(rowId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the condition holds (a server answer arrived), at most 10 s. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any idling, so a condition that already holds
        // returns at once.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            // Each round idles the main looper to run results the background thread posted, then
            // sleeps in real time so more can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        // Fails if the condition still does not hold after all 200 rounds.
        assertTrue(met);
    }
}
