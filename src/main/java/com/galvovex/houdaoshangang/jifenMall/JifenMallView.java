package com.galvovex.houdaoshangang.jifenMall;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 积分试图
 */
public interface JifenMallView extends LoadingView {
}
