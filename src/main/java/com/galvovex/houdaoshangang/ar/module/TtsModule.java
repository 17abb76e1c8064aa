/*
 * Creates a TextToSpeech engine bound to the application context and holds text until the engine
 * reports ready in onInit. speak either plays the text at once, flushing anything queued, or
 * stores it as pending. Only the last text given before readiness is kept and spoken.
 */
package com.galvovex.houdaoshangang.ar.module;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.baidu.ar.DuMixController;

import java.util.Locale;

/**
 * Speaks the texts an AR case's script sends ("tts" messages) with the system TTS engine.
 */
public class TtsModule extends ArModule implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    private boolean ready;
    private String pending;

    public TtsModule(Activity activity, DuMixController controller) {
        tts = new TextToSpeech(activity.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        // Also false when release has already set tts to null before this asynchronous callback
        // arrives.
        ready = status == TextToSpeech.SUCCESS && tts != null;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
            if (pending != null) {
                speak(pending);
            }
        } else if (listener != null) {
            listener.onMessage("tts init failed: " + status);
        }
    }

    public void speak(String text) {
        if (!ready) {
            pending = text;
            return;
        }
        pending = null;
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ar_tts");
    }

    public void pause() {
        if (ready) {
            tts.stop();
        }
    }

    public void resume() {
    }

    public void release() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        // Reset so that a later speak stores its text instead of calling the shut-down engine.
        ready = false;
    }
}
