package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls sideways forever (a running notice). */
public class MarQueeTextView extends TextView {

    public MarQueeTextView(Context context) {
        this(context, null);
    }

    public MarQueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Marquee text runs only in a focused view: this one always counts as focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
