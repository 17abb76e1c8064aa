/*
 * Holds one article as the server's JSON describes it, with two static helpers that parse a single
 * object or an array through Gson. Gson fills the private fields by reflection, so each field name
 * must match its JSON key and no setters are needed; the getters give read access afterwards. Both
 * parsers swallow any parse error and return null, so callers must check for null.
 */
package com.galvovex.houdaoshangang.audio.bean;

import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One article row as the list and detail replies give it (audio, creation, search and social lists).
 */
public class AudioArticleBean implements Serializable {
    private int fileID;
    /**
     * Unlike the other fields this one is public, so code can read or change it directly besides
     * using getColumnID.
     */
    public int columnID;
    private int linkID;
    private int articleType;
    private int status;
    /**
     * Flags such as bigPic, isTripleGraph and isThreeArticleImg are read as ints and stay 0 when
     * the JSON lacks the key.
     */
    private int bigPic;
    private int isTripleGraph;
    private int isThreeArticleImg;
    private int shareClosed;
    private int countClick;
    private int countDiscuss;
    private int countPraise;
    private String title;
    private String columnName;
    private String abstractX;
    private String content;
    private String contentUrl;
    private String pic1;
    private String pic2;
    private String pic3;
    private String sharePic;
    private String publishTime;
    private String audioTime;
    private String audioUrl;
    private String auditResult;
    private String editor;
    private String reporter;
    private String praiseDescription;
    private String topicName;
    /**
     * Kept as a String; Gson also accepts a JSON number here and stores its text.
     */
    private String total;
    private DynamicSocialListBean.userInfoBean userInfo;

    /**
     * Returns null on malformed JSON or a type mismatch, after printing the stack trace; a null
     * input also yields null from Gson.
     */
    public static AudioArticleBean objectFromData2(String str) {
        try {
            return new Gson().fromJson(str, AudioArticleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList<AudioArticleBean> jsonDataArticleList(String str) {
        try {
            // The anonymous TypeToken subclass keeps the element type at run time, so Gson builds
            // AudioArticleBean objects instead of generic maps.
            return new Gson().fromJson(str, new TypeToken<ArrayList<AudioArticleBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getFileID() { return fileID; }
    public int getColumnID() { return columnID; }
    public int getLinkID() { return linkID; }
    public int getArticleType() { return articleType; }
    public int getStatus() { return status; }
    public int getBigPic() { return bigPic; }
    public int getIsTripleGraph() { return isTripleGraph; }
    public int getIsThreeArticleImg() { return isThreeArticleImg; }
    public int getShareClosed() { return shareClosed; }
    public int getCountClick() { return countClick; }
    public int getCountDiscuss() { return countDiscuss; }
    public int getCountPraise() { return countPraise; }
    public String getTitle() { return title; }
    public String getColumnName() { return columnName; }
    public String getAbstractX() { return abstractX; }
    public String getContent() { return content; }
    /**
     * content is the only field with a setter, letting callers replace the body after parsing.
     */
    public void setContent(String content) { this.content = content; }
    public String getContentUrl() { return contentUrl; }
    public String getPic1() { return pic1; }
    public String getPic2() { return pic2; }
    public String getPic3() { return pic3; }
    public String getSharePic() { return sharePic; }
    public String getPublishTime() { return publishTime; }
    public String getAudioTime() { return audioTime; }
    public String getAudioUrl() { return audioUrl; }
    public String getAuditResult() { return auditResult; }
    public String getEditor() { return editor; }
    public String getReporter() { return reporter; }
    public String getPraiseDescription() { return praiseDescription; }
    public String getTopicName() { return topicName; }
    public String getTotal() { return total; }
    public DynamicSocialListBean.userInfoBean getUserInfo() { return userInfo; }
}
