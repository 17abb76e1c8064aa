/*
 * Vertical list of numbered, clickable titles, one TextView per row map, rebuilt from scratch on
 * each setData call.
 */
package com.galvovex.houdaoshangang.subscribe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅号新闻榜：按名次竖排的稿件标题，点击打开稿件
 */
public class SubNewsVerticalList extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(TextView title, HashMap<String, String> row);
    }

    public SubNewsVerticalList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SubNewsVerticalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Previous titles are removed first, so repeated calls replace the list rather than add to it.
     * Each title gets 8dp padding, at most two lines and the text rank, two spaces, then the row's
     * "title"; the third row titled X reads "3  X". With a null listener, clicks do nothing.
     */
    public void setData(ArrayList<HashMap<String, String>> rows, final OnItemClickListener listener) {
        removeAllViews();
        int padding = DensityUtils.dip2px(getContext(), 8);
        for (int i = 0; i < rows.size(); i++) {
            final HashMap<String, String> row = rows.get(i);
            final TextView title = new TextView(getContext());
            title.setPadding(padding, padding, padding, padding);
            title.setMaxLines(2);
            title.setText((i + 1) + "  " + row.get("title"));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(title, row);
                    }
                }
            });
            addView(title);
        }
    }
}
