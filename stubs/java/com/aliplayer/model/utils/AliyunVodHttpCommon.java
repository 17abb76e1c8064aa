package com.aliplayer.model.utils;

import android.content.Context;

// Stand-in for the Aliyun player view's HTTP helper (not served here); the app only creates it.
public class AliyunVodHttpCommon {
    public AliyunVodHttpCommon(Context context) {
    }
}
