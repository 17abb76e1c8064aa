/*
 * Draws the four inner vertical dividers that split the view's width into five equal columns. They
 * are light grey and one dp wide, with no outer border.
 */
package com.galvovex.houdaoshangang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Guide lines over the picture grid of a new post: the borders of its five columns. */
public class TopicDiscussAddPicsLines extends View {

    private static final int COLUMNS = 5;
    private final Paint paint = new Paint();

    public TopicDiscussAddPicsLines(Context context) {
        this(context, null);
    }

    public TopicDiscussAddPicsLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE5E5E5);
        // Display density is the number of pixels in one dp.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps the spacing even: a width of 1080 gives a step of 216 and lines at
        // 216, 432, 648 and 864.
        float step = getWidth() / (float) COLUMNS;
        for (int i = 1; i < COLUMNS; i++) {
            canvas.drawLine(i * step, 0, i * step, getHeight(), paint);
        }
    }
}
