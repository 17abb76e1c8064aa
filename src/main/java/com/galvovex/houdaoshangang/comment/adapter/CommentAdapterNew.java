/*
 * Backs the live room's RecyclerView with the same row layout as CommentAdapter, filled through
 * CommentAdapter.bind. It passes a hot count of 0, so only row 0 gets a header, and that header
 * reads "new". setDataList swaps the whole list and redraws every row.
 */
package com.galvovex.houdaoshangang.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;

import java.util.HashMap;
import java.util.List;

/**
 * 直播实时评论列表（RecyclerView）：最新评论在前，点一条回复，自己的评论可以删除。
 */
public class CommentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adds nothing to CommentItemListener, so any implementation of it will do once declared as
     * this type.
     */
    public interface CommentDeleteListener extends CommentAdapter.CommentItemListener {
    }

    private final Context context;
    private List<NewsComment.ListEntity> comments;
    private final CommentDeleteListener listener;

    public CommentAdapterNew(Context context, List<NewsComment.ListEntity> comments, CommentDeleteListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    /**
     * Replaces the reference rather than copying. notifyDataSetChanged rebinds all rows, including
     * those off screen.
     */
    public void setDataList(List<NewsComment.ListEntity> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        // A bare holder is enough because bind looks up each view by id on every call.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentAdapter.bind(context, holder.itemView, comments.get(position), position, 0, listener);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }
}
