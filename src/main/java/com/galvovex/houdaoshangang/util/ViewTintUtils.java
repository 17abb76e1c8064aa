/*
 * Tints an EditText with one colour: the background underline through a tint list, the selection
 * highlight as that colour at partial alpha, and, on Android 10 and later, a solid cursor
 * drawable. The three one-line methods at the end pass straight to setTint.
 */
package com.galvovex.houdaoshangang.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Puts an input box in the theme colour: its underline, cursor and text selection.
 * Callers name the call several ways.
 */
public class ViewTintUtils {

    /**
     * A null box is ignored. The highlight alpha 0x66 is 102 of 255, about 40%, so selected text
     * stays readable; for example, colour 0xFF2196F3 gives the highlight 0x662196F3.
     */
    public static void setTint(EditText editText, int color) {
        if (editText == null) {
            return;
        }
        editText.setBackgroundTintList(ColorStateList.valueOf(color));
        editText.setHighlightColor(Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color)));
        // setTextCursorDrawable exists only from API 29, so older devices keep the theme cursor.
        // The width is 2 dp truncated to px (density 2.75 gives 5) and the height is the text size
        // in px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize((int) (2 * editText.getResources().getDisplayMetrics().density), (int) editText.getTextSize());
            editText.setTextCursorDrawable(cursor);
        }
    }

    public static void tint(EditText editText, int color) { setTint(editText, color); }
    public static void tintEditText(EditText editText, int color) { setTint(editText, color); }
    public static void applyTint(EditText editText, int color) { setTint(editText, color); }
}
