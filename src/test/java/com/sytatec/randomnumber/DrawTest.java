/*
 * Tests the draw wheel on page 1 of MainActivity, first with the seeded topic and then with topics
 * created, edited and chosen in HistoryActivity. drawPage finds the DrawFragment's view, and
 * openTopics clicks the topic button, pauses MainActivity and builds HistoryActivity from the
 * intent it started. layout forces a RecyclerView to measure so its rows exist as child views, and
 * draw spins the wheel by advancing the main looper's clock. MainActivity must be resumed after a
 * topic is chosen, because only then does the draw page reload its title and options.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.ui.activity.HistoryActivity;
import com.sytatec.randomnumber.view.PieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.history.HistoryRepository;
import app.lottery.DrawFragment;

/** Page 1: the draw wheel. */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {
    /**
     * The six options of the seeded topic. A draw result must be one of them, and the edited lunch
     * topic keeps all six and adds one more.
     */
    private static final List<String> SEED = Arrays.asList("日本料理", "火锅", "泰国菜", "烤鱼", "海鲜", "自助餐");

    @Test
    public void drawLandsOnAnOptionOfTheSeededTopic() {
        // A numbers row (type 1, from page 0) is no draw topic: the wheel still gets the seed.
        new HistoryRepository(RuntimeEnvironment.getApplication()).insert(new History(null, 1, "7", ""));
        // setup() takes the activity through create, start and resume, so all pages' fragments are
        // attached before the test looks for one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.setFragment(1);
        View page = drawPage(activity);
        // Only a type-1 row exists, so the title still shows the seeded topic's name.
        assertEquals("聚餐吃什么", ((TextView) page.findViewById(R.id.text)).getText().toString());
        assertTrue(SEED.contains(draw(page)));
    }

    @Test
    public void topicMadeEditedAndChosenInHistoryDrivesTheWheel() {
        // The controller is kept so MainActivity can be paused while HistoryActivity runs and
        // resumed afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().setFragment(1);
        View page = drawPage(main.get());
        HistoryActivity history = openTopics(main, page);
        // theme_new opens an empty editor, so the save below has neither a title nor options.
        history.findViewById(R.id.theme_new).performClick();
        history.findViewById(R.id.theme_save).performClick();   // empty: refused, nothing inserted
        assertEquals("请输入主题和选项", ShadowToast.getTextOfLatestToast());
        ((EditText) history.findViewById(R.id.theme_title)).setText("周末去哪");
        RecyclerView options = history.findViewById(R.id.theme_list);
        List<String> weekend = Arrays.asList("公园", "爬山", "看电影");
        // Each add click appends one empty option row, giving three rows. They only become child
        // views after layout(options).
        for (int i = 0; i < weekend.size(); i++) history.findViewById(R.id.theme_add).performClick();
        layout(options);
        // getChildAt(i) relies on the three rows being laid out in adapter order inside the
        // 1920-pixel height.
        for (int i = 0; i < weekend.size(); i++) {
            ((EditText) options.getChildAt(i).findViewById(R.id.theme_et)).setText(weekend.get(i));
        }
        history.findViewById(R.id.theme_save).performClick();
        RecyclerView topics = history.findViewById(R.id.history_list);
        layout(topics);
        // Two rows are listed, the seeded topic and the new one, and the database holds two type-2
        // rows. This shows the seeded topic is stored as a topic row by now.
        assertEquals(2, topics.getChildCount());
        assertEquals(2, new HistoryRepository(history).loadAll().stream().filter(h -> h.getType() == 2).count());
        // Clicking row 1, the new topic, selects it. The draw page only shows it after
        // main.resume().
        topics.getChildAt(1).performClick();
        main.resume();
        assertEquals("周末去哪", ((TextView) page.findViewById(R.id.text)).getText().toString());
        assertTrue(weekend.contains(draw(page)));

        history = openTopics(main, page);
        topics = history.findViewById(R.id.history_list);
        layout(topics);
        // Opening the seeded topic keeps its six options in the editor. That is why the expected
        // list below is SEED plus one.
        topics.getChildAt(0).findViewById(R.id.copy).performClick();   // edits the seeded topic
        ((EditText) history.findViewById(R.id.theme_title)).setText("午饭");
        options = history.findViewById(R.id.theme_list);
        history.findViewById(R.id.theme_add).performClick();
        layout(options);
        ((EditText) options.getChildAt(options.getChildCount() - 1).findViewById(R.id.theme_et)).setText("面条");
        history.findViewById(R.id.theme_save).performClick();
        layout(topics);
        // Row 0 is still the edited seeded topic, now titled 午饭.
        topics.getChildAt(0).performClick();
        main.resume();   // the draw page reloads its topic by the saved index
        assertEquals("午饭", ((TextView) page.findViewById(R.id.text)).getText().toString());
        List<String> lunch = new ArrayList<>(SEED);
        lunch.add("面条");
        assertTrue(lunch.contains(draw(page)));
    }

    /** Presses draw_button, lets the wheel stop and returns the result shown. */
    private static String draw(View page) {
        // The button text doubles as the spin state: 抽签中... while the wheel turns, 开始 once it has
        // stopped.
        TextView button = page.findViewById(R.id.draw_button);
        button.performClick();
        assertEquals("抽签中...", button.getText().toString());
        // Advancing the paused main looper by 4 simulated seconds runs every delayed step of the
        // spin without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("开始", button.getText().toString());
        String result = ((TextView) page.findViewById(R.id.text)).getText().toString();
        // The shown result must equal the option the PieView points at, so the text and the wheel
        // agree.
        assertEquals(result, ((PieView) page.findViewById(R.id.pie_view)).getPointedOption());
        return result;
    }

    private static HistoryActivity openTopics(ActivityController<MainActivity> main, View page) {
        page.findViewById(R.id.theme).performClick();
        // The intent is taken from MainActivity's shadow, so HistoryActivity is built with the
        // extras the draw page put in it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is paused before the second activity is set up, in the order a device would
        // use.
        main.pause();
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    private static void layout(RecyclerView list) {
        // Idling first applies adapter changes posted to the main looper before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 1080×1920 specs give the RecyclerView a size, so it creates child views. Without
        // this, getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View drawPage(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrawFragment) {
                return f.getView();
            }
        }
        // Fails the test if no DrawFragment is attached to MainActivity.
        throw new AssertionError("no draw page");
    }
}
