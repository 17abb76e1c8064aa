package com.aliplayer.model.widget;

// Stand-in for the Aliyun player view's screen modes (not served here).
public enum AliyunScreenMode {
    Small, Full
}
