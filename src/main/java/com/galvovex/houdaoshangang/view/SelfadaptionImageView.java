/*
 * Sizes an image view from its width and a width-to-height ratio given through setRatio. A ratio
 * of zero or less leaves ordinary ImageView measuring.
 */
package com.galvovex.houdaoshangang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose height follows its width: width / ratio (setRatio(3) gives a 3:1 picture). */
public class SelfadaptionImageView extends ImageView {

    private float ratio;

    public SelfadaptionImageView(Context context) {
        super(context);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        // Every call requests a new layout, even when the ratio has not changed.
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Math.round rounds to the nearest pixel: width 1000 with ratio 3 gives 333. The
            // height spec is ignored.
            setMeasuredDimension(width, Math.round(width / ratio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
