/*
 * Styles a TextView as a corner tag in its constructor, with one GradientDrawable as the
 * background, so the colour can change later without a new drawable.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A small tag in a picture's corner (e.g. "专题"): white text on a coloured rounded label. */
public class CornerTipView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public CornerTipView(Context context) {
        this(context, null);
    }

    public CornerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp times density: at density 3 the radius is 6 px, with padding of 12 px
        // across and 3 px up and down.
        background.setCornerRadius(2 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding((int) (4 * density), (int) density, (int) (4 * density), (int) density);
    }

    public void setTipBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
