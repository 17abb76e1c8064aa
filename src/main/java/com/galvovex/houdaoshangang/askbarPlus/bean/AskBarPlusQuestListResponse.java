/*
 * A Serializable holder for one question and its answer. Gson fills it in the question list, and
 * it is passed whole as an Intent extra to the detail screen.
 */
package com.galvovex.houdaoshangang.askbarPlus.bean;

import java.io.Serializable;

/**
 * Questions of a Q&A (问答+) column; ListEntity is one question with its answer.
 */
public class AskBarPlusQuestListResponse implements Serializable {

    /**
     * Serializable so it can travel as an Intent extra. The answer fields are null or empty for an
     * unanswered question, and the list checks for this before adding an answer line.
     */
    public static class ListEntity implements Serializable {
        private int qid;
        private int praiseCount;
        private String askUserName;
        private String askFaceUrl;
        private String createTime;
        private String content;
        private String answerName;
        private String answerFaceUrl;
        private String answerTime;
        private String answerContent;

        public int getQid() {
            return qid;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * The only mutable field; everything else keeps the values read from JSON.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }
}
