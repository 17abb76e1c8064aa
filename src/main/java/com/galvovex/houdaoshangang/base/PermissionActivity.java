/*
 * Base activity that runs a caller's action once runtime permissions are held. checkPermissions
 * stores the callback and calls its granted method at once if every permission is present.
 * Otherwise it asks through PermissionUtils with request code RC_PERM. The system's answer is
 * passed to PermissionUtils.handlePermissionResult with this activity as listener, and the
 * all-granted and denied events are relayed to the stored callback. Only one callback is held, so
 * a new check replaces the previous one. onPermissionsGoSetting shows a dialog that leads to this
 * app's system settings page.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.PermissionUtils;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;

import java.util.List;

public abstract class PermissionActivity extends BaseAppCompatActivity implements PermissionUtils.PermissionListener {

    public static final int RC_PERM = 123;
    public static final int RC_PERM_UTILS = 124;
    public static final int UPDATE_PERMISSIONS_FLAG = 125;

    public static final int RE_VIDEO_LIST_FLAG = 126;
    /**
     * Single slot shared by both checkPermissions overloads and setmListener. The latest caller
     * wins, and an earlier pending request reports to the new callback.
     */
    private PermissionResultCallback permissionCallback;
    public static final int REQUEST_APP_SETTINGS = 168;
    /**
     * Kept so that a repeated settings prompt closes the previous dialog instead of stacking a
     * second one.
     */
    private MaterialDialog settingsDialog;

    /**
     * 校验验证权限，如果通过执行callback
     *
     * @param callback
     * @param msg  string
     * @param perms
     */
    public void checkPermissions(PermissionResultCallback callback, String msg, String... perms) {
        this.permissionCallback = callback;
        // When every permission is already held, the callback runs immediately and no system
        // request is made.
        if (PermissionUtils.hasPermissions(this, perms)) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        } else {
            PermissionUtils.requestPermissions(this, msg, RC_PERM, perms);
        }
    }

    /**
     * 校验验证权限，如果通过执行callback
     *
     * @param callback
     * @param msgId  string
     * @param perms
     */
    public void checkPermissions(PermissionResultCallback callback, int msgId, String... perms) {
        // Same flow as the String overload, except the message is read from a string resource.
        this.permissionCallback = callback;
        if (PermissionUtils.hasPermissions(this, perms)) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        } else {
            PermissionUtils.requestPermissions(this, getString(msgId), RC_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call comes first, then PermissionUtils sorts the results and calls back the
        // listener methods below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsAllGranted() {
        if (permissionCallback != null) {
            permissionCallback.onPermissionGranted();
        }
    }

    /**
     * Partial grants are ignored. Only onPermissionsAllGranted or onPermissionsDenied reaches the
     * callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (permissionCallback != null) {
            permissionCallback.onPermissionDenied();
        }
    }

    public void onPermissionsGoSetting(String msg) {
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }
        // Both button colours come from Color.parseColor on the configured theme colour. That
        // string must be in a form parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        settingsDialog = new MaterialDialog.Builder(this).positiveText(getString(R.string.setting))
                .positiveColor(Color.parseColor((ReaderApplication.getInstace()).configBean.OverallSetting.theme_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        // The "package:" URI opens this app's own details page in system settings,
                        // where the user can grant permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, REQUEST_APP_SETTINGS);
                    }
                }).negativeText(R.string.cancel).negativeColor(Color.parseColor((ReaderApplication.getInstace()).configBean.OverallSetting.theme_color)).onNegative(new MaterialDialog.SingleButtonCallback() {
                    // Cancel does nothing itself, because autoDismiss closes the dialog on either
                    // button.
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                    }
                }).autoDismiss(true).content(msg).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();

        // With the olderVersion flag, title, content and both buttons are enlarged. Each view is
        // null-checked because the dialog may not have created it.
        if (readApp.olderVersion) {
            if (settingsDialog.getTitleView() != null) {
                settingsDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_title_size_older));
            }
            if (settingsDialog.getContentView() != null) {
                settingsDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_content_size_older));
            }
            if (settingsDialog.getActionButton(DialogAction.NEGATIVE) != null) {
                settingsDialog.getActionButton(DialogAction.NEGATIVE)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
            }
            if (settingsDialog.getActionButton(DialogAction.POSITIVE) != null) {
                settingsDialog.getActionButton(DialogAction.POSITIVE)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
            }
        }
    }

    /**
     * Replaces the callback without starting a request, so the next relayed grant or denial goes
     * to this one.
     */
    public void setmListener(PermissionResultCallback callback) {
        this.permissionCallback = callback;
    }

    public interface PermissionResultCallback {
        void onPermissionDenied();

        void onPermissionGranted();
    }
}
