/*
 * Loads pages of activity lists for a view: the collected list when listType is 0, otherwise the
 * active list for the category given to the constructor. Each load first asks ApiClient for a base
 * URL, then signs and sends the list request, decrypts the JSON reply and hands the parsed beans
 * to the view as new data or next data. The isRefresh and loadingMore flags, set by loadNewData,
 * reloadCurrent and loadNextPage, decide which view method receives a result. A generation counter
 * bumped by cancelRequests makes the callbacks that check it return early, and an appToken error
 * clears the cached token and retries the same page.
 */
package com.galvovex.houdaoshangang.activites.feed;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activites.bean.ActivitesListBean;
import com.galvovex.houdaoshangang.activites.view.ActivityListView;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.model.ActivityApi;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityListLoader implements BasePresenter {
    private int page = 0;
    /**
     * Only the log line in requestList reads this field; the uid sent with requests is a local
     * read from the common params, which shadows it.
     */
    private String uid = "";
    /**
     * Page index and last id of the most recent requestList call; reloadCurrent requests them
     * again, and the sign string reads pageIndex when the base URL arrives.
     */
    public int pageIndex = 0;
    public int lastId;

    private Context context;
    int categoryId;
    public  CacheManager cache;

    /**
     * Any value other than 0 takes the active-list branch in requestList.
     */
    private int listType; //0我的活动，1分类GRid 的活动


    ActivityListView view;
    private ReaderApplication application;
    Call listCall;
    /**
     * Incremented by cancelRequests; requestList captures the value at call time, and callbacks
     * that compare against it return once it has moved on.
     */
    private int requestGeneration;


    public ActivityListLoader(Context context, ActivityListView view, int categoryId, ReaderApplication application) {
        this.context = context;
        this.view = view;
        this.categoryId = categoryId;
        this.application = application;
        // Singleton cache on the application context; getAccount reads the login entry from it.
        cache    = CacheManager.getInstance(ReaderApplication.applicationContext);

    }

    /**
     * Results of requests started before this call, including pending token requests, are no
     * longer delivered to the view.
     */
    public void cancelRequests() {
        // Bumping before cancelling means a callback that is already queued still sees a different
        // generation, even if cancel() cannot stop it.
        requestGeneration++;
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
    }


    public Account getAccount()
    {
        // An absent or whitespace-only login entry means no signed-in account, so null is returned
        // instead of parsing.
        String content = cache.getAsString("login");
        if (content == null || content.trim().equals("")) {
            return  null;
        }
        return Account.objectFromData(content);
    }

    /**
     * 加载列表数据
     *
     * @param listType
     */
    public void loadNewData(int listType) {
        // Cancelling first stops an earlier page's token or failure callback from overwriting the
        // fresh list.
        cancelRequests();
        this.listType = listType;
        isRefresh = true;
        retryCount = 0;
        // Page 0 with last id 0 starts from the top. loadingMore is not reset here, but isRefresh
        // being true is enough to route the result to getNewData.
        requestList(listType, 0, 0);

    }

    private boolean pendingRefresh;
    private Call pendingCall;
    boolean isRefresh;
    boolean loadingMore;

    /**
     * Requests the page stored by the last requestList call again, without cancelling calls in
     * flight; because isRefresh is true, the result replaces the list through getNewData.
     */
    public void reloadCurrent() {
        pendingRefresh = true;
        loadingMore = false;
        isRefresh = true;
        retryCount = 0;
        requestList(listType, lastId, pageIndex);
    }


    /**
     * Callers pass the id and index of the page to fetch. Clearing isRefresh while setting
     * loadingMore is the only combination that routes results to getNextData.
     */
    public void loadNextPage(int id, int index) {
        pendingRefresh = false;
        isRefresh = false;
        loadingMore = true;
        retryCount = 0;
        requestList(listType, id, index);
    }

    /**
     * All three load entry points reset this to 0, so each new load gets its own appToken retries.
     */
    public int retryCount = 0;

    public void requestList(final int listType, int lastValue, int pageIndex) {
        // Stored before the asynchronous token call so that reloadCurrent can repeat this page and
        // the sign string can read pageIndex.
        lastId = lastValue;
        this.pageIndex = pageIndex;
        if (getAccount() != null) {
            Logger.info("====getAccountInfo().getUid()=", "" + getAccount().getUid());

        }

        Logger.info("=====urlParams===uid==" + uid, "");
        // Captured now; if cancelRequests runs before a callback fires, the callback's comparison
        // fails and it returns without touching the view.
        final int generation = requestGeneration;


        ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
            @Override
            public void onFail(String errorEvent) {
                // A base-URL failure delivers empty next data during a load-more, else empty new data.
                if (generation != requestGeneration) {
                    return;
                }
                if (view != null) {
                    if (!isRefresh && loadingMore) {
                        view.getNextData(new ArrayList<ActivitesListBean>());
                    } else {
                        view.getNewData(new ArrayList<ActivitesListBean>());
                    }
                }
            }

            @Override
            public void onSuccess(String url) {
                if (generation != requestGeneration) {
                    return;
                }
                // The common params supply sid, uid, source, deviceID, nonce and the signing
                // fields. The same nonce and deviceID later decrypt the reply, so the map is
                // captured as final for onResponse.
                final HashMap<String, String> urlParams = ApiUrls.getCommonParams();
                try {
                    String sid = urlParams.get("sid");
                    String uid = urlParams.get("uid");
                    String source = urlParams.get("source");
                    String phoneid = urlParams.get("deviceID");
                    String authorization = "";
                    final String nonce = urlParams.get("nonce");
                    String url_signstr;

                    String signStr = "";

                    if (listType == 0) {
                        url_signstr = StringUtils.buildSignKey(url, "/activity/getCollectList");
                        // The sign string joins tenant, nonce, timeStamp, version, appVersion,
                        // resVersion, page index, last id, deviceID and source with no separators,
                        // so page 2 with last id 57 puts "257" in the middle. Both branches build
                        // the same string and differ only in the path given to buildSignKey.
                        signStr = urlParams.get("tenant") + nonce + urlParams.get("timeStamp") + urlParams.get("version") + urlParams.get("appVersion") + urlParams.get("resVersion") + ActivityListLoader.this.pageIndex + lastValue + urlParams.get("deviceID") + urlParams.get("source");

                        // The signature is keyed on the base URL plus the collect-list path and
                        // travels in the URL as the authorization value.
                        authorization = SignUtil.sign(url_signstr, signStr);
                        // Kept in listCall so that cancelRequests can cancel it.
                        listCall = ActivityApi.getInstance().getList(ApiUrls.getCollectListUrl(sid, ActivityListLoader.this.pageIndex, lastValue, uid, phoneid, source, authorization), urlParams, url, nonce);


                    } else {

                        url_signstr = StringUtils.buildSignKey(url, "/activity/getActiveList");
                        signStr = urlParams.get("tenant") + nonce + urlParams.get("timeStamp") + urlParams.get("version") + urlParams.get("appVersion") + urlParams.get("resVersion") + ActivityListLoader.this.pageIndex + lastValue + urlParams.get("deviceID") + urlParams.get("source");

                        authorization = SignUtil.sign(url_signstr, signStr);
                        // Unlike the collect-list URL, the active-list URL also carries the
                        // constructor's categoryId and a fixed 2.
                        listCall =ActivityApi.getInstance().getList(ApiUrls.getActiveListUrl(sid, ActivityListLoader.this.pageIndex, 2, uid, categoryId, lastValue, phoneid, source, authorization), urlParams, url, nonce);
                    }
                    listCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // A failure from a cancelled generation is dropped; otherwise the view
                            // gets an empty list through the same routing as a success.
                            if (generation != requestGeneration) {
                                return;
                            }
                            if (view != null) {
                                if (!isRefresh && loadingMore) {
                                    view.getNextData(new ArrayList<ActivitesListBean>());
                                } else {
                                    view.getNewData(new ArrayList<ActivitesListBean>());
                                }
                            }

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // An unsuccessful status, a null or empty body, decrypt or JSON
                            // errors, a reply missing success or msg, and a false success with no
                            // retry left all end in onFailure, which sends an empty list.
                            if (response != null && response.isSuccessful()) {
                                if (response.body()!=null &&response.body().toString()!=null) {
                                    String loginJson = response.body().toString();
                                    if (!StringUtils.isEmpty(loginJson)) {
                                        try {
                                            // The body is decrypted with this request's nonce and
                                            // deviceID before it is parsed as JSON.
                                            loginJson = StringUtils.decrypt(nonce, urlParams.get("deviceID"), loginJson);

                                            JSONObject jsonObject = new JSONObject(loginJson);
                                            if (jsonObject.has("success") && jsonObject.has("msg")) {
                                                if (jsonObject.optBoolean("success")) {
                                                    try {
                                                        // The list field is parsed into beans; if parsing
                                                        // throws, the view gets an empty list through
                                                        // onFailure instead.
                                                        String resultData = jsonObject.optString("list");
                                                        ArrayList<ActivitesListBean> dataList = ActivitesListBean.arrayListFromData(resultData);

                                                        if (view != null) {
                                                            // Only a load-more, where isRefresh is false and
                                                            // loadingMore is true, appends; every other
                                                            // combination replaces the list.
                                                            if (!isRefresh && loadingMore)
                                                                view.getNextData(dataList);
                                                            else
                                                                view.getNewData(dataList);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        onFailure(null, null);
                                                    }


                                                } else {
                                                    if (jsonObject.optString("msg").contains("appToken")) {  //appToken过期
                                                        // The cached app_token entry is removed before the
                                                        // retry below starts another token request.
                                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                                        // At most three retries are made, each re-fetching
                                                        // the base URL and re-signing. retryCount is bumped
                                                        // after requestList returns, and since the request
                                                        // is asynchronous the count is already updated when
                                                        // the retry's response arrives. After three retries
                                                        // the view gets an empty list.
                                                        if (retryCount < 3) {
                                                            requestList(listType, lastValue, ActivityListLoader.this.pageIndex);
                                                            retryCount++;
                                                        } else {
                                                            onFailure(null, null);
                                                        }
                                                    } else {
                                                        onFailure(null, null);
                                                    }
                                                }
                                            } else {
                                                // The view gets an empty list on this path.
                                                call.cancel();
                                                onFailure(null, null);
                                            }
                                        } catch (Exception e) {
                                            // Decrypt and JSON exceptions are logged rather than
                                            // rethrown, and the view gets an empty list.
                                            Logger.error("JSON", "JSON:" + e.getMessage());
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }

                                } else {
                                    onFailure(null, null);
                                }

                            } else {
                                onFailure(null, null);
                            }
                        }
                    });


                } catch (GeneralSecurityException e) {
                    // A signing exception is only printed; no list call is sent and the view
                    // receives nothing for this request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });


    }

    /**
     * Required by BasePresenter; loading starts only through the load methods above.
     */
    @Override
    public void start() {

    }

}
