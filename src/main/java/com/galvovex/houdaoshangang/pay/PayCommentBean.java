/*
 * Serializable holder for a payers reply: a success flag and a list of payer entries, each
 * carrying only a face image URL. Its fields have getters and no setters.
 */
package com.galvovex.houdaoshangang.pay;

import java.io.Serializable;
import java.util.List;

/**
 * Payers of an article (reward list): success and their faces.
 */
public class PayCommentBean implements Serializable {
    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String faceUrl;

        public String getFaceUrl() {
            return faceUrl;
        }
    }
}
