/*
 * View contract for an audio article list screen that adds to LoadingView two callbacks delivering
 * article lists for a tab, one for refreshed results and one for the next page.
 */
package com.galvovex.houdaoshangang.creation.views;

import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

public interface AudioArticleListView extends LoadingView {

    /**
     * 刷新加载
     */
    void getNewData(ArrayList<AudioArticleBean> articleBeans, String tabID);

    /**
     * 加载更多
     */
    void getNextData(ArrayList<AudioArticleBean> articleBeans, String tabID);

}
