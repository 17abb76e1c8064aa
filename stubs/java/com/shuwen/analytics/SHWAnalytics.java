package com.shuwen.analytics;

import android.content.Context;

import java.util.Map;

// Stand-in for the Shuwen analytics SDK (not served here): no-ops, nothing is sent.
public class SHWAnalytics {
    public static void init(Context context, Config config) {
    }

    public static void flush(Context context) {
    }

    public static void onEvent(String event, Map<String, String> params) {
    }

    public static void onEvent(String event, Map<String, String> params, boolean immediately) {
    }
}
