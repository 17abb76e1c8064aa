/*
 * Backs a ListView with one row per special section, showing that section's column name. Rows are
 * inflated once and reused through convertView. The list is held by reference, and a null list
 * gives a count of 0.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSpecialDataResponse;

import java.util.List;

/**
 * A special's sections before their rows are built: one row a section, its sub-column's name.
 * Its rows carry no read counts, so the read-count switch only is kept for the rows built later.
 */
public class SpecialListAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewsSpecialDataResponse> sections;
    boolean hideReadCount;

    public SpecialListAdapter(Activity activity, Context context, List<NewsSpecialDataResponse> sections) {
        this.context = context;
        this.sections = sections;
    }

    public void updateReadCountVisibility(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
    }

    @Override
    public int getCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public Object getItem(int position) {
        // Only safe for positions below getCount(); with a null list, getCount is 0, so the
        // ListView never asks.
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a section when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its view and only has its title reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_section, parent, false);
        }
        NewsSpecialDataResponse section = sections.get(position);
        ((TextView) convertView.findViewById(R.id.special_section_title)).setText(section.getColumn().getColumnName());
        return convertView;
    }
}
