/*
 * Plays the host's part in a single test: it starts the stub server, builds and shows the launcher
 * activity, and lets the main looper run until network answers are shown. It then prints the text
 * of every visible view in tree order and saves a PNG screenshot of the window. Any dialogs still
 * showing are printed too. Finally it opens the drawer, draws frames while advancing the looper so
 * the slide completes, then prints the drawer's texts and saves a second screenshot. The server is
 * always stopped in finally, even when a step fails.
 */
package com.sytatec.randomnumber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start command (see README): plays the host's part. It starts the stub server on the
 * setting's default port, starts the launcher activity that the manifest names, as Android
 * does, prints the text the main screen shows and saves screenshots to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        StubServer server = StubServer.start(8090);
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            // The launch intent resolves the activity the manifest declares for launching, so the
            // class is found by name rather than fixed in the test.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // visible() attaches the window, so the views are laid out with real sizes and can be
            // drawn to a bitmap.
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
            // 150 rounds of idling and a 10 ms sleep give background requests real time to answer,
            // and each idle runs the results they posted.
            for (int i = 0; i < 150; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Advancing the looper clock by 1.5 s runs delayed tasks, such as animations, before
            // the screen is read.
            ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + launcher.getSimpleName() + " (application " + app.getClass().getSimpleName() + ")");
            print(root, "");
            save(root, "target/screenshot.png");
            // Only dialogs still showing are printed, and each is printed from its own decor view.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView(), "");
                }
            }
            ((MainActivity) activity).openDrawerLayout();
            // One frame bitmap is reused, because drawing each frame is what moves the drawer
            // animation forward.
            Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            for (int i = 0; i < 60; i++) {
                // The drawer slides as frames are drawn, as on a device.
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                root.draw(new Canvas(frame));
            }
            System.out.println("== drawer");
            print(activity.findViewById(R.id.drawer_view), "");
            save(root, "target/screenshot-drawer.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // Hidden or fully clipped views are skipped together with their children, so only what is
        // on screen is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty TextViews are printed. Children keep the same indent, so the output is a
        // flat list in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void save(View root, String path) throws Exception {
        // The bitmap takes the root's size, so the root must already be laid out.
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect. The target directory must
            // already exist for the stream to open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
