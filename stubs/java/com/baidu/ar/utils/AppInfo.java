package com.baidu.ar.utils;

// Stand-in for the Baidu AR SDK's app info (not served here): the SDK is never given the app, so no package name.
public class AppInfo {
    public static String getPackageName() {
        return null;
    }
}
