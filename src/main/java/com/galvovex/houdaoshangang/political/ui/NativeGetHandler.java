package com.galvovex.houdaoshangang.political.ui;

import io.flutter.plugin.common.MethodChannel;

/**
 * Holds only the channel name "com.galvovex/native_get".
 */
public class NativeGetHandler implements MethodChannel.MethodCallHandler {
    public static String CHANNEL_NAME = "com.galvovex/native_get";
}
