package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.galvovex.houdaoshangang.ReaderApplication;

/** Facts about the device for the behaviour reports. */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** Screen size in pixels, "1080*2340". */
    public static String getResolution() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The system's id of this device for this app (ANDROID_ID); "" when there is none. */
    public static String getUid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** Carrier of the SIM by its network code: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public static int getOperatorType() {
        TelephonyManager tm = (TelephonyManager) ReaderApplication.getInstace().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null ? tm.getSimOperator() : null;
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
