package com.galvovex.houdaoshangang.searchmvp.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.search.bean.SearchHotBean;

/**
 * Screens that show the hot search lists.
 */
public interface SearchView extends LoadingView {

    void loadHotSearchData(SearchHotBean hotBean);
}
