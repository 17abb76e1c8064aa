/*
 * Submits a tip-off in two stages. submit copies the path list and collects its non-http entries
 * keyed by index. If there are any, it refreshes the upload parameters, uploads them, and writes
 * each returned URL back into its slot. Once every local entry is replaced, post gets a token,
 * builds and signs the form, sends it through Retrofit, and decrypts the reply with the nonce and
 * device id it used. Every failure goes through fail, which stays silent once cancelled or
 * released.
 */
package com.galvovex.houdaoshangang.newslist;

import android.text.TextUtils;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.OssUploader;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.BaoliaoPostBean;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a tip-off's local files to OSS and then posts the tip-off (signed, reply encrypted).
 * The result text goes to the callback; cancel() stops it, release() only drops the callback.
 */
public class BaoliaoPresenter2 {
    public static final String SUBMIT_PATH = "/api/submitTipOff";
    private ResponseCallback<String> callback;
    /**
     * volatile so a write by cancel is seen by network callbacks running on other threads.
     */
    private volatile boolean cancelled;
    /**
     * Assigned only once the request is built; a cancel before then only sets the flag.
     */
    private Call submitCall;

    public BaoliaoPresenter2(ResponseCallback<String> callback) {
        this.callback = callback;
    }

    /**
     * paths holds pictures for "picture", or the video first and its thumbnails after it for
     * "video". http(s) paths are already uploaded and are sent as they are.
     */
    public void submit(final BaoliaoPostBean post, final ArrayList<String> paths, final String mediaType, final String editId) {
        // Working copy: uploaded URLs overwrite local paths here, leaving the caller's list
        // untouched.
        final ArrayList<String> urls = new ArrayList<>(paths);
        final LinkedHashMap<String, String> local = new LinkedHashMap<>();
        for (int i = 0; i < urls.size(); i++) {
            // Keys are list indexes as text; for [an http URL, "/sdcard/2.jpg"], local becomes
            // {"1": "/sdcard/2.jpg"}.
            if (!urls.get(i).startsWith("http")) {
                local.put("" + i, urls.get(i));
            }
        }
        // Nothing to upload, so the form is sent straight away.
        if (local.isEmpty()) {
            post(post, urls, mediaType, editId);
            return;
        }
        OssUploader.getInstance().refreshUploadParams(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object ready) {
                // Video thumbnails are uploaded under the same "video" type as the video itself.
                OssUploader.getInstance().uploadMap("baoliao", "video".equals(mediaType) ? "video" : "pic", local, new ResponseCallback<LinkedHashMap<String, String>>() {
                    // Counts written-back entries across however many onSuccess calls the uploader
                    // makes, so the form is sent once all local entries are replaced, whether
                    // results arrive in one map or several.
                    int done = 0;

                    @Override
                    public void onSuccess(LinkedHashMap<String, String> uploaded) {
                        for (String key : uploaded.keySet()) {
                            // Parsing the key back to an index restores each URL to its original
                            // position, keeping the order.
                            urls.set(Integer.parseInt(key), uploaded.get(key));
                            done++;
                        }
                        if (done == local.size()) {
                            post(post, urls, mediaType, editId);
                        }
                    }

                    @Override
                    public void onFail(LinkedHashMap<String, String> message) {
                        fail(String.valueOf(message));
                    }
                });
            }

            @Override
            public void onFail(Object message) {
                fail(String.valueOf(message));
            }
        });
    }

    private void post(final BaoliaoPostBean post, final ArrayList<String> urls, final String mediaType, final String editId) {
        // Checked before the token request; a later cancel is caught by the callbacks and by
        // cancelling the Retrofit call.
        if (cancelled) return;
        ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String token) {
                HashMap<String, String> map = ApiUrls.getCommonParams();
                // Read once and captured, because the same nonce and device id must be used to
                // decrypt the reply.
                final String nonce = map.get("nonce");
                final String deviceID = map.get("deviceID");
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", map.get("sid"));
                params.put("uid", map.get("uid"));
                params.put("topic", post.topic);
                params.put("content", post.content);
                params.put("userName", post.userName);
                params.put("phone", post.phone);
                params.put("classifyID", post.classifyID + "");
                // A null editId is sent as an empty string.
                params.put("tipoffID", editId == null ? "" : editId);
                ArrayList<String> pics = new ArrayList<>();
                ArrayList<String> videos = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    // For video, index 0 is the video and the rest are its thumbnails. With [v,
                    // t1, t2] this sends videos "v", videoPics "t1,t2" and pics "".
                    if ("video".equals(mediaType) && i == 0) videos.add(urls.get(i));
                    else pics.add(urls.get(i));
                }
                params.put("pics", "video".equals(mediaType) ? "" : TextUtils.join(",", pics));
                params.put("videos", TextUtils.join(",", videos));
                params.put("videoPics", "video".equals(mediaType) ? TextUtils.join(",", pics) : "");
                params.put("deviceID", deviceID);
                params.put("source", map.get("source"));
                try {
                    // The key is built from the token and path. The signed text joins tenant,
                    // nonce, timestamp, the three version values, uid, topic, content, device id
                    // and source in this fixed order.
                    params.put("sign", SignUtil.sign(StringUtils.buildSignKey(token, SUBMIT_PATH), map.get("tenant") + nonce + map.get("timeStamp")
                            + map.get("version") + map.get("appVersion") + map.get("resVersion") + map.get("uid") + post.topic + post.content + deviceID + map.get("source")));
                } catch (Exception e) {
                    // A signing exception aborts the submission before anything is sent.
                    fail(e.getMessage());
                    return;
                }
                String url = "https://h5.newsapp.example" + SUBMIT_PATH;
                ApiService service = ServiceFactory.create(ApiService.class);
                // The header arguments reuse the timestamp and nonce that went into the signature.
                submitCall = service.postRequest(StringUtils.buildRequestKey(null, params), url, params, map.get("tenant"), token,
                        map.get("timeStamp"), nonce, map.get("version"), UrlUtils.getUserAgent());
                submitCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        fail(t == null ? "" : t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // A non-2xx reply or an empty body becomes "" before decryption. A null
                        // decryption result reports the raw body as the failure.
                        String body = response.isSuccessful() && response.body() != null ? response.body().toString() : "";
                        String result = StringUtils.decryptResponse(nonce, deviceID, body);
                        if (result == null) {
                            fail(body);
                        } else if (!cancelled && callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onFail(String message) {
                fail(message);
            }
        });
    }

    private void fail(String message) {
        // Both checks are needed: a cancelled presenter and a released one both stay silent.
        if (!cancelled && callback != null) {
            callback.onFail(message);
        }
    }

    public void cancel() {
        // The callback is kept; uploads already running still finish, but post and fail both check
        // the flag.
        cancelled = true;
        if (submitCall != null) {
            submitCall.cancel();
        }
    }

    public void release() {
        // Only drops the callback: uploads and the submission keep running, but nothing is
        // reported.
        callback = null;
    }
}
