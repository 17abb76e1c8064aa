/*
 * Holds a message and an audit status fixed by the constructor. Both fields stay public and can be
 * changed afterwards.
 */
package com.galvovex.houdaoshangang.comment.bean;

/**
 * 评论发出后的事件（EventBus）：提示语与审核状态（1 为待审核），收到的页面刷新评论。
 */
public class CommentMsg {
    public String msg;
    public int auditStatus;

    public CommentMsg(String msg, int auditStatus) {
        this.msg = msg;
        this.auditStatus = auditStatus;
    }
}
