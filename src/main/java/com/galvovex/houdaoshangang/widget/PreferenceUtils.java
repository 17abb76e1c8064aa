package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings kept as texts by key (the settings switches, the accepted privacy version). */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The text kept under the key; "" when none is kept. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String get(Context context, String key) { return getString(context, key); }

    /** A switch kept as "true"/"false"; off when none is kept. */
    public static boolean getBoolean(Context context, String key) {
        return Boolean.parseBoolean(getString(context, key));
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
