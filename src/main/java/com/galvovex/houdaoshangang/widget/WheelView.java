/*
 * A ScrollView holding one TextView per row, padded with offset blank rows at both ends and
 * measured to exactly 2·offset+1 rows, so the middle row is the choice. setItems rebuilds the
 * rows, while setSeletion and the post-touch settle scroll to a row boundary and highlight the row
 * through select. The listener is called only from settle. Call setOffset before setItems, since
 * both the padding and the height read offset.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the items in a column, {@code offset} empty rows above and below, the middle
 * row is the choice. It settles on a row after a fling and tells the listener the row's index
 * (counting the empty rows above) and its text. An item shows its getName() when it has one.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onWheelSelected(int index, String text);
    }

    private final LinearLayout column;
    private final List<String> rows = new ArrayList<>();
    private int offset = 1;
    /**
     * Each row is 40 dp converted to pixels once at construction, and every scroll and height
     * calculation uses it.
     */
    private int rowHeight;
    /**
     * A row index that counts the blank padding rows, so the first real item is at offset.
     */
    private int selected;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<?> items) {
        // Rows and views are rebuilt from scratch, so calling setItems again replaces the list
        // rather than adding to it.
        rows.clear();
        for (int i = 0; i < offset; i++) {
            rows.add("");
        }
        for (Object item : items) {
            // An empty items list leaves only the 2·offset blank rows.
            rows.add(label(item));
        }
        for (int i = 0; i < offset; i++) {
            rows.add("");
        }
        column.removeAllViews();
        for (String row : rows) {
            TextView text = new TextView(getContext());
            text.setText(row);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            column.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        // For example, offset 1 gives a minimum of 3 rows.
        setMinimumHeight(rowHeight * (offset * 2 + 1));
        // Highlights the first real item without scrolling and without calling the listener.
        select(offset);
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Uses a public no-argument getName found by reflection. A null result gives an empty
            // row, and a missing method or any failure falls back to toString().
            Method getName = item.getClass().getMethod("getName");
            Object name = getName.invoke(item);
            return name != null ? name.toString() : "";
        } catch (Exception e) {
            return item.toString();
        }
    }

    /** Puts the item at this index (0 is the first item) in the middle. */
    public void setSeletion(final int position) {
        post(() -> {
            // Scrolling to position·rowHeight puts that item in the middle, because offset blank
            // rows sit above it. For example, with offset 1, rowHeight 120 and position 3, it
            // scrolls to y 360 and highlights row 4. Posting waits until the view can scroll.
            smoothScrollTo(0, position * rowHeight);
            select(position + offset);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to the visible rows whatever the parent asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Settling runs 200 ms after the finger lifts, using wherever the scroll is at that
            // moment.
            postDelayed(this::settle, 200);
        }
        return handled;
    }

    private void settle() {
        // Rounds to the nearest row. For example, scrollY 250 with rowHeight 120 gives 2.08, which
        // becomes 2, so it scrolls to 240 and selects row 3.
        int index = Math.round(getScrollY() / (float) rowHeight);
        smoothScrollTo(0, index * rowHeight);
        select(index + offset);
        // The bound check keeps rows.get inside the list.
        if (listener != null && selected < rows.size()) {
            listener.onWheelSelected(selected, rows.get(selected));
        }
    }

    private void select(int row) {
        selected = row;
        // Only the selected row is black and all the others are grey, so this loop also clears the
        // previous highlight.
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == row ? Color.BLACK : Color.parseColor("#BBBBBB"));
        }
    }
}
