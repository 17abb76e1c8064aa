/*
 * Shows each line's name in a horizontal list and highlights one of them as selected. The host
 * sets the selected index and the full-screen flag, and each of those setters rebinds every row.
 * The spacing and the listener are only read later, on the next bind or the next tap. A tap only
 * reports its index; the highlight moves only when setSelectedIndex is called.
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
 * The bottom strip of a live room's lines (liveLineStyle 1/3). A tap reports the line's index.
 */
public class ChannelBottomAdapter extends RecyclerView.Adapter<ChannelBottomAdapter.ChannelHolder> {
    private final Context context;
    /**
     * The constructor keeps the caller's list itself rather than a copy, and it may be null, which
     * shows no rows.
     */
    private final ArrayList<LivingResponse.MainEntity.liveStreamArray> lines;
    private String channelId;
    private boolean channelHidden;
    /**
     * Starts at 0, so the first line is highlighted until the host sets another index; an index
     * outside the list highlights no row.
     */
    private int selectedIndex;
    private int itemSpacing;
    private ChannelSelectListener listener;

    public interface ChannelSelectListener {
        void onChannelSelected(int position);
    }

    public ChannelBottomAdapter(Context context, ArrayList<LivingResponse.MainEntity.liveStreamArray> lines) {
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

    /** Space before each line, in px (wider in full screen). */
    public void setItemSpacing(int itemSpacing) {
        // This does not rebind, so the new spacing shows only on rows bound afterwards; call it
        // before setChannelHidden or setSelectedIndex so their rebind picks it up.
        this.itemSpacing = itemSpacing;
    }

    public void setChannelSelectListener(ChannelSelectListener listener) {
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
        // Holders are recycled, so the margin is reset on every bind; otherwise a row first bound
        // in one mode would keep that mode's spacing.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.leftMargin = itemSpacing;
        holder.itemView.setLayoutParams(params);
        holder.name.setSelected(position == selectedIndex);
        // Selection wins over full screen: with selectedIndex 1 and channelHidden true, row 1 gets
        // live_channel_selected and every other row is white.
        holder.name.setTextColor(position == selectedIndex ? context.getResources().getColor(R.color.live_channel_selected)
                : channelHidden ? Color.WHITE : context.getResources().getColor(R.color.text_color_999));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (listener != null) {
                    listener.onChannelSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
