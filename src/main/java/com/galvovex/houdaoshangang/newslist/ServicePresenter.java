/*
 * Requests a column's two-level children through ApiClient.request, under the path
 * "/api/getSunColumnsDy", and parses the reply as a ServiceBean. The callback is held until detach
 * clears it; replies that arrive after that are dropped. Both success and failure end in exactly
 * one onServiceColumnsLoaded call while a callback is set.
 */
package com.galvovex.houdaoshangang.newslist;

import com.galvovex.houdaoshangang.bean.ServiceBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.views.ServiceColumnsCallback;

import java.util.HashMap;

/**
 * Loads the service catalogue of a column: the column with two levels of children
 * ("/api/getSunColumnsDy"), handed to the callback as (column, children); a failed or unreadable
 * reply hands over nulls.
 */
public class ServicePresenter {
    public int pageIndex;
    private ServiceColumnsCallback callback;

    public ServicePresenter(ServiceColumnsCallback callback) {
        this.callback = callback;
    }

    public void loadColumns(int cid) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        String url = ApiUrls.getSunColumnsUrl(params.get("sid"), "" + cid, params.get("deviceID"), params.get("uid"), params.get("source"), "");
        // The third argument tags the request per column; for example, cid 12 gives "service_12".
        ApiClient.getInstance().request("/api/getSunColumnsDy", url, "service_" + cid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ServiceBean bean = ServiceBean.objectFromData(result);
                if (callback != null) {
                    // An unparsable reply yields (null, null), the same as a failure, so the
                    // callback cannot tell the two apart; a bean whose column or columns is null
                    // passes those nulls through.
                    callback.onServiceColumnsLoaded(bean == null ? null : bean.column, bean == null ? null : bean.columns);
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    callback.onServiceColumnsLoaded(null, null);
                }
            }
        });
    }

    public void detach() {
        callback = null;
    }
}
