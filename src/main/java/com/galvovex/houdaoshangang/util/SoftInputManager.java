/*
 * Wraps one view together with the input method service taken from its context. show() makes the
 * view focusable and focused before asking for the keyboard, and hide() closes it through the
 * view's window token. Every factory name and each *SoftInput name leads to one of these same
 * actions.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard for one input view. Callers make it under several names. */
public class SoftInputManager {

    private final View view;
    private final InputMethodManager imm;

    private SoftInputManager(View view) {
        this.view = view;
        // Looked up once per instance and may be null, so both actions check it first.
        this.imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static SoftInputManager create(View view) { return new SoftInputManager(view); }
    public static SoftInputManager attach(View view) { return create(view); }
    public static SoftInputManager with(View view) { return create(view); }
    public static SoftInputManager from(View view) { return create(view); }
    public static SoftInputManager bind(View view) { return create(view); }

    /** Focuses the view and opens the keyboard on it. */
    public void show() {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showSoftInput() { show(); }

    public void hide() {
        if (imm != null) {
            // The token is the view's window, so the view must be attached for this to close
            // anything.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideSoftInput() { hide(); }
}
