/*
 * Shows one tab per map in the list, labelled with that map's "title" value. A tap hands the row's
 * current adapter position to the listener. The list is held by reference, and a null list shows
 * no tabs.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;

import java.util.HashMap;
import java.util.List;

/**
 * The sections of a special as a row of tabs (entries: title, pos); a tap reports its index.
 */
public class SpecialRecyclerAdapter extends RecyclerView.Adapter<SpecialRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<HashMap<String, Object>> tabs;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SpecialRecyclerAdapter(Context context, List<HashMap<String, Object>> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // String.valueOf turns a missing or null "title" into the text "null", and turns a number
        // such as 3 into "3".
        holder.title.setText(String.valueOf(tabs.get(position).get("title")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // correct after items are inserted or removed. While the row is being removed
                    // it can be RecyclerView.NO_POSITION (-1), and that value is passed on
                    // unchanged.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound against it.
        return tabs == null ? 0 : tabs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.special_tab_title);
        }
    }
}
