/*
 * Loads interaction express ads through the ad SDK and shows the first one. The constructor builds
 * the ad-native client and loadAd sends the request. The load callback keeps the first ad, binds
 * listeners to it and starts rendering, and showAd later displays it. The render callbacks read
 * the shared fields expressAd and loadStartTime to log how long rendering took. showAd does
 * nothing until a load has returned at least one ad, so loadAd must run first.
 */
package app.ad.express;

import adcallback.ExpressAdCallback;

import adsdk.AdManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import config.ChannelConfig;

import java.util.List;

public class ExpressAdLoader {
    private Context context;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    /**
     * Set just before render(); both render callbacks subtract it from the current time to log the
     * render duration in milliseconds.
     */
    private long loadStartTime =0;
    private boolean downloadStarted = false;
    /**
     * May be null; onAdDismiss checks it before forwarding the dismissal.
     */
    private ExpressAdCallback listener;

    public ExpressAdLoader(Context context, ExpressAdCallback listener) {
        this.context = context;
        this.listener = listener;
        adNative = AdManagerHolder.get().createAdNative(context);
    }

    /**
     * Called before render() so that render success or failure and dismissal already have a
     * listener to reach; the download listener is attached only after the interaction listener.
     */
    private void bindAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs elapsed time; e.g. if rendering started at 1000 ms and failed at 1350 ms,
                // the message shows 350.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - loadStartTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - loadStartTime));
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });

        //仅交互类型为 4 的广告设置下载监听
        if (ad.getInteractionType() != 4) { return; }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {}

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    public void loadAd(){
        // Asks for up to three ads at an accepted size of 300 by 300 with deep links enabled; only
        // the first ad returned is kept.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ChannelConfig.interactionExpressCodeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(300, 300)
                .build();

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves expressAd unchanged, so showAd either shows an
                // earlier ad or does nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindAdListeners(expressAd);
                // Timing starts after the listeners are bound and right before render, so the
                // logged figure covers rendering only.
                loadStartTime =  System.currentTimeMillis();
                expressAd.render();

            }

        });

    }

    public void showAd(){
        if (expressAd == null) { return; }
        // context must be an Activity here; the cast throws ClassCastException for any other
        // Context, such as an application context.
        expressAd.showInteractionExpressAd((Activity) context);
    }

}
