package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the iFlytek speech synthesizer (not served here): no engine here, so init and
// speaking report an error to the listeners.
public class SpeechSynthesizer {
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(SpeechError.COMPONENT_NOT_INSTALLED));
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return false;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) listener.onCompleted(SpeechError.noEngine());
        return SpeechError.COMPONENT_NOT_INSTALLED;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        return true;
    }
}
