/*
 * Stores the Application passed to init for getApplication, which returns null until init runs.
 */
package com.zalrotia.adcommon.util;

import android.app.Application;

public class Common1 {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application application){
       Common1.application = application;
    }

}
