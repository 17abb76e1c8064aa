package com.tencent.smtt.export.external.interfaces;

// Stand-in for the X5 PermissionRequest (not served here); the app only passes it on.
public interface PermissionRequest {
}
