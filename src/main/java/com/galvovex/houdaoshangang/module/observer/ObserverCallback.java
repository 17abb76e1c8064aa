/*
 * Callbacks that ScrollEventBus delivers for index changes, completion, refresh and error states.
 */
package com.galvovex.houdaoshangang.module.observer;

public interface ObserverCallback {
    void onIndexChanged(int curIndex);
    void onCompleted();
    void onRefreshed();
    void onError(int state);
}
