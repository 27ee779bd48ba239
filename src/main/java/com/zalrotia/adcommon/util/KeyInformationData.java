/*
 * Lazy singleton holding an Application. The first call's argument is kept and later arguments are
 * ignored. The method is synchronized so that two first calls cannot create two instances.
 */
package com.zalrotia.adcommon.util;

import android.app.Application;

/**
 * Holds the application for the app's key information; FeedBackViewModel makes sure it exists.
 */
public class KeyInformationData {
    private static KeyInformationData instance;

    private final Application application;

    private KeyInformationData(Application application) {
        this.application = application;
    }

    public static synchronized KeyInformationData getInstance(Application application) {
        if (instance == null) {
            instance = new KeyInformationData(application);
        }
        return instance;
    }
}
