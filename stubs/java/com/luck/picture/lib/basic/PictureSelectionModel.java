// Stand-in for PictureSelector's gallery builder (pictureselector v3, see PictureSelector): the options the
// app sets. There is no gallery in this build, so forResult picks nothing and no result comes back, as when
// the user leaves the picker without a choice.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {

    final int chooseMode;
    int maxSelectNum = 9, minSelectNum, imageSpanCount = 4, selectionMode = 2;
    boolean previewImage, previewVideo, previewAudio, displayCamera = true, previewZoomEffect, gif;
    long filterMaxFileSize;
    String outputCameraDir;
    String[] queryOnlyMimeTypes = new String[0];
    ImageEngine imageEngine;
    CompressFileEngine compressEngine;
    CropFileEngine cropEngine;
    UriToFileTransformEngine sandboxFileEngine;
    final List<LocalMedia> selectedData = new ArrayList<>();

    PictureSelectionModel(int chooseMode) {
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) { imageEngine = engine; return this; }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) { compressEngine = engine; return this; }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) { cropEngine = engine; return this; }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine engine) { sandboxFileEngine = engine; return this; }

    public PictureSelectionModel setMaxSelectNum(int num) { maxSelectNum = num; return this; }

    public PictureSelectionModel setMinSelectNum(int num) { minSelectNum = num; return this; }

    public PictureSelectionModel setImageSpanCount(int count) { imageSpanCount = count; return this; }

    /** SelectModeConfig: 1 single, 2 multiple. */
    public PictureSelectionModel setSelectionMode(int mode) { selectionMode = mode; return this; }

    public PictureSelectionModel isPreviewImage(boolean enable) { previewImage = enable; return this; }

    public PictureSelectionModel isPreviewVideo(boolean enable) { previewVideo = enable; return this; }

    public PictureSelectionModel isPreviewAudio(boolean enable) { previewAudio = enable; return this; }

    public PictureSelectionModel isDisplayCamera(boolean enable) { displayCamera = enable; return this; }

    public PictureSelectionModel isPreviewZoomEffect(boolean enable) { previewZoomEffect = enable; return this; }

    public PictureSelectionModel isGif(boolean enable) { gif = enable; return this; }

    public PictureSelectionModel setOutputCameraDir(String dir) { outputCameraDir = dir; return this; }

    public PictureSelectionModel setQueryOnlyMimeType(String... mimeTypes) { queryOnlyMimeTypes = mimeTypes; return this; }

    /** Files larger than this many bytes are not offered. */
    public PictureSelectionModel setFilterMaxFileSize(long size) { filterMaxFileSize = size; return this; }

    public PictureSelectionModel setSelectedData(List<LocalMedia> list) {
        selectedData.clear();
        if (list != null) {
            selectedData.addAll(list);
        }
        return this;
    }

    /** Opens the picker for onActivityResult(requestCode, ...): nothing to pick here, so no result comes back. */
    public void forResult(int requestCode) {
    }
}
