/*
 * Shows attachment titles in a ListView using the platform one-line row. A tap hands the
 * attachment's URL to the system in an ACTION_VIEW intent, so another app opens it.
 */
package com.galvovex.houdaoshangang.videoPlayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;

import java.util.List;

/**
 * The attachments of a video article: one line each; a tap opens the file's link.
 */
public class VideoAttachmentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A null list counts as empty in getCount; getItem reads it without a check.
     */
    private final List<NewsDetailResponse.WidgetsBean.ArrayBean> list;

    public VideoAttachmentAdapter(Context context, List<NewsDetailResponse.WidgetsBean.ArrayBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public NewsDetailResponse.WidgetsBean.ArrayBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is what makes the cast below hold.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        final NewsDetailResponse.WidgetsBean.ArrayBean item = getItem(position);
        ((TextView) view).setText(item.getTitle());
        view.setOnClickListener(v -> {
            // An attachment whose URL is null or empty is listed but does nothing on tap.
            if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
        return view;
    }
}
