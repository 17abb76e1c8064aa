/*
 * Receives SocialListPresenter's post pages: showDynamicList gets the first page and
 * appendDynamicList each later page. The posts, articles and groups lists are never null when
 * these are called, because missing arrays become empty lists.
 */
package com.galvovex.houdaoshangang.socialHub.view;

import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.audio.bean.MemberGroupBean;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

/**
 * 动态列表：第一页和下一页（动态，夹在其中的稿件和会员群）
 */
public interface SocialListView2 extends LoadingView {
    void showDynamicList(ArrayList<DynamicSocialListBean> list, ArrayList<AudioArticleBean> articles, ArrayList<MemberGroupBean> groups);

    void appendDynamicList(ArrayList<DynamicSocialListBean> list, ArrayList<AudioArticleBean> articles, ArrayList<MemberGroupBean> groups);
}
