package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view inside a scrolling page: as tall as its content, the page does the scrolling. */
public class MyWebView2 extends WebView {

    public MyWebView2(Context context) {
        super(context);
    }

    public MyWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
