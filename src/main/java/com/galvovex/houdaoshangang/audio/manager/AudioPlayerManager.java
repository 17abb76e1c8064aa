/*
 * Plays an audio column with one MediaPlayer. play copies the episode list and index, replay
 * builds a fresh player for audioList[currentIndex] and prepares it asynchronously, and startPlay
 * starts it once it is prepared, or records the wanted position until the prepared callback runs
 * it. State such as playState, currentIndex and the flags is static and shared with any screen
 * that reads it, while the player and list belong to the singleton. Each change is sent to the
 * AudioListenerManager listeners, and a finished episode moves on to the next unless it is the
 * last.
 */
package com.galvovex.houdaoshangang.audio.manager;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.player.listener.AudioListenerManager;
import com.galvovex.houdaoshangang.player.listener.AudioPlayListener;
import com.galvovex.houdaoshangang.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio column player: one MediaPlayer playing audioList[currentIndex]. Its state is static so
 * the notification, the dialog and other screens read it without a reference; every change goes
 * to the AudioListenerManager listeners.
 */
public class AudioPlayerManager {
    public enum PlayState {Playing, Paused, NotPlaying}

    /** OSS processing suffix for the blurred header image of an audio column. */
    public static final String imageUrlSuffix = "?x-oss-process=image/resize,m_lfit,w_360/blur,r_30,s_30";
    public static final int FADE_DURATION = 300;

    public static PlayState playState = PlayState.NotPlaying;
    public static int currentIndex;
    public static int currentModel;
    public static long lastPlayPosition;
    /**
     * isPlayEnd and isPlayFailed steer togglePlayPause: after an end or a failure it prepares the
     * item again instead of resuming.
     */
    public static boolean isStopped, isPlayEnd, isPlayFailed, isLoading, isFromNotification, refreshNotification;
    public static Activity currentActivity;
    /**
     * Starts true; replay sets it from the network state each time.
     */
    private static boolean active = true;
    private static AudioPlayerManager instance;

    public final ArrayList<AudioColumnsBean.ColumnBean.ListBean> audioList = new ArrayList<>();
    /**
     * True between release and the next replay.
     */
    public boolean isReleased;
    public CloseListener closeListener;
    private MediaPlayer mediaPlayer;
    /**
     * Set only by the prepared callback; while false the player must not seek, start or report a
     * position.
     */
    private boolean prepared;
    /**
     * The start position to apply once the player is prepared; -1 means none, so a prepared player
     * waits for startPlay.
     */
    private long pendingPosition = -1;

    public interface CloseListener {
        void onClose();
    }

