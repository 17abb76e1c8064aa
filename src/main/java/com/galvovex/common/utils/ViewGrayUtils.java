/*
 * Greys a view with a zero-saturation colour matrix, using either an ImageView colour filter or a
 * hardware-layer paint. The five other names all call setGray, and a null view is ignored.
 */
package com.galvovex.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

/** Draws a view in grey (the app's mourning theme): saturation 0. */
public class ViewGrayUtils {

    public static void setGray(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        // An ImageView gets the filter on its drawable only, replacing any filter it had. Other
        // views are drawn through a hardware layer whose paint carries the filter, so their
        // children turn grey too.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(filter);
        } else {
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public static void applyGray(View view) { setGray(view); }
    public static void applyGrayFilter(View view) { setGray(view); }
    public static void makeGray(View view) { setGray(view); }
    public static void setViewGray(View view) { setGray(view); }
    public static void toGray(View view) { setGray(view); }
}
