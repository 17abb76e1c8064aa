package com.tencent.smtt.export.external.interfaces;

// Stand-in for the X5 WebResourceRequest (not served here); the app reads nothing from it.
public interface WebResourceRequest {
}
