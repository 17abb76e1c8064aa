package com.galvovex.houdaoshangang.digital.utils;

import android.os.SystemClock;

/** Guards against repeated taps: a tap within MIN_INTERVAL ms of the last accepted one is "fast". */
public class ClickUtils {

    static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /** True for a tap that follows the last accepted tap too soon (it is then dropped by the caller). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The same guard under the name some callers use. */
    public static class ClickGuard {

        public static boolean isFastClick() {
            return ClickUtils.isFastClick();
        }

        public static boolean isFastDoubleClick() {
            return ClickUtils.isFastClick();
        }
    }
}
