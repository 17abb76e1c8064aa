package com.galvovex.houdaoshangang.political.ui;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Holds the channel name "com.galvovex/native_get" and answers every call as not implemented.
 */
public class NativeGetHandler implements MethodChannel.MethodCallHandler {
    public static String CHANNEL_NAME = "com.galvovex/native_get";

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
