/*
 * Fetches data for the political pages and hands parsed results to a PoliticalDataView. loadData
 * asks for the column settings without a token. The other loads go through signed, which first
 * gets a token, signs the common params together with the request's values, builds the URL with a
 * UrlMaker and sends it with that URL as cache key. Replies pass through Reply, which checks that
 * the view is still attached and that success is not false before onData parses. loadList shows
 * loading only on the first request after markFirstLoad and counts successful pages in pageIndex.
 */
package com.galvovex.houdaoshangang.politics.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalColumnsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalDetailsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalStatResponse;
import com.galvovex.houdaoshangang.political.view.ArticleStatView;
import com.galvovex.houdaoshangang.political.view.PoliticalDataView;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the political column's settings, catalog, question lists, a question's details and its
 * counts. Signed requests sign tenant+nonce+timeStamp+version+appVersion+resVersion, the
 * request's own values, then deviceID+source.
 */
public class PoliticalPresenter {
    /**
     * Counts list replies received since the last reset; it rises on each successful list page and
     * only reset lowers it.
     */
    public int pageIndex = 0;
    private PoliticalDataView view;
    private ArticleStatView statView;
    /**
     * Set by markFirstLoad and cleared by the next list request, so only that one request shows
     * the loading view.
     */
    private boolean firstLoad;
    /**
     * Sent with every list request; empty until setPoliticsType is called.
     */
    private String politicsType = "";

    public PoliticalPresenter(Context context, PoliticalDataView view) {
        this.view = view;
    }

    public void setArticleStatView(ArticleStatView statView) {
        this.statView = statView;
    }

    public void setPoliticsType(String politicsType) {
        this.politicsType = politicsType;
    }

    /**
     * The next list request shows the loading view.
     */
    public void markFirstLoad() {
        firstLoad = true;
    }

    /**
     * Call before reloading from the first page: pageIndex goes back to 0 and the next list shows
     * loading.
     */
    public void reset() {
        pageIndex = 0;
        markFirstLoad();
    }

    /**
     * After this every pending Reply drops its result, since both onSuccess and onFail check view.
     */
    public void detachView() {
        view = null;
        statView = null;
    }

    public void loadData() {
        String sid = ApiUrls.getCommonParams().get("sid");
        // Unsigned request; the cache key is politicsColumns plus sid, so each site keeps its own
        // column settings.
        ApiClient.getInstance().request("/politics/getColumnsInfo", ApiUrls.getColumnsInfoUrl(sid), "politicsColumns" + sid, new Reply() {
            @Override
            void onData(JSONObject object) {
                // optString returns the info member as JSON text when present and the whole reply
                // text otherwise.
                view.getPoliticalColumnsData(PoliticalColumnsResponse.objectFromData(object.optString("info", object.toString())));
            }
        });
    }

    public void loadCatalog() {
        // The catalog signs with no request values, so the signed text holds only the common
        // params.
        signed("/politics/getCatalogList", "", new UrlMaker() {
            @Override
            public String make(HashMap<String, String> m, String sign) {
                return ApiUrls.getCatalogListUrl(m.get("sid"), m.get("deviceID"), m.get("source"), sign);
            }
        }, new Reply() {
            @Override
            void onData(JSONObject object) {
                // Unlike the other loads, the catalog parses the whole reply rather than info.
                view.getPoliticalCatalogList(PoliticalCatalogResponse.objectFromData(object.toString()).getList());
            }
        });
    }

    public void loadPoliticalList(final String columnId, final int lastFileID, final int rowNumber) {
        // Column lists send mine as 0; the user's own list sends the uid there with an empty
        // columnId.
        loadList(columnId, "0", lastFileID, rowNumber, false);
    }

    public void loadMyPoliticalList(final String uid, final int lastFileID, final int rowNumber) {
        loadList("", uid, lastFileID, rowNumber, true);
    }

