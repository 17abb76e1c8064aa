/*
 * Reads a question's title, creation time and status from JSON with Gson. Attachments are parsed
 * separately, from a JSON array string into AttachmentBean items, through a TypeToken, because the
 * list's element type is erased at runtime.
 */
package com.galvovex.houdaoshangang.political.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question's details (politics/getPoliticsInfo).
 */
public class PoliticalDetailsResponse implements Serializable {
    private String title;
    private String createTime;
    private int currentStatus;

    public static PoliticalDetailsResponse objectFromData(String str) {
        return new Gson().fromJson(str, PoliticalDetailsResponse.class);
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * An attachment of a question: [{url, order, type}].
     */
    public static class AttachmentBean implements Serializable {
        private String url;
        private int order;
        private String type;

        public static ArrayList<AttachmentBean> PoliticalAttachFromData(String json) {
            ArrayList<AttachmentBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<AttachmentBean>>() {
            }.getType());
            // Gson yields null for a JSON null value; this turns it into an empty list so callers
            // can loop over it at once.
            return list == null ? new ArrayList<AttachmentBean>() : list;
        }

        public String getUrl() {
            return url;
        }
    }
}
