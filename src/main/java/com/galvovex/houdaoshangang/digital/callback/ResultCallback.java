package com.galvovex.houdaoshangang.digital.callback;

/**
 * Result of a loading step: onStart, then onSuccess or onFail with its value.
 */
public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T t);

    void onFail(T t);
}
