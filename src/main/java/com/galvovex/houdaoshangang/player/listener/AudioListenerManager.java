/*
 * Keeps the single shared set of audio playback listeners and hands each event to every one in
 * registration order. notifyStart is the one ready-made event; any other callback goes through
 * dispatch with a method reference.
 */
package com.galvovex.houdaoshangang.player.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Holds the listeners of the audio player and hands each event to all of them.
 */
public class AudioListenerManager {
    private static final AudioListenerManager instance = new AudioListenerManager();
    private final List<AudioPlayListener> listeners = new CopyOnWriteArrayList<>();

    public static AudioListenerManager getInstance() {
        return instance;
    }

    public void addListener(AudioPlayListener listener) {
        // Duplicates are skipped, so one listener gets each event only once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(AudioPlayListener listener) {
        listeners.remove(listener);
    }

    public void notifyStart() {
        dispatch(AudioPlayListener::start);
    }

    public void dispatch(Consumer<AudioPlayListener> event) {
        for (AudioPlayListener listener : listeners) event.accept(listener);
    }
}
