/*
 * Reads the divider's intrinsic size once in the constructor and gives each item that much space
 * after it. The drawable is only measured, not drawn.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gaps between the pictures of a post: the divider drawable's size right of and below each picture. */
public class ImageDividerDecoration extends RecyclerView.ItemDecoration {

    private final int width;
    private final int height;

    public ImageDividerDecoration(Context context, Drawable divider) {
        // A drawable with no intrinsic size (0 or -1) falls back to 4 dp, e.g. 12 px at density 3.
        int fallback = (int) (4 * context.getResources().getDisplayMetrics().density);
        width = divider.getIntrinsicWidth() > 0 ? divider.getIntrinsicWidth() : fallback;
        height = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : fallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last ones included, gets a gap on its right and below it, and none on
        // its left or top.
        outRect.set(0, 0, width, height);
    }
}
