/*
 * Hands the captured photo list to the fragment's handleImageResult with no Intent, so it replaces
 * the current image selection.
 */
package com.galvovex.houdaoshangang.political.ui;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

class CameraResultCallback implements OnResultCallbackListener<LocalMedia> {
    final CameraPermissionCallback permissionCallback;

    CameraResultCallback(CameraPermissionCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // A null result, like cancelling, leaves the selection unchanged.
        if (result != null) {
            this.permissionCallback.clickListener.fragment.handleImageResult(null, result);
        }
    }

    @Override
    public void onCancel() {
    }
}
