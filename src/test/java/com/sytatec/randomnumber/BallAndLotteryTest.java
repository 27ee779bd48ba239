/*
 * Robolectric tests that drive the ball-toss and lottery pages inside a started MainActivity,
 * reaching each page through its fragment. Sound use is tracked by recording every MediaPlayer
 * created. The lottery test also points the app at a test server and switches
 * ChannelConfig.CHANNEL, restoring both in finally. The ball test advances the fake clock or
 * single tasks, while await polls with real sleeps because the lottery's spin thread posts to the
 * main looper.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytatec.randomnumber.adapter.CaiPiaoAdapter;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.ui.activity.CaiPiaoActivity;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.zalrotia.adcommon.login.CaiPiaoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.history.HistoryRepository;
import app.lottery.LotteryFragment;
import app.lottery.RandomFragment;
import config.ChannelConfig;
import stubserver.StubServer;
import util.AppUtils;

/** Page 2: the ball toss (default channel) and the lottery wheels with the server's draws ("vivo"). */
@RunWith(RobolectricTestRunner.class)
public class BallAndLotteryTest {

    @Test
    public void ballTossCountsOncePerTossAndResetZeroes() throws Exception {
        // Every MediaPlayer created from here on is recorded, so the test can count them at the
        // end.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View page = page(activity, RandomFragment.class);
        TextView left = page.findViewById(R.id.count1);
        TextView right = page.findViewById(R.id.count2);
        View ball = page.findViewById(R.id.ball);
        page.findViewById(R.id.music).performClick(); // sound on: the host's player plays it
        ball.performClick();
        ball.performClick(); // during the toss: part of the same toss
        // Two seconds of fake time let the toss finish and land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Left plus right must be 1: the second click added no count of its own.
        assertEquals(1, Integer.parseInt(left.getText().toString()) + Integer.parseInt(right.getText().toString()));
        // The ball must rest on the frame of the side that got the count.
        assertLandingFrameStays(ball, left.getText().toString().equals("1"));
        // Kept to tell afterwards which side the next toss was counted on.
        String leftBefore = left.getText().toString();
        ball.performClick();
        // frame by frame until the landing; then the frames' tick that the same animation frame
        // had already taken runs, as it does on a device when tick and landing coincide
        while (Integer.parseInt(left.getText().toString()) + Integer.parseInt(right.getText().toString()) < 2) {
            // One task at a time, so the loop stops as soon as the second count shows and before
            // later frame work runs.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((AnimationDrawable) ball.getBackground()).run();
        // The side whose count changed decides which landing frame must show.
        assertLandingFrameStays(ball, !leftBefore.equals(left.getText().toString()));
        page.findViewById(R.id.reset).performClick();
        assertEquals("0", left.getText().toString());
        assertEquals("0", right.getText().toString());
        // Two tosses with sound on still created a single MediaPlayer.
        assertEquals(1, players.size());
        // Hands over the controller and recorded players; the fourth argument is null here,
        // whereas the lottery test passes "spinThread".
        RandomNumberTest.assertFreedAtDestroy(controller, players, RandomFragment.class, null);
    }

    @Test
    public void lotteryGeneratesSavesAndShowsTheServersDraws() throws Exception {
        // A test server on any free port; its address goes into the property before the activity
        // is built.
        StubServer server = StubServer.start(0);
        System.setProperty("randomnumber.server", server.baseUrl());
        // The old channel is kept so finally can put it back for other tests.
        String channel = ChannelConfig.CHANNEL;
        ChannelConfig.CHANNEL = "vivo";
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            View page = page(activity, LotteryFragment.class);
            TextView jackpot = page.findViewById(R.id.allmoney);
            // Up to 10 s for the jackpot text to show the server's answer.
            await(() -> jackpot.length() > 0, 10);
            // The newest draw is read straight from the test server, so expectations follow
            // whatever data it serves.
            JsonObject newest = JsonParser.parseReader(new InputStreamReader(new URL(server.baseUrl() + "/api/caipiao")
                    .openStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
            // Example: a totalmoney of "123456789" would make the text "奖池1.23亿元".
            assertEquals("奖池" + AppUtils.formatMoney(Double.parseDouble(newest.get("totalmoney").getAsString())), jackpot.getText().toString());
            assertEquals(newest.get("issueno").getAsString() + "期", ((TextView) page.findViewById(R.id.issue)).getText().toString());
            // The sixth space-separated number is expected on ball6.
            assertEquals(newest.get("number").getAsString().split(" ")[5], ((TextView) page.findViewById(R.id.ball6)).getText().toString());

            page.findViewById(R.id.music).performClick(); // music on: the host's player plays it
            TextView generate = page.findViewById(R.id.generate);
            generate.performClick();
            generate.performClick(); // before the run starts: ignored
            // The label switches on the first click, before the run ends.
            assertEquals("号码生成中...", generate.getText().toString());
            // Up to 60 s of real time for the run to finish and the label to change back.
            await(() -> "生成新号码".equals(generate.getText().toString()), 60);
            String red = ((TextView) page.findViewById(R.id.redresult)).getText().toString();
            String blue = ((TextView) page.findViewById(R.id.blueresult)).getText().toString();
            // Six two-digit reds, comma-separated after a four-character prefix, and one two-digit
            // blue; on failure the message shows the red text.
            assertTrue(red, red.matches("红色球:\\d\\d(,\\d\\d){5}") && blue.matches("蓝色球:\\d\\d"));
            Set<Integer> reds = new HashSet<>();
            // substring(4) drops the four-character prefix before splitting.
            for (String n : red.substring(4).split(",")) {
                int v = Integer.parseInt(n);
                // add returns false on a repeat, so one check covers the range 1 to 33 and no
                // duplicate.
                assertTrue(red, v >= 1 && v <= 33 && reds.add(v));
            }
            int b = Integer.parseInt(blue.substring(4));
            assertTrue(blue, b >= 1 && b <= 16);
            // The first and seventh ball views must be visible after a run.
            for (int id : new int[]{R.id.number1, R.id.number7}) {
                assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
            }
            List<History> saved = new HistoryRepository(activity).loadAll();
            saved.removeIf(h -> h.getType() != 3); // page 1 seeds its draw topic (type 2)
            // Exactly one saved type 3 record, holding the same red and blue texts as shown on the
            // page.
            assertEquals(1, saved.size());
            assertEquals(red, saved.get(0).getText());
            assertEquals(blue, saved.get(0).getText1());

            page.findViewById(R.id.tool).performClick();
            // The started intent is a chooser; the shared text sits on the intent inside it.
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // Red and blue joined by one space.
            assertEquals(red + " " + blue, share.getStringExtra(Intent.EXTRA_TEXT));

            page.findViewById(R.id.history).performClick();
            Intent history = shadowOf(activity).getNextStartedActivity();
            assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
            // Built with the very intent the page started, so its extras reach the list.
            HistoryActivity list = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
            // The one saved draw appears as one row.
            assertEquals(1, ((RecyclerView) list.findViewById(R.id.history_list)).getAdapter().getItemCount());

            page.findViewById(R.id.part).performClick();
            Intent part = shadowOf(activity).getNextStartedActivity();
            CaiPiaoActivity draws = Robolectric.buildActivity(CaiPiaoActivity.class, part).setup().get();
            RecyclerView rows = draws.findViewById(R.id.recycler_view);
            // Up to 10 s until five draw rows have loaded.
            await(() -> rows.getAdapter().getItemCount() == 5, 10);
            // Measuring and laying out a 1080 by 4000 area makes the RecyclerView create holders;
            // without a layout, findViewHolderForAdapterPosition returns null.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            View first = rows.findViewHolderForAdapterPosition(0).itemView;
            // The first row starts with the newest issue, so rows come newest first.
            assertTrue(((TextView) first.findViewById(R.id.count_text)).getText().toString()
                    .startsWith(newest.get("issueno").getAsString() + "期"));
            first.findViewById(R.id.caipiao).performClick();
            // A tap on the row unfolds its prize area.
            assertEquals(View.VISIBLE, first.findViewById(R.id.ll).getVisibility());
            // a row holder reused for a draw with no numbers shows none of the earlier draw's
            CaiPiaoModel.Data drawn = new CaiPiaoModel.Data();
            drawn.setNumber(newest.get("number").getAsString());
            // A fresh adapter over one draw with numbers and one without.
            CaiPiaoAdapter adapter = new CaiPiaoAdapter(draws, Arrays.asList(drawn, new CaiPiaoModel.Data()));
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            // Binding position 0 and then 1 on the same holder reproduces a holder being reused.
            adapter.onBindViewHolder(holder, 0);
            adapter.onBindViewHolder(holder, 1);
            ViewGroup balls = holder.itemView.findViewById(R.id.number_ll);
            for (int i = 0; i < balls.getChildCount(); i++) {
                // Every ball view must be blank after the second bind.
                assertEquals("", ((TextView) balls.getChildAt(i)).getText().toString());
            }

            // Here the fourth argument names the lottery's "spinThread".
            RandomNumberTest.assertFreedAtDestroy(controller, players, LotteryFragment.class, "spinThread");
        } finally {
            // Restored so later tests see the old channel and no server property.
            ChannelConfig.CHANNEL = channel;
            server.stop();
            System.clearProperty("randomnumber.server");
        }
    }

    /** A toss counted left shows frame 0 (red), one counted right frame 10 (blue), still so half a second later. */
    private static void assertLandingFrameStays(View ball, boolean countedLeft) {
        // Frames 0 and 10 are the left and right landing frames.
        AnimationDrawable frames = (AnimationDrawable) ball.getBackground();
        for (int i = 0; i < 2; i++) {
            // The first pass idles 0 ms and the second 500 ms, so the frame is checked at once and
            // half a second later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500 * i));
            assertEquals(frames.getFrame(countedLeft ? 0 : 10), frames.getCurrent());
        }
    }

    /** Idles the main looper until done, at most the given seconds (the lottery's spin thread posts to it). */
    private static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        // seconds * 1000L is computed as a long, giving a wall-clock deadline.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs what the spin thread has posted; the short sleep gives that thread time
            // to post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Fails, naming the time limit, if done never held.
        assertTrue("done within " + seconds + " s", done.getAsBoolean());
    }

    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        // Searches only the fragments this activity's fragment manager holds directly.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // A missing page ends the test at once.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
