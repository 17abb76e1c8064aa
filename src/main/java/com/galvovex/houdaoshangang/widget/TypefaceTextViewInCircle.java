package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/** A TypefaceTextView on a rounded (pill) background whose colour callers change through getBackground(). */
public class TypefaceTextViewInCircle extends TypefaceTextView {

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(getResources().getDisplayMetrics().density * 100);
            setBackground(background);
        }
    }
}
