package com.galvovex.houdaoshangang.digital.callback;

/**
 * Told the index of the e-paper page that is now shown.
 */
public interface PageIndexListener {
    void onIndexChanged(int index);
}
