package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the iFlytek speech recognizer (not served here): no engine here, so init and
// listening report an error to the listeners.
public class SpeechRecognizer {
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(SpeechError.COMPONENT_NOT_INSTALLED));
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return false;
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) listener.onError(SpeechError.noEngine());
        return SpeechError.COMPONENT_NOT_INSTALLED;
    }

    public void stopListening() {
    }

    public boolean destroy() {
        return true;
    }
}
