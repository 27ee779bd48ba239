/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here.
 * Written from the app's callers (app/ad/express/ExpressAdLoader, adsdk/AdManagerHolder) only.
 * It serves no real ads: a load answers at once with one plain placeholder ad view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Loads interaction express ads: answers at once, on the caller's thread, with one placeholder. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(new TTNativeExpressAd(context, adSlot));
        listener.onNativeExpressAdLoad(ads);
    }

    public interface NativeExpressAdListener {
        /**
         * Never called here; the SDK reports failed loads through it.
         */
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
