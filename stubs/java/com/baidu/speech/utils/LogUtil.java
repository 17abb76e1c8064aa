package com.baidu.speech.utils;

import android.util.Log;

// Stand-in for the Baidu speech SDK's log helper (not served here): writes to the Android log.
public class LogUtil {
    public static void e(String msg) {
        Log.e("BaiduSpeech", msg);
    }
}
