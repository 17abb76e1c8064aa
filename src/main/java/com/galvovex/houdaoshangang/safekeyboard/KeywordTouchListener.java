/*
 * Touch hook that hands the touched EditText to a shared SafeKeyboard with a fixed keyboard type
 * when a tap ends.
 */
package com.galvovex.houdaoshangang.safekeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Opens the safe keyboard of the given type for the touched input.
 */
public class KeywordTouchListener implements View.OnTouchListener {

    private final SafeKeyboard keyboard;
    private final int keyboardType;

    public KeywordTouchListener(SafeKeyboard keyboard, int keyboardType) {
        this.keyboard = keyboard;
        this.keyboardType = keyboardType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so each tap opens the keyboard once; touches on views that are not
        // EditText do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            keyboard.show((EditText) v, keyboardType);
        }
        // Returning false leaves the event unconsumed, so the field still takes focus and places
        // its cursor as usual.
        return false;
    }
}
