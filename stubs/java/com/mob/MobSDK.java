package com.mob;

import android.content.Context;

// Stand-in for the MobTech SDK entry (not served here): nothing to start, nothing is sent.
public class MobSDK {
    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
