package com.galvovex.houdaoshangang.welcome.presenter;

/**
 * A screen's presenter. start/load/refresh begin its work; detach, detachView, onDetach, onStop
 * and onDestroy are the ends its screen calls. A presenter overrides the hooks it has; the rest
 * do nothing.
 */
public interface BasePresenter {
    default void start() {
    }

    default void load() {
    }

    default void refresh() {
    }

    default void detach() {
    }

    default void detachView() {
    }

    default void onDetach() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
