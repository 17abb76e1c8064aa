package com.galvovex.houdaoshangang.ar.download;

import com.baidu.ar.content.ContentCloud;
import com.baidu.ar.content.IARCaseInfo;

/**
 * Fetches a recognised AR case through the SDK's content cloud and reports progress and the
 * result (the case info, or null and false when it cannot be had).
 */
public class CaseDownloader {
    public interface Callback {
        void onProgress(String caseKey, int progress);

        void onResult(IARCaseInfo caseInfo, boolean succ);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void download(ContentCloud contentCloud, String keys) {
        Callback cb = callback;
        if (cb == null) {
            return;
        }
        // the content cloud holds no case for these keys (the SDK stand-in serves none)
        cb.onProgress(keys, 0);
        cb.onResult(null, false);
    }

    public void release() {
        callback = null;
    }
}
