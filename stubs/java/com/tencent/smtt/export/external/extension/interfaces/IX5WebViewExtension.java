package com.tencent.smtt.export.external.extension.interfaces;

// Stand-in for the X5 core's WebView extension (not served here); never present without an X5 core.
public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
