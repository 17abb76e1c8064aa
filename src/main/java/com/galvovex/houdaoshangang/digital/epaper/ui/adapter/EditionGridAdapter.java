/*
 * Shows page numbers as centred text cells in a grid, colouring the selected cell in the app's
 * theme colour and the rest grey; setSelectedPosition moves the highlight and redraws the grid.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.ReaderApplication;

import java.util.ArrayList;

/**
 * The edition picker's grid: page numbers "1".."N", the current one in the theme colour.
 */
public class EditionGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> numbers;
    /**
     * An index into numbers, not a page number: 0 highlights "1".
     */
    private int selectedPosition;

    public EditionGridAdapter(Context context, ArrayList<String> numbers, int selectedPosition) {
        this.context = context;
        this.numbers = numbers;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when the grid offers one; that view may have been the
        // highlighted cell, so the colour is set anew on every call.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        // 10 dp of vertical padding, for example 30 px at density 3.0.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setText(numbers.get(position));
        text.setTextColor(position == selectedPosition ? ReaderApplication.getInstace().getThemeColor() : Color.parseColor("#666666"));
        return text;
    }
}
