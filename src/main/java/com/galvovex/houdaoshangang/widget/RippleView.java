package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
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

    /** The ripple in the given colour, over a background colour (0: none) that lies behind the content. */
    public void setRippleColor(int color, int backgroundColor) {
        setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, backgroundColor == 0 ? null : new ColorDrawable(backgroundColor)));
        setBackground(backgroundColor == 0 ? null : new ColorDrawable(backgroundColor));
    }
}
