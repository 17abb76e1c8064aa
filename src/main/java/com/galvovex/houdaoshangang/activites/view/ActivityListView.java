package com.galvovex.houdaoshangang.activites.view;

import com.galvovex.houdaoshangang.activites.bean.ActivitesListBean;

import java.util.ArrayList;

/**
 * Receives a loaded activity list: the first page (new data) or the next one.
 */
public interface ActivityListView {
    void getNewData(ArrayList<ActivitesListBean> list);

    void getNextData(ArrayList<ActivitesListBean> list);
}
