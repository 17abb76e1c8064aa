/*
 * Builds request URLs from the shared common parameters and hands replies to the one
 * SunColumnsView held in view. loadColumns passes the raw reply string straight through and uses
 * an empty string to signal failure. loadColumnInfo parses the reply and reaches the view only
 * when the view is also a ColumnListView. detachView clears view, and each callback checks it, so
 * replies that arrive after detaching are dropped.
 */
package com.galvovex.houdaoshangang.newslist;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;

import java.util.HashMap;

/**
 * Loads a column's two levels of children ("/api/getSunColumnsDy") for SunColumnsView.getSunColumnsX,
 * or one column's info ("/api/getColumnDy") for ColumnListView.showColumn.
 */
public class ColumnPresenter {
    /**
     * Cleared by detachView; while it is null, replies are ignored.
     */
    private SunColumnsView view;

    public ColumnPresenter(SunColumnsView view) {
        this.view = view;
    }

    public void loadColumns(String cid) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        // cid goes into the URL as text, unchanged, so nothing here can fail to parse, unlike
        // loadColumnInfo.
        String url = ApiUrls.getSunColumnsUrl(params.get("sid"), cid, params.get("deviceID"), params.get("uid"), params.get("source"), "");
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.getSunColumnsX(result);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    // Failure reaches the view as an empty string, so getSunColumnsX must treat ""
                    // as no data rather than parse it.
                    view.getSunColumnsX("");
                }
            }
        });
    }

    /**
     * Same as loadColumns.
     */
    public void getSunColumns(String cid) {
        loadColumns(cid);
    }

    public void loadColumnInfo(String cid) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric cid before any
        // request is sent.
        ApiClient.getInstance().getData(ApiUrls.getColumnUrl(params.get("sid"), Integer.parseInt(cid), params.get("uid")), new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // A missing or unparsable reply, or one without column, is dropped silently; the
                // instanceof test is also false for a detached (null) view.
                if (view instanceof ColumnListView && response != null && response.column != null) {
                    ((ColumnListView) view).showColumn(response.column);
                }
            }

            // Failures are ignored, so the view gets no call at all.
            @Override
            public void onFail(String error) {
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
