// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): a loading indicator that draws three
// pulsing dots in the indicator colour while it is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultSize;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View here, so XML indicatorColor and indicatorName are ignored and the
     * dots always start white; the library reads both from the layout.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mDefaultSize = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 6, h / 2);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // each dot grows and shrinks over 750 ms, a quarter period after the one before
            double phase = ((now + i * 120) % 750) / 750.0;
            float scale = (float) (0.5 + 0.5 * Math.abs(Math.cos(Math.PI * phase)));
            canvas.drawCircle(getPaddingLeft() + w / 6 + i * w / 3, getPaddingTop() + h / 2, radius * scale, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
