/*
 * Holds one tip-off row of the reply list, filled by Gson from the list JSON, with read-only
 * getters and a nested holder for the attached picture and video addresses. Gson sets the private
 * fields by name through reflection, so the field names must match the JSON keys. Serializable
 * lets a whole row travel in an Intent extra, which the list screen relies on when it opens the
 * form for editing.
 */
package com.galvovex.houdaoshangang.baoliao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One of my tip-offs from /api/getMyTipOffsDy, with the editor's reply.
 */
public class MySourceReplyListResponse implements Serializable {
    private int id;
    private String topic;
    private String content;
    private String createTime;
    private String replyContent;
    private int classifyID;
    private int auditType;
    private int shStatus;
    private AttachmentsBean attachments;

    /**
     * Parses a JSON array into rows. When Gson yields null, as it does for empty input, an empty
     * list is returned instead, so callers can use isEmpty or addAll without a null check.
     */
    public static ArrayList<MySourceReplyListResponse> arrayListFromData(String json) {
        ArrayList<MySourceReplyListResponse> list = new Gson().fromJson(json, new TypeToken<ArrayList<MySourceReplyListResponse>>() {
        }.getType());
        return list == null ? new ArrayList<MySourceReplyListResponse>() : list;
    }

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getClassifyID() {
        return classifyID;
    }

    public int getAuditType() {
        return auditType;
    }

    public int getShStatus() {
        return shStatus;
    }

    public AttachmentsBean getAttachments() {
        return attachments;
    }

    /**
     * Each address list stays null when its key is absent from the JSON, because Gson only sets
     * fields whose keys it finds.
     */
    public static class AttachmentsBean implements Serializable {
        private ArrayList<String> pics;
        private ArrayList<String> videos;
        private ArrayList<String> videoPics;

        public ArrayList<String> getPics() {
            return pics;
        }

        public ArrayList<String> getVideos() {
            return videos;
        }

        public ArrayList<String> getVideoPics() {
            return videoPics;
        }
    }
}
