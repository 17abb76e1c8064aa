/*
 * Fetches the hot search lists from the getHotSearch API and hands the parsed SearchHotBean to the
 * attached SearchView. The request parameters come from ApiUrls' common map. A failed request and
 * a reply that Gson cannot parse both reach the view as null, so the view has to handle null.
 * After detachView, replies that arrive late are dropped.
 */
package com.galvovex.houdaoshangang.searchmvp.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.search.bean.SearchHotBean;
import com.galvovex.houdaoshangang.searchmvp.view.SearchView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Loads the hot lists (getHotSearch) for the search screens. A reply that cannot be read reaches
 * the view as null.
 */
public class SearchPresenter {

    public int pageIndex = 0;
    private Context context;
    private SearchView view;

    public SearchPresenter(Context context, SearchView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * ac goes straight into the URL; loadEaperHotSearch passes either "epaper" or null.
     */
    public void loadHotSearch(String ac) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = ApiUrls.getHotSearchUrl(map.get("sid"), map.get("deviceID"), ac, map.get("source"), "");
        // The third argument is sid followed directly by deviceID, with no separator between them.
        ApiClient.getInstance().request("/api/getHotSearch", url, map.get("sid") + map.get("deviceID"), new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                SearchHotBean bean = null;
                try {
                    // A parse exception leaves bean null, so the view gets the same null it gets
                    // when the request fails.
                    bean = new Gson().fromJson(data, SearchHotBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // view becomes null after detachView; this check keeps replies from reaching a
                // closed screen.
                if (view != null) {
                    view.loadHotSearchData(bean);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.loadHotSearchData(null);
                }
            }
        });
    }

    /**
     * The e-paper search shows the same hot lists.
     */
    public void loadEaperHotSearch(boolean fromEpaper) {
        loadHotSearch(fromEpaper ? "epaper" : null);
    }

    public void detachView() {
        view = null;
    }
}
