package com.youzan.androidsdk;

import android.content.Context;

// Stand-in for the Youzan shop SDK (not served here): there is no shop session to set up or end.
public class YouzanSDK {
    public static void init(Context context, String clientId, Object adapter) {
    }

    public static void userLogout(Context context) {
    }
}
