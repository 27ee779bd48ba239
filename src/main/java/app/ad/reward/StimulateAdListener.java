/*
 * Callbacks for a stimulate ad: dismissal, success and failure.
 */
package app.ad.reward;

public interface StimulateAdListener {
    void onStimulateAdDismissed();

    void onStimulateAdSuccess();

    void onFail();
}
