/*
 * Screen contract for a service sub-list. It receives news rows as string maps, the column to
 * show, and whether another page follows.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务子列表接口
 */
public interface ServiceListView extends LoadingView {
    void getServiceNewListData(ArrayList<HashMap<String, String>> listdatas);
    void getServiceColumnsID(NewColumn column);
    void isHashNextPager(boolean isNextPage, int install, int currentColumn);
}
