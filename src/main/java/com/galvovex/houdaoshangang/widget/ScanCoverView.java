/*
 * Draws a scan viewfinder: a translucent black layer covers the view except for a centred square
 * hole, and short white lines mark the hole's four corners. The geometry is worked out again from
 * the view's size on each draw, so it follows resizes without stored state. The constructor sets
 * both paints once.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The scan frame over the camera picture: the screen dimmed around a clear square with corner marks. */
public class ScanCoverView extends View {

    private final Paint dim = new Paint();
    private final Paint corner = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanCoverView(Context context) {
        this(context, null);
    }

    public ScanCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x88000000);
        corner.setColor(0xFFFFFFFF);
        corner.setStyle(Paint.Style.STROKE);
        corner.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square is 70% of the shorter side and centred. On a 1080×1920 view, side is 756,
        // left is 162 and top is 582.
        float side = Math.min(getWidth(), getHeight()) * 0.7f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        RectF frame = new RectF(left, top, left + side, top + side);
        Path around = new Path();
        // With even-odd fill, points inside both rectangles stay unfilled. So only the area around
        // the frame is dimmed.
        around.setFillType(Path.FillType.EVEN_ODD);
        around.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        around.addRect(frame, Path.Direction.CW);
        canvas.drawPath(around, dim);
        // Each corner gets two lines, one along each edge, each an eighth of the side long (94.5
        // px in the example above).
        float mark = side / 8;
        canvas.drawLine(frame.left, frame.top, frame.left + mark, frame.top, corner);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + mark, corner);
        canvas.drawLine(frame.right, frame.top, frame.right - mark, frame.top, corner);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + mark, corner);
        canvas.drawLine(frame.left, frame.bottom, frame.left + mark, frame.bottom, corner);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - mark, corner);
        canvas.drawLine(frame.right, frame.bottom, frame.right - mark, frame.bottom, corner);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - mark, corner);
    }
}
