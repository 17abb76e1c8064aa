/*
 * Adds a gap under each list row except the last and paints the divider drawable into that gap.
 * getItemOffsets reserves the space and onDraw fills it, and both use the same position test, so
 * the two must change together.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A divider drawn under every row of a list but the last (a thin light line unless a drawable is given). */
public class TradeItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;

    public TradeItemDecoration(Context context) {
        // A ColorDrawable has no intrinsic height, so this default divider takes its thickness
        // from the density fallback.
        this(context, new ColorDrawable(0xFFEEEEEE));
    }

    public TradeItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
        int intrinsic = divider.getIntrinsicHeight();
        // Falls back to one dp truncated, at least one pixel. For example, density 2.75 gives 2 px
        // and density 0.75 gives 1 px.
        this.height = intrinsic > 0 ? intrinsic : Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION (-1) and the last item get no gap. With 5 items, rows 0 to 3 get height
        // pixels below them.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= state.getItemCount() - 1) {
                continue;
            }
            // The line starts below the child's bottom margin, so it lands inside the space that
            // getItemOffsets reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
