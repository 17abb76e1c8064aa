/*
 * Keyboard setup runs in two stages: the chained setters after with() only record options, and
 * build() applies them, so bindKeyboardView must come before build() or build() fails on a null
 * view. After that, show() is called for each field, for example from KeywordTouchListener, and
 * points the shared view at that field. onKey then edits the field's text through its Editable,
 * and the done key or hide() collapses the view and tells the listener. The current input is
 * shared state that show() replaces, so keys always go to the last field shown.
 */
package com.galvovex.houdaoshangang.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvovex.houdaoshangang.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In-app keyboard for phone and password fields: type 1 shows digits, other types letters and
 * digits. With shuffle on, the character keys change places each time it opens; secure mode
 * keeps the window out of screenshots.
 */
public class SafeKeyboard implements KeyboardView.OnKeyboardActionListener {

    private final Activity activity;
    private boolean shuffle;
    private boolean secureMode;
    private EditText input;
    private KeyboardView keyboardView;
    private int keyboardType = 1;
    private int inputType;
    private SafeKeyboardListener listener;

    private SafeKeyboard(Activity activity) {
        this.activity = activity;
    }

    public static SafeKeyboard with(Activity activity) {
        return new SafeKeyboard(activity);
    }

    public SafeKeyboard setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
        return this;
    }

    public SafeKeyboard setSecureMode(boolean secureMode) {
        this.secureMode = secureMode;
        return this;
    }

    public SafeKeyboard bindInput(EditText input) {
        this.input = input;
        return this;
    }

    public SafeKeyboard bindKeyboardView(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
        return this;
    }

    public SafeKeyboard setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
        return this;
    }

    public SafeKeyboard setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public SafeKeyboard setListener(SafeKeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    public SafeKeyboard build() {
        // FLAG_SECURE is set on the whole activity window, and hide() does not clear it.
        if (secureMode) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // An inputType of 0, the value when setInputType was never called, leaves the bound
        // field's own input type unchanged.
        if (input != null && inputType != 0) {
            input.setInputType(inputType);
        }
        keyboardView.setOnKeyboardActionListener(this);
        // The view starts hidden; only show() makes it visible.
        keyboardView.setVisibility(View.GONE);
        return this;
    }

    public void show(EditText target, int type) {
        input = target;
        keyboardType = type;
        // Turning off show-on-focus and then hiding the system keyboard keeps the platform
        // keyboard from opening over or beside this one.
        input.setShowSoftInputOnFocus(false);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(input.getWindowToken(), 0);
        // A fresh Keyboard is parsed on every show, so an earlier shuffle never carries over; any
        // type other than 1, such as 0 or 2, loads the letter layout.
        Keyboard keyboard = new Keyboard(activity, type == 1 ? R.xml.safe_keyboard_number : R.xml.safe_keyboard_letter);
        if (shuffle) {
            shuffleKeys(keyboard);
        }
        keyboardView.setKeyboard(keyboard);
        keyboardView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onKeyboardChanged(1, input);
        }
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onKeyboardChanged(0, input);
        }
    }

    private static void shuffleKeys(Keyboard keyboard) {
        List<Keyboard.Key> keys = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only keys with a positive first code count as character keys; delete and done have
            // negative codes and keep their place. Keys never move: the collected codes are
            // shuffled and dealt back in key order, so with digit keys for 1, 2, 3 a shuffle to 3,
            // 1, 2 makes the first key type and show 3.
            if (key.codes[0] > 0) {
                keys.add(key);
                codes.add(key.codes[0]);
            }
        }
        Collections.shuffle(codes);
        for (int i = 0; i < keys.size(); i++) {
            keys.get(i).codes = new int[]{codes.get(i)};
            // The label is rebuilt from the new code as a single char, so the visible key and the
            // typed character stay matched.
            keys.get(i).label = String.valueOf((char) codes.get(i).intValue());
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = input.getText();
        // getSelectionStart gives -1 when the field has no cursor; delete then does nothing and
        // insert falls back to position 0.
        int start = input.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                // Removes only the one character just before the selection start, and nothing when
                // the cursor is at the very start.
                text.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hide();
        } else {
            // Every other code is typed as its char at the cursor, so the layouts' codes must be
            // character values.
            text.insert(Math.max(start, 0), String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
