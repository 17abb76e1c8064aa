package com.getui.gs.sdk;

import android.content.Context;

import org.json.JSONObject;

// Stand-in for the Getui GS analytics SDK (not served here): no-ops, nothing is sent.
public class GsManager {
    private static final GsManager INSTANCE = new GsManager();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void onEvent(String eventId) {
    }

    public void onEvent(String eventId, JSONObject values) {
    }

    public void onBeginEvent(String eventId) {
    }

    public void onBeginEvent(String eventId, JSONObject values) {
    }

    public void onEndEvent(String eventId) {
    }

    public void onEndEvent(String eventId, JSONObject values) {
    }
}
