package com.aliplayer.model.utils;

import android.content.Context;

// Stand-in for the Aliyun player view's ScreenUtils (not served here).
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
