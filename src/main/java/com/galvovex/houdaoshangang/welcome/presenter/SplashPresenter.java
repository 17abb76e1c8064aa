/*
 * Contract for asking the startup configuration for a splash screen.
 */
package com.galvovex.houdaoshangang.welcome.presenter;

/** 启动页：取启动配置。 */
public interface SplashPresenter {

    void fetchConfig();
}
