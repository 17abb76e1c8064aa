/*
 * Loads an activity's details and counts and cancels its sign-up, each through the shared
 * ApiClient singleton with the common sid, uid, deviceID and source built into the URL. Each reply
 * is checked for a true success flag before it is parsed. Details and counts go to the
 * ActivitesDetailsView, while cancelling reports through the caller's own callback. Details reach
 * the view on every outcome, as null on any failure, but counts reach it only on success, with
 * errors routed to showError. The three calls are independent and may be issued in any order.
 */
package com.galvovex.houdaoshangang.activites.feed;

import android.content.Context;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activites.bean.ActivitesDetailsBean;
import com.galvovex.houdaoshangang.activites.bean.ActivitesSataBean;
import com.galvovex.houdaoshangang.activites.view.ActivitesDetailsView;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * An activity's details, counts and sign-up cancel, through the signed client (activity/getActiveInfo,
 * activity/getActiveSata, activity/cancleActive).
 */
public class ActivitesPresenter {
    /** 0: a plain load (the only kind the screen asks for) */
    public int requestType;
    private final ActivitesDetailsView view;
    private final int categoryId;

    public ActivitesPresenter(Context context, ActivitesDetailsView view, int categoryId, ReaderApplication app) {
        this.view = view;
        this.categoryId = categoryId;
    }

    public void loadDetails(String aid) {
        HashMap<String, String> p = ApiUrls.getCommonParams();
        String url = ApiUrls.getActiveInfoUrl(p.get("sid"), aid, p.get("uid"), p.get("deviceID"), p.get("source"), "");
        // Resets the shared client's retry counter before this request; the other two calls here
        // leave it as it is.
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().request("/activity/getActiveInfo", url, null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                ActivitesDetailsBean bean = null;
                try {
                    if (new JSONObject(reply).optBoolean("success")) {
                        bean = ActivitesDetailsBean.objectFromData(reply);
                    }
                } catch (Exception e) {
                    bean = null;
                }
                // A reply that parses but has no info block counts as a failure: {"success":true}
                // with no info gives bean.getInfo() null, so the view gets null just as on a
                // network error.
                view.getActivitesDetailsData(bean != null && bean.getInfo() != null ? bean : null);
            }

            @Override
            public void onFail(String error) {
                view.getActivitesDetailsData(null);
            }
        });
    }

    public void loadSataData(String aid) {
        HashMap<String, String> p = ApiUrls.getCommonParams();
        String url = ApiUrls.getActiveSataUrl(p.get("sid"), aid, p.get("uid"), p.get("deviceID"), p.get("source"), "");
        ApiClient.getInstance().request("/activity/getActiveSata", url, null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                try {
                    // A reply whose success is false or missing calls nothing on the view, so the
                    // counts shown before stay as they are.
                    if (new JSONObject(reply).optBoolean("success")) {
                        view.getActivitesSataData(ActivitesSataBean.objectFromData(reply));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a failure while parsing the bean ends here with the
                    // exception's message.
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                view.showError(error);
            }
        });
    }

    /** The callback gets the server's message: onSuccess when the sign-up was cancelled. */
    public void cancelSignUp(String aid, final ResponseCallback<String> callback) {
        HashMap<String, String> p = ApiUrls.getCommonParams();
        String url = ApiUrls.cancelActiveUrl(p.get("sid"), aid, p.get("uid"), p.get("deviceID"), p.get("source"), "");
        ApiClient.getInstance().request("/activity/cancleActive", url, null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                try {
                    JSONObject json = new JSONObject(reply);
                    // A refusal passes the server's msg to onFail, while an unreadable reply or a
                    // network failure passes an empty string, so the message alone tells these
                    // cases apart.
                    if (json.optBoolean("success")) {
                        callback.onSuccess(json.optString("msg"));
                    } else {
                        callback.onFail(json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onFail("");
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail("");
            }
        });
    }
}
