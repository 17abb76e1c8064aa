package com.aliplayer.model.utils;

import java.util.Locale;

// Stand-in for the Aliyun player view's TimeFormater (not served here): ms as mm:ss, or hh:mm:ss from an hour.
public class TimeFormater {
    public static String formatMs(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
