/*
 * Answers connectivity questions from the active NetworkInfo of the application context's
 * ConnectivityManager. The availability names forward to isNetworkAvailable, and the Wi-Fi names
 * go through getNetworkType.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connection state of the device. */
public class NetworkUtils {

    public enum NetType {
        /**
         * There are only two kinds, so every connected network that is not Wi-Fi is MOBILE.
         */
        WIFI, MOBILE
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // The network must be connected, not merely present: one still connecting counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        // With no network, getNetworkType gives null, which is not WIFI, so the answer is false.
        return getNetworkType(context) == NetType.WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /** The kind of the connected network, or null when there is none. */
    public static NetType getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return null;
        }
        // Any type other than TYPE_WIFI, Ethernet included, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
