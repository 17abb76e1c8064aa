/*
 * RecyclerView adapter for the topic ranking that, unlike the word and article adapters, handles
 * taps itself. A tap hides the soft keyboard when a SoftInputManager was supplied and then starts
 * TopicDetailActivity for the tapped topic. Rank colouring follows the same rule as the other
 * ranking adapters.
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
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.houdaoshangang.search.bean.SearchHotBean;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.util.SoftInputManager;

import java.util.List;

/**
 * Topic ranking; a tap hides the keyboard and opens the topic.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.Holder> {

    private List<SearchHotBean.TopicListBean> items;
    private Context context;
    private boolean gray;
    private SoftInputManager softInputManager;

    public TopicAdapter(List<SearchHotBean.TopicListBean> items, Context context, boolean gray) {
        this.items = items;
        this.context = context;
        this.gray = gray;
    }

    public void setSoftInputManager(SoftInputManager softInputManager) {
        this.softInputManager = softInputManager;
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
        // With gray false the first three ranks are red, so position 2 shows a red "3" and
        // position 3 a gray "4".
        holder.rank.setTextColor(position < 3 && !gray ? Color.RED : Color.GRAY);
        final SearchHotBean.TopicListBean topic = items.get(position);
        holder.title.setText(topic.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the new screen starts; without a manager this step
                // is skipped.
                if (softInputManager != null) {
                    softInputManager.hide();
                }
                Bundle bundle = new Bundle();
                // The extras carry the topic id, title and logo URL under the keys news_id,
                // news_title and imageTopPathUrl, so a receiver must read these exact names.
                bundle.putInt("news_id", topic.getTopicID());
                bundle.putString("news_title", topic.getTitle());
                bundle.putString("imageTopPathUrl", topic.getLogourl());
                // The tap is handled here and not passed on, so code that creates this adapter
                // cannot intercept a topic tap.
                context.startActivity(new Intent(context, TopicDetailActivity.class).putExtras(bundle));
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
