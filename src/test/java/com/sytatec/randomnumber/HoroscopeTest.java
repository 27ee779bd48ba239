/*
 * Tests the horoscope page, page 3 of MainActivity, against a StubServer whose base URL is set as
 * randomnumber.server before each test. The saved sign index is written to SharedPreferences
 * before MainActivity is built, so the page fetches that sign first. waitFor polls the main looper
 * until the summary text shows the server's answer. The page's period buttons switch between
 * fortunes, and its picker dialog saves another sign and reloads the page. assertSameIcon compares
 * sign icons by the colour of their GradientDrawables.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.lottery.ConstellationFragment;
import stubserver.StubServer;

/** Page 3: the saved sign with its five fortunes from the stub server; the picker grid loads and saves another sign. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HoroscopeTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("randomnumber.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void page3ShowsSavedSignAndPickerLoadsAnother() throws Exception {
        SharedPreferencesUtil.setConstellationCount(4); // 狮子座, sent to the server as sign 5
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = null;
        // The page's view is found before setFragment(3), so the fragment is already attached at
        // this point.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConstellationFragment) page = f.getView();
        }
        activity.setFragment(3);
        TextView summary = page.findViewById(R.id.text_summary);
        // The summary is filled from the server's answer, so the test waits until it starts with
        // the sign's today text.
        waitFor(summary, "狮子座今日");

        assertEquals("狮子座", ((TextView) page.findViewById(R.id.subtitle)).getText().toString());
        // The content line shows the sign's date range.
        assertEquals("7.23-8.22", ((TextView) page.findViewById(R.id.content)).getText().toString());
        // The icons are GradientDrawables, so they are compared by fill colour rather than by
        // identity.
        assertSameIcon(R.drawable.ic_leo, (ImageView) page.findViewById(R.id.constellation));
        String love = ((TextView) page.findViewById(R.id.text_love)).getText().toString();
        // The love text is a percentage. For example, 85% parses to 85, and the love SeekBar's
        // progress must equal that number.
        assertEquals(Integer.parseInt(love.replace("%", "")), ((SeekBar) page.findViewById(R.id.seek_bar_love)).getProgress());

        page.findViewById(R.id.button_two).performClick();
        // Checked right after the click, with no wait for the server.
        assertTrue(summary.getText().toString().startsWith("狮子座明日"));
        int[] buttons = {R.id.button_three, R.id.button_four, R.id.button_five};
        String[] periods = {"本周", "本月", "今年"};
        TextView overall = page.findViewById(R.id.text_overall);
        // Buttons three to five pick this week, this month and this year. Each one shows
        // detail_scroll, and its overall text starts with the sign and the period.
        for (int i = 0; i < 3; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.detail_scroll).getVisibility());
            assertTrue(overall.getText().toString().startsWith("狮子座" + periods[i]));
        }

        page.findViewById(R.id.layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Idling lets the grid bind its rows, so findViewHolderForAdapterPosition can return
        // position 2.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        assertEquals(12, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick(); // 双子座
        // Picking a sign closes the dialog and saves its index, here 2.
        assertFalse(picker.isShowing());
        assertEquals(2, SharedPreferencesUtil.getConstellationCount());
        waitFor(summary, "双子座今日");
        assertEquals("双子座", ((TextView) page.findViewById(R.id.subtitle)).getText().toString());
        assertSameIcon(R.drawable.ic_gemini, (ImageView) page.findViewById(R.id.constellation));
    }

    /** Idles the main looper until the text starts with the prefix (the server's answer arrived), at most 10 s. */
    private static void waitFor(TextView text, String prefix) throws InterruptedException {
        // Runs at most 200 rounds of idling and a 50 ms sleep, stopping as soon as the prefix
        // shows.
        for (int i = 0; i < 200 && !text.getText().toString().startsWith(prefix); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // On failure, the message is the text actually shown.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith(prefix));
    }

    private static void assertSameIcon(int expected, ImageView image) {
        // getColor() returns a ColorStateList, so the two default colours are compared.
        GradientDrawable want = (GradientDrawable) ContextCompat.getDrawable(image.getContext(), expected);
        assertEquals(want.getColor().getDefaultColor(), ((GradientDrawable) image.getDrawable()).getColor().getDefaultColor());
    }
}
