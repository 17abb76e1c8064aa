package com.galvovex.houdaoshangang.newsdetail.bean;

/**
 * A sentence read aloud: its paragraph index in the page and its text.
 */
public class TTSContentBean {
    private final String index;
    private final String content;

    public TTSContentBean(String index, String content) {
        this.index = index;
        this.content = content;
    }

    public String getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
