package com.tencent.smtt.sdk;

// Stand-in for the X5 core download listener (not served here): no X5 core is downloaded.
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
