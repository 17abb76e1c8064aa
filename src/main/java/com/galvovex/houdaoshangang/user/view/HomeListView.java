/*
 * Callbacks for a paged home list whose rows are string maps: new and next data sets, paging
 * counters, load state and a close-app prompt, with showLoading and hideLoading redeclared from
 * LoadingView.
 */
package com.galvovex.houdaoshangang.user.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

public interface HomeListView extends LoadingView {

    void  setLoadState(boolean state,final boolean flag_);

    void  updatePaging(final boolean refreshType,final int count,final int page_index,final int categoryNav_Total);

    void getNewData(final ArrayList<HashMap<String, String>> mAllData);

    void getNextData(final ArrayList<HashMap<String, String>> mAllData);

    void showCloseApp();

    @Override
    void showLoading();

    @Override
    void hideLoading();
}
