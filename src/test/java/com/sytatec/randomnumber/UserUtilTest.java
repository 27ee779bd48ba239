/*
 * Runs UserUtil's calls against a StubServer started for each test, whose base URL is put in the
 * system property randomnumber.server. Callbacks append outcome names to the shared events list,
 * and await pumps Robolectric's main looper until a condition holds or 5 s pass. Assertions then
 * check the callback data and what the server recorded.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.zalrotia.adcommon.login.CaiPiaoModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.ConstellationDetails;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import data.CaiPiaoLoader;
import stubserver.StubServer;

/** UserUtil against the stub server: each call delivers what the server chose from the request; failures reach onFail. */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {
    private StubServer server;
    private Activity activity;
    /**
     * Outcome names in arrival order; JUnit makes a new instance per test method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // Set once the server is up and before any UserUtil call; stopServer clears it so no later
        // test sees this port.
        System.setProperty("randomnumber.server", server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("randomnumber.server");
    }

    /**
     * Polls every 10 ms for at most 5000 ms; the final check, not the loop, decides, so a timeout
     * fails the test with the message below.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("callback within 5 s", done.getAsBoolean());
    }

    /**
     * Copies the delivered list into out before adding "success", so once await sees an event the
     * list is complete; a login prompt records "login", which tells it apart from "fail".
     */
    private UserUtil.ConstellationCallBack constellationCallBack(final List<ConstellationDetails> out) {
        return new UserUtil.ConstellationCallBack() {
            public void onSuccess(List<ConstellationDetails> list) { out.addAll(list); events.add("success"); }
            public void onFail() { events.add("fail"); }
            public void loginFial() { events.add("login"); }
        };
    }

    private UserUtil.CallBack callBack() {
        return new UserUtil.CallBack() {
            public void loginFial() { events.add("login"); }
            public void onSuccess() { events.add("success"); }
            public void onFail() { events.add("fail"); }
        };
    }

    @Test
    public void constellationOfTheAskedSignWithLoaderShownMeanwhile() throws Exception {
        List<ConstellationDetails> list = new ArrayList<>();
        CaiPiaoLoader loader = new CaiPiaoLoader(activity);
        // Sign 7 comes back as 天秤座 with five entries of types 1, 2, 3, 5 and 6, in that order.
        UserUtil.getConstellation(7, constellationCallBack(list), loader);
        // The loader is already showing when getConstellation returns, and is hidden by the time
        // success is recorded.
        assertTrue(loader.isShowing());
        await(() -> !events.isEmpty());
        assertEquals("[success]", events.toString());
        assertFalse(loader.isShowing());
        int[] types = {1, 2, 3, 5, 6};
        assertEquals(5, list.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("天秤座", list.get(i).getConstellationName());
            assertEquals(types[i], list.get(i).getType());
        }
    }

    @Test
    public void caiPiaoDrawsNewestFirst() throws Exception {
        final List<CaiPiaoModel.Data> draws = new ArrayList<>();
        UserUtil.getCaiPiao(new UserUtil.CaiPiaoCallBack() {
            public void getUserInfo(List<CaiPiaoModel.Data> datas) { draws.addAll(datas); events.add("success"); }
        }, new CaiPiaoLoader(activity));
        await(() -> !events.isEmpty());
        // More than one draw is needed, or the order loop below checks nothing.
        assertTrue(draws.size() > 1);
        for (int i = 1; i < draws.size(); i++) {
            // Strictly newer first: two draws on the same date would fail here.
            assertTrue(draws.get(i - 1).getOpendate().after(draws.get(i).getOpendate()));
        }
        assertEquals(6, draws.get(0).getNumber().split(" ").length);
        assertNotNull(draws.get(0).getRefernumber());
    }

    @Test
    public void opinionIsStoredByTheServer() throws Exception {
        // No loader is passed; the server stores the opinion as content|contact.
        UserUtil.opinion("界面很好看", "qq123", callBack(), null);
        await(() -> !events.isEmpty());
        assertEquals("[success]", events.toString());
        assertEquals("[界面很好看|qq123]", server.opinions().toString());
    }

    @Test
    public void alipayOrderFromServerGoesToPayUtils() throws Exception {
        PayTask.setPaidForTest(true); // only this test's own call lets the billing stand-in answer paid
        try {
            UserUtil.alipayOrder("一个月", "4.99", 1, activity, callBack());
            // Waits on the isVip preference, which turns true only after the paid answer, rather
            // than on events.
            await(() -> (boolean) SharedPreferencesUtil.getParam("isVip", false));
            assertEquals("[success]", events.toString());
            assertTrue(server.orders().get(0).endsWith("&months=1&total_amount=4.99"));
        } finally {
            // Reset even when an assertion fails: the flag is static, and VipPhotoTest expects the
            // unpaid answer.
            PayTask.setPaidForTest(false);
        }
    }

    @Test
    public void unknownSignEmptyOpinionAndStoppedServerReachOnFail() throws Exception {
        UserUtil.getConstellation(13, constellationCallBack(new ArrayList<>()), new CaiPiaoLoader(activity));
        UserUtil.opinion("", "qq123", callBack(), null);
        // Both calls are in flight together; both outcomes are "fail", so their arrival order
        // cannot affect the assertion.
        await(() -> events.size() == 2);
        assertEquals("[fail, fail]", events.toString());
        assertTrue(server.opinions().isEmpty());

        // With the server stopped the request cannot connect; this callback overrides onFail so
        // that failure becomes the third event.
        server.stop();
        UserUtil.getCaiPiao(new UserUtil.CaiPiaoCallBack() {
            public void getUserInfo(List<CaiPiaoModel.Data> datas) { events.add("draws"); }
            public void onFail() { events.add("fail"); }
        }, new CaiPiaoLoader(activity));
        await(() -> events.size() == 3);
        assertEquals("[fail, fail, fail]", events.toString());
    }
}
