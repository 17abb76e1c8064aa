package com.baidu.ar.record;

// Stand-in for the Baidu AR SDK's recording callback (not served here).
public interface RecordCallback {
    void onRecorderProcess(int progress);

    void onRecorderStart(boolean success);

    void onRecorderComplete(boolean success, String videoPath);
}
