/*
 * Static helpers that an Activity or Context is passed into. setup sets the keyboard mode once;
 * navigate and onTabChanged close the focused field's keyboard on a page change; share and
 * copyToClipboard hand text to the system; pendingRequest holds one step across a permission
 * prompt until continueAfterPermission runs it.
 */
package util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Page and screen navigation helpers: keyboard handling on page switches, sharing, and a step
 * kept until a permission request (code 200) is granted.
 */
public class NavigationHelper {

    /** The step waiting for the permission answer, if any. */
    public static Runnable pendingRequest;

    /** Keeps the keyboard closed until the user taps a field. */
    public static void setup(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** After a page switch: closes the keyboard that a field of the old page may have opened. */
    public static void navigate(Activity activity) {
        // Without a focused view there is no window token to close the keyboard with, so nothing
        // is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            // Drops focus so the old page's field no longer holds the input target.
            focus.clearFocus();
        }
    }

    public static void onTabChanged(Activity activity) {
        // A tab change is handled exactly like a page switch.
        navigate(activity);
    }

    public static void continueAfterPermission(Runnable request) {
        // Cleared before running, so a step that stores a new pending request is not wiped
        // afterwards; a null request only clears.
        pendingRequest = null;
        if (request != null) {
            request.run();
        }
    }

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's default title.
        Intent chooser = Intent.createChooser(intent, null);
        // Set on the chooser, the intent actually started, so a non-Activity context can start it.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Puts text on the clipboard (old TwoColorBallFragment's copy buttons). */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard, under the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
