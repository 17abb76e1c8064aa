/*
 * Writes to Android's Log at debug, info, verbose, warning and error levels. The methods d, i, v
 * and e do the formatting and the other names call them, so a change to a level's base method
 * reaches all its aliases.
 */
package com.galvovex.common.util;

import android.util.Log;

/**
 * The app's log wrapper. The several names of one level (d, debug, log, print ...) are all used by callers.
 */
public class Logger {

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        i(tag, msg);
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, Object msg) {
        v(tag, msg);
    }

    public static void trace(String tag, Object msg) {
        v(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        // warn has no base method of its own and goes straight to Log.w.
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        e(tag, msg);
    }
}
