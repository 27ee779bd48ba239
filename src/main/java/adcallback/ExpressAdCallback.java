package adcallback;

/**
 * Listener handed to app.ad.express.ExpressAdLoader for its interstitial ad. The loader keeps no
 * reference to it in this version, so nothing calls it yet.
 */
public interface ExpressAdCallback {
    void onAdDismiss();
}
