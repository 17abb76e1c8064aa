/*
 * RecyclerView adapter listing hot search words by rank, using the same row layout as the article
 * and topic rankings. Binding writes the rank and title, and a tap passes the bound position, the
 * word and the isShow flag to the listener if one is set. Items are read straight from the
 * caller's list.
 */
package com.galvovex.houdaoshangang.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.search.bean.SearchHotBean;

import java.util.List;

/**
 * Hot word ranking; a tap hands the word to the listener.
 */
public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.Holder> {

    public interface OnHotWordClickListener {
        void onHotWordClick(int id, SearchHotBean.WordListBean wordInfo, boolean isShow);
    }

    private List<SearchHotBean.WordListBean> items;
    private Context context;
    private boolean isShow;
    private boolean gray;
    private OnHotWordClickListener listener;

    /**
     * Unlike ArticleAdapter, isShow comes before gray here, so swapped arguments still compile but
     * change the colours.
     */
    public HotWordAdapter(List<SearchHotBean.WordListBean> items, Context context, boolean isShow, boolean gray) {
        this.items = items;
        this.context = context;
        this.isShow = isShow;
        this.gray = gray;
    }

    public void setOnHotWordClickListener(OnHotWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_rank_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.rank.setText(String.valueOf(position + 1));
        // Positions 0, 1 and 2 get red ranks 1, 2 and 3 while gray is false; from position 3 on,
        // or always when gray is true, ranks are gray.
        holder.rank.setTextColor(position < 3 && !gray ? Color.RED : Color.GRAY);
        final SearchHotBean.WordListBean word = items.get(position);
        holder.title.setText(word.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing; isShow is handed on unchanged from
                // construction.
                if (listener != null) {
                    listener.onHotWordClick(position, word, isShow);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView rank;
        TextView title;

        Holder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.search_item_rank);
            title = itemView.findViewById(R.id.search_item_title);
        }
    }
}
