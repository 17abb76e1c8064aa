package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * A web view that tells a listener when its page scrolls (the home web tabs hide their bars
 * then), and in offline mode loads pages from the cache when it has them.
 */
public class ScrollWebViewX5 extends WebView {

    /** Told of every scroll of the page. Callers implement one of the two names. */
    public interface OnScrollListener {
        default void onScroll(WebView webView, int x, int y, int oldX, int oldY) {
        }

        default void onScrollChanged(WebView webView, int x, int y, int oldX, int oldY) {
            onScroll(webView, x, y, oldX, oldY);
        }
    }

    /** Pages come from the cache when it has them (offline pages). */
    public boolean offlineMode;
    private OnScrollListener scrollListener;

    public ScrollWebViewX5(Context context) {
        super(context);
    }

    public ScrollWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    private void applyCacheMode() {
        getSettings().setCacheMode(offlineMode ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void loadUrl(String url) {
        applyCacheMode();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        applyCacheMode();
        super.loadUrl(url, headers);
    }
}
