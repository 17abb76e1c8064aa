/*
 * Edit text that draws a thin bottom rule under its content, light grey by default. setColor
 * changes the rule and the text colour together, then redraws.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PayEditText extends AppCompatEditText {
    private boolean masked = false;

    private int maxLength=0;


    private Context context;

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initPaint must run in every constructor, because onDraw uses paint straight away.
        initPaint();
    }

    private Paint paint;
    private int color;

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(2);
        color = Color.parseColor("#dddddd");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        int scrollX = getScrollX();
        // Adding scrollX keeps the rule reaching the visible right edge after the text has
        // scrolled sideways.
        int width = getMeasuredWidth() + scrollX;
        // The y value of height - 1 keeps the 2px stroke inside the view's bounds.
        canvas.drawLine(-20, getHeight()-1, width, getHeight() -1, paint);
    }

    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
        // The rule colour is read only in onDraw, so invalidate is needed to repaint it.
        invalidate();
    }

    public PayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }
}
