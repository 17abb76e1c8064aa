package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

// Stand-in for the Tencent X5 WebView (not served here): hands on to the system android.webkit.WebView.
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
