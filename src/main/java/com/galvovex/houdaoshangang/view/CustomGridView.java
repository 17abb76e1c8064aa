package com.galvovex.houdaoshangang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid of columns in the column editor: all rows shown, the editor's page scrolls. */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
