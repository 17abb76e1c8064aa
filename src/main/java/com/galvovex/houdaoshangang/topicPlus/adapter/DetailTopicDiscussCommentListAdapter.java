/*
 * Backs a ListView of comments on a discussion. The list is split at hotCount: rows before it
 * belong to the hot section and the rest to the new section, and only each section's first row
 * shows a header. Each row compares the comment's author with the logged-in account to decide
 * whether to show a delete button. Taps go to the click and delete listeners.
 */
package com.galvovex.houdaoshangang.topicPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDiscussContentResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 讨论的评论列表：前 hotCount 条是热门评论，其余是最新评论。点一条回复，自己的评论可以删除。
 */
public class DetailTopicDiscussCommentListAdapter extends BaseAdapter {

    public interface OnCommentClickListener {
        void onItemClick(Object comment);
    }

    public interface OnCommentDeleteListener {
        void onCommentItemDelete(HashMap comment);
    }

    private final Context context;
    private List<NewsComment.ListEntity> comments;
    /**
     * Number of leading hot comments; positions from here on are new ones.
     */
    private int hotCount;
    private final OnCommentClickListener clickListener;
    private final OnCommentDeleteListener deleteListener;
    private TopicDiscussContentResponse.ConfigEntity config;

    public DetailTopicDiscussCommentListAdapter(Context context, List<NewsComment.ListEntity> comments, int hotCount,
                                                OnCommentClickListener clickListener, OnCommentDeleteListener deleteListener) {
        this.context = context;
        // Kept by reference, so addData and clearData also change the caller's list.
        this.comments = comments;
        this.hotCount = hotCount;
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    public void addData(List<NewsComment.ListEntity> more) {
        // Needs a non-null list, since it appends to it in place.
        comments.addAll(more);
        notifyDataSetChanged();
    }

    public void setData(List<NewsComment.ListEntity> comments, int hotCount) {
        this.comments = comments;
        this.hotCount = hotCount;
        notifyDataSetChanged();
    }

    public void clearData() {
        comments.clear();
        notifyDataSetChanged();
    }

    public void setConfig(TopicDiscussContentResponse.ConfigEntity config) {
        this.config = config;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so every view is looked up and reset on each call and
        // nothing from a recycled row carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_discuss_comment_item, parent, false);
        }
        final NewsComment.ListEntity comment = comments.get(position);
        TextView section = convertView.findViewById(R.id.comment_section_title);
        // Example with hotCount 3 and 8 comments: headers appear at 0 (hot) and 3 (new) and are
        // hidden elsewhere. With hotCount 0, only row 0 gets a header, labelled new.
        boolean sectionStart = position == 0 || position == hotCount;
        section.setVisibility(sectionStart ? View.VISIBLE : View.GONE);
        section.setText(position < hotCount ? R.string.topic_comment_hot : R.string.topic_comment_new);
        ((TextView) convertView.findViewById(R.id.comment_user_name)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getCreateTime());
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getContent());
        Glide.with(context).load(comment.getFaceUrl()).into((ImageView) convertView.findViewById(R.id.comment_user_icon));
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // Both ids are compared as strings, so a numeric uid matches the same id held as another
        // type; with no account, nothing is deletable.
        boolean own = account != null && String.valueOf(account.getUid()).equals(String.valueOf(comment.getUserID()));
        TextView delete = convertView.findViewById(R.id.comment_delete);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the comment id under both id and commentID.
                HashMap<String, String> item = new HashMap<>();
                item.put("id", String.valueOf(comment.getCommentID()));
                item.put("commentID", String.valueOf(comment.getCommentID()));
                deleteListener.onCommentItemDelete(item);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole comment entity goes to the click listener.
                clickListener.onItemClick(comment);
            }
        });
        return convertView;
    }
}
