/*
 * Draws one vertical dashed stroke through the horizontal centre, from top to bottom, with a paint
 * set up once in the constructor; setLineColor recolours it and redraws.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A dashed line down the middle of the view (the time line of a live list). */
public class DashViews extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashViews(Context context) {
        this(context, null);
    }

    public DashViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.STROKE);
        // Dashes are 4 dp long with 3 dp gaps, e.g. 12 px and 9 px at density 3.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // The view draws in a software layer so the dash path effect is applied to the line.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
