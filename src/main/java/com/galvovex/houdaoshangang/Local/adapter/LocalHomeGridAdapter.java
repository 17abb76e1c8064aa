/*
 * Adapts a list of columns for a grid: each cell shows the column name and, through Glide, its
 * icon. The list is held by reference, so the caller's later changes show once the adapter is
 * notified.
 */
package com.galvovex.houdaoshangang.Local.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;

/**
 * One grid of local columns: each cell the column's icon (imgUrl) and name.
 */
public class LocalHomeGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<NewColumn> columns;

    public LocalHomeGridAdapter(Context context, ArrayList<NewColumn> columns) {
        this.context = context;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a column when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled: a new one is inflated only when no old view is handed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.local_home_grid_item, parent, false);
        }
        NewColumn column = columns.get(position);
        ((TextView) convertView.findViewById(R.id.local_grid_name)).setText(column.columnName);
        ImageView icon = convertView.findViewById(R.id.local_grid_icon);
        // A column with an empty icon URL gets its image cleared, so a recycled cell does not keep
        // the previous column's icon.
        if (!StringUtils.isEmpty(column.imgUrl)) {
            Glide.with(context).load(column.imgUrl).into(icon);
        } else {
            icon.setImageDrawable(null);
        }
        return convertView;
    }
}
