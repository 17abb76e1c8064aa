package com.galvovex.houdaoshangang.political.ui;

import io.flutter.plugin.common.j;

/**
 * Holds only the channel name "com.galvovex/native_get".
 */
public class NativeGetHandler implements j.c_2 {
    public static String CHANNEL_NAME = "com.galvovex/native_get";
}
