package com.galvovex.houdaoshangang.util;

import com.galvovex.houdaoshangang.ReaderApplication;

/** Connection checks against the application context, for callers that hold none. */
public class NetworkUtils2 {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace());
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