    /**
     * Created lazily once; synchronized so two threads cannot create two managers.
     */
    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) instance = new AudioPlayerManager();
        return instance;
    }

    /** False while streamed audio may not be driven (no network at the last play, or turned off). */
    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** Another player takes over (false): the audio pauses; true resumes it. */
    public static void setPlaying(boolean playing) {
        if (instance == null || instance.mediaPlayer == null) return;
        // Pausing only from Playing and resuming only from Paused leaves a stopped or finished
        // player untouched.
        if (!playing && playState == PlayState.Playing) instance.pause();
        else if (playing && playState == PlayState.Paused) instance.resume();
    }

    public static void stopAudio(boolean release) {
        if (instance == null) return;
        instance.stop();
        // stop keeps the player prepared so playback can resume; release also frees it.
        if (release) instance.release();
    }

    /** Back to the state of a fresh start (the app's first screen calls it). */
    public static void resetState(boolean release) {
        stopAudio(release);
        playState = PlayState.NotPlaying;
        currentIndex = 0;
        lastPlayPosition = 0;
        isStopped = isPlayEnd = isPlayFailed = isLoading = isFromNotification = false;
    }

    public List<AudioColumnsBean.ColumnBean.ListBean> getAudioList() {
        return audioList;
    }

    /** Plays list[index] from the start; the list becomes the play list. */
    public void play(Activity activity, List<AudioColumnsBean.ColumnBean.ListBean> list, int index) {
        currentActivity = activity;
        // When audioList itself is passed the copy is skipped, because clearing would empty the
        // list being read from.
        if (list != audioList) {
            audioList.clear();
            audioList.addAll(list);
        }
        // index is not checked here; replay returns early when it is out of range.
        currentIndex = index;
        resetPlayState();
        replay(true);
    }

    /** Prepares the current item again; it starts when ready if autoStart, else waits for startPlay. */
    public void replay(boolean autoStart) {
        if (currentIndex < 0 || currentIndex >= audioList.size()) return;
        // Any older player is released first, which also notifies listeners through destory.
        release();
        isReleased = false;
        prepared = false;
        isLoading = true;
        isPlayFailed = false;
        active = NetworkUtils.isNetworkConnected(ReaderApplication.getInstace());
        pendingPosition = autoStart ? 0 : -1;
        final AudioColumnsBean.ColumnBean.ListBean item = audioList.get(currentIndex);
        dispatch(l -> l.loadingStart());
        dispatch(l -> l.articleRecall(currentIndex, item.getColumnID() + ""));
        // For example, index 0 of three items gives CanPlayLast false and CanPlayNext true.
        dispatch(l -> l.CanPlayLast(currentIndex > 0));
        dispatch(l -> l.CanPlayNext(currentIndex < audioList.size() - 1));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            isLoading = false;
            dispatch(l -> l.loadingEnd());
            dispatch(l -> l.firstFrameStart(mp.getDuration()));
            // A pause during loading clears pendingPosition, so the episode then stays paused when
            // it is ready.
            if (pendingPosition >= 0) startPlay(pendingPosition);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            playState = PlayState.NotPlaying;
            isPlayEnd = true;
            lastPlayPosition = 0;
            dispatch(AudioPlayListener::onCompletion);
            // Playback continues with the next episode except after the last one.
            if (currentIndex < audioList.size() - 1) switchToNext();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playState = PlayState.NotPlaying;
            isPlayFailed = true;
            isLoading = false;
            dispatch(AudioPlayListener::noMediaSource);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(item.getAudioUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or data source fails here synchronously and is also reported through
            // noMediaSource.
            isPlayFailed = true;
            isLoading = false;
            dispatch(AudioPlayListener::noMediaSource);
        }
        AudioNotificationManager.getInstance().loadCoverImage(true);
    }

    /** The prepared player; null before the first play or after release. */
    public AudioPlayerManager getAudioPlayer() {
        // Returns this manager, not the MediaPlayer, as a non-null sign that a player exists.
        return mediaPlayer == null ? null : this;
    }

    /** Starts at position (ms), at once when prepared, else as soon as it is. */
    public void startPlay(long position) {
        if (!prepared) {
            pendingPosition = position;
            return;
        }
        pendingPosition = -1;
        // Position 0 skips the seek, so resume continues where the player paused.
        if (position > 0) mediaPlayer.seekTo((int) position);
        mediaPlayer.start();
        playState = PlayState.Playing;
        isStopped = false;
        dispatch(AudioPlayListener::start);
    }

    public void seekTo(long position) {
        // Before preparation the position is only remembered in lastPlayPosition, which
        // getCurrentPosition then reports.
        if (prepared) mediaPlayer.seekTo((int) position);
        lastPlayPosition = position;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : lastPlayPosition;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void togglePlayPause(boolean fromUser) {
        // Playing pauses. After an end, after a failure or with no player, the current item is
        // prepared again from the start; otherwise playback resumes.
        if (playState == PlayState.Playing) pause();
        else if (mediaPlayer == null || isPlayEnd || isPlayFailed) replay(true);
        else resume();
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            lastPlayPosition = mediaPlayer.getCurrentPosition();
        }
        pendingPosition = -1;
        // NotPlaying stays NotPlaying, but listeners still receive pause.
        if (playState == PlayState.Playing) playState = PlayState.Paused;
        dispatch(AudioPlayListener::pause);
    }

    private void resume() {
        // Before preparation this sets the episode to start from 0 once it is ready.
        if (prepared) startPlay(0);
        else pendingPosition = 0;
    }

    private void stop() {
        // The player is paused, not released, and its position is saved.
        if (mediaPlayer != null && prepared) {
            lastPlayPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
        playState = PlayState.NotPlaying;
        isStopped = true;
        dispatch(AudioPlayListener::stop);
    }

    public void resetPlayState() {
        isPlayEnd = false;
        isPlayFailed = false;
        isStopped = false;
        lastPlayPosition = 0;
    }

    public void switchToNext() {
        // Does nothing at the last item.
        if (currentIndex >= audioList.size() - 1) return;
        currentIndex++;
        dispatch(AudioPlayListener::playNext);
        replay(true);
    }

    public void switchToLast() {
        if (currentIndex <= 0) return;
        currentIndex--;
        dispatch(AudioPlayListener::playLast);
        replay(true);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // destory is sent only when a player existed.
            dispatch(AudioPlayListener::destory);
        }
        prepared = false;
        isReleased = true;
    }

    private static void dispatch(java.util.function.Consumer<AudioPlayListener> event) {
        // Every event goes through the shared AudioListenerManager, to whatever listeners it holds
        // at that moment.
        AudioListenerManager.getInstance().dispatch(event);
    }
}
