/*
 * Fetches the site's paper list on each start and delivers it to the attached view as an
 * EPaperResponse, or else reports an error. Loading is switched on before the request and off when
 * a reply comes, as long as a view is still attached. After detachView, every reply is ignored.
 */
package com.galvovex.houdaoshangang.digital.mvp.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.houdaoshangang.digital.mvp.view.EPaperView;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.google.gson.Gson;

/**
 * Loads the site's papers (getPapersDy) for the past-issues screen.
 */
public class EPaperPresenterImpl implements EPaperPresenter {
    private EPaperView view;

    @Override
    public void attachView(EPaperView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void start() {
        if (view != null) {
            view.setLoading(true);
        }
        // The site id is read from the shared common parameters at the time of the call.
        ApiClient.getInstance().getData(ApiUrls.getPapersDyUrl(ApiUrls.getCommonParams().get("sid")), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                // The view may have been detached while the request ran.
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                EPaperResponse response;
                try {
                    response = new Gson().fromJson(reply, EPaperResponse.class);
                } catch (Exception e) {
                    view.showError(e);
                    return;
                }
                // A reply that parses but has no papers list is reported as an error, so setView
                // always gets a non-null list.
                if (response == null || response.papers == null) {
                    view.showError(new Exception("no papers"));
                } else {
                    view.setView(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.setLoading(false);
                    view.showError(new Exception(error));
                }
            }
        });
    }
}
