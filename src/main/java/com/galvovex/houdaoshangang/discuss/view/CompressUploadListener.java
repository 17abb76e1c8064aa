/*
 * Joins the compression and upload callbacks in one listener, each stage reporting start, progress
 * and end; the success and cancel hooks default to doing nothing, so an implementer overrides only
 * those it needs.
 */
package com.galvovex.houdaoshangang.discuss.view;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 图片压缩和上传的进度：开始、进度（百分比）、结束（压缩后的路径 / 上传后的地址，键同传入的键）
 */
public interface CompressUploadListener {
    void onStartCompressImages();

    void onCompressImagesProgress(int progress);

    void onEndCompressImages(LinkedHashMap<String, String> compressImages);

    void onStartUploadedImages();

    void onUploadImagesProgress(int progress);

    void onEndUploadedImages(HashMap<String, String> uploadImages);

    /** 稿件（含视频）提交成功 */
    default void onUploadSuccess() {
    }

    /** 压缩或上传失败，提交中止 */
    default void cancelAction() {
    }
}
