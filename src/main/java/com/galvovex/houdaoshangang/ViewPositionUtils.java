package com.galvovex.houdaoshangang;

import android.view.View;

/** Where a view is on the screen: {x, y} of its top-left corner. */
public class ViewPositionUtils {

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getViewPosition(View view) { return getLocationOnScreen(view); }
}
