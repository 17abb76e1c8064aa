/*
 * Callback contract from presenter to view: three ways live data arrives, the ext-params result,
 * loading start and end, and two error kinds, one without text and one carrying a message.
 */
package com.galvovex.houdaoshangang.newsdetail.listener;

import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.model.LiveExtParamsBean;

/**
 * What LiveDetailPresenter hands to the live screen and its live-text tab.
 */
public interface LivingEventListener {
    void getLivingData(LivingResponse livingResponse);

    void getLivingDataFromRealTime(LivingResponse livingResponse);

    void getLivingDataFromRealTimeRefresh(LivingResponse livingResponse);

    void getLiveExtParamsData(LiveExtParamsBean liveExtParamsBean);

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);
}
