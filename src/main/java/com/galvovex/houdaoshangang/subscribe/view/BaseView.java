package com.galvovex.houdaoshangang.subscribe.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 订阅页面的基础视图：加载中、加载完成、网络错误和错误提示
 */
public interface BaseView extends LoadingView {
}
