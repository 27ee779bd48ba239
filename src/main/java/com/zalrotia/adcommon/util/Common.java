/*
 * Keeps the Application in a static field, then starts ad setup and passes the channel QQ and
 * email values to JumpUtils.
 */
package com.zalrotia.adcommon.util;

import android.app.Application;

import ad.AdInit;

import config.ChannelConfig;

public class Common {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application application) {
        // Stored before AdInit runs, so anything reached from AdInit.init that calls
        // getApplication already gets this instance.
        Common.application = application;
        AdInit.init(application);
        JumpUtils.SetQQ(ChannelConfig.QQ);
        JumpUtils.SetEmail(ChannelConfig.EMAIL);
    }

}
