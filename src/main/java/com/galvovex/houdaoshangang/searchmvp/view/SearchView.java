/*
 * Callbacks through which a presenter hands hot lists and search results to a screen, which also
 * has LoadingView's members.
 */
package com.galvovex.houdaoshangang.searchmvp.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.search.bean.SearchHotBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screens that show the hot search lists.
 */
public interface SearchView extends LoadingView {

    /**
     * hotBean is null when the request fails or the reply cannot be parsed.
     */
    void loadHotSearchData(SearchHotBean hotBean);

    void loadSearchData(ArrayList<HashMap<String, String>> listData, boolean flag);
}
