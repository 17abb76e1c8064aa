/*
 * Holds the user's profile as decoded from a JSON string by Gson through objectFromData, with
 * nested types for group entries, per-category unread reply counts and relation totals. Gson fills
 * the public fields by matching JSON keys to field names, so a key the JSON lacks leaves its field
 * at 0 or null. All three nested types implement Serializable alongside the outer class.
 */
package com.galvovex.houdaoshangang.memberCenter.beans;

import com.galvovex.houdaoshangang.bean.AuditBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 用户基本信息（getUserBaseInfoDy 的返回）。
 */
public class AccountBaseInfo implements Serializable {

    public int uid;
    public String nickName;
    public String address;
    public String relateType;
    public List<AuditBean> auditStatusList;
    public String faceUrl;
    public int scores;
    public int inviteNum;
    /**
     * Null when the JSON has no userGroupInfo key; an empty array gives an empty list.
     */
    public List<UserGroupInfoEntity> userGroupInfo;
    public InteractionEntity interaction;
    public relateTotalNumBean relateTotalNum;

    /**
     * Returns null when parsing throws, for example on malformed JSON or a value whose type cannot
     * fill its field; Gson also returns null for a null or empty input, so callers must null-check
     * the result either way.
     */
    public static AccountBaseInfo objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AccountBaseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAddress() {
        return address;
    }

    public int getScores() {
        return scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public String getRelateType() {
        return relateType;
    }

    public List<AuditBean> getAuditStatusList() {
        return auditStatusList;
    }

    public InteractionEntity getInteraction() {
        return interaction;
    }

    public List<UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    public relateTotalNumBean getRelateTotalNum() {
        return relateTotalNum;
    }

    public static class UserGroupInfoEntity implements Serializable {
        public int id;

        public int getId() {
            return id;
        }
    }

    /** 我的互动中各类未读回复数 */
    public static class InteractionEntity implements Serializable {
        /**
         * These counts are ints, so an absent key reads as 0 rather than null.
         */
        public int unRedMsgReply;
        public int commentReply;
        public int tipoffReply;
        public int politicsReply;
        public int couponReply;
        public int askPlusReply;
        public int topicPlusReply;
        public int activityReply;

        public int getUnRedMsgReply() {
            return unRedMsgReply;
        }

        public int getCommentReply() {
            return commentReply;
        }

        public int getTipoffReply() {
            return tipoffReply;
        }

        public int getPoliticsReply() {
            return politicsReply;
        }

        public int getCouponReply() {
            return couponReply;
        }

        public int getAskPlusReply() {
            return askPlusReply;
        }

        public int getTopicPlusReply() {
            return topicPlusReply;
        }

        public int getActivityReply() {
            return activityReply;
        }
    }

    public static class relateTotalNumBean implements Serializable {
        /**
         * These totals are Strings, unlike the int counts above, so callers must parse them before
         * any arithmetic and may find null.
         */
        public String postNum;
        public String fansNum;
        public String followNum;
        public String contributeNum;
    }
}
