/*
 * Starts one speech recognition session as soon as it is built, if the device offers a recognizer.
 * It forwards the first result string, or an error code, to the listener's onMessage. Without a
 * recognizer every method does nothing. pause stops listening but keeps the recognizer, while
 * release destroys it and clears the field.
 */
package com.galvovex.houdaoshangang.ar.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.baidu.ar.DuMixController;

import java.util.ArrayList;

/**
 * Listens to the user when an AR case asks for the microphone ("show_mic") and reports what was
 * heard to the listener (onMessage).
 */
public class SpeechModule extends ArModule implements RecognitionListener {
    private SpeechRecognizer recognizer;

    public SpeechModule(Activity activity, DuMixController controller) {
        if (SpeechRecognizer.isRecognitionAvailable(activity)) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(this);
            recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        }
    }

    public void pause() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        // The recognizer orders results by decreasing confidence, so item 0 is its best guess. A
        // missing or empty list sends nothing.
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (listener != null && texts != null && !texts.isEmpty()) {
            listener.onMessage(texts.get(0));
        }
    }

    @Override
    public void onError(int error) {
        if (listener != null) {
            // The error arrives as text carrying the SpeechRecognizer ERROR_ code, for example 7
            // for ERROR_NO_MATCH.
            listener.onMessage("speech error " + error);
        }
    }

    /**
     * Callbacks the RecognitionListener interface requires; none of them is needed here.
     */
    @Override public void onReadyForSpeech(Bundle params) { }
    @Override public void onBeginningOfSpeech() { }
    @Override public void onRmsChanged(float rmsdB) { }
    @Override public void onBufferReceived(byte[] buffer) { }
    @Override public void onEndOfSpeech() { }
    @Override public void onPartialResults(Bundle partialResults) { }
    @Override public void onEvent(int eventType, Bundle params) { }
}
