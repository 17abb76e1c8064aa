package com.umeng.commonsdk;

import android.content.Context;

// Stand-in for the Umeng common SDK (not served here): analytics set-up is a no-op.
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }
}
