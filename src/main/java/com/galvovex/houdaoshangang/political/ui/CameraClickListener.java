/*
 * Handles the take-photo button in MediaPickerPopup. It switches the fragment to append mode and
 * asks the host PermissionActivity for permission, passing a CameraPermissionCallback that
 * continues the flow.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.content.Context;
import android.view.View;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.PermissionActivity;

class CameraClickListener implements View.OnClickListener {
    final AskQuestionFragment.MediaPickerPopup popup;
    final AskQuestionFragment fragment;
    final Context context;

    CameraClickListener(AskQuestionFragment.MediaPickerPopup instance, AskQuestionFragment fragment, Context context) {
        this.popup = instance;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The rationale text depends on the config flag, and CAMERA and WRITE_EXTERNAL_STORAGE are
        // requested together.
        this.fragment.isAppendMode = true;
        ((PermissionActivity) this.fragment.getActivity()).checkPermissions(new CameraPermissionCallback(this), this.fragment.appSettings.configBean.OverallSetting.isAuthorityDenied ? this.context.getResources().getString(R.string.permission_camera_rationale) : String.format(this.context.getResources().getString(R.string.permission_camera_rationale_denied), "示例新闻"), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
