package com.galvovex.houdaoshangang.advert.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import java.util.HashMap;

/**
 * Requests the adverts of a column (or of a column group) from "/api/getAdvDy". The reply is the
 * JSON that ColumenAdvBean.objectFromData reads: {success, list:[{type, adLinkType, imgUrl ...}]}.
 * Type 11 is the floating ad, 12 the column popup, 13 the list banner.
 */
public class ColumnAdvRequest {

    /** Column styles whose pages carry the floating and popup adverts. */
    private static final String[] ADV_STYLES = {"新闻", "新闻icon", "直播", "地方", "视频", "活动"};

    public static boolean isAdvStyle(String columnStyle) {
        for (String style : ADV_STYLES) {
            if (style.equals(columnStyle)) {
                return true;
            }
        }
        return false;
    }

    public static String getAdvUrl(String cid, String advLoc) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        return "https://h5.newsapp.example/api/getAdvDy?sid=" + params.get("sid") + "&cid=" + cid
                + "&advLoc=" + advLoc + "&uid=" + params.get("uid") + "&deviceID=" + params.get("deviceID")
                + "&source=" + params.get("source");
    }

    /** The adverts of the home column group (cid 0), requested as each screen opens (BaseActivity). */
    public void loadAdv() {
        load("0", null);
    }

    /** The adverts of one column or of a home column group, any place. */
    public void load(String cid, ResponseCallback<String> callback) {
        request(cid, "0", callback);
    }

    public void request(String cid, String advLoc, final ResponseCallback<String> callback) {
        ApiClient.getInstance().getData(getAdvUrl(cid, advLoc), new com.galvovex.houdaoshangang.digital.callback.ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result, "");
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    callback.onFail(error, "");
                }
            }
        });
    }
}
