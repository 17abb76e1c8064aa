/*
 * Binds tip-off rows, each showing the topic in the given theme colour, the content and the
 * creation time, and reports taps to an optional listener. The list can be swapped with setData or
 * replaced by one placeholder through showErrorState. A row flagged emptyData shows only its hint
 * and takes no taps.
 */
package com.galvovex.houdaoshangang.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.home.model.TipOffListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tip-off list rows; a row flagged emptyData shows its hint instead.
 */
public class BaoliaoListAdapter extends RecyclerView.Adapter<BaoliaoListAdapter.Holder> {
    private final Context context;
    /**
     * May be null, which counts as no rows.
     */
    private List<TipOffListBean.TipOffList> list;
    private final int themeColor;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    public BaoliaoListAdapter(Context context, List<TipOffListBean.TipOffList> list, int themeColor) {
        this.context = context;
        this.list = list;
        this.themeColor = themeColor;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list without notifying, so the caller has to call notifyDataSetChanged for the
     * view to update.
     */
    public void setData(List<TipOffListBean.TipOffList> list) {
        this.list = list;
    }

    /**
     * Replaces the rows with one empty placeholder.
     */
    public void showErrorState() {
        TipOffListBean.TipOffList empty = new TipOffListBean.TipOffList();
        empty.emptyData = true;
        // A fresh list is built, so the list handed in earlier is left untouched.
        list = new ArrayList<>();
        list.add(empty);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_baoliao_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int pos) {
        TipOffListBean.TipOffList item = list.get(pos);
        if (item.emptyData) {
            // A null hint shows as empty text; removing the click listener keeps a recycled row
            // from reporting taps on the placeholder.
            holder.title.setText(item.emptyDataHint == null ? "" : item.emptyDataHint);
            holder.content.setText("");
            holder.time.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.title.setText(item.getTopic());
        holder.title.setTextColor(themeColor);
        holder.content.setText(item.getContent());
        holder.time.setText(item.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // pos is the position captured when this row was bound.
                    listener.onItemClick(pos, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content, time;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
