/*
 * RecyclerView adapter for a numbered list of articles: each row shows its 1-based rank and the
 * article title. A tap forwards the row's position, the article and the constructor's isShow flag
 * to one optional listener. The list is held by reference, so changes made to it only appear after
 * a notify call.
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
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;

import java.util.List;

/**
 * Article ranking; a tap hands the article to the listener.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {

    /**
     * The id argument receives the row position, not an article id.
     */
    public interface OnArticleClickListener {
        void onArticleClick(int id, AudioArticleBean wordInfo, boolean isShow);
    }

    private List<AudioArticleBean> items;
    private Context context;
    private boolean gray;
    private boolean isShow;
    private OnArticleClickListener listener;

    public ArticleAdapter(List<AudioArticleBean> items, Context context, boolean gray, boolean isShow) {
        this.items = items;
        this.context = context;
        this.gray = gray;
        this.isShow = isShow;
    }

    public void setOnArticleClickListener(OnArticleClickListener listener) {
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
        // Ranks 1 to 3 (positions 0 to 2) are red unless gray is set; position 3 shows "4" in
        // gray, and with gray on every rank is gray.
        holder.rank.setTextColor(position < 3 && !gray ? Color.RED : Color.GRAY);
        final AudioArticleBean article = items.get(position);
        holder.title.setText(article.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored; position is the value captured at the
                // row's last bind.
                if (listener != null) {
                    listener.onArticleClick(position, article, isShow);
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
