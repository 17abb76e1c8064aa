/*
 * Maps a page of questions from JSON through Gson into question records. The getters for the list,
 * region and askTo turn a missing value into an empty one, so callers can loop or display without
 * null checks. The other text fields may still return null.
 */
package com.galvovex.houdaoshangang.political.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of questions (getPoliticalList, search).
 */
public class PoliticalBean implements Serializable {
    private List<PoliticalListchildBean> list;

    /**
     * Malformed JSON makes Gson throw its parse exception here rather than return a partial
     * object.
     */
    public static PoliticalBean objectFromData(String str) {
        return new Gson().fromJson(str, PoliticalBean.class);
    }

    public List<PoliticalListchildBean> getList() {
        // A new empty list is returned each time the field is null, so adding to it does not
        // change this page.
        return list == null ? new ArrayList<PoliticalListchildBean>() : list;
    }

    public static class PoliticalListchildBean implements Serializable {
        private int fileID;
        private String title;
        private String content;
        private String region;
        private String askTo;
        /**
         * Stays 0 when the reply omits it, since Gson leaves unset ints at their default; the same
         * holds for fileID and evaluation.
         */
        private int currentStatus;
        private String createTime;
        private String acceptTime;
        private String answerTime;
        private String evaluateTime;
        private int evaluation;

        public int getFileID() {
            return fileID;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getRegion() {
            return region == null ? "" : region;
        }

        public String getAskTo() {
            return askTo == null ? "" : askTo;
        }

        public int getCurrentStatus() {
            return currentStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public int getEvaluation() {
            return evaluation;
        }
    }
}
