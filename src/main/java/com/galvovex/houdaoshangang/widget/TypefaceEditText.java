/*
 * It can only be inflated from layouts, because its sole constructor takes attributes, and the
 * shared helper then applies the app font.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText in the app's configured font. */
public class TypefaceEditText extends EditText {

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceTextView.applyAppTypeface(this);
    }
}
