package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

// Stand-in for the Sensors Data analytics SDK (not served here): no-ops, nothing is sent.
public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static void initSDK(String appKey, Context context, String serverUrl, String distinctId,
                               Object options, boolean debug, boolean autoTrack) {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void flush() {
    }
}
