/*
 * Wraps four calls for contributions: submitting an article, loading a user's statistics, loading
 * one contributed article's details, and deleting a contribution. The read and delete calls share
 * one pattern. Each builds its URL and cache key from the common params, sends the request through
 * the ApiClient singleton, and judges the JSON reply by its success and msg fields. When a refusal
 * message mentions appToken, the call drops the cached app_token and reissues itself once through
 * a private overload that carries a retried flag. Submission instead asks the client for a token
 * and continues in SubmitCallback, whose response handler uses tokenRenewed on this presenter for
 * its single retry.
 */
package com.galvovex.houdaoshangang.contribution;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.creation.beans.CreationStatBean;
import com.galvovex.houdaoshangang.creation.beans.CreationSubmitBean;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ContributionPresenter implements BasePresenter{

    public CacheManager cache;
    private Context context;
    private String pendingKey = "";
    /** Set once a submit has renewed the app token, so a second token refusal is reported. */
    boolean tokenRenewed;
    public ContributionPresenter(Context ctx) {
        this.context = ctx;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * The common params map fetched here goes to SubmitCallback. It supplies the values that are
     * both signed and posted there, so the sign and the form fields come from one snapshot.
     */
    public void submitContribution(CreationSubmitBean bean, ResponseCallback<Boolean> callback) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String uid = map.get("uid");
        ApiClient.getInstance().retryCount = 0;
        // The string that requestToken delivers to SubmitCallback.onSuccess is used there to build
        // the signing key and is passed to the post. A token-renewal retry calls this method
        // again, so a new params map and a new SubmitCallback are created.
        ApiClient.getInstance().requestToken(new SubmitCallback(this, map, bean, uid, callback));
    }

    /**
     * On success the whole response body, not a nested field, is handed to
     * CreationStatBean.objectFromData2. Failures reach the caller as onFail(null), so the server
     * message is not passed on.
     */
    public void loadUserStat(String uid, ResponseCallback<CreationStatBean> callback) {
        loadUserStat(uid, callback, false);
    }

    /**
     * retried is false on the public entry and true on the single repeat. A second appToken
     * refusal therefore falls through to onFail instead of looping.
     */
    private void loadUserStat(String uid, ResponseCallback<CreationStatBean> callback, boolean retried) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        ApiClient.getInstance().retryCount = 0;
        String sid = map.get("sid");

        String url = ApiUrls.getUserContributeStatUrl(uid, sid);

        // The cache key is the uid alone, so stat requests for the same user share one key.
        String key = uid;
        ApiClient.getInstance().request("/api/getUserContributeStat", url, key, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty body is reported as a failure.
                if (StringUtils.isEmpty(response)) {
                    onFail("");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("msg", "");
                    // A reply without a success field, or with success false and no appToken text
                    // in msg, falls through to onFail.
                    boolean valid = jsonObject.has("success");
                    if(valid) {
                        boolean flag = jsonObject.optBoolean("success");
                        if(flag) {
                            CreationStatBean rsp = CreationStatBean.objectFromData2(response);
                            if(callback != null) {
                                callback.onSuccess(rsp);
                            }
                            return;
                        } else {
                            //如果是appToken无效，刷新appToken
                            if(!retried && message.contains("appToken")) {
                                // Drops the cached token and repeats the whole call once with the same
                                // arguments and callback, so the caller only sees the outcome of
                                // the repeated call.
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                loadUserStat(uid, callback, true);
                                return;
                            }
                        }
                    }
                    onFail(message);
                } catch (Exception e) {
                    Logger.debug("JSON", "JSON:" + e.getMessage());
                    // this.onFail is the anonymous callback's own onFail, so the exception message
                    // is handed there.
                    this.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                // A null callback is accepted, and the failure is then dropped.
                if(callback != null) {
                    callback.onFail(null);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Unlike loadUserStat, only the "info" field of the response is parsed into the bean. The
     * request key is uid followed directly by aid.
     */
    public void loadArticleInfo(String uid, String aid, ResponseCallback<AudioArticleBean> callback) {
        loadArticleInfo(uid, aid, callback, false);
    }

    /**
     * Uses the same single-retry flow as loadUserStat, with retried marking the reissued call.
     */
    private void loadArticleInfo(String uid, String aid, ResponseCallback<AudioArticleBean> callback, boolean retried) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        ApiClient.getInstance().retryCount = 0;
        String sid = map.get("sid");

        String url = ApiUrls.getContributeArticleInfoUrl(uid, sid, aid);

        // uid and aid are joined directly. For example, uid "7" and aid "12" give the key "712".
        String key = uid + aid;
        ApiClient.getInstance().request("/api/getContributeArticleInfo", url, key, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty body is reported as a failure, as in loadUserStat.
                if (StringUtils.isEmpty(response)) {
                    onFail("");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("msg", "");
                    boolean valid = jsonObject.has("success");
                    if(valid) {
                        boolean flag = jsonObject.optBoolean("success");
                        if(flag) {
                            // optString returns an empty string when info is absent, so
                            // objectFromData2 receives "" in that case.
                            AudioArticleBean rsp = AudioArticleBean.objectFromData2(jsonObject.optString("info"));
                            if(callback != null) {
                                callback.onSuccess(rsp);
                            }
                            return;
                        } else {
                            //如果是appToken无效，刷新appToken
                            if(!retried && message.contains("appToken")) {
                                // Same token handling as loadUserStat: clear the cached token,
                                // then reissue this call unchanged, once.
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                loadArticleInfo(uid, aid, callback, true);
                                return;
                            }
                        }
                    }
                    onFail(message);
                } catch (Exception e) {
                    Logger.debug("JSON", "JSON:" + e.getMessage());
                    this.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                if(callback != null) {
                    callback.onFail(null);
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

    /**
     * Unlike the two loaders, this reports false to the caller on failure and shows a non-empty
     * failure message as a toast. On success it toasts the server msg.
     */
    public void deleteContribute(String id, ResponseCallback<Boolean> callback) {
        deleteContribute(id, callback, false);
    }

    private void deleteContribute(String id, ResponseCallback<Boolean> callback, boolean retried) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        ApiClient.getInstance().retryCount = 0;
        String uid = map.get("uid");
        // For example, uid "7" and id "33" give the key "733".
        String key = uid + id;
        String url = ApiUrls.deleteUserContributeUrl(uid, "" + id, map.get("sid"));
        ApiClient.getInstance().request("/api/deleteUserContribute", url, key, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty body is reported as a failure, without a toast.
                if(StringUtils.isEmpty(response)) {
                    onFail("");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("msg", "");
                    boolean valid = jsonObject.has("success");
                    if(valid) {
                        boolean flag = jsonObject.optBoolean("success");
                        if(flag) {
                            // The fixed text is shown only when msg is absent or JSON null. An
                            // empty msg is shown as it is.
                            ToastUtils.show(jsonObject.optString("msg", "删除成功"));
                            if(callback != null) {
                                callback.onSuccess(flag);
                            }
                            return;
                        } else {
                            //如果是appToken无效，刷新appToken
                            if(!retried && message.contains("appToken")) {
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                 // The reissued call has retried set to true, so a second appToken
                                 // refusal reaches onFail and its message is shown as a toast.
                                 deleteContribute(id, callback, true);
                                return;
                            }
                        }
                    }
                    onFail(message);
                } catch (Exception e) {
                    Logger.debug("JSON", "JSON:" + e.getMessage());
                    this.onFail(e.getMessage());
                }

            }

            @Override
            public void onFail(String message) {
                // An empty message, such as the one from an empty body, skips the toast.
                if(!StringUtils.isEmpty(message))
                    ToastUtils.show(message);
                if(callback != null) {
                    callback.onFail(false);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }
}
