/*
 * Receives NoticeListPresenter's pages: list is null when loading failed, and msg carries the text
 * chosen for that case.
 */
package com.galvovex.houdaoshangang.socialHub.view;

import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

/**
 * 圈子公告列表的第一页和下一页
 */
public interface NoticeListView extends LoadingView {
    void getNewData(ArrayList<SocialDetailBean.infoBean> list, String msg);

    void getNextData(ArrayList<SocialDetailBean.infoBean> list, String msg);
}
