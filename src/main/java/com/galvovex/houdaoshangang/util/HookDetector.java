package com.galvovex.houdaoshangang.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.widget.SignatureChecker;

import java.util.List;

/** Checks against tampering while the app runs: a changed signature, a hooking framework, a hidden app. */
public class HookDetector {

    private static final String[] HOOK_PACKAGES = {"de.robv.android.xposed.installer", "com.saurik.substrate",
            "org.lsposed.manager", "io.va.exposed"};

    /** The signing certificate is the one the configuration names (LeakSetting.SignSHA1). */
    public static boolean isSignatureValid(Context context) {
        String expected = ReaderApplication.getInstace().configBean.LeakSetting.SignSHA1;
        String actual = SignatureChecker.getSignatureSha1(context);
        return actual != null && expected != null
                && actual.replace(":", "").equalsIgnoreCase(expected.replace(":", "").trim());
    }

    /** A hooking framework is installed or sits in the current call stack. */
    public static boolean isHooked(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : HOOK_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (name.startsWith("de.robv.android.xposed") || name.startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }

    /** The app's process is not the one in front (another app's window covers it). */
    public static boolean isProcessAbnormal(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
