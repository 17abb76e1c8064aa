package com.igexin.sdk;

import android.content.Context;

// Stand-in for the Getui push SDK (not served here): no push service, so there is no client id (null).
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    public String getClientid(Context context) {
        return null;
    }
}
