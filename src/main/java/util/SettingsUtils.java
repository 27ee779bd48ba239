/*
 * Answers the write-settings grant by showing a success toast; it changes no settings itself.
 */
package util;

import android.app.Activity;

import com.zalrotia.adcommon.util.ToastUtils;

/**
 * System-settings helpers. MainActivity calls onWriteSettingsGranted once the user has granted
 * WRITE_SETTINGS (request 4660).
 */
public class SettingsUtils {
    public static void onWriteSettingsGranted(Activity activity) {
        ToastUtils.show("授权成功");
    }
}
