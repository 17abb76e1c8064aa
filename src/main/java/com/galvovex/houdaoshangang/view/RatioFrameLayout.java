package com.galvovex.houdaoshangang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose height follows its width: height = width / ratio (width over height). */
public class RatioFrameLayout extends FrameLayout {

    private float ratio;
    private float widthDp;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width / height ratio; 0 or less leaves the layout's own height. */
    public void setRatioCusCode(float ratio) {
        this.ratio = ratio;
        this.widthDp = 0;
        requestLayout();
    }

    /** Width / height ratio, measured against the given width in dp (the screen width for full-width players). */
    public void setRatio(float ratio, float widthDp) {
        this.ratio = ratio;
        this.widthDp = widthDp;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (widthDp > 0) {
                int fixed = (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
                width = width > 0 ? Math.min(width, fixed) : fixed;
            }
            int height = (int) (width / ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
