/*
 * Fetches one column and its children for the cid fixed at construction. The reply becomes either
 * a pager setup call or an error on the view. The loading indicator is shown on start and hidden
 * before either outcome. view is final and never cleared, so the callbacks call it without a null
 * check.
 */
package com.galvovex.houdaoshangang.newslist;

import android.content.Context;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.views.ServiceViewPagerView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * Loads a column and its child columns ("/api/getColumnsDy") for a pager of tabs (service pages,
 * subscription details). The view gets the column and all its children, hidden ones included.
 */
public class ServiceNewListPresenter {

    private final Context context;
    private final String cid;
    private final ServiceViewPagerView view;

    public ServiceNewListPresenter(Context context, String cid, ServiceViewPagerView view) {
        this.context = context;
        this.cid = cid;
        this.view = view;
    }

    public void loadColumns() {
        ApiClient.getInstance().getColumns(cid, "0", new ResponseCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // The parent column is required; without it, the raw reply text goes to showError.
                if (response == null || response.column == null) {
                    view.showError(result);
                    return;
                }
                // A missing children list becomes an empty list, so the view never receives null
                // for the tabs.
                view.getServiceViewPagerColumns(response.column,
                        response.columns != null ? response.columns : new ArrayList<>());
            }

            @Override
            public void onFail(String error) {
                view.hideLoading();
                // Network failures go to showNetError, which is separate from showError for bad
                // replies, and the error text is not passed on.
                view.showNetError();
            }
        });
    }
}
