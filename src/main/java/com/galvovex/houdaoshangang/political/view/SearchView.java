package com.galvovex.houdaoshangang.political.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;

import java.util.ArrayList;

/**
 * 功能：加载搜索数据
 */
public interface SearchView extends LoadingView {

    /**
     * Receives one batch of search results; isRefresh flags a new search, whose batch replaces the list.
     */
    void loadSearchDataView(ArrayList<PoliticalBean.PoliticalListchildBean> listchild, boolean isRefresh);
}
