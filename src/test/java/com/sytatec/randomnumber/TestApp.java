/*
 * Subclasses App so each Robolectric run keeps App's startup, then registers one media-info
 * provider for all its MediaPlayers.
 */
package com.sytatec.randomnumber;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the sounds: Robolectric loads this test version of App for every run under
 * src/test (start command and tests alike). Its media player knows no media until told, so every
 * data source (R.raw.*) is made known here as a short clip that needs no preparation, as a device's
 * media framework would simply play it.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        // MediaInfo(1000, 0): every source is a 1000 ms clip, prepared after 0 ms.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
