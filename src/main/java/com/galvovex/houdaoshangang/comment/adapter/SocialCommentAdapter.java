/*
 * Lets a screen that implements onReplyClick use the article comment rows. The constructor wraps
 * the given listener in a CommentAdapter.CommentItemListener that forwards onReply to onReplyClick
 * and passes deletes through unchanged.
 */
package com.galvovex.houdaoshangang.comment.adapter;

import android.content.Context;

import com.galvovex.houdaoshangang.comment.bean.NewsComment;

import java.util.HashMap;
import java.util.List;

/**
 * 社区动态的评论列表：与文章评论相同的行，点一条回复（onReplyClick）。
 */
public class SocialCommentAdapter extends CommentAdapter {

    /**
     * Same shape as CommentAdapter's listener but a separate type with a different reply method,
     * so the two are not interchangeable.
     */
    public interface CommentItemListener {
        void onReplyClick(Object comment);

        void onCommentItemDelete(HashMap comment);
    }

    public SocialCommentAdapter(Context context, List<NewsComment.ListEntity> comments, int hotCount,
                                final CommentItemListener listener, boolean unused) {
        super(context, comments, hotCount, new CommentAdapter.CommentItemListener() {
            @Override
            public void onReply(Object comment) {
                listener.onReplyClick(comment);
            }

            @Override
            public void onCommentItemDelete(HashMap comment) {
                listener.onCommentItemDelete(comment);
            }
        }, unused);
    }
}
