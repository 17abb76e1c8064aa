package com.galvovex.houdaoshangang.askbarPlus.bean;

import java.io.Serializable;

/**
 * The Q&A column a question belongs to (id, top image) and the id of its answer.
 */
public class AskBarQuestionDetailBean implements Serializable {
    private int askbarID;
    private String imgUrl;
    private long answerID;

    public int getAskbarID() {
        return askbarID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getAnswerID() {
        return answerID;
    }
}
