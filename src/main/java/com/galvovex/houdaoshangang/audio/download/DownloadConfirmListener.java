package com.galvovex.houdaoshangang.audio.download;

/**
 * The answer of the mobile-data download confirmation.
 */
public interface DownloadConfirmListener {
    void onConfirm(boolean confirmed);
}
