package com.galvovex.common.log;

import com.galvovex.common.util.Logger;

/** Debug log of the cast dialog and the social comment list. */
public class LogUtils {

    public static void d(String tag, Object msg) {
        Logger.d(tag, msg);
    }
}
