package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

// Stand-in for the X5 SDK set-up (not served here): there is no X5 core, so init reports that the
// system WebView is used (onViewInitFinished(false)).
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void setUserID(Context context, Bundle bundle) {
    }

    public static void disableSensitiveApi() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
