/*
 * Carries the values taken from an opening link as plain strings, read and written through getters
 * and setters; being Serializable, it can travel in an Intent extra between screens.
 */
package com.galvovex.houdaoshangang.home.model;

import java.io.Serializable;

/**
 * 外部链接（sdgtjtapp://?aid&ti&id&ty&contentUrl&isComment&link&inviteCode）打开 App 时要跳转的内容，由启动页交给首页。
 */
public class SplashBean implements Serializable {
    /**
     * No serialVersionUID is declared, so a field change between builds breaks reading any
     * instance stored by the older build.
     */
    private String aid;
    private String ti;
    private String id;
    private String ty;
    private String json;
    private String link;
    private String inviteCode;
    /**
     * isComment is a string, not a boolean, so callers compare its text.
     */
    private String isComment;
    private String key;
    private String topicDetailType;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * key and topicDetailType have getters but no setters in this class.
     */
    public String getKey() {
        return key;
    }

    public String getTopicDetailType() {
        return topicDetailType;
    }
}