    private void loadList(final String columnId, final String mine, final int lastFileID, final int rowNumber, final boolean isMine) {
        // Loading shows only for the first request after markFirstLoad; firstLoad is cleared even
        // when no view is attached.
        if (firstLoad && view != null) {
            view.showLoading();
        }
        firstLoad = false;
        // The signed values are lastFileID and rowNumber joined as text with no separator, e.g.
        // 120 and 20 give 12020.
        signed("/politics/getPoliticalList", "" + lastFileID + rowNumber, new UrlMaker() {
            @Override
            public String make(HashMap<String, String> m, String sign) {
                return ApiUrls.getPoliticalListByColumnUrl(columnId, mine, politicsType, m.get("sid"), lastFileID, rowNumber, m.get("deviceID"), m.get("source"), sign);
            }
        }, new Reply() {
            @Override
            void onData(JSONObject object) {
                // pageIndex rises only on a parsed success reply, before the list is handed on.
                pageIndex++;
                view.hideLoading();
                // The parsed list is copied into a new ArrayList before it goes to the view.
                ArrayList<PoliticalBean.PoliticalListchildBean> list = new ArrayList<>(PoliticalBean.objectFromData(object.toString()).getList());
                // isMine picks the callback, so the user's list and a column list never reach the
                // same view method.
                if (isMine) {
                    view.getMyPoliticalList(list);
                } else {
                    view.getPoliticalList(list);
                }
            }
        });
    }

    public void loadPoliticalDetails(final String id) {
        // The question id is the only request value in the signed text.
        signed("/politics/getPoliticsInfo", id, new UrlMaker() {
            @Override
            public String make(HashMap<String, String> m, String sign) {
                return ApiUrls.getPoliticsInfoUrl(m.get("sid"), id, m.get("deviceID"), m.get("source"), sign);
            }
        }, new Reply() {
            @Override
            void onData(JSONObject object) {
                view.getPoliticalDetailsData(PoliticalDetailsResponse.objectFromData(object.optString("info", object.toString())));
            }
        });
    }

    public void loadPoliticalStat(final String id) {
        signed("/politics/getPoliticalStatDy", id, new UrlMaker() {
            @Override
            public String make(HashMap<String, String> m, String sign) {
                // The stat URL also carries uid from the common params, though the signed values
                // hold only the id.
                return ApiUrls.getPoliticalStatDyUrl(m.get("sid"), id, m.get("deviceID"), m.get("uid"), m.get("source"), sign);
            }
        }, new Reply() {
            @Override
            void onData(JSONObject object) {
                view.getPoliticalStat(PoliticalStatResponse.objectFromData(object.optString("info", object.toString())));
            }
        });
    }

    /**
     * Builds the final URL from the common params and the computed sign.
     */
    interface UrlMaker {
        String make(HashMap<String, String> params, String sign);
    }

    /**
     * path is both part of the signing key and the API path passed to request; values is placed
     * between resVersion and deviceID in the signed text.
     */
    private void signed(final String path, final String values, final UrlMaker maker, final Reply reply) {
        ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // The same map feeds both the signed text and the UrlMaker, so the URL and the
                // sign use identical values.
                HashMap<String, String> m = ApiUrls.getCommonParams();
                try {
                    // A signing or URL-building exception goes to reply.onFail, so the view still
                    // hides loading and shows the error.
                    String sign = SignUtil.sign(StringUtils.buildSignKey(token, path), m.get("tenant") + m.get("nonce") + m.get("timeStamp")
                            + m.get("version") + m.get("appVersion") + m.get("resVersion") + values + m.get("deviceID") + m.get("source"));
                    String url = maker.make(m, sign);
                    // The URL doubles as the cache key, so requests differing in any value or in
                    // the sign are kept apart.
                    ApiClient.getInstance().request(path, url, url, reply);
                } catch (Exception e) {
                    reply.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                // A token failure ends the same way as a failed request.
                reply.onFail(message);
            }
        });
    }

    /**
     * Parses a reply; a false "success" or a detached view ends quietly after showError.
     */
    abstract class Reply implements ResponseCallback<String> {
        /**
         * Runs only for an attached view and a reply that does not carry success false.
         */
        abstract void onData(JSONObject object);

        @Override
        public void onSuccess(String result) {
            // A detached view drops the reply before parsing, so onData can use view without its
            // own check.
            if (view == null) return;
            try {
                JSONObject object = new JSONObject(result);
                // A reply without a success member counts as success; only an explicit false
                // fails, with msg as the error text.
                if (object.has("success") && !object.optBoolean("success")) {
                    onFail(object.optString("msg"));
                } else {
                    onData(object);
                }
            } catch (Exception e) {
                // Bad JSON, or an exception thrown inside onData while parsing, reaches onFail.
                onFail(e.getMessage());
            }
        }

        @Override
        public void onFail(String message) {
            // Loading is hidden before the error shows so the spinner does not stay up.
            if (view != null) {
                view.hideLoading();
                view.showError(message);
            }
        }
    }
}
