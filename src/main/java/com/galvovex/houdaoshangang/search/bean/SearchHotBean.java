/*
 * Serializable holder for the hot-search reply, with three lists, one for each ranking adapter.
 * Nested entries are Serializable too, so a single list can travel in a Bundle, as it does in
 * SearhHotListDetailsActivity's "list" extra.
 */
package com.galvovex.houdaoshangang.search.bean;

import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getHotSearch: hot words, hot topics and the article ranking.
 */
public class SearchHotBean implements Serializable {

    /**
     * A list that was never filled stays null; the getters return null, not an empty list.
     */
    private List<WordListBean> wordList;
    private List<TopicListBean> topicList;
    private List<AudioArticleBean> articleList;

    public List<WordListBean> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordListBean> wordList) {
        this.wordList = wordList;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public List<AudioArticleBean> getArticleList() {
        return articleList;
    }

    /**
     * Word and topic entries have no setters, so code here can only read them.
     */
    public static class WordListBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class TopicListBean implements Serializable {
        private int topicID;
        private String title;
        private String logourl;

        public int getTopicID() {
            return topicID;
        }

        public String getTitle() {
            return title;
        }

        public String getLogourl() {
            return logourl;
        }
    }
}
