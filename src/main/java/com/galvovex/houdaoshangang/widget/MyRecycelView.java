package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView inside a scrolling list: it shows all its rows and leaves scrolling to the list. */
public class MyRecycelView extends RecyclerView {

    public MyRecycelView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public MyRecycelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
