/*
 * Uploads picked video or audio files to Alibaba Cloud OSS and submits a question form, reporting
 * results through an ArticleActionView. start reuses any earlier upload parameters, then requests
 * a token whose TokenCallback fetches fresh credentials. TokenResponseCallback stores them in
 * uploadParams and calls initOss, which copies them into static fields and builds ossClient.
 * uploadMedia depends on that step, since it returns early while accessKeyId is empty.
 * submitQuestion signs and posts the form and reports the outcome through view.onLiked(true or
 * false); detach clears the view and cancels the submit call.
 */
package com.galvovex.houdaoshangang.politics.presenter;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.core.aliyun.PutObjectUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.UploadParamsResponse;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.political.ui.AskQuestionFragment;
import com.galvovex.houdaoshangang.political.view.ArticleActionView;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.hjq.toast.ToastUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadPresenter implements BasePresenter {
    /**
     * These settings are static, so every UploadPresenter shares them, and they keep the values
     * from the latest initOss call until it runs again.
     */
    private static String endpoint = "";
    private static String accessKeyId = "";
    private static String accessKeySecret = "";
    private static String bucket = "";
    private static String uploadDir = "";
    private static String uploadFile = "";
    private static String webRoot = "";
    private static String picRoot = "";
    private static String stsToken = "";
    private static String callbackBody = "";
    private ArticleActionView view;
    private OSS ossClient;
    private Context context;
    /**
     * Holds only the submit request; OSS uploads started by uploadMedia are not stored here, so
     * detach does not cancel them.
     */
    private Call uploadCall = null;
    /**
     * Package-visible so TokenResponseCallback can remove the cached app token.
     */
    CacheManager cache;
    private AskQuestionFragment fragment;
    /**
     * Written by TokenResponseCallback after a successful credential reply and read by start on
     * its next call.
     */
    UploadParamsResponse uploadParams;

    public UploadPresenter(Context context, AskQuestionFragment aq, ArticleActionView view) {
        this.context = context;
        this.view = view;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        fragment = aq;
    }

    @Override
    public void start() {
        // 已有上传参数时先用其初始化，之后仍重新获取
        boolean cached = false;
        if (uploadParams != null) {
            initOss(uploadParams);
            cached = true;
        }
        // When cached is true, the credential reply is stored without rebuilding the client, so
        // the client built above keeps the earlier credentials.
        ApiClient.getInstance().requestToken(new TokenCallback(this, cached));
    }

    /**
     * Nulling the view makes pending upload and submit callbacks skip their UI calls; only the
     * submit call is cancelled.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    public void initOss(UploadParamsResponse uploadParams) {

        // Null params leave both the static settings and ossClient unchanged.
        if (null == uploadParams)
            return;

        endpoint = uploadParams.endpoint;
        if (StringUtils.isBlank(endpoint) && !StringUtils.isBlank(uploadParams.region)) {
            endpoint = "http://" + uploadParams.region + ".aliyuncs.com";
        }
        accessKeyId = uploadParams.accessKeyId;
        accessKeySecret = uploadParams.accessKeySecret;
        bucket = uploadParams.bucket;
        uploadDir = uploadParams.uploadDir;
        uploadFile = uploadParams.uploadFile;
        webRoot = uploadParams.webRoot;
        picRoot = uploadParams.picRoot;
        stsToken = uploadParams.stsToken;
        callbackBody = uploadParams.callbackBody;

        try {
            // The client signs with temporary STS credentials: the key ID, secret and security
            // token from the fetched params.
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
            OSSLog.disableLog();
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            clientConfiguration.setUserAgentMark(UrlUtils.getUserAgent());
            ossClient = new OSSClient(ReaderApplication.getInstace(), endpoint, credentialProvider, clientConfiguration);
        } catch (Exception e) {
            // If building the client throws, the old ossClient stays in place and only a toast is
            // shown, though the static settings are already overwritten.
            showUploadError();
        }
    }

    public void showUploadError() {
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));
    }

    /**
     * mediaType 1 is uploaded as video and reported by onShared; any other value is uploaded as
     * audio and reported by onCommented.
     */
    public void uploadMedia(final String uploadImgPath, final int mediaType) {
        // Returns silently until initOss has stored a non-empty access key ID.
        if (null == accessKeyId || accessKeyId.length() <= 0)
            return;
        // By default the type is the last four characters, e.g. clip.mp4 gives .mp4. For mediaType
        // 2 it is the text after the last dot, so voice.webm gives .webm where the default would
        // give webm.
        String fileType = uploadImgPath.substring(uploadImgPath.length() - 4, uploadImgPath.length());
        if (mediaType == 2) {
            String[] split = uploadImgPath.split("\\.");
            if (split[split.length - 1] != null) {
                fileType = "." + split[split.length - 1];
            }
        }
        // The key joins uploadDir, uploadFile, an underscore and the type, e.g. dir/ + name + _ +
        // .mp4 gives dir/name_.mp4, so uploads of the same type under the same params get the same
        // key.
        final String objectKey = uploadDir + uploadFile + "_" + fileType;
        Logger.info("successLocation", uploadImgPath);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        final String contentType = FileTypeUtil.getMIMETypeFromUrl(uploadImgPath);
        if (!StringUtils.isEmpty(contentType)) {
            objectMetadata.setContentType(contentType);
        }
        String bizName = mediaType == 1 ? "video" : "audio";
        PutObjectUtils.create(ossClient, bucket).upload("politics", bizName, callbackBody, objectKey, uploadImgPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The reported URL is webRoot, a slash and the object key, e.g. w + / +
                // dir/name_.mp4 gives w/dir/name_.mp4.
                String filePathUrl = webRoot + "/" + objectKey;
                Logger.info("log", filePathUrl);
                if (view != null) {
                    if (mediaType == 1) {
                        view.onShared(filePathUrl);
                    } else {
                        view.onCommented(filePathUrl);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 本地异常如网络异常等
                // 服务异常
                Logger.info("log", "PutObjectUtils onFailure:" + clientException);
                // Client-side and server-side failures both end in the same upload-failure toast;
                // the view gets no callback.
                showUploadError();

                // 上传失败
            }
        }, new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 上传进度回调
                Logger.debug("log", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Percent is computed in float and truncated, e.g. 1536 of 2048 bytes gives 75.
                long percent = (long) ((currentSize / (float) totalSize) * 100);
                if (view != null) {

                    view.onCountUpdated(percent, mediaType);
                }

            }
        });


    }

    /**
     * The caller's map must hold the form fields used in the signature and is modified: sid, uid,
     * deviceID, source and sign are added to it before posting.
     */
    public void submitQuestion(final HashMap<String, String> params) {

        ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
            @Override
            public void onStart() {

                if (view != null) {
                    view.showLoading();
                }

            }

            @Override
            public void onSuccess(String url) {
                HashMap map = ApiUrls.getCommonParams();
                final String nonce = (String) map.get("nonce");
                final String deviceID = (String) map.get("deviceID");
                String resVersion = (String) map.get("resVersion");

                String sign = null;
                try {
                    // The signed value concatenates the common params, uid, the form fields
                    // groupID through isAnonymous, deviceID and source in that order; a missing
                    // form field enters as the text null.
                    sign = SignUtil.sign(StringUtils.buildSignKey(url, "/politics/submitPolitical"), map.get("tenant") + nonce + map.get("timeStamp") + map.get("version") + map.get("appVersion") + resVersion
                            + map.get("uid") + params.get("groupID") + params.get("regionID") + params.get("acceptDep") + params.get("title") + params.get("content") + params.get("userName") + params.get("phone") + params.get("isSecrecy") + params.get("isAnonymous") + map.get("deviceID") + map.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                params.put("sid", (String) map.get("sid"));
                params.put("uid", (String) map.get("uid"));
                params.put("deviceID", (String) map.get("deviceID"));
                params.put("source", (String) map.get("source"));
                params.put("sign", sign);

                ApiService apiService = ServiceFactory.create(ApiService.class);
                String paramsJson = StringUtils.buildRequestKey(null, params);

                // Stored in uploadCall so detach can cancel it.
                uploadCall = apiService.postRequest(paramsJson, ApiUrls.submitPoliticalUrl(), params, (String) map.get("tenant"), url, (String) map.get("timeStamp"), nonce, (String) map.get("version"), UrlUtils.getUserAgent());
                uploadCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLiked(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String jsonStr = response.body().toString();
                            if (!StringUtils.isEmpty(jsonStr)) {
                                try {
                                    jsonStr = StringUtils.decrypt(nonce, deviceID, jsonStr);
                                    JSONObject object = new JSONObject(jsonStr);
                                    // A decrypted reply whose success is false or absent is
                                    // reported the same as a failure, with onLiked(false).
                                    if (object.optBoolean("success")) {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.onLiked(true);
                                        }
                                    } else {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.onLiked(false);
                                        }
                                    }

                                } catch (Exception e) {
                                    Logger.error("JSON", "JSON:" + e.getMessage());
                                    // Decrypt or JSON errors, an empty body and an unsuccessful
                                    // status all route to onFailure, which hides loading and
                                    // reports onLiked(false).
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
            }

            @Override
            public void onFail(String message) {
                // A token failure also ends in onLiked(false), so the loading shown in onStart is
                // hidden.
                if (view != null) {
                    view.hideLoading();
                    view.onLiked(false);
                }
            }
        });

    }


}
