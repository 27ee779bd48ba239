/*
 * Forwards application startup to AdManagerHolder, whose own flag makes repeated calls skip the
 * SDK setup.
 */
package ad;

import android.app.Application;

import adsdk.AdManagerHolder;

/**
 * Starts the ad SDK when the application starts (called from Common.init).
 */
public class AdInit {
    public static void init(Application application) {
        AdManagerHolder.init(application);
    }
}
