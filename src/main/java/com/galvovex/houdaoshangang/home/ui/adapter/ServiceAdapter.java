/*
 * Shows a flat list of string maps as headers and grid cells. getItemViewType parses each item's
 * "type", onCreateViewHolder inflates the header layout for 0 and the grid layout otherwise, and
 * onBindViewHolder fills the name and, where the layout has one, the icon. Taps go to the listener
 * registered with setListener.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sectioned service catalogue: an item of "type" 0 is a section header (its column name),
 * the others are grid cells (icon "url" and name "column"). A tap reports the position and type.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.Holder> {
    public interface ServiceAdapterListener {
        void onItemClick(View view, int position, int type);
    }

    private final ArrayList<HashMap<String, String>> items;
    private final Context context;
    /**
     * While this is null, taps are ignored.
     */
    private ServiceAdapterListener listener;

    public ServiceAdapter(ArrayList<HashMap<String, String>> items, Context context, int spanCount) {
        this.items = items;
        this.context = context;
    }

    public void setListener(ServiceAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position).get("type");
        // A missing or empty type counts as 1, a grid cell; "0" gives 0, a header, and a
        // non-numeric value throws NumberFormatException.
        return StringUtils.isEmpty(type) ? 1 : Integer.parseInt(type);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every non-zero type, such as 1 or 2, uses the grid layout.
        int layout = viewType == 0 ? R.layout.service_header_item : R.layout.service_grid_item;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        HashMap<String, String> item = items.get(position);
        holder.name.setText(item.get("column"));
        // The icon is null when the inflated layout has no service_item_icon view.
        if (holder.icon != null) {
            String url = item.get("url");
            if (!StringUtils.isEmpty(url)) {
                Glide.with(context).load(url).into(holder.icon);
            } else {
                // Clearing the image stops a recycled cell from showing the previous item's icon.
                holder.icon.setImageDrawable(null);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound position can be stale after
                // items move; NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, pos, getItemViewType(pos));
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.service_item_name);
            icon = itemView.findViewById(R.id.service_item_icon);
        }
    }
}
