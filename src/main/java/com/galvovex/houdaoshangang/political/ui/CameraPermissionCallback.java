/*
 * Continues the photo flow once the permission request answers. A denial closes the popup and
 * shows the settings prompt; a grant opens the camera for one image and closes the popup.
 */
package com.galvovex.houdaoshangang.political.ui;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

class CameraPermissionCallback implements PermissionActivity.PermissionResultCallback {
    final CameraClickListener clickListener;

    CameraPermissionCallback(CameraClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onPermissionDenied() {
        this.clickListener.popup.dismiss();
        PermissionActivity permissionActivity = (PermissionActivity) this.clickListener.fragment.getActivity();
        // The prompt text uses the same flag-dependent choice as the request rationale in
        // CameraClickListener.
        permissionActivity.onPermissionsGoSetting(this.clickListener.fragment.appSettings.configBean.OverallSetting.isAuthorityDenied ? this.clickListener.context.getResources().getString(R.string.permission_camera_rationale) : String.format(this.clickListener.context.getResources().getString(R.string.permission_camera_rationale_denied), "示例新闻"));
    }

    @Override
    public void onPermissionGranted() {
        // The photo gets the same compression and file naming as gallery images and is delivered
        // to CameraResultCallback, not onActivityResult.
        PictureSelector.create(this.clickListener.fragment).openCamera(SelectMimeType.ofImage()).setCompressEngine(new FileTypeUtil.CompressInterceptor()).setSandboxFileEngine(new FileTypeUtil.FileNameGenerator()).isOriginalControl(true).forResult(new CameraResultCallback(this));
        this.clickListener.popup.dismiss();
    }
}
