/*
 * CommentPresenter calls these methods only while the view is attached. They carry the hot list, a
 * page or a real-time batch of the newest comments, and the paging cursor.
 */
package com.galvovex.houdaoshangang.comment.view;

import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.List;

/**
 * 评论列表页：热门评论、最新评论（一页，或轮询得到的更新的评论）与是否还有更多。
 */
public interface CommentListView extends LoadingView {
    void getHotCommentsData(List<NewsComment.ListEntity> list);

    /**
     * CommentPresenter passes the reply's discussShowType as the second argument.
     */
    void getNomalCommentsData(List<NewsComment.ListEntity> list, String lastFileId);

    void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> list);

    /**
     * lastFileId is the cursor to pass as lastId to the next loadComments.
     */
    void setHasMoretData(boolean hasMore, String lastFileId);
}
