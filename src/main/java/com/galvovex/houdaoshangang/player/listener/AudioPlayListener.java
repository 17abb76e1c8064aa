/*
 * Callbacks an audio playback listener implements. AudioListenerManager.dispatch can call any one
 * of them on every registered listener, and notifyStart calls start. None has a default body, so
 * an implementer must provide all of them.
 */
package com.galvovex.houdaoshangang.player.listener;

import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;

/**
 * Playback events of the audio player, fanned out by AudioListenerManager.
 */
public interface AudioPlayListener {
    void firstFrameStart(int duration);

    void start();

    void stop();

    void pause();

    void noMediaSource();

    void onCompletion();

    void articleRecall(int currentMediaIndex, String albumId);

    void destory();

    void bufferListener(long currBufferedPosition);

    void playInfoListener(long currPlayProgress);

    void loadingStart();

    void loadingEnd();

    void onTimingClosed();

    void playNext();

    void playLast();

    void CanPlayLast(boolean canPlayLast);

    void CanPlayNext(boolean canPlayNext);

    void playingArticleData(AudioArticleBean playArticleBean);
}
