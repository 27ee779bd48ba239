/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here.
 * Written from the app's callers (app/ad/express/ExpressAdLoader, adsdk/AdManagerHolder) only.
 * It serves no real ads: a load answers at once with one plain placeholder ad view.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * One placeholder interaction ad: render() builds a plain grey "广告" view of the slot's size,
 * showInteractionExpressAd shows it in a dialog; tapping it reports a click, closing it a dismiss.
 */
public class TTNativeExpressAd {
    /** Interaction type of the placeholder: opens nothing (not 4, a download ad). */
    public static final int INTERACTION_TYPE_NONE = 0;

    private final Context context;
    private final AdSlot adSlot;
    private AdInteractionListener interactionListener;
    private View adView;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_NONE;
    }

    public View getExpressAdView() {
        return adView;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        final TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        int width = (int) (adSlot.getExpressViewAcceptedWidth() * density);
        int height = (int) (adSlot.getExpressViewAcceptedHeight() * density);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, getInteractionType());
                }
            }
        });
        adView = view;
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, adSlot.getExpressViewAcceptedWidth(),
                    adSlot.getExpressViewAcceptedHeight());
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        if (adView == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }
        });
        dialog.show();
        if (interactionListener != null) {
            interactionListener.onAdShow(adView, getInteractionType());
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
