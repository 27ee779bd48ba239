/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here.
 * Written from the app's callers (app/ad/express/ExpressAdLoader, adsdk/AdManagerHolder) only.
 * It serves no real ads: a load answers at once with one plain placeholder ad view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** SDK entry: init once with a context, then getAdManager(). */
public class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context) {
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
