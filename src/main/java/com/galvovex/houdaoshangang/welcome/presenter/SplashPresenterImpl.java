/*
 * Requests the startup config through the shared AppDataLoader and passes its configResponse to
 * the LoadingView. A failure or a null result reaches the view as null. release clears the view,
 * so an answer arriving afterwards is dropped.
 */
package com.galvovex.houdaoshangang.welcome.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.bean.ConfigCallBackBean;
import com.galvovex.houdaoshangang.config.view.LoadingView;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.loader.AppDataLoader;

/**
 * 取启动配置（AppDataLoader.loadConfig），交给启动页展示启动广告。
 */
public class SplashPresenterImpl implements SplashPresenter {

    private final Context context;
    private LoadingView view;

    public SplashPresenterImpl(Context context, LoadingView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void fetchConfig() {
        AppDataLoader.getInstance().loadConfig(new ResponseCallback<ConfigCallBackBean>() {
            @Override
            public void onSuccess(ConfigCallBackBean result) {
                // view is read when the answer arrives, so a callback after release does nothing.
                if (view != null) {
                    view.loadSplashData(result != null ? result.configResponse : null);
                }
            }

            @Override
            public void onFail(ConfigCallBackBean error) {
                if (view != null) {
                    view.loadSplashData(null);
                }
            }
        });
    }

    public void release() {
        view = null;
    }
}
