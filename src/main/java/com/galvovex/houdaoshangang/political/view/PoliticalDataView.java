/*
 * Callbacks that hand political-section data to a view: columns, lists, details, catalog entries
 * and statistics. Despite their get- names, all of them return void and receive the data as
 * arguments.
 */
package com.galvovex.houdaoshangang.political.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalColumnsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalDetailsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalStatResponse;

import java.util.ArrayList;

/**
 * 功能：获取目录，tab栏，data数据，文章信息
 */
public interface PoliticalDataView extends LoadingView {

    void getPoliticalColumnsData(PoliticalColumnsResponse columnsResponse);

    /**
     * getPoliticalList and getMyPoliticalList take the same element type, so an implementation
     * tells the two lists apart only by which method is called.
     */
    void getPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> list);

    void getPoliticalDetailsData(PoliticalDetailsResponse model);

    void getMyPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> list);

    void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean list);

    void getPoliticalStat(PoliticalStatResponse response);
}
