/*
 * Keeps the audio download tasks, saves them as JSON in the "audio_downloads" preferences and
 * tells registered listeners on the main thread. Each DownloadTask calls changed() as it starts,
 * finishes, fails or pauses, so the saved list and listening screens follow every state change.
 * Until init has loaded prefs, save and setAutoDownload change memory only, and init's clear drops
 * any tasks added earlier.
 */
package com.galvovex.houdaoshangang.download.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.houdaoshangang.audio.download.DownloadConfirmListener;
import com.galvovex.houdaoshangang.download.task.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio download engine: the tasks, kept in preferences across runs, and their files.
 * A task left running when the app ended starts again at init when auto download is on.
 */
public class DownloadManager {
    private final List<DownloadTask> tasks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SharedPreferences prefs;
    private boolean autoDownload;
    private final List<Runnable> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void init(Context context, int maxTasks) {
        prefs = context.getSharedPreferences("audio_downloads", Context.MODE_PRIVATE);
        autoDownload = prefs.getBoolean("autoDownload", false);
        // "[]" gives an empty list on first run. The manager field is transient and not stored, so
        // every restored task is handed this manager before anything calls it.
        List<DownloadTask> saved = new Gson().fromJson(prefs.getString("tasks", "[]"), new TypeToken<List<DownloadTask>>() {
        }.getType());
        tasks.clear();
        for (DownloadTask task : saved) {
            task.setManager(this);
            tasks.add(task);
        }
        // A task saved as running lost its download when the process ended. Its state drops to
        // waiting first, since start() returns at once for a running task; it restarts only with
        // auto download on.
        for (DownloadTask task : tasks) {
            if (task.state == DownloadTask.STATE_RUNNING) {
                task.state = DownloadTask.STATE_WAITING;
                if (autoDownload) task.start();
            }
        }
    }

    public DownloadTask newTask(int id, String url, String title, String audioTime, int columnID, String audioSize) {
        return new DownloadTask(this, id, url, title, audioTime, columnID, audioSize);
    }

    /**
     * An existing task with the same id is returned and the new one discarded. Adding saves but
     * does not call changed(), so listeners hear nothing.
     */
    public synchronized DownloadTask add(DownloadTask task) {
        DownloadTask old = getTask(task.id + "");
        if (old != null) return old;
        tasks.add(task);
        save();
        return task;
    }

    public synchronized DownloadTask getTask(String id) {
        for (DownloadTask task : tasks) {
            // Ids are compared as text, so "7" finds task 7 but "07" finds nothing.
            if ((task.id + "").equals(id)) return task;
        }
        return null;
    }

    /** Finished tasks (done) or the others. */
    public synchronized List<DownloadTask> getTasks(boolean done) {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if ((task.state == DownloadTask.STATE_DONE) == done) list.add(task);
        }
        return list;
    }

    public synchronized void remove(DownloadTask task) {
        // Pausing first makes an in-flight download ignore its late success, so the removed task
        // is not marked done.
        task.pause();
        tasks.remove(task);
        if (task.path != null) new File(task.path).delete();
        changed();
    }

    public void setAutoDownload(boolean auto) {
        autoDownload = auto;
        if (prefs != null) prefs.edit().putBoolean("autoDownload", auto).apply();
    }

    /** listener runs on the main thread after any task changes. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /**
     * Saves on the calling thread, then posts so listeners always run on the main thread.
     */
    public void changed() {
        save();
        mainHandler.post(() -> {
            for (Runnable listener : changeListeners) listener.run();
        });
    }

    public synchronized void save() {
        if (prefs != null) prefs.edit().putString("tasks", new Gson().toJson(tasks)).apply();
    }

    /** Asks before downloading on mobile data; the listener gets the answer. type "2" is audio. */
    public void showDownloadConfirmDialog(Context context, String type, final DownloadConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("当前为非WiFi网络，继续下载将消耗流量，是否继续？")
                .setPositiveButton("继续下载", (dialog, which) -> listener.onConfirm(true))
                .setNegativeButton("取消", (dialog, which) -> listener.onConfirm(false))
                .show();
    }
}
