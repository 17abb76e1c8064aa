/*
 * Lays out, in the constructor, a centred horizontal row: an 18 dp indeterminate progress bar and,
 * 8 dp to its right, a 13sp text. Callers set the text and the ring's visibility separately, and
 * colour both through setThemeColor or either of the two aliases that forward to it.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading more" row under a list: a small progress ring and a text, in the theme colour.
 * Callers name the theme call several ways.
 */
public class FooterView extends LinearLayout {

    private final ProgressBar progress;
    private final TextView text;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        int size = (int) (18 * density);
        // The ring's size is fixed by its layout params at 18 dp square, which is 54 px at density
        // 3.
        addView(progress, new LayoutParams(size, size));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (8 * density);
        addView(text, params);
    }

    public void setTextView(String value) {
        text.setText(value);
    }

    /**
     * Takes a View visibility constant. GONE lets the text move to the row's centre, while
     * INVISIBLE keeps the ring's space.
     */
    public void setProgressVisibility(int visibility) {
        progress.setVisibility(visibility);
    }

    /** Ring in the theme colour; grey text, lighter on the dark theme. */
    public void setThemeColor(int themeColor, boolean darkMode) {
        // The tint replaces the ring's indeterminate colour.
        progress.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        text.setTextColor(darkMode ? Color.parseColor("#BBBBBB") : Color.parseColor("#999999"));
    }

    /**
     * Both aliases forward without change, so editing setThemeColor covers them too.
     */
    public void applyTheme(int themeColor, boolean darkMode) { setThemeColor(themeColor, darkMode); }
    public void setLoadingColor(int themeColor, boolean darkMode) { setThemeColor(themeColor, darkMode); }
}
