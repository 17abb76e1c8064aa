package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search row on top of a news list: a rounded box reading "搜索" that opens search when
 * tapped. Over a banner background the box is see-through white. In search mode a "取消" shows.
 */
public class SearchBar extends LinearLayout {

    private final TextView cancel;

    public SearchBar(Context context, boolean overBanner) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        setPadding(pad, pad / 2, pad, pad / 2);
        TextView box = new TextView(context);
        box.setText("搜索");
        box.setTextColor(overBanner ? Color.WHITE : Color.parseColor("#999999"));
        box.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, 0, pad, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(overBanner ? 0x55FFFFFF : 0xFFF2F2F2);
        background.setCornerRadius(16 * density);
        box.setBackground(background);
        addView(box, new LayoutParams(0, (int) (32 * density), 1));
        cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, 0, 0, 0);
        cancel.setVisibility(View.GONE);
        addView(cancel);
    }

    public void setSearchMode(boolean searching) {
        cancel.setVisibility(searching ? View.VISIBLE : View.GONE);
    }
}
