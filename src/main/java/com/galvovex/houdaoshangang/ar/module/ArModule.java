package com.galvovex.houdaoshangang.ar.module;

import com.baidu.ar.ARType;

/**
 * A module of the AR scan (recognition, speech, TTS) reporting to the scan screen.
 */
public abstract class ArModule {
    public interface Listener {
        void onRecognized(ARType arType, String caseKeys);

        void onMessage(String msg);
    }

    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
