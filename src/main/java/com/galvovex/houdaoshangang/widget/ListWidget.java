package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A plain list view of the subscription screens. */
public class ListWidget extends ListView {

    public ListWidget(Context context) {
        super(context);
    }

    public ListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
