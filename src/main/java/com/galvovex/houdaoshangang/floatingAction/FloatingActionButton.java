/*
 * An AppCompat image button with no behaviour of its own; the AttributeSet constructor is the one
 * layout inflation calls.
 */
package com.galvovex.houdaoshangang.floatingAction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * 悬浮的圆形图标按钮
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
