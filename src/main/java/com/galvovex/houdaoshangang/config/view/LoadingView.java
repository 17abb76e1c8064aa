/*
 * Extends the base loading view with the two calls that reach the splash screen once its launch
 * configuration has been fetched.
 */
package com.galvovex.houdaoshangang.config.view;

import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;

/** 启动页：加载状态之外，接收启动配置以展示启动广告；应用关闭（closeApp）时给出关闭提示。 */
public interface LoadingView extends com.galvovex.houdaoshangang.ui.base.view.LoadingView {

    void loadSplashData(ConfigResponse result);

    void showCloseApp();
}
