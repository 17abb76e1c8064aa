// Stand-in for PictureSelector's camera builder (pictureselector v3, see PictureSelector): the options the
// app sets. This build has no capture screen: forResult(listener) reports a cancel, forResult(requestCode)
// brings no result back, as when the user leaves the camera without a shot.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionCameraModel {

    final int openCameraMode;
    boolean originalControl;
    int videoQuality = 1, recordVideoMaxSecond;
    CompressFileEngine compressEngine;
    CropFileEngine cropEngine;
    UriToFileTransformEngine sandboxFileEngine;

    PictureSelectionCameraModel(int openCameraMode) {
        this.openCameraMode = openCameraMode;
    }

    public PictureSelectionCameraModel setCompressEngine(CompressFileEngine engine) { compressEngine = engine; return this; }

    public PictureSelectionCameraModel setCropEngine(CropFileEngine engine) { cropEngine = engine; return this; }

    public PictureSelectionCameraModel setSandboxFileEngine(UriToFileTransformEngine engine) { sandboxFileEngine = engine; return this; }

    public PictureSelectionCameraModel isOriginalControl(boolean enable) { originalControl = enable; return this; }

    /** VideoQuality: 0 low, 1 high. */
    public PictureSelectionCameraModel setVideoQuality(int quality) { videoQuality = quality; return this; }

    public PictureSelectionCameraModel setRecordVideoMaxSecond(int seconds) { recordVideoMaxSecond = seconds; return this; }

    public void forResult(int requestCode) {
    }

    public void forResult(OnResultCallbackListener<LocalMedia> call) {
        if (call != null) {
            call.onCancel();
        }
    }
}
