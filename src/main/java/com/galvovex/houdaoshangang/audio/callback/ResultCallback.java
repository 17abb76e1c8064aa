/*
 * Generic one-method callback that receives a single result of type T.
 */
package com.galvovex.houdaoshangang.audio.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);
}
