/*
 * Plays the spoken audio of articles, creating a new MediaPlayer for each track. play only starts
 * when the static currentAudio matches the requested id, so callers set the bean first and then
 * call loadAudio or play. Preparation is asynchronous. Once prepared, the track starts, listeners
 * receive the title, length and playing state, and a main-thread runnable reports the position
 * every second. When a track completes, playNext finds the current id in the play list and plays
 * the following entry; otherwise it stops and tells listeners to close the audio.
 */
package com.galvovex.houdaoshangang.newsdetail.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galvovex.houdaoshangang.newsdetail.model.AudioBean;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 稿件音频（朗读）的播放服务：播放当前稿件的音频文件，放完接着放列表里的下一篇；播放状态、进度与标题
 * 告知绑定的页面（AudioStateListener）。currentAudio / currentDuration 为正在播放的稿件与其时长（秒）。
 */
public class AudioService extends Service {
    /**
     * Static so screens can read the playing article and its length without binding; release
     * clears both, stop does not.
     */
    public static AudioBean currentAudio;
    /**
     * Whole seconds as text, taken when a track is prepared; 185400 ms gives "185".
     */
    public static String currentDuration = "0";

    private final AudioBinder binder = new AudioBinder();
    private final ArrayList<AudioStateListener> listeners = new ArrayList<>();
    private final ArrayList<AudioBean> playList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * True only between onPrepared and the next releasePlayer; duration, position and isPlaying
     * are read only while it is true.
     */
    private boolean prepared;

    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    public static void startAudioService(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void addListener(AudioStateListener listener) {
        // Duplicates are skipped, so each screen receives every update once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioStateListener listener) {
        listeners.remove(listener);
    }

    public void setAudioBean(AudioBean bean) {
        currentAudio = bean;
    }

    public AudioBean getAudioBean() {
        return currentAudio;
    }

    public AudioBean getCurrentAudio() {
        return currentAudio;
    }

    /** 列表里正在播放的那篇：记下其摘要、版本、点赞数等，供点标题打开稿件 */
    public void setCurrentNews(HashMap<String, String> item) {
        // Fills nothing unless both the bean and the item exist; values come from the item's keys
        // abstract, version, countPraise and related.
        if (currentAudio != null && item != null) {
            currentAudio.attAbstract = item.get("abstract");
            currentAudio.version = item.get("version");
            currentAudio.countPraise = item.get("countPraise");
            currentAudio.related = item.get("related");
        }
    }

    /** 列表连播：当前这篇放完后依次播放 list 里其后的各篇 */
    public void setPlayList(ArrayList<AudioBean> list) {
        synchronized (playList) {
            playList.clear();
            // Copied under the lock into the service's own list, so later changes to the caller's
            // list do not affect playback; a null list throws.
            playList.addAll(list);
        }
    }

    /** 开始播放当前稿件（newsId）的音频 */
    public void loadAudio(String newsId, boolean htmlLoaded, Object articleTags) {
        play(newsId);
    }

    public void play(String newsId) {
        // A mismatched id or a missing URL returns silently, and no listener is told.
        if (currentAudio == null || currentAudio.getUrl() == null || !currentAudio.getNewsId().equals(newsId)) {
            return;
        }
        // Releasing the old player also stops the progress loop.
        releasePlayer();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            currentDuration = String.valueOf(mp.getDuration() / 1000);
            mp.start();
            // Iterating over a copy lets a listener remove itself during the callback.
            for (AudioStateListener l : new ArrayList<>(listeners)) {
                l.showAudio(currentAudio.title);
                l.setAudioProgressBarMax(mp.getDuration());
                l.setPlayerPause(true);
            }
            handler.post(progress);
        });
        player.setOnCompletionListener(mp -> playNext());
        player.setOnErrorListener((mp, what, extra) -> {
            for (AudioStateListener l : new ArrayList<>(listeners)) {
                l.showError("音频播放失败");
            }
            // Returning true marks the error as handled, so MediaPlayer does not also fire
            // completion and skip to the next track.
            stop();
            return true;
        });
        try {
            player.setDataSource(currentAudio.getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            // After this, prepared stays false, so a later togglePlay calls play again instead of
            // resuming.
            for (AudioStateListener l : new ArrayList<>(listeners)) {
                l.showError("音频播放失败");
            }
        }
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once playback pauses or the player is released; togglePlay
            // posts it again on resume.
            if (player != null && prepared && player.isPlaying()) {
                for (AudioStateListener l : new ArrayList<>(listeners)) {
                    l.setAudioProgressBar(player.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void playNext() {
        AudioBean next = null;
        synchronized (playList) {
            // The loop stops one short of the end so i + 1 is valid. With list [A, B, C] and
            // current B, C plays; with current C, or an id not in the list, next stays null and
            // playback stops.
            for (int i = 0; i < playList.size() - 1; i++) {
                if (currentAudio != null && playList.get(i).getNewsId().equals(currentAudio.getNewsId())) {
                    next = playList.get(i + 1);
                    break;
                }
            }
        }
        if (next != null) {
            // Must be assigned before play, because play requires currentAudio's id to equal the
            // argument.
            currentAudio = next;
            play(next.getNewsId());
        } else {
            stop();
        }
    }

    /** 暂停中则继续，播放中则暂停；尚未开始则开始 */
    public void togglePlay() {
        // Before preparation completes, or after a failure, a toggle restarts loading from
        // scratch.
        if (player == null || !prepared) {
            if (currentAudio != null) {
                play(currentAudio.getNewsId());
            }
            return;
        }
        if (player.isPlaying()) {
            pause();
        } else {
            player.start();
            handler.post(progress);
            for (AudioStateListener l : new ArrayList<>(listeners)) {
                l.setPlayerPause(true);
            }
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            for (AudioStateListener l : new ArrayList<>(listeners)) {
                l.setPlayerPause(false);
            }
        }
    }

    /** 播放条被点：把当前状态重新告知各页面（重新显示播放条） */
    public void onControllerClicked() {
        syncPlayState();
    }

    /** 把当前的标题、时长、进度与播放状态告知各页面 */
    public void syncPlayState() {
        if (currentAudio == null || player == null || !prepared) {
            return;
        }
        for (AudioStateListener l : new ArrayList<>(listeners)) {
            l.showAudio(currentAudio.title);
            l.setAudioProgressBarMax(player.getDuration());
            l.setAudioProgressBar(player.getCurrentPosition());
            // Receives true while playing, consistent with the other setPlayerPause calls here.
            l.setPlayerPause(player.isPlaying());
        }
    }

    public void stop() {
        releasePlayer();
        for (AudioStateListener l : new ArrayList<>(listeners)) {
            // Reached by explicit stop, playback errors and the end of the play list; currentAudio
            // is left set.
            l.stopandKillAudio();
        }
    }

    /**
     * Clears the shared static state but, unlike stop, notifies no listener.
     */
    public void release() {
        releasePlayer();
        currentAudio = null;
        currentDuration = "0";
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
