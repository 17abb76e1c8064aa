/*
 * Builds a padded row holding one 13sp text from newslist_no_more_text. setGrayView switches a
 * colour-removing layer on or off for the whole row.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;

/** The "no more data" row under a list; drawn in grey in the mourning theme. */
public class FooterNoDataView extends LinearLayout {

    public FooterNoDataView(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setText(R.string.newslist_no_more_text);
        addView(text);
    }

    public void setGrayView(boolean gray) {
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns each colour into its grey level. Because the filter sits on the
            // layer's paint, the child text turns grey as well.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            setLayerType(LAYER_TYPE_HARDWARE, paint);
        } else {
            // Removing the layer also drops the filter, which brings the normal colours back.
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }
}
