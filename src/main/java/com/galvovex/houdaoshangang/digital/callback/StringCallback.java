package com.galvovex.houdaoshangang.digital.callback;

/**
 * Reply of a plain request: onStart, then onResponse with the reply or onFailure with a message;
 * lastPage tells whether a paged reply has no more pages (false for a single reply).
 */
public interface StringCallback<T> {
    void onStart();

    void onResponse(boolean lastPage, T t);

    void onFailure(boolean lastPage, String error);
}
