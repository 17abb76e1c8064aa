/*
 * Reports whether a Context still belongs to a live Activity, looking through one ContextWrapper
 * layer and treating every other context as alive.
 */
package com.galvovex.houdaoshangang.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() instanceof Activity) {
                return !isActivityFinished((Activity) wrapper.getBaseContext());
            }
        }
        // Reached for null, for non-Activity contexts such as the application, and for wrappers
        // nested more than one level deep.
        return true;
    }

    private static boolean isActivityFinished(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
