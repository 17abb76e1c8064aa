package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button in the app's configured font. */
public class TypefaceButton extends Button {

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceTextView.applyAppTypeface(this);
    }
}
