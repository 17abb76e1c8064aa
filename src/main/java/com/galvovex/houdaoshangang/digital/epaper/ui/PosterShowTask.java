/*
 * Runs on the UI thread and passes the downloaded poster file and its URL to the activity's poster
 * dialog.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.houdaoshangang.base.BaseActivity;

class PosterShowTask implements Runnable {
    final PosterCallback callback;

    PosterShowTask(PosterCallback posterCallback) {
        callback = posterCallback;
    }

    @Override
    public void run() {
        FragmentActivity mActivity = callback.activity;
        // Fills the dialog only while it is still open; a closed dialog gets no poster.
        if (((BaseActivity) mActivity).posterAlertDialog != null && ((BaseActivity) mActivity).posterAlertDialog.isShowing()) {
            ((BaseActivity) mActivity).posterAlertDialog.showPoster(callback.fileName, callback.url);
        }
    }
}
