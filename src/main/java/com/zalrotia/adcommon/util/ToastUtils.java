/*
 * Uses the application context, so it works without an activity; call it from the main thread.
 */
package com.zalrotia.adcommon.util;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(Common.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
