/*
 * Requests go through requestPermissions, which may first show the caller's reason in a dialog.
 * The results, whether from the system or from that dialog's cancel, reach the activity's
 * onRequestPermissionsResult, where handlePermissionResult sorts them for a PermissionListener.
 */
package com.galvovex.houdaoshangang.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks, requests (with the reason shown first when the system asks for
 * one) and the sorting of a request's results for a PermissionListener.
 */
public class PermissionUtils {

    /**
     * Each list is reported only when it is not empty, and onPermissionsAllGranted follows
     * onPermissionsGranted when nothing was denied.
     */
    public interface PermissionListener {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        void onPermissionsAllGranted();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) { return hasPermission(context, permission); }

    /**
     * An empty list of permissions counts as all held.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; when the system wants a reason shown, the reason comes first, and its cancel denies them. */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... permissions) {
        // The reason is wanted if the system asks for it for any one of the permissions.
        boolean showRationale = false;
        for (String permission : permissions) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // A null or empty reason skips the dialog and asks the system straight away.
        if (showRationale && rationale != null && !rationale.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        // Cancel reports every permission as denied through the activity's own
                        // result method, so the same handler sees it as a refusal.
                        int[] denied = new int[permissions.length];
                        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                        activity.onRequestPermissionsResult(requestCode, permissions, denied);
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void requestPermission(Activity activity, String rationale, int requestCode, String... permissions) {
        requestPermissions(activity, rationale, requestCode, permissions);
    }

    /** Tells the listener which permissions were granted and which denied, and when all were granted. */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions, so it must be at least as long.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Granted permissions are reported before denied ones.
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        // All granted is told only when nothing was denied and something was granted; empty
        // arrays, which the system gives for an interrupted request, call nothing on the listener.
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            listener.onPermissionsAllGranted();
        }
    }
}
