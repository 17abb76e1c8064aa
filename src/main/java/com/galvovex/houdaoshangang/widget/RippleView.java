package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that shows a ripple over its content when touched. */
public class RippleView extends FrameLayout {

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, null));
    }
}
