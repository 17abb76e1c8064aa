package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * 订阅列表里的推荐项：推荐的订阅号（RecSubsBean，一个带订阅状态的栏目）、订阅号榜的稿件与榜单期次。
 */
public class RecSubColumn {

    /** 推荐订阅号：栏目字段之外带是否已订阅 */
    public static class RecSubsBean extends NewColumn {
        private boolean isSubscribed;

        public static List<RecSubsBean> arrayRecSubsBeanFromData(String str) {
            return new Gson().fromJson(str, new TypeToken<List<RecSubsBean>>() {
            }.getType());
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }

    /** 榜单稿件：回复里的键值原样保留（列表按稿件的键读取） */
    public static class RecSubsArticlesBean extends HashMap<String, Object> {
        public static List<RecSubsArticlesBean> arrayBeanFromData(String str) {
            return new Gson().fromJson(str, new TypeToken<List<RecSubsArticlesBean>>() {
            }.getType());
        }
    }

    /** 榜单期次：回复里的键值原样保留 */
    public static class RecSubsPhaseInfoBean extends HashMap<String, Object> {
        public static RecSubsPhaseInfoBean objectFromData(String str) {
            return new Gson().fromJson(str, RecSubsPhaseInfoBean.class);
        }
    }
}
