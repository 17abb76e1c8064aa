/*
 * Keeps one string in a private SharedPreferences file through
 * ReaderApplication.applicationContext. That context must already be set before either method
 * runs. saveCountryInfo joins the name and code into one value, and getCountryInfo reads it back
 * whole, with no parsing.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.houdaoshangang.ReaderApplication;

/**
 * 登录页的国家和地区（"名称,区号"，如 "中国大陆,0086"）：记住上次在选择页选中的一项。
 */
public class CountryConfigUtils {

    private static final String PREFS = "country_config";
    private static final String KEY = "country_info";

    /** The country last picked, or defaultInfo when none was picked yet. */
    public static String getCountryInfo(String defaultInfo) {
        // The caller's default comes back only when nothing has been saved yet.
        return prefs().getString(KEY, defaultInfo);
    }

    public static void saveCountryInfo(String name, String code) {
        // apply() updates the in-memory value at once and writes to disk in the background. A
        // getCountryInfo right afterwards already sees the new value.
        prefs().edit().putString(KEY, name + "," + code).apply();
    }

    private static SharedPreferences prefs() {
        return ReaderApplication.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
