/*
 * The outer class only nests ListEntity, one comment as Gson reads it from a reply. Gson fills the
 * private fields by name, so renaming a field changes the JSON key it reads. Being Serializable,
 * an entity can be put into an Intent or Bundle.
 */
package com.galvovex.houdaoshangang.comment.bean;

import java.io.Serializable;

/**
 * 评论列表（getCommentsDy）的一条：Gson 按字段名读回复。
 */
public class NewsComment {

    public static class ListEntity implements Serializable {
        private int commentID;
        /**
         * A string, whereas the account uid it is matched against in CommentAdapter.bind is
         * converted with String.valueOf.
         */
        private String userID;
        private String userName;
        private String faceUrl;
        private String content;
        private String createTime;
        private int praiseCount;
        /**
         * Read from the "isHotComment" key. The adapters shown choose the hot section by position,
         * not by this flag.
         */
        private boolean isHotComment;
        /**
         * True marks a placeholder row: bind shows only the "no comments" text and gives it no
         * click action.
         */
        private boolean customFlag;

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean getIsHotComment() {
            return isHotComment;
        }

        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }

        public boolean getCustomFlag() {
            return customFlag;
        }

        public void setCustomFlag(boolean customFlag) {
            this.customFlag = customFlag;
        }
    }
}
