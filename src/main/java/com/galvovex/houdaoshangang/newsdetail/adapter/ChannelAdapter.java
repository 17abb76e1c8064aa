/*
 * Shows one text row per live stream line, named by getLiveLineName, highlights the row at
 * selectedIndex and passes taps to an optional listener. The owner pushes state in through the
 * setters. Changing the selection or the full-screen mode redraws every row, and each row's colour
 * is picked from these two values at bind time.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;

import java.util.ArrayList;

/**
 * The side list of a live room's lines (liveLineStyle 0/2). A tap reports the line's index.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
    private final Context context;
    private final ArrayList<LivingResponse.MainEntity.liveStreamArray> lines;
    private String channelId;
    private boolean channelHidden;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedIndex is called; an index
     * outside the list highlights no row.
     */
    private int selectedIndex;
    private OnChannelClickListener listener;

    public interface OnChannelClickListener {
        void onChannelClick(int position);
    }

    public ChannelAdapter(Context context, ArrayList<LivingResponse.MainEntity.liveStreamArray> lines) {
        this.context = context;
        this.lines = lines;
    }

    /** The room's line style (liveLineStyle). */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** Full screen: the list lies over the player, so its texts turn white. */
    public void setChannelHidden(boolean channelHidden) {
        this.channelHidden = channelHidden;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.item_live_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, final int position) {
        LivingResponse.MainEntity.liveStreamArray line = lines.get(position);
        holder.name.setText(line.getLiveLineName());
        holder.name.setSelected(position == selectedIndex);
        // Selection wins over full screen: with selectedIndex 2 and channelHidden true, row 2
        // takes live_channel_selected and every other row is white; without full screen the other
        // rows use text_color_999.
        holder.name.setTextColor(position == selectedIndex ? context.getResources().getColor(R.color.live_channel_selected)
                : channelHidden ? Color.WHITE : context.getResources().getColor(R.color.text_color_999));
        // The listener is read when the tap happens, not at bind time, so a listener set after
        // binding still receives taps; with none set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChannelClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and lines.get is never reached.
        return lines == null ? 0 : lines.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChannelHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_live_channel_name);
        }
    }
}
