/*
 * Loads a user's contributed-article list one page at a time and hands the parsed beans to an
 * AudioArticleListView. refresh and loadMore both lead to loadList, which builds the request URL
 * and cache key from the common params, the viewed user, the sort order, the page and the last id,
 * then sends it through the shared ApiClient. The callback sends results to the view as new data
 * or next-page data, depending on whether both the page and the last id are non-zero. When type is
 * "2" and a column id was given, the column article endpoint replaces the user list endpoint.
 */
package com.galvovex.houdaoshangang.contribution;

import android.content.Context;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.creation.views.AudioArticleListView;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionListPresenter implements BasePresenter {
    public CacheManager cache;
    public int page ;
    private AudioArticleListView view;
    private Context context;
    private boolean refreshing;
    private boolean reloading;
    private boolean paging;
    private int pageSize = 0;
    public int lastId = 0;
    private String type;
    private String targetUid;
    /**
     * -1 means no column was given. A different value changes the endpoint only when type is "2".
     */
    private long columnId = -1;
    public int index = 0;

    /**
     * Passing 0 for both the page and the last id makes the callback deliver results through
     * getNewData.
     */
    public void refresh(String orderType) {
        refreshing = true;
        index = 0;
        loadList(orderType, 0, 0);
    }
    /**
     * The caller supplies the page and the last id. A call with page 0 or last id 0 is answered
     * through getNewData, the same as a refresh.
     */
    public void loadMore(String orderType, int currPage, int lastId) {
        reloading = false;
        paging = true;
        refreshing = false;
        index = 0;
        loadList(orderType, currPage, lastId);


    }
    public ContributionListPresenter(Context ctx, String type, int columnId, String targetUid,AudioArticleListView view) {
        this.context = ctx;
        this.view = view;
        this.type = type;
        this.targetUid = targetUid;
        this.columnId = columnId;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * The page and lastId fields are set before the request. The response handler reads the lastId1
     * parameter, so it reflects the loadList call that made the request.
     */
    public void loadList(String orderType, int currPage, int lastId1) {
        page = currPage;
        lastId = lastId1;
        HashMap<String, String> map = ApiUrls.getCommonParams();
        // retryCount is a field on the ApiClient singleton, so each request from these presenters
        // resets the same shared counter.
        ApiClient.getInstance().retryCount = 0;
        String uid = map.get("uid");
        String uid2 = uid;
        // The viewed user falls back to the logged-in uid when targetUid is empty or equal to it.
        // For example, uid "7" with an empty targetUid gives uid2 "7".
        if(!uid.equals(targetUid) && !StringUtils.isEmpty(targetUid)) {
            uid2 = targetUid;

        }
        String url= ApiUrls.getUserContributeArticleListUrl(map.get("sid"), uid, uid2, orderType, lastId1, currPage);
        // The values are joined without separators. For example, uid "7", uid2 "7", order "1",
        // page 2 and last id 40 give "771240".
        String key = uid+uid2+orderType+currPage+lastId1;
       //类型为2且指定了columnId时，使用不同的参数和接口
        String ctlApi = "/api/getUserContributeArticleList";
        if("2".equals(type)) {
            if(columnId != -1) {
                url= ApiUrls.getContributeArticleUrl(map.get("sid"), uid, "" + columnId, lastId1, currPage);
                // this.lastId was set to lastId1 a few lines earlier, so column 5, page 1 and last
                // id 30 give the key "5130".
                key = "" + columnId +currPage+this.lastId;
                ctlApi = "/api/getContributeArticle";
            }
        }
        ApiClient.getInstance().request(ctlApi, url, key, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String content) {
                // A missing or blank list leaves the view untouched; a null or empty reply is
                // reported as a failure.
                if (null != content && content.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String listStr = jsonObject.optString("list");
                        if (!StringUtils.isBlank(listStr)) {
                            ArrayList<AudioArticleBean> resultList = AudioArticleBean.jsonDataArticleList(listStr);
                            if (null != resultList) {
                                if (view != null) {
                                    // Both values must be non-zero for appended data. Page 3 with
                                    // last id 0 still goes to getNewData.
                                    if (lastId1 != 0 && currPage != 0) {
                                        view.getNextData(resultList, "");
                                    } else {
                                        view.getNewData(resultList, "");
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This calls the anonymous callback's own onFail, so a parse error reaches
                        // the view as null data with an empty message.
                        onFail("");
                    }
                } else {
                    onFail("");
                }
            }

            @Override
            public void onFail(String errorinfo) {
                if(lastId1 != 0 && currPage != 0) {
                    view.getNextData(null, errorinfo);
                } else {
                    view.getNewData(null, errorinfo);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
