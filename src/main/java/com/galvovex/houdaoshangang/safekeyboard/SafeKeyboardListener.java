package com.galvovex.houdaoshangang.safekeyboard;

import android.widget.EditText;

/**
 * Told when the safe keyboard opens (code 1) or closes (code 0) for an input.
 */
public interface SafeKeyboardListener {
    void onKeyboardChanged(int code, EditText edittext);
}
