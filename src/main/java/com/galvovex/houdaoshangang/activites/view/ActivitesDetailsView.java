/*
 * Callbacks that ActivitesPresenter drives on the detail screen: details, counts, groups, loading
 * and error states, plus the list callbacks inherited from ActivityListView.
 */
package com.galvovex.houdaoshangang.activites.view;

import com.galvovex.houdaoshangang.activites.bean.ActivitesDetailsBean;
import com.galvovex.houdaoshangang.activites.bean.ActivitesGroupBean;
import com.galvovex.houdaoshangang.activites.bean.ActivitesSataBean;

import java.util.ArrayList;

/**
 * The activity detail screen as ActivitesPresenter sees it (null details: the load failed).
 */
public interface ActivitesDetailsView extends ActivityListView {
    void getActivitesDetailsData(ActivitesDetailsBean detailsBean);

    /**
     * Receives counts only after a reply with success true; failures go to showError instead.
     */
    void getActivitesSataData(ActivitesSataBean sataBean);

    void getActivitesGroup(ArrayList<ActivitesGroupBean> groups);

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);
}
