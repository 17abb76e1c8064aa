/*
 * Receives read progress: bytes so far, expected total, and an end-of-stream flag.
 */
package com.galvovex.houdaoshangang.core.glide;

/**
 * @des 进度监听
 */
public interface ProgressListener {
  void onProgress(long progress, long total, boolean done);
}
