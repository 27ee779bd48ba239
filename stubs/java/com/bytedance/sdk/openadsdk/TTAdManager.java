/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here.
 * Written from the app's callers (app/ad/express/ExpressAdLoader, adsdk/AdManagerHolder) only.
 * It serves no real ads: a load answers at once with one plain placeholder ad view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Made by TTAdSdk.init; hands out loaders bound to a context. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
