/*
 * Shows a list of episodes, each a map with "title" and "videoImgUrl", as cover-and-title cells.
 * The row at selectedPosition gets the theme color and taps are reported to an OnItemClickListener
 * with the row's current position.
 */
package com.galvovex.houdaoshangang.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;

import java.util.HashMap;
import java.util.List;

/**
 * The episode grid under a TV video player: cover and title; the playing one is marked.
 */
public class TvVideoDetailsAdapter extends RecyclerView.Adapter<TvVideoDetailsAdapter.Holder> {
    private final Context context;
    private final List<HashMap<String, String>> items;
    /**
     * Starts at 0, so the first row is highlighted until a caller sets another.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public TvVideoDetailsAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Rows are not rebound here; the caller has to notify the adapter for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tv_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        HashMap<String, String> item = items.get(position);
        holder.title.setText(item.get("title"));
        // Only the selected row takes the theme color; all others use dark gray 0xFF333333.
        holder.title.setTextColor(position == selectedPosition ? ReaderApplication.getInstace().getThemeColor() : 0xFF333333);
        String pic = item.get("videoImgUrl");
        if (pic == null || pic.isEmpty()) {
            // Cancels a pending load from the previous binding of this recycled holder before
            // setting the placeholder.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.holder_big_169);
        } else Glide.with(context).load(pic).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, so it stays right after
            // rows move; RecyclerView returns NO_POSITION (-1) for a holder that is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // items must not be null; unlike the grid adapters there is no null guard.
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.left_img);
            title = view.findViewById(R.id.title);
        }
    }
}
