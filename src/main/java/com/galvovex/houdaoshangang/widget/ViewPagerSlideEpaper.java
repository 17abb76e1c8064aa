package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The pager of the e-paper's pages: a ViewPagerSlide (its swiping can be turned off). */
public class ViewPagerSlideEpaper extends ViewPagerSlide {

    public ViewPagerSlideEpaper(Context context) {
        super(context);
    }

    public ViewPagerSlideEpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
