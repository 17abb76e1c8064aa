/*
 * Posted by CommentDeletePresenter after a delete request. On a network failure, success is false
 * and msg holds the failure text. commentID comes from the request, so subscribers can match the
 * row even when the reply omits it.
 */
package com.galvovex.houdaoshangang.comment.bean;

/**
 * 删除评论的结果事件（EventBus）：是否成功、提示语与被删评论的 id。
 */
public class CommentDeleteMsg {
    public boolean success;
    public String msg;
    public int commentID;

    public CommentDeleteMsg(boolean success, String msg, int commentID) {
        this.success = success;
        this.msg = msg;
        this.commentID = commentID;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCommentID() {
        return commentID;
    }
}
