/*
 * Lists related articles in a ListView, one recycled row each with the title, the publish time and
 * a cover. The cover is loaded by Glide, or a fixed placeholder is shown when the entry has no
 * picture. Taps hand the position and the entity to a listener set by the owner.
 */
package com.galvovex.houdaoshangang.videoPlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.videoPlayer.bean.VideoDetailResponse;

import java.util.List;

/**
 * The related articles under a video: cover, title and time; a tap goes to the listener.
 */
public class RelatedAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A null list counts as empty in getCount, but getItem reads it without a check.
     */
    private final List<VideoDetailResponse.RelatedEntity> list;
    private OnRelatedClickListener listener;

    public interface OnRelatedClickListener {
        void onRelatedClick(int position, VideoDetailResponse.RelatedEntity relatedEntity);
    }

    public RelatedAdapter(Context context, List<VideoDetailResponse.RelatedEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnRelatedClickListener(OnRelatedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public VideoDetailResponse.RelatedEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every field below is set on each call to keep values from the
        // previous row from showing through.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.audio_list_item, parent, false);
        final VideoDetailResponse.RelatedEntity item = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.desc)).setText(item.getPublishTime() == null ? "" : item.getPublishTime());
        ImageView image = view.findViewById(R.id.left_img);
        // Clearing first stops a Glide load still pending for the recycled row from later
        // replacing the placeholder.
        if (item.getPic1() == null || item.getPic1().isEmpty()) {
            Glide.with(context).clear(image);
            image.setImageResource(R.drawable.holder_big_169);
        } else Glide.with(context).load(item.getPic1()).into(image);
        // The listener is set again on each bind so the click captures this row's position and
        // entity. A null listener ignores taps.
        view.setOnClickListener(v -> {
            if (listener != null) listener.onRelatedClick(position, item);
        });
        return view;
    }
}
