package com.galvovex.houdaoshangang.player.listener;

/**
 * Events of the now-playing player (PlayerManager): the audio events plus a play started from the
 * play list.
 */
public interface PlayerStateListener extends AudioPlayListener {
    void fromListClickPlay();
}
