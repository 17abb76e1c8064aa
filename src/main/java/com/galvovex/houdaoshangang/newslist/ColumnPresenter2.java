/*
 * Fetches the child columns of one column id through ApiClient.getColumns and brackets the request
 * with the view's loading indicator. showLoading runs on start, and hideLoading runs before any
 * result or error. The Call array that getColumns returns is kept, so release can cancel the first
 * call and drop the view. Each callback checks view first, so replies that arrive after release do
 * nothing.
 */
package com.galvovex.houdaoshangang.newslist;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.views.ColumnsView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;

import retrofit2.Call;

/**
 * Loads the child columns of a service column ("/api/getColumnsDy") for ColumnsView.showColumns;
 * an unreadable reply or a failure goes to showError.
 */
public class ColumnPresenter2 {
    private ColumnsView view;
    /**
     * Replaced by each loadColumns, so release only sees the latest request's calls, and only
     * index 0 is cancelled.
     */
    private Call[] calls;

    public ColumnPresenter2(ColumnsView view) {
        this.view = view;
    }

    public void loadColumns(int cid) {
        calls = ApiClient.getInstance().getColumns("" + cid, "0", new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                // After release the reply is dropped without touching the view.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                if (response != null) {
                    view.showColumns(response);
                } else {
                    // An unparsable reply goes to showError as the raw response text, not as a
                    // message.
                    view.showError(result);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }

    /** Stops the running request and lets go of the view. */
    public void release() {
        if (calls != null && calls[0] != null) {
            calls[0].cancel();
        }
        view = null;
    }
}
