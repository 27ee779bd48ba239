/*
 * Application subclass whose onCreate passes itself to Common.init once per process start.
 */
package com.sytatec.randomnumber;

import android.app.Application;

import com.zalrotia.adcommon.util.Common;

/**
 * The application: sets up the shared parts (ads, contact data) once at start.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Common.init(this);
    }
}
