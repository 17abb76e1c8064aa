/*
 * Broadcasts index-changed, refreshed, completed and error notifications to registered
 * ObserverCallback objects in the order they were added. The listener list is static, so it is
 * shared across instances and outlives the singleton. clearListeners empties it and drops the
 * instance, so the next getInstance creates a new one. Only getInstance is synchronized.
 */
package com.galvovex.houdaoshangang.module.observer;

import java.util.ArrayList;

public class ScrollEventBus {
    private static ScrollEventBus instance;
    /**
     * Assigned once and never reassigned in the shown code, so the null checks below always pass.
     */
    private static ArrayList<ObserverCallback> listeners = new ArrayList<>();

    public synchronized static ScrollEventBus getInstance() {
        if (instance == null) {
            instance = new ScrollEventBus();
        }
        return instance;
    }

    /**
     * Static, so it can be called without an instance. Listeners added afterwards go into the
     * same, now empty, list.
     */
    public static void clearListeners(){
        if(listeners != null){
            listeners.clear();
            if(instance != null){
                instance = null;
            }
        }
    }
    //通知刷新进度
    public void notifyIndexChanged(int curIndex) {
        if (listeners != null && listeners.size() > 0) {
            // A listener must not add or remove listeners from inside a callback, because the
            // for-each iterator would then throw ConcurrentModificationException.
            for (ObserverCallback listener : listeners) {
                if (listener != null) {
                    listener.onIndexChanged(curIndex);
                }
            }
        }
    }

    //通知页面刷新
    public void notifyRefreshed() {
        if (listeners != null && listeners.size() > 0) {
            for (ObserverCallback listener : listeners) {
                if (listener != null) {
                    listener.onRefreshed();
                }
            }
        }
    }

    //通知当前页面滚动结束
    public void notifyCompleted() {
        if (listeners != null && listeners.size() > 0) {
            for (ObserverCallback listener : listeners) {
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        }
    }

    public void notifyError(int state) {
        if (listeners != null && listeners.size() > 0) {
            for (ObserverCallback listener : listeners) {
                if (listener != null) {
                    listener.onError(state);
                }
            }
        }
    }

    public void addListener(ObserverCallback listener) {
        if (listeners != null && listener != null) {
            // Duplicates are not filtered, so a listener added twice receives each notification
            // twice.
            listeners.add(listener);
        }
    }

    public void removeListener(ObserverCallback listener) {
        if (listeners != null && listener != null) {
            // ArrayList.remove(Object) drops only the first equal entry, so a twice-added listener
            // needs two removals.
            listeners.remove(listener);
        }
    }
}
