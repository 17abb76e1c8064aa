package com.galvovex.houdaoshangang.digital;

/**
 * Result of an advert request: the reply with a message, or the failure message with the event
 * that failed. A screen that only shows adverts that came may leave the failure out.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data, String msg);

    default void onFail(String msg, String event) {
    }
}
