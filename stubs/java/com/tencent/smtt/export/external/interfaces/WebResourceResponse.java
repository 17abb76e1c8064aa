package com.tencent.smtt.export.external.interfaces;

// Stand-in for the X5 WebResourceResponse (not served here); the app reads nothing from it.
public class WebResourceResponse {
}
