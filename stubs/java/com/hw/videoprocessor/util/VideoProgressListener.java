package com.hw.videoprocessor.util;

// Stand-in for the VideoProcessor library's progress listener (not served here).
public interface VideoProgressListener {
    void onProgress(float progress);
}
