package com.dm.mdstream.utils;

import android.app.Activity;

// Stand-in for the stream SDK's SystemBarTintManager (not served here); the app uses it only
// below API 21, which this build does not run on, so tinting is a no-op.
public class SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
    }

    public void setStatusBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintResource(int res) {
    }

    public void setStatusBarTintColor(int color) {
    }
}
