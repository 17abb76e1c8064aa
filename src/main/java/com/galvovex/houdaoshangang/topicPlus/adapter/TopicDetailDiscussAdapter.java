/*
 * Turns a list of image URLs into tappable image cells for a RecyclerView: onCreateViewHolder
 * builds each ImageView in code, onBindViewHolder loads its URL with Glide and hooks the tap, and
 * a tap hands the position to whatever listener setOnItemClickListener stored.
 */
package com.galvovex.houdaoshangang.topicPlus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.util.DensityUtils;

import java.util.List;

/**
 * 讨论里的图片九宫格（方图），点一张交给 OnItemClickListener
 */
public class TopicDetailDiscussAdapter extends RecyclerView.Adapter<TopicDetailDiscussAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> images;
    private OnItemClickListener listener;

    public TopicDetailDiscussAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout file is used: each cell spans the column width at a fixed height, and
        // CENTER_CROP fills it, trimming whatever overflows.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = DensityUtils.dip2px(context, 110);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Glide.with(context).load(images.get(position)).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it may be set after binding;
                // without one, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero items instead of throwing.
        return images == null ? 0 : images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
