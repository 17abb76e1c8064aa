/*
 * Sends a named event to the Sensors Analytics SDK with properties parsed from a JSON string.
 * Nothing is sent unless the application's privacy-agreement flag is set.
 */
package com.galvovex.houdaoshangang.welcome.presenter;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 埋点：把事件及其 JSON 属性交给数据分析 SDK（仅在同意隐私协议后）。
 */
public class AnalyticsPresenter {

    public void trackEvent(String eventName, String json) {
        if (!ReaderApplication.getInstace().isAgreePrivacy) {
            return;
        }
        try {
            // An empty json string gives empty properties. Malformed JSON throws, and the event is
            // then dropped with only a debug log.
            JSONObject properties = StringUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (Exception e) {
            Logger.d("AnalyticsPresenter", eventName + "-" + e.getMessage());
        }
    }
}
