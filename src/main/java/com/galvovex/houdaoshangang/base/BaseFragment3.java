package com.galvovex.houdaoshangang.base;

import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 带下拉刷新/上拉加载的列表片段基类：列表控件的回调交给 onMyRefresh / onMyGetBootom。
 */
public abstract class BaseFragment3 extends BaseFragment2 {

    /** 列表片段的加载状态视图 */
    public interface BaseView extends LoadingView {
    }

    /** 下拉刷新 */
    public void onMyRefresh() {
    }

    /** 上拉加载更多 */
    public void onMyGetBootom() {
    }

    public Account getAccount() {
        return readApp.getAccountInfo();
    }

    public Account getCurrentUser() {
        return readApp.getAccountInfo();
    }
}
