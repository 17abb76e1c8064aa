/*
 * Receives a HomeWxResponse for display; unlike the other views, it does not extend LoadingView.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.home.model.HomeWxResponse;

public interface WxActivityView {
    void getWxActivityData(HomeWxResponse homeWxResponse);
}
