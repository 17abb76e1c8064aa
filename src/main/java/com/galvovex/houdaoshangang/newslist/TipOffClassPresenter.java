/*
 * Drives the tip-off fragment. initialize toggles the progress and error states around fetching
 * the notice, which getRollMessage parses into a JSONObject. submitMedia builds a new
 * BaoliaoPresenter2 for each submission and posts its result to the main looper. isEdit, editId
 * and classifyId must be set before submitMedia, because they decide the classification and the id
 * that are sent. Each use of view checks it for null first.
 */
package com.galvovex.houdaoshangang.newslist;

import android.os.Handler;
import android.os.Looper;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.BaoliaoPostBean;
import com.galvovex.houdaoshangang.home.ui.HomeBaoliaoFragment;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tip-off form presenter: loads the rolling notice (tip-off rules) and submits the form through
 * BaoliaoPresenter2; results reach the fragment on the main thread.
 */
public class TipOffClassPresenter {
    /**
     * When true, submitMedia replaces the bean's classifyID with classifyId and submits editId;
     * when false, "" is sent as the id.
     */
    public boolean isEdit;
    public String editId = "";
    public int classifyId;
    private HomeBaoliaoFragment view;
    private BaoliaoPresenter2 submitter;
    /**
     * Bound to the main looper, so submit results reach the fragment on the UI thread whatever
     * thread BaoliaoPresenter2 calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TipOffClassPresenter(HomeBaoliaoFragment view) {
        this.view = view;
    }

    public void initialize() {
        if (view == null) return;
        view.setErrorVisible(false);
        view.setProgressVisible(true);
        getRollMessage(new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (view == null) return;
                view.setProgressVisible(false);
                // optString and optInt return "" and 0 for missing keys, so a reply without
                // switchRoll passes true as the second argument.
                view.showMarquee(result.optString("rollMsg"), result.optInt("switchRoll") == 0);
            }

            @Override
            public void onFail(JSONObject message) {
                if (view == null) return;
                view.setProgressVisible(false);
                view.setErrorVisible(true);
            }
        });
    }

    public void getRollMessage(final ResponseCallback<JSONObject> callback) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        String url = ApiUrls.getTipOffMsgUrl(params.get("uid"), params.get("sid"));
        // The tag is per user, "tipOffMsg" + uid; a null uid gives "tipOffMsgnull".
        ApiClient.getInstance().request("/api/getTipOffMsgDy", url, "tipOffMsg" + params.get("uid"), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The try also wraps callback.onSuccess, so a non-JSON body and an exception
                    // thrown inside the callback both end up in onFail.
                    callback.onSuccess(new JSONObject(result));
                } catch (Exception e) {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String message) {
                // Failure details are dropped: the caller's onFail always gets null.
                callback.onFail(null);
            }
        });
    }

    /**
     * Same as submitMedia.
     */
    public void submitPictures(BaoliaoPostBean postBean, ArrayList<String> paths, String mediaType) {
        submitMedia(postBean, paths, mediaType);
    }

    public void submitMedia(BaoliaoPostBean postBean, ArrayList<String> paths, String mediaType) {
        // Changes the caller's bean: in edit mode, the stored classifyId replaces whatever the
        // form set.
        postBean.classifyID = isEdit ? classifyId : postBean.classifyID;
        // Each call replaces submitter with a new one, so cancel reaches only the latest
        // submission.
        submitter = new BaoliaoPresenter2(new ResponseCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                deliver(result);
            }

            @Override
            public void onFail(String message) {
                // The fragment gets onSubmitResult(null) on failure and the result string on
                // success.
                deliver(null);
            }
        });
        submitter.submit(postBean, paths, mediaType, isEdit ? editId : "");
    }

    private void deliver(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, not when it was posted.
                if (view != null) {
                    view.onSubmitResult(result);
                }
            }
        });
    }

    /**
     * Does nothing before the first submit.
     */
    public void cancel() {
        if (submitter != null) {
            submitter.cancel();
        }
    }
}
