package com.zalrotia.adcommon.util;

import android.app.Application;

/**
 * The app's key facts (package name, version name), read once from the application.
 * FeedBackViewModel makes sure it exists.
 */
public class KeyInformationData {
    private static KeyInformationData instance;

    private final String packageName;
    private final String versionName;

    private KeyInformationData(Application application) {
        packageName = application.getPackageName();
        versionName = util.AppUtils.getVersionName(application);
    }

    public static synchronized KeyInformationData getInstance(Application application) {
        if (instance == null) {
            instance = new KeyInformationData(application);
        }
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }
}
