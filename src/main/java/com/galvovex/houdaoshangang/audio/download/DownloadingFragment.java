package com.galvovex.houdaoshangang.audio.download;

import com.galvovex.houdaoshangang.download.task.DownloadTask;

/**
 * 下载中: the downloads not finished; a tap pauses a running one or starts it again.
 */
public class DownloadingFragment extends DownloadedFragment {
    @Override
    protected boolean showsFinished() {
        return false;
    }

    @Override
    protected void onTaskClick(DownloadTask task) {
        if (task.state == DownloadTask.STATE_RUNNING) task.pause();
        else task.start();
    }
}
