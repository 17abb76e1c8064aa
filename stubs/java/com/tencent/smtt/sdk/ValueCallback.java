package com.tencent.smtt.sdk;

// Stand-in for the X5 ValueCallback (not served here): an android.webkit.ValueCallback.
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
