package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the installed app. */
public class SystemInfo {

    /** The app's version name ("" when it cannot be read). */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
