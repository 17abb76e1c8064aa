/*
 * Callbacks for image upload: start, progress, then a map of the upload results.
 */
package com.galvovex.houdaoshangang.discuss.view;

import java.util.HashMap;

/**
 * 图片上传进度
 */
public interface UploadImagesCallback {
    void onStartUploadedImages();

    void onUploadImagesProgress(int progress);

    void onEndUploadedImages(HashMap<String, String> uploadImages);
}
