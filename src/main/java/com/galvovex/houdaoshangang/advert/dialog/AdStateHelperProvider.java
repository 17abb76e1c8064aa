package com.galvovex.houdaoshangang.advert.dialog;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * One AdStateHelper per activity, so every page of a pager asks the same popup state. The helper
 * holds its activity, so the map holds it weakly: its pending request or showing popup keep it.
 */
public class AdStateHelperProvider {
    private static final WeakHashMap<Activity, WeakReference<AdStateHelper>> HELPERS = new WeakHashMap<>();

    public static AdStateHelper getHelper(Context context, Activity activity) {
        WeakReference<AdStateHelper> ref = HELPERS.get(activity);
        AdStateHelper helper = ref == null ? null : ref.get();
        if (helper == null) {
            helper = new AdStateHelper(context, activity);
            HELPERS.put(activity, new WeakReference<>(helper));
        }
        return helper;
    }
}
