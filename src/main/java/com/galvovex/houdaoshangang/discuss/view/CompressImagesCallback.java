/*
 * Callbacks for image compression: start, progress, then a map of results in the order the entries
 * were added.
 */
package com.galvovex.houdaoshangang.discuss.view;

import java.util.LinkedHashMap;

/**
 * 图片压缩进度
 */
public interface CompressImagesCallback {
    void onStartCompressImages();

    void onCompressImagesProgress(int progress);

    void onEndCompressImages(LinkedHashMap<String, String> compressImages);
}
