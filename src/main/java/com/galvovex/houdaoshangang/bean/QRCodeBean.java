/*
 * Parses a scan-result reply with Gson into a list of title and URL pairs.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 扫码结果：可打开的链接列表。
 */
public class QRCodeBean {
    private List<ListBean> list;

    /**
     * Malformed JSON throws here, and null or empty input gives null.
     */
    public static QRCodeBean objectFromData(String str) {
        return new Gson().fromJson(str, QRCodeBean.class);
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
