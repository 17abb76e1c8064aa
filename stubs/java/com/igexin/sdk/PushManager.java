package com.igexin.sdk;

import android.content.Context;

// Stand-in for the Getui push SDK (not served here): no push service; the client id is one made for this run.
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    private static final String CLIENT_ID = java.util.UUID.randomUUID().toString().replace("-", "");

    public String getClientid(Context context) {
        return CLIENT_ID;
    }
}
