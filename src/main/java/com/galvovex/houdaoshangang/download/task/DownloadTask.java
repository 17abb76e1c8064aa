package com.galvovex.houdaoshangang.download.task;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.download.core.DownloadManager;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

/**
 * One audio download: the file at url is saved as audio/{id}.mp3 in the app's files directory.
 * Built by DownloadManager.newTask(...).setPic(pic).build().
 */
public class DownloadTask {
    public static final long STATE_WAITING = 0, STATE_RUNNING = 1, STATE_FAILED = 2, STATE_DONE = 3, STATE_PAUSED = 4;

    public int id;
    public String url, title, audioTime, audioSize, pic, path;
    public int columnID;
    public long state = STATE_WAITING;
    transient DownloadManager manager;

    public DownloadTask(DownloadManager manager, int id, String url, String title, String audioTime, int columnID, String audioSize) {
        this.manager = manager;
        this.id = id;
        this.url = url;
        this.title = title;
        this.audioTime = audioTime;
        this.columnID = columnID;
        this.audioSize = audioSize;
    }

    public void setManager(DownloadManager manager) {
        this.manager = manager;
    }

    public DownloadTask setPic(String pic) {
        this.pic = pic;
        return this;
    }

    /** Enters the task in the manager (an earlier task with the same id keeps its state). */
    public DownloadTask build() {
        return manager.add(this);
    }

    /** The state of the task with this id as the manager holds it; STATE_WAITING when unknown. */
    public long getState(String taskId) {
        DownloadTask task = manager.getTask(taskId);
        return task == null ? STATE_WAITING : task.state;
    }

    public void start() {
        if (state == STATE_DONE || state == STATE_RUNNING) return;
        state = STATE_RUNNING;
        manager.changed();
        ApiClient.getInstance().downloadImage(false, url, "audio/" + id + ".mp3", true, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String file) {
                if (state != STATE_RUNNING) return;
                path = file;
                state = STATE_DONE;
                manager.changed();
            }

            @Override
            public void onFail(String error) {
                if (state == STATE_RUNNING) state = STATE_FAILED;
                manager.changed();
            }
        });
    }

    public void pause() {
        if (state != STATE_DONE) state = STATE_PAUSED;
        manager.changed();
    }
}
