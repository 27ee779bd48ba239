/*
 * Single-method listener, so a caller can pass it as a lambda.
 */
package adcallback;

/**
 * Listener handed to app.ad.express.ExpressAdLoader for its interstitial ad; the loader calls it
 * when the shown ad is closed.
 */
public interface ExpressAdCallback {
    void onAdDismiss();
}
