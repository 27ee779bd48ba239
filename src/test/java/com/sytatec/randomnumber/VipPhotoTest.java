/*
 * Drives VipActivity and PhotoActivity through Robolectric with native graphics, so images are
 * really decoded. The VIP tests read the plan labels and colours, and check two cases: paying
 * while signed out opens LoginActivity, and a signed-in order reaches a StubServer while PayTask
 * answers unpaid. The photo test writes files under external storage and expects only the image to
 * be listed and drawn.
 */
package com.sytatec.randomnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.ui.activity.PhotoActivity;
import com.sytatec.randomnumber.ui.activity.VipActivity;
import com.zalrotia.adcommon.login.LoginActivity;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** VipActivity (plans, login check, order, billing stand-in) and PhotoActivity (images on storage). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipPhotoTest {

    /**
     * Idles the main looper every 10 ms for up to 5 s, then asserts, so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("done within 5 s", done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void plansShowPricesTapRestylesAndSignedOutPayOpensSignIn() {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("一年", text(root, R.id.year_title_text));
        assertEquals("40.99", text(root, R.id.year_price_text));
        assertEquals("10.99", text(root, R.id.quarter_price_text));
        assertEquals("4.99", text(root, R.id.month_price_text));
        assertEquals("￥239.99", text(root, R.id.year_original_price_text));

        // Expected colours come from the app's own resources, so the test holds no colour values.
        int chosen = activity.getResources().getColor(R.color.color_13100D);
        int normal = activity.getResources().getColor(R.color.color_white);
        root.findViewById(R.id.month_layout).performClick();
        assertEquals(chosen, ((TextView) root.findViewById(R.id.month_price_text)).getCurrentTextColor());
        assertEquals(normal, ((TextView) root.findViewById(R.id.year_price_text)).getCurrentTextColor());

        // Nothing set isLogin here, so paying starts LoginActivity; no server runs in this test,
        // so only the started intent is checked.
        root.findViewById(R.id.pay_button).performClick();
        // Reads the intent Robolectric recorded; if nothing was started this is null and the next
        // line throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPreferencesUtil.isLogin());
    }

    @Test
    public void signedInPayOrdersFromServerAndBillingAnswersUnpaid() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("randomnumber.server", server.baseUrl());
        try {
            SharedPreferencesUtil.setParam("isLogin", true); // test-set login
            // The login set above lasts only for this test, since Robolectric starts each test
            // with fresh preferences.
            VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
            // Quarter plan: 3 months at 10.99, as the order suffix below expects.
            activity.findViewById(R.id.quarter_layout).performClick();
            activity.findViewById(R.id.pay_button).performClick();
            // The toast text is the memo PayTask.payV2 returns with its unpaid status 4000.
            await(() -> "支付服务不可用".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, server.orders().size());
            assertTrue(server.orders().get(0).endsWith("&months=3&total_amount=10.99"));
            // Unpaid means no VIP flag, and the activity stays open.
            assertFalse((boolean) SharedPreferencesUtil.getParam("isVip", false));
            assertFalse(activity.isFinishing());
        } finally {
            // Stopped and cleared even when an assertion fails.
            server.stop();
            System.clearProperty("randomnumber.server");
        }
    }

    @Test
    public void photoGridListsTheImageFilesOnStorage() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs returns false when the folder already exists, so an existing directory also
        // passes.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // A real 600x400 PNG next to a text file; only the PNG should be counted.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
        Files.write(new File(dir, "notes.txt").toPath(), "no image".getBytes());

        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.photo_recyclerview);
        // Waits until the activity has set the adapter, pumping the main looper meanwhile.
        await(() -> grid.getAdapter() != null);
        assertEquals("全部文件(1)", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals(1, grid.getAdapter().getItemCount());

        // Measuring and laying out at 480x800 makes the RecyclerView create and bind its first
        // cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        ImageView cell = grid.getChildAt(0).findViewById(R.id.image);
        // A non-null bitmap shows the cell's image was decoded from a.png.
        assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
    }
}
