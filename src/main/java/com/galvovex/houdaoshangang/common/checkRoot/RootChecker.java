/*
 * Looks for root in three separate checks that callers run and combine themselves: a known su or
 * Superuser file on disk, a "which su" lookup that prints a path, and a system build tagged
 * test-keys.
 */
package com.galvovex.houdaoshangang.common.checkRoot;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Signs that the device is rooted: an su binary, a runnable su, a test-keys system build. */
public class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    private final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns true at the first listed path that exists, so the order of SU_PATHS only decides how
     * soon the loop stops.
     */
    public boolean isRootedByFiles() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The system's which finds an su to run. */
    public boolean isRootedBySu() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // which prints a line only when it finds su on the search path, and any failure to
            // start or read it counts as not rooted.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            // destroy ends the child process whether or not its output was read, on the success
            // and failure paths alike.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public Boolean isRootedByTags(Context context) {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }
}
