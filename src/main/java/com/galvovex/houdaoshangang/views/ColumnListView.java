/*
 * Contract for a column list screen. It receives pages of rows as string maps, paging and refresh
 * state, column data, and tenant-expiry and close-app prompts.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：栏目列表页面响应接口
 */

public interface ColumnListView extends LoadingView {
    void getNextData(ArrayList<HashMap<String, String>> listdatas);
    /**
     * The flags tell whether the rows came from cache, form the last page, or stand for an error
     * result.
     */
    void showListData(ArrayList<HashMap<String, String>> listdatas, boolean isCache, boolean isLastPage, boolean isErrorData);

    void showRefreshState(boolean isRefresh, boolean enable);

    void showPageState(boolean isNextPage, int install, int currentColumn, int currPage, int totalPage);

    void showTenantExpireDialog(String msg);

    void showCloseApp();

    void showColumn(NewColumn column);

    void showColumnWithChildren(NewColumn newRootColumn, ArrayList<NewColumn> childrenList);

    /**
     * Both loading methods are redeclared from LoadingView without change.
     */
    @Override
    void hideLoading();

    @Override
    void showLoading();
}
