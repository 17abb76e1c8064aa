package com.galvovex.houdaoshangang.advert.dialog;

import android.app.Activity;
import android.content.Context;

import java.util.WeakHashMap;

/**
 * One AdStateHelper per activity, so every page of a pager asks the same popup state.
 */
public class AdStateHelperProvider {
    private static final WeakHashMap<Activity, AdStateHelper> HELPERS = new WeakHashMap<>();

    public static AdStateHelper getHelper(Context context, Activity activity) {
        AdStateHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new AdStateHelper(context, activity);
            HELPERS.put(activity, helper);
        }
        return helper;
    }
}
