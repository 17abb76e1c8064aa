/*
 * Keeps the single shared set of now-playing listeners and passes each event to all of them
 * through dispatch. The list is copy-on-write, so the loop walks a snapshot: a listener that
 * registers or unregisters during an event takes effect from the next event.
 */
package com.galvovex.houdaoshangang.player.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Holds the screens that follow the now-playing player (PlayerManager) and hands each event to them.
 */
public class PlayerListenerRegistry {
    private static final PlayerListenerRegistry instance = new PlayerListenerRegistry();
    private final List<PlayerStateListener> listeners = new CopyOnWriteArrayList<>();

    public static PlayerListenerRegistry getInstance() {
        return instance;
    }

    public void register(PlayerStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregister(PlayerStateListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(Consumer<PlayerStateListener> event) {
        for (PlayerStateListener listener : listeners) event.accept(listener);
    }
}
