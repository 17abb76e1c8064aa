/*
 * Receives the fans or follows pages from SocialEventListener. Failures go to showNetError rather
 * than arriving here as a null list.
 */
package com.galvovex.houdaoshangang.socialHub.view;

import com.galvovex.houdaoshangang.socialHub.bean.SocialUserListBean;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

/**
 * 粉丝/关注列表的第一页和下一页
 */
public interface SocialUserListView extends LoadingView {
    void getNewData(ArrayList<SocialUserListBean.listBean> list);

    void getNextData(ArrayList<SocialUserListBean.listBean> list);
}
