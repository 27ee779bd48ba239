/*
 * Keeps one download address in static state, written by setDownloadUrl and read by update, which
 * starts a view intent for it; setDownloadUrl must come first for update to open a real address.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Installs a newer version: opens the download address that the version info named (set by
 * VersionActivity when the server reports a newer version).
 */
public class UpdateManager {
    private static String downloadUrl = "";

    public static void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    /**
     * @param force whether the update is mandatory; the plain form treats both the same way
     */
    public static void update(Context context, boolean force) {
        // No FLAG_ACTIVITY_NEW_TASK is added, unlike the market and share helpers, so context
        // should be an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
