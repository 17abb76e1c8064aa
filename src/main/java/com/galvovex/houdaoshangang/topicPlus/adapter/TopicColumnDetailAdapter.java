/*
 * ListView version of the topic discussion list. Its rows use the same layout, Holder and static
 * bind as TopicColumnDetailRvAdapter, but have no inline video.
 */
package com.galvovex.houdaoshangang.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.common.PraiseCallback;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailMainInfoResponse;

import java.util.ArrayList;

/**
 * 话题详情（列表版）的讨论列表，每行同 TopicColumnDetailRvAdapter
 */
public class TopicColumnDetailAdapter extends BaseAdapter {

    private final Activity activity;
    private final Context context;
    private final PraiseCallback praiseCallback;
    /**
     * Replaced through setTopicDetailInfo; only rows bound afterwards use the new title, since
     * nothing here calls notifyDataSetChanged.
     */
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * Shared by reference with the caller, which is the only way rows get added.
     */
    private final ArrayList<TopicDetailDiscussListResponse.ListEntity> discusses;
    private final String columnName;

    public TopicColumnDetailAdapter(Activity activity, Context context, PraiseCallback praiseCallback, TopicDetailMainInfoResponse topicInfo,
                                    ArrayList<TopicDetailDiscussListResponse.ListEntity> discusses, String columnName) {
        this.activity = activity;
        this.context = context;
        this.praiseCallback = praiseCallback;
        this.topicInfo = topicInfo;
        this.discusses = discusses;
        this.columnName = columnName;
    }

    public void setTopicDetailInfo(TopicDetailMainInfoResponse topicInfo) {
        this.topicInfo = topicInfo;
    }

    @Override
    public int getCount() {
        return discusses == null ? 0 : discusses.size();
    }

    @Override
    public Object getItem(int position) {
        return discusses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicColumnDetailRvAdapter.Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_discuss_item, parent, false);
            // The holder is stored as the row's tag, so recycled rows skip the view lookups.
            holder = new TopicColumnDetailRvAdapter.Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicColumnDetailRvAdapter.Holder) convertView.getTag();
        }
        // Play is hidden on every row because this list never attaches a player, and bind leaves
        // that button alone.
        holder.play.setVisibility(View.GONE);
        // Same binding as the RecyclerView list: texts, praise, image grid and row click.
        TopicColumnDetailRvAdapter.bind(holder, discusses.get(position), topicInfo, columnName, activity, praiseCallback);
        return convertView;
    }
}
