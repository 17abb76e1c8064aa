package com.galvovex.houdaoshangang.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A dialog that shows the given view (the home location grid); width and height 0 mean "as the content needs". */
public class HomeLocationDialog extends Dialog {

    public HomeLocationDialog(Context context, int width, int height, View content, int style) {
        super(context, style);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
