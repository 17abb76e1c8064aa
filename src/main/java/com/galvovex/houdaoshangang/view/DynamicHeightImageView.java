/*
 * Sizes an image view from its own width: once setHeightRatio gives a positive ratio, the measured
 * height is the width times that ratio. Otherwise the usual ImageView measuring applies.
 */
package com.galvovex.houdaoshangang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose height is its width times a ratio (a banner picture's shape). */
public class DynamicHeightImageView extends ImageView {

    private double heightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        // Only a changed ratio triggers requestLayout, so setting the same value again costs no
        // layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates: width 1080 with ratio 0.5625 gives 607.5, measured as 607. The
            // height spec is ignored.
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
