/*
 * Receives RecSocialPresenter's results: recommended circles, which arrive as an empty list on
 * failure, and circle-list pages, which arrive as null on failure with an empty msg.
 */
package com.galvovex.houdaoshangang.socialHub.view;

import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

/**
 * 圈子列表：推荐圈子、圈子列表的第一页和下一页
 */
public interface SocialListView extends LoadingView {
    void getRecSocialListData(ArrayList<RecSocialListBean> list);

    void getNewData(ArrayList<RecSocialListBean> list, String msg);

    void getNextData(ArrayList<RecSocialListBean> list, String msg);
}
