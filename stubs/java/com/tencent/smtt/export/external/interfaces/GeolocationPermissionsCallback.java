package com.tencent.smtt.export.external.interfaces;

// Stand-in for the X5 geolocation callback (not served here): an android.webkit one.
public interface GeolocationPermissionsCallback extends android.webkit.GeolocationPermissions.Callback {
}
