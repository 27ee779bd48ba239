/*
 * Tests page 0 (random numbers), its settings screen, HistoryActivity and the music on pages 0 and
 * 1. run() drives one full run: it presses start, checks the list does not change off the main
 * thread, idles until the list is complete, then pauses and waits for the run to be saved as a
 * history row. Settings reach the page through SharedPreferences plus an EventBus MessageEvent.
 * assertFreedAtDestroy is package-visible and static, so other tests can check teardown. It reads
 * the page's worker thread by reflection, destroys the activity and checks the players, the
 * EventBus registration and the thread.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.model.MessageEvent;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.sytatec.randomnumber.ui.activity.RandomNumberSetActivity;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.history.HistoryRepository;
import app.lottery.DrawFragment;
import app.lottery.RandomNumberFragment;

/** Page 0 (random numbers), its settings screen, HistoryActivity, and the music of pages 0 and 1. */
@RunWith(RobolectricTestRunner.class)
public class RandomNumberTest {

    @Test
    public void drawnNumbersAreShownAndListedInHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, RandomNumberFragment.class);
        // After the text2 click, every drawn number is expected to lie in 0..99.
        page.findViewById(R.id.text2).performClick();
        List<String> shown = run(page, "5");
        assertEquals(5, shown.size());
        for (String n : shown) assertTrue(n, Integer.parseInt(n) >= 0 && Integer.parseInt(n) < 100);

        // popup "more" -> history opens HistoryActivity with count 1, which lists the run
        page.findViewById(R.id.more).performClick();
        // The more button shows a popup window, and its history item starts HistoryActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.history).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("count", 0));
        RecyclerView list = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get()
                .findViewById(R.id.history_list);
        // A run is listed as its numbers joined by commas, for example 3,17,42,8,90 for a run of
        // five.
        assertTrue(texts(list, R.id.text).contains(String.join(",", shown)));
    }

    @Test
    public void savedSettingsShapeTheNextRun() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, RandomNumberFragment.class);
        page.findViewById(R.id.more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu).performClick();
        // The settings screen is built from the intent the popup's menu item started.
        RandomNumberSetActivity set = Robolectric.buildActivity(RandomNumberSetActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // a conflict (exclude 5 and include 5) saves nothing
        ((EditText) set.findViewById(R.id.equals_input)).setText("5");
        ((EditText) set.findViewById(R.id.exclude_input)).setText("5");
        set.findViewById(R.id.save).performClick();
        assertEquals("不能同时排除和包含相同值", ShadowToast.getTextOfLatestToast());
        // An empty equals value shows that the refused save stored nothing.
        assertEquals("", SharedPreferencesUtil.getEquals());
        ((EditText) set.findViewById(R.id.exclude_input)).setText("");
        set.findViewById(R.id.order_one).performClick();
        set.findViewById(R.id.add_zero_switch).performClick();
        set.findViewById(R.id.save).performClick();
        // The second save is accepted, so the settings screen finishes.
        assertTrue(set.isFinishing());

        List<String> shown = run(page, "5");   // base 10, 5 numbers without repeats, 5 excluded
        assertEquals(5, shown.size());
        for (int i = 0; i < shown.size(); i++) {
            // With the zero switch on, every base-10 number shows as two digits, so 05 stands for
            // the excluded 5. Same-length strings compare like numbers, so a strict increase means
            // the run is sorted and has no repeats.
            assertTrue(shown.get(i), shown.get(i).matches("0[0-9]") && !shown.get(i).equals("05"));
            if (i > 0) assertTrue(shown.toString(), shown.get(i - 1).compareTo(shown.get(i)) < 0);
        }
    }

    @Test
    public void badInputsToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, RandomNumberFragment.class);
        View start = page.findViewById(R.id.startBtn);
        EditText count = page.findViewById(R.id.count);
        // Both an empty count and a zero count are refused before a run starts, each with its own
        // toast.
        count.setText("");
        start.performClick();
        assertEquals("请输入生成条数", ShadowToast.getTextOfLatestToast());
        count.setText("0");
        start.performClick();
        assertEquals("生成条数不能为0", ShadowToast.getTextOfLatestToast());
        // base 10 draws 0..9, so 10 cannot be included
        SharedPreferencesUtil.setShuzhi("10");
        EventBus.getDefault().post(new MessageEvent(666, ""));   // what a settings save posts
        count.setText("3");
        // The included value is checked against the range only when start is pressed.
        start.performClick();
        assertEquals("包含的数字不能大于取值范围", ShadowToast.getTextOfLatestToast());
        // The one button switches to a custom range. Equal bounds, 7 and 7, are refused, and the
        // button still reads 开始, so no run began.
        page.findViewById(R.id.one).performClick();
        ((EditText) page.findViewById(R.id.minRange)).setText("7");
        ((EditText) page.findViewById(R.id.maxRange)).setText("7");
        start.performClick();
        assertEquals("输入的自定义数值不能相等", ShadowToast.getTextOfLatestToast());
        assertEquals("开始", ((TextView) start).getText().toString());
    }

    /** Music on: page 0's run and page 1's draw play their tracks while running and stop after; leaving frees them. */
    @Test
    public void musicPlaysDuringARunAndADrawAndStopsAfter() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener collects every MediaPlayer in creation order: index 0 is page 0's track and
        // index 1 is page 1's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        View numbers = page(activity, RandomNumberFragment.class);
        // The img click turns music on for page 0, and music_icon does the same on page 1.
        numbers.findViewById(R.id.img).performClick();
        ((EditText) numbers.findViewById(R.id.count)).setText("3");
        TextView start = numbers.findViewById(R.id.startBtn);
        start.performClick();
        assertTrue(players.get(0).isPlaying());
        // The second press pauses the run, and its track stops with it.
        start.performClick();
        assertEquals("开始", start.getText().toString());
        assertFalse(players.get(0).isPlaying());

        activity.setFragment(1);
        View draw = page(activity, DrawFragment.class);
        draw.findViewById(R.id.music_icon).performClick();
        TextView button = draw.findViewById(R.id.draw_button);
        button.performClick();
        assertTrue(players.get(1).isPlaying());
        // Four simulated seconds let the spin finish, which stops page 1's track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("开始", button.getText().toString());
        assertFalse(players.get(1).isPlaying());
        assertFreedAtDestroy(controller, players, RandomNumberFragment.class, "generateThread");
    }

    /**
     * Destroys the activity; then each player is released, the page's fragment no longer hears
     * events and its worker thread (the field named, if any) has ended.
     */
    static void assertFreedAtDestroy(ActivityController<MainActivity> controller, List<MediaPlayer> players,
                                     Class<? extends Fragment> type, String threadField) throws Exception {
        // The fragment is looked up while the activity is alive and still lists it.
        Fragment fragment = fragment(controller.get(), type);
        Thread worker = null;
        if (threadField != null) {
            // The private worker field is read before destroying, so the thread checked is the one
            // the page actually ran.
            Field field = type.getDeclaredField(threadField);
            field.setAccessible(true);
            worker = (Thread) field.get(fragment);
        }
        // The lifecycle is run in order, pause, stop, destroy, as a device would.
        controller.pause().stop().destroy();
        // END is the MediaPlayer state after release().
        for (MediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(EventBus.getDefault().isRegistered(fragment));
        if (worker != null) {
            // Waits up to 2 s for the worker to end. A thread still alive after that fails the
            // test.
            worker.join(2000);
            assertFalse(worker.isAlive());
        }
    }

    /** Sets the count, presses start, waits for a full rolling list, pauses, waits for the save. */
    private static List<String> run(View page, String count) {
        HistoryRepository repository = new HistoryRepository(RuntimeEnvironment.getApplication());
        // The row count before the run, used later to detect the newly saved row.
        int saved = repository.loadAll().size();
        ((EditText) page.findViewById(R.id.count)).setText(count);
        page.findViewById(R.id.startBtn).performClick();
        assertEquals("暂停", ((TextView) page.findViewById(R.id.startBtn)).getText().toString());
        RecyclerView list = page.findViewById(R.id.resultList);
        int before = list.getAdapter().getItemCount();
        try {
            Thread.sleep(400); // the worker draws twice; the list the adapter reads changes on the main thread only
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The main looper is not idled during the sleep, so updates the worker posted are still
        // queued. An unchanged count shows that the adapter's list is not modified off the main
        // thread.
        assertEquals(before, list.getAdapter().getItemCount());
        // Up to 100 steps of 50 ms, until the list holds the requested count.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < Integer.parseInt(count); i++) waitStep();
        page.findViewById(R.id.startBtn).performClick();
        // The history row is saved asynchronously after the pause, so the test polls until the row
        // count grows.
        for (int i = 0; i < 100 && repository.loadAll().size() == saved; i++) waitStep();
        assertEquals(saved + 1, repository.loadAll().size());
        layout(list);
        return texts(list, R.id.text);
    }

    private static void waitStep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        // Idling first applies pending adapter updates before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 1080×1920 specs give the list a size, so its rows are created as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        // Only rows that are laid out as children are read, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    private static Fragment fragment(MainActivity activity, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the given type, or fails the test if none is
        // attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
