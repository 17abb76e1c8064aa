package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvovex.houdaoshangang.ReaderApplication;

/** A TextView in the app's configured font (ReaderApplication.getTypeface). */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppTypeface(this);
    }

    /** Sets the app's font on the view, keeping the view's own bold / italic style. */
    static void applyAppTypeface(TextView view) {
        ReaderApplication app = ReaderApplication.getInstace();
        Typeface typeface = app == null ? null : app.getTypeface();
        if (typeface != null && !view.isInEditMode()) {
            Typeface current = view.getTypeface();
            view.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        }
    }
}
