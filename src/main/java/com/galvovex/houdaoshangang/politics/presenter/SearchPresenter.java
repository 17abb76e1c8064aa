/*
 * Runs a keyword search over political items and hands each page of results to a SearchView.
 * search first asks ApiClient for a token. On success it signs the request with the common
 * parameters plus paging values, posts it, decrypts the reply with the same nonce and device ID,
 * and parses it into a list. Token, network, decrypt and parse failures all end in hideLoading and
 * loadSearchDataView with an empty list, as success does with the parsed list. The view and the
 * pending call are shared state, so detach clears the view and cancels the call, and later
 * callbacks then skip the UI.
 */
package com.galvovex.houdaoshangang.politics.presenter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.view.SearchView;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter implements BasePresenter {
    /**
     * Set to null by detach; each callback checks it before touching the UI.
     */
    private SearchView view;

    private Context context;
    /**
     * Holds the most recent search request so detach can cancel it; each successful token callback
     * replaces it.
     */
    private Call searchCall = null;

    public SearchPresenter(Context context, SearchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {


    }

    /**
     * Clearing the view first means any callback still in flight, the token callback included,
     * skips its UI calls.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
    }

    /**
     * rowNumber and lastFileID are sent and signed as decimal strings, e.g. 20 and 0 become "20"
     * and "0".
     */
    public void search(final String keyword, final int rowNumber, final int lastFileID, boolean isList) {
        // A keyword of only spaces trims to empty, so the input prompt is shown and no token or
        // search request is made.
        if (keyword.trim().equals("")) {
            if (view != null) {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
            }
        } else {
            // Passed through to loadSearchDataView on success and on failure, so a failed next page
            // keeps the rows already listed.
            final boolean isMore = isList;
            ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
                @Override
                public void onStart() {

                    if (view != null) {
                        view.showLoading();
                    }

                }

                @Override
                public void onSuccess(String url) {
                    // nonce and deviceID are read once from this map and reused to decrypt the
                    // reply, so the same values reach both the signature and the decrypt step.
                    HashMap map = ApiUrls.getCommonParams();
                    String nonce = (String) map.get("nonce");
                    final String deviceID = (String) map.get("deviceID");
                    String resVersion = (String) map.get("resVersion");

                    String sign = null;
                    try {
                        // The signed value concatenates tenant, nonce, timeStamp, version,
                        // appVersion, resVersion, rowNumber, lastFileID, deviceID and source in
                        // that order, so changing the order or any of these values changes the
                        // signature.
                        sign = SignUtil.sign(StringUtils.buildSignKey(url, "/politics/search"), map.get("tenant") + nonce + map.get("timeStamp") + map.get("version") + map.get("appVersion") + resVersion +
                                rowNumber + lastFileID + map.get("deviceID") + map.get("source"));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("sid", (String) map.get("sid"));
                    params.put("keyword", keyword);
                    params.put("version", "1");
                    params.put("rowNumber", rowNumber + "");
                    params.put("lastFileID", lastFileID + "");
                    params.put("deviceID", (String) map.get("deviceID"));
                    params.put("source", (String) map.get("source"));
                    params.put("sign", sign);

                    ApiService apiService = ServiceFactory.create(ApiService.class);
                    String paramsJson = StringUtils.buildRequestKey(null, params);

                    // Stored in searchCall before enqueue so detach can cancel it while it runs.
                    searchCall = apiService.postRequest(paramsJson, ApiUrls.politicsSearchUrl(), params, (String) map.get("tenant"), url, (String) map.get("timeStamp"), nonce, (String) map.get("version"), UrlUtils.getUserAgent());
                    searchCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (view != null) {
                                view.hideLoading();
                                view.loadSearchDataView(new ArrayList<PoliticalBean.PoliticalListchildBean>(), isMore);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                // The body is taken as text and must be decrypted before
                                // PoliticalBean can parse it.
                                String jsonStr = response.body().toString();
                                if (!StringUtils.isEmpty(jsonStr)) {
                                    try {
                                        jsonStr = StringUtils.decrypt(nonce, deviceID, jsonStr);
                                        ArrayList<PoliticalBean.PoliticalListchildBean> list = (ArrayList) PoliticalBean.objectFromData(jsonStr).getList();


                                        if (view != null) {
                                            view.hideLoading();
                                            view.loadSearchDataView(list, isMore);
                                        }
                                    } catch (Exception e) {
                                        Logger.error("JSON", "JSON:" + e.getMessage());
                                        // Parse or decrypt errors take the same path as a network
                                        // failure: loading is hidden and an empty page is passed on.
                                        onFailure(null, null);

                                    }
                                } else {
                                    // An empty body here and, in the else below, an unsuccessful
                                    // HTTP status both fall back to onFailure, so the view still
                                    // gets hideLoading and an empty list.
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        }
                    });
                }

                @Override
                public void onFail(String message) {
                    // A token failure ends the same way as a search failure, so the loading shown
                    // in onStart is hidden.
                    if (view != null) {
                        view.hideLoading();
                        view.loadSearchDataView(new ArrayList<PoliticalBean.PoliticalListchildBean>(), isMore);
                    }
                }
            });
        }
    }
}
