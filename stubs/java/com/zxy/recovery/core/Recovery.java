/*
 * Only callback(...) is stored; each other builder call ignores its arguments and returns the same
 * object, whereas in the Recovery library they set how the app restarts and recovers after a
 * crash.
 */
package com.zxy.recovery.core;

import android.content.Context;
import android.util.Log;

import com.zxy.recovery.callback.RecoveryCallback;

// Stand-in for the Recovery crash library (not served here): a crash is reported to the callback
// and then handed on to the previous handler; there is no restart screen.
public class Recovery {
    public enum SilentMode { RESTART, RECOVER_ACTIVITY_STACK, RECOVER_TOP_ACTIVITY, RESTART_AND_CLEAR }

    private static final Recovery INSTANCE = new Recovery();
    private RecoveryCallback callback;

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) { return this; }

    public Recovery recoverInBackground(boolean recover) { return this; }

    public Recovery recoverStack(boolean recover) { return this; }

    public Recovery mainPage(Class<?> page) { return this; }

    public Recovery recoverEnabled(boolean enabled) { return this; }

    public Recovery silent(boolean silent, SilentMode mode) { return this; }

    public Recovery callback(RecoveryCallback callback) {
        this.callback = callback;
        return this;
    }

    public void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (callback != null) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                StackTraceElement top = cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : null;
                callback.stackTrace(Log.getStackTraceString(e));
                callback.cause(String.valueOf(cause.getMessage()));
                if (top != null)
                    callback.exception(cause.getClass().getName(), top.getClassName(), top.getMethodName(), top.getLineNumber());
                callback.throwable(e);
            }
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }
}
