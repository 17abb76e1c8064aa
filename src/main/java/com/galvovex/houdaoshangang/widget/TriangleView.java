/*
 * Fills an upward-pointing triangle that spans the view's whole bounds with one paint colour,
 * which is white until setColor is called.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A small triangle pointing up (the arrow of a pop-up card), in one colour. */
public class TriangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // The invalidate call makes the new colour appear on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The apex sits at the top centre and the base runs along the bottom edge. For example, a
        // 20×10 view gets (10,0), (20,10) and (0,10). The path is rebuilt on each draw, so it
        // follows size changes.
        Path path = new Path();
        path.moveTo(getWidth() / 2f, 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
