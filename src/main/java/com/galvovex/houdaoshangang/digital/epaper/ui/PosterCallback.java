/*
 * Receives the poster download result: failure and start are ignored, and on success the saved
 * file is handed to PosterShowTask on the UI thread.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;

class PosterCallback implements ResponseCallback<String> {
    final EpaperFragment fragment;
    final FragmentActivity activity;
    final String fileName;
    final String url;

    PosterCallback(EpaperFragment fragment, FragmentActivity activity, String fileName, String url) {
        this.fragment = fragment;
        this.activity = activity;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void onFail(String s) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String s) {
        // Skips the handoff once the fragment has left its activity, since the poster dialog
        // belongs to that activity.
        if (!fragment.isAdded() || fragment.isDetached() || fragment.isRemoving() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        } else {
            fragment.getActivity().runOnUiThread(new PosterShowTask(this));
            return;
        }
    }
}
