package com.galvovex.houdaoshangang.widget;

import android.app.Activity;
import android.view.WindowManager;

/** The screen brightness of one window, 0 to 100 (the player's brightness gesture). */
public class BrightnessUtils {

    public static void setBrightness(int percent, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0.01f, Math.min(1f, percent / 100f));
        activity.getWindow().setAttributes(params);
    }
}
