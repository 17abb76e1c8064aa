package com.galvovex.common.util;

/** Playback choices the user makes during a run (mobile-data playback, auto play) and the offline state. */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    /** The user allowed small-video playback on mobile data. */
    public boolean allowMobilePlay;
    /** The user allowed live-video playback on mobile data. */
    public boolean allowMobileNetworkPlay;
    public boolean autoPlay;
    public boolean isOffline;

    public static AppSettings getInstance() {
        return INSTANCE;
    }
}
