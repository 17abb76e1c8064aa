/*
 * Adapts the scanned code's links to a ListView, one built-in single-text row per link.
 */
package com.galvovex.houdaoshangang.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.bean.QRCodeBean;

import java.util.List;

/**
 * 扫码结果选择框的列表：每行一个链接的标题（无标题时为链接）。
 */
public class QRCodeAdapter extends BaseAdapter {
    private final Context context;
    private final List<QRCodeBean.ListBean> list;

    public QRCodeAdapter(Context context, List<QRCodeBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so the list view never asks getItem or getView for a
        // position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row; the cast holds because simple_list_item_1 inflates a bare
        // TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        QRCodeBean.ListBean bean = list.get(position);
        // A null or empty title shows the url instead.
        tv.setText(bean.getTitle() != null && !bean.getTitle().isEmpty() ? bean.getTitle() : bean.getUrl());
        return tv;
    }
}
