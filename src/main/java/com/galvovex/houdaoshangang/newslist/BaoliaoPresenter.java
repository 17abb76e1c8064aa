/*
 * Loads data for the tip-off list screen: the scrolling notice, the category list and pages of
 * tip-offs. loadRollMessage delegates to a lazily created TipOffClassPresenter and tells the
 * fragment which marquee text to show. loadClassifyList requests categories by session id and
 * type, and repeats once when the reply mentions appToken. requestTipOffList asks ApiClient for a
 * token and passes signing and sending to SignedListCallback, which calls buildTipOffListUrl.
 * TipOffListCallback reads and updates cache, retryCount and view across retries, and reset
 * returns retryCount to 0.
 */
package com.galvovex.houdaoshangang.newslist;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.baoliao.ui.BaoliaoListFragment;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.model.TipOffClassBean;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoPresenter implements BasePresenter {
    /**
     * Used by TipOffListCallback to remove the app_token entry when the server rejects the token.
     */
    CacheManager cache;
    /**
     * Counts appToken retries of the tip-off list request. TipOffListCallback retries while the
     * count is below 3 and then sets it back to 0.
     */
    public int retryCount = 0;
    TipOffClassPresenter presenter;
    /**
     * May be null. Every shown callback checks it before calling the fragment.
     */
    BaoliaoListFragment view;

    public BaoliaoPresenter(BaoliaoListFragment view) {
        this.view = view;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public void reset() {
        retryCount = 0;
    }

    @Override
    public void onDetach() {

    }

    public void loadRollMessage() {
        if (presenter ==null) {
            // Created without a view, since only its getRollMessage request is used here.
            presenter = new TipOffClassPresenter(null);
        }
        presenter.getRollMessage(new ResponseCallback<JSONObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONObject result) {

                try {
                    // getBoolean throws when success is missing. When success is false, the &&
                    // skips reading rollMsg.
                    boolean success = result.getBoolean("success");

                    if (success && !StringUtils.isEmpty(result.getString
                            ("rollMsg"))) {
                        //请求回的数据中，滚动公告内容不为空

                        if (view != null) {
                            //switchRoll为0时传true，否则传false
                            boolean onoff = (result.optInt("switchRoll") != 0) ? false : true;
                            view.showMarquee(result.getString("rollMsg"), onoff);
                        }

                    } else {
                        if (view != null) {
                            //滚动公告内容为空
                            view.showMarquee("", true);
                        }
                    }

                } catch (JSONException e) {
                    // On a parse error the marquee is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject errStr) {
                if (view != null) {
                    // A failed request clears the marquee exactly as an empty rollMsg does.
                    view.showMarquee("", true);
                }
            }
        });
    }

    /**
     * Public entry point, which always starts with retried set to false.
     */
    public void loadClassifyList(String type, final ResponseCallback<ArrayList<TipOffClassBean>>
            responseCallback) {
        loadClassifyList(type, responseCallback, false);
    }

    private void loadClassifyList(final String type, final ResponseCallback<ArrayList<TipOffClassBean>>
            responseCallback, final boolean retried) {
        HashMap<String, String> commonParmas = ApiUrls.getCommonParams();
        // The client's retry counter is set to 0 before each attempt, including the repeat after
        // an appToken failure.
        ApiClient.getInstance().retryCount = 0;
        String sid = commonParmas.get("sid");
        // Values are appended without encoding. For example, sid "s1" and type "2" give
        // ".../api/getTipOffClassify?sid=s1&type=2", and a missing sid appears as "null".
        String url = buildClassifyUrl(sid, type);
        ApiClient.getInstance().request("/api/getTipOffClassify", url, type, new
                ResponseCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty result counts as a failure.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // Defaults to "", so the appToken check below never sees null.
                                String message = obj.optString("msg", "");
                                if (obj.has("success")) {
                                    boolean success = obj.optBoolean("success");
                                    if (!success) {
                                        // An appToken message means the cached token is rejected.
                                        // Removing it and calling again repeats the whole request once.
                                        if (message.contains("appToken") && !retried) {
                                            CacheManager.getInstance(ReaderApplication.applicationContext)
                                                    .remove("app_token");
                                            // The caller is not told about the first failure. With
                                            // retried set to true, a second appToken reply goes to
                                            // onFail.
                                            loadClassifyList(type, responseCallback, true);
                                        } else {
                                            onFail(message);
                                        }
                                    } else {
                                        // A missing list key throws, and the catch below turns
                                        // that into onFail.
                                        ArrayList<TipOffClassBean> mTipOffClassList = TipOffClassBean
                                                .arrayListFromData(obj.getString("list"));
                                        if (responseCallback != null) {
                                            responseCallback.onSuccess(mTipOffClassList);
                                        }
                                    }
                                } else {
                                    // A reply without a success key is treated as a failure.
                                    onFail(message);
                                }
                            } catch (Exception e) {
                                Logger.d("JSON", "JSON:" + e.getMessage());
                                onFail(e.getMessage());

                            }

                        } else {
                            onFail(result);
                        }
                    }

                    @Override
                    public void onFail(String errStr) {
                        if (responseCallback != null) {
                            // The caller always receives null, so the error text is not passed on.
                            responseCallback.onFail(null);
                        }
                    }
                });
    }

    public void requestTipOffList(final int classifyid, final String lastFileID, final String
            rowNumber) {
        // Only the token is requested here. Signing, sending and the retry parameters are carried
        // by SignedListCallback.
        ApiClient.getInstance().requestToken(new SignedListCallback(this, lastFileID, rowNumber, classifyid));
    }

    /**
     * Joins the query unencoded with sign last. For example, sid "s1", lastFileID "0", rowNumber
     * "20" and classifyid 3 give
     * "...?sid=s1&lastFileID=0&rowNumber=20&deviceID=…&source=…&classifyID=3&sign=…".
     */
    public String buildTipOffListUrl(String sid, int classifyid, String lastFileID, String
            rowNumber, String deviceID, String source,
                                     String sigStr) {
        StringBuilder builder = new StringBuilder(64);
        builder.append("https://h5.app.example").append("/api/getTipOffList").append("?sid=")
                .append(sid).append("&lastFileID=")
                .append(lastFileID).append("&rowNumber=")
                .append(rowNumber).append("&deviceID=")
                .append(deviceID).append("&source=")
                .append(source).append("&classifyID=")
                .append(classifyid).append("&sign=")
                .append(sigStr);
        return builder.toString();
    }

    private String buildClassifyUrl(String sid, String type) {
        StringBuilder builder = new StringBuilder(64);
        builder.append("https://h5.app.example").append("/api/getTipOffClassify").append("?sid=")
                .append(sid).append("&type=")
                .append(type);
        return builder.toString();
    }
}
