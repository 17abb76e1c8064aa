/*
 * Passes tag and message to Logger unchanged: log and debug at debug level, trace at verbose
 * level.
 */
package com.galvovex.common.log;

import com.galvovex.common.util.Logger;

/** Log calls of the application class. */
public class LogUtil {

    public static void log(String tag, Object msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        Logger.d(tag, msg);
    }

    public static void trace(String tag, Object msg) {
        Logger.v(tag, msg);
    }
}
