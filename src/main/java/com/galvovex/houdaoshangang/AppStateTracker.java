/*
 * Tracks whether any activity of the app is visible by counting each onStart without a matching
 * onStop. It reports the 0-to-1 and 1-to-0 changes to a single listener, and register replaces any
 * earlier one. get() registers the instance with the application only on its first call.
 */
package com.galvovex.houdaoshangang;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台切换监听：按已启动（onStart 未 onStop）的页面数判断，由 0 变 1 为进入前台，由 1 变 0 为进入后台。
 */
public class AppStateTracker implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBackground();

        void onForeground();
    }

    private static AppStateTracker instance;
    private Listener listener;
    private int started = 0;

    public static synchronized AppStateTracker get(Application application) {
        if (instance == null) {
            instance = new AppStateTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void register(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count. If A starts and then B starts, only A's start (0
        // to 1) calls onForeground.
        if (started++ == 0 && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard stops an onStop with no counted start, such as one for an activity
        // started before registration, from pushing the count below zero.
        if (started > 0 && --started == 0 && listener != null) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
