package com.galvovex.houdaoshangang.newsdetail.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the article audio service tells the screen that plays an article's audio.
 */
public interface AudioStateListener {
    void initAudioList(boolean isPlaying, ArrayList<HashMap<String, String>> audioList);

    void setAudioProgressBar(int progress);

    void setAudioProgressBarMax(int max);

    void setPlayerPause(boolean isPlaying);

    void showAudio(String title);

    void stopandKillAudio();

    void showError(String msg);
}
