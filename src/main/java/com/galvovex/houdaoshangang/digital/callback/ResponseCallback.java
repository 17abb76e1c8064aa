package com.galvovex.houdaoshangang.digital.callback;

/**
 * Result of an asynchronous request: onStart when it begins, then onSuccess with the reply or
 * onFail with what the request gave instead (for text replies: the error message).
 */
public interface ResponseCallback<T> {
    default void onStart() {
    }

    void onSuccess(T t);

    void onFail(T t);
}
