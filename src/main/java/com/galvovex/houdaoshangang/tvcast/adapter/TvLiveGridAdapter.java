/*
 * Backs a grid of columns, showing each one's name and picture in a tv_grid_item cell, with a
 * placeholder when there is no picture. Subclasses change only which picture is chosen, by
 * overriding picOf.
 */
package com.galvovex.houdaoshangang.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

import java.util.List;

/**
 * The channels (电视/广播) of a live row: logo and name.
 */
public class TvLiveGridAdapter extends BaseAdapter {
    protected final Context context;
    public final List<ColumnClassifyResponse.ColumnBean> list;

    public TvLiveGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public ColumnClassifyResponse.ColumnBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The picture a cell shows. */
    protected String picOf(ColumnClassifyResponse.ColumnBean column) {
        // Overridden by subclasses that prefer another image field; getView always goes through
        // this method.
        return column.imgUrl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, so every field of the cell must be set again below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.tv_grid_item, parent, false);
        ColumnClassifyResponse.ColumnBean column = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(column.columnName);
        ImageView image = view.findViewById(R.id.left_img);
        String pic = picOf(column);
        // Clearing first cancels any image still loading into a recycled cell, so it cannot
        // replace the placeholder afterwards.
        if (pic == null || pic.isEmpty()) {
            Glide.with(context).clear(image);
            image.setImageResource(R.drawable.holder_big_169);
        } else Glide.with(context).load(pic).into(image);
        return view;
    }
}
