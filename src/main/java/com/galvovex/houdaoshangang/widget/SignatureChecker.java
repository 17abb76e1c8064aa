package com.galvovex.houdaoshangang.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** Compares the app's signing certificate (SHA-1) with the one the configuration names. */
public class SignatureChecker {

    private final Activity activity;
    private final String expectedSha1;

    public SignatureChecker(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1;
    }

    /** SHA-1 of the app's first signing certificate as colon-separated upper-case hex; null when unreadable. */
    public static String getSignatureSha1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The certificate matches the configured SHA-1 (colons and case do not matter). */
    public boolean isValid() {
        String actual = getSignatureSha1(activity);
        return actual != null && expectedSha1 != null
                && actual.replace(":", "").equalsIgnoreCase(expectedSha1.replace(":", "").trim());
    }

    /** Tells the user the app is not genuine and closes it. */
    public void showSignatureError() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("签名校验")
                .setMessage("应用签名校验失败，程序将退出。")
                .setPositiveButton("确定", (d, which) -> {
                    d.dismiss();
                    activity.finish();
                    System.exit(0);
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
