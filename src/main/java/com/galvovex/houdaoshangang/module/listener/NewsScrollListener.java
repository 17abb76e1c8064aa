/*
 * Declares callbacks for a scroll's start, a seek position, progress percentage and stop.
 */
package com.galvovex.houdaoshangang.module.listener;

public interface NewsScrollListener {
    void onStart();

    void onSeek(int progress);

    void onProgress(int percent);

    void onStop();

}
