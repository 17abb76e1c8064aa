/*
 * Uploads images and documents to an Alibaba Cloud OSS bucket through one shared instance, after
 * fetching upload credentials from the app's server. refreshUploadParams sends a signed request
 * through TokenCallback. Its response is decrypted and parsed into uploadParams, and initClient
 * copies those values into static fields and builds the OSS client. The upload methods read those
 * fields and the client to name each object and to build the returned path from picRoot, so
 * initClient has to have run first. uploadMap uploads one entry at a time by chaining
 * uploadEntries from each success callback, numbering object names with uploadCount, while the
 * refresh, token and failure paths all share the ready flag.
 */
package com.galvovex.houdaoshangang.common;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.aliyun.PutObjectUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.UploadParamsResponse;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OssUploader {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile OssUploader instance;
    /**
     * Upload settings copied from the last parameters passed to initClient; they stay empty
     * strings until then, and being static, every caller sees the latest values.
     */
    private static String endpoint = "";
    private static String accessKeyId = "";
    private static String accessKeySecret = "";
    private static String stsToken = "";
    private static String callbackBody = "";
    private static String bucket = "";
    private static String uploadDir = "";
    private static String uploadFile = "";
    private static String webRoot = "";
    private static String picRoot = "";
    /**
     * Null until initClient builds a client; if a later build throws, the previous client is kept.
     */
    private OSS ossClient;
    /**
     * Parameters parsed from the last successful token response; when non-null,
     * refreshUploadParams rebuilds the client from them before asking for fresh ones.
     */
    UploadParamsResponse uploadParams;
    CacheManager cacheStore;
    /**
     * initClient never sets this to true: the refresh and token paths set it before building, so a
     * build that throws leaves it false. Any failed upload also clears it.
     */
    boolean ready = false;
    /**
     * Reset to 0 at the start of each uploadMap batch and incremented per uploaded entry, so
     * objects in one batch get distinct names such as _0, _1.
     */
    int uploadCount = 0;

    private OssUploader() {
        // The cache is held so TokenCallback can drop the stored app_token when the server rejects
        // it.
        cacheStore = CacheManager.getInstance(ReaderApplication.getInstace());

    }

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists, and the
     * second null check stops two racing threads from each creating one.
     */
    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

        public void initClient(UploadParamsResponse uploadParams) {
        if (uploadParams != null) {
            endpoint = uploadParams.endpoint;
            if (StringUtils.isEmpty(endpoint)) {//如果为空
                if (!StringUtils.isEmpty(uploadParams.region)) {
                    endpoint = "http://" + uploadParams.region + ".aliyuncs.com";
                }
            }
            accessKeyId = uploadParams.accessKeyId;
            accessKeySecret = uploadParams.accessKeySecret;
            bucket = uploadParams.bucket;
            uploadDir = uploadParams.uploadDir;
            uploadFile = uploadParams.uploadFile;
            webRoot = uploadParams.webRoot;//OSS图片根地址
            picRoot = uploadParams.picRoot;// 服务器图片根地址
            stsToken = uploadParams.stsToken;//上传token
            callbackBody = uploadParams.callbackBody;//上传回调参数

            // The OSS client is authenticated with the temporary STS key pair and token from the
            // parameters. If any step throws, ready is cleared and ossClient keeps its previous
            // value.
            try {
                OSSStsTokenCredentialProvider credential = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                OSSLog.disableLog();
                ClientConfiguration conf = new ClientConfiguration();
                // Marks the SDK's requests with the app's user agent string from UrlUtils.
                conf.setUserAgentMark(UrlUtils.getUserAgent());
                ossClient = new OSSClient(ReaderApplication.getInstace(), endpoint, credential, conf);
            } catch (Exception e) {
                ready = false;
            }
        }
    }

    /**
     * With cached parameters, the client is rebuilt from them and success is reported at once if
     * that build succeeds. A
     * fresh token is then still requested. The return value is read before that asynchronous
     * request finishes.
     */
    public boolean refreshUploadParams(final ResponseCallback callback) {
        boolean isRefresh = uploadParams != null;
        if (isRefresh) {
            // ready is preset to true so that after initClient it is false only if building the
            // client threw.
            ready = true;
            initClient(uploadParams);
            isRefresh = ready;
            if (ready) {
                callback.onSuccess(true);
            }
        }

        // The token request is always sent. With hadParams true, TokenCallback stores the new
        // parameters without rebuilding the client, so they take effect on the next refresh, and
        // it skips reporting several failures already covered by the early success.
        ApiClient.getInstance().requestToken(new TokenCallback(this, isRefresh, callback));

        // Without cached parameters this is whatever ready held before the call, false on a fresh
        // instance; the outcome then arrives through the callback.
        return ready;
    }

    /**
     * 上传头像
     *
     * @param uploadPath
     * @param callback
     */
    public void uploadAvatar(final int resultType, String uploadPath, final ResponseCallback callback) {
        // With no accessKeyId, init_fail is reported and nothing is uploaded.
        if (accessKeyId == null || accessKeyId.length() <= 0) {
            if (callback != null)
                callback.onFail(ReaderApplication.getInstace().getString(R.string.init_fail));
            return;
        }
        // A path shorter than four characters uploads nothing and never calls the callback.
        if (uploadPath.length() >= 4) {
            // The last four characters act as the extension: for "/sdcard/a.jpg" the object key
            // becomes uploadDir + uploadFile + ".jpg", so avatar uploads with the same extension
            // write the same key.
            String suffixDic = uploadPath.substring(uploadPath.length() - 4, uploadPath.length());
            String uploadFilePath = uploadDir + uploadFile + suffixDic;

            // Fixed "userInfo" and "pic" are passed where the other uploads pass tenant and user
            // id.
            PutObjectUtils.create(ossClient, bucket).upload("userInfo", "pic", callbackBody, uploadFilePath,
                    uploadPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            Logger.debug("PutObject", "UploadSuccess");
                            Logger.debug("ETag", result.getETag());
                            Logger.debug("RequestId", result.getRequestId());
                            try {
                                // The path reported back joins picRoot and the object key with a
                                // slash.
                                String resultImagePath = picRoot + "/" + uploadFilePath;
                                Logger.info("uploadUserHead", "uploadUserHead-resultImagePath:" + resultImagePath);
                                callback.onSuccess(resultImagePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            if (callback != null) {
                                // Only resultType 1 reports errors; for other types a failed
                                // upload is reported as a success carrying a string of four
                                // spaces.
                                if (resultType == 1) {
                                    if (clientExcepion != null) {
                                        clientExcepion.printStackTrace();
                                        callback.onFail(clientExcepion.getMessage());
                                    }
                                    if (serviceException != null) {
                                        Logger.error("ErrorCode", serviceException.getErrorCode());
                                        Logger.error("RequestId", serviceException.getRequestId());
                                        Logger.error("HostId", serviceException.getHostId());
                                        Logger.error("RawMessage", serviceException.getRawMessage());
                                        callback.onFail(serviceException.getMessage());
                                    }
                                } else {
                                    callback.onSuccess("    ");
                                }

                            }
                            // Any failed upload clears ready, even when the callback is null.
                            ready = false;
                        }
                    }, new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        }
                    });
        }
    }

    /**
     * 上传多张图片
     *
     * @param map
     * @param callback
     */
    public void uploadMap(String tenant, String userId, final LinkedHashMap<String, String> map, final ResponseCallback<LinkedHashMap<String, String>> callback) {
        // An empty accessKeyId reports an empty map, and the batch does not start.
        if (accessKeyId == null || accessKeyId.length() <= 0) {
            if (callback != null)
                callback.onFail(new LinkedHashMap<String, String>());
            return;
        }
        // Collects local path to caller key pairs, which uploadEntries uses to map each finished
        // upload back to its key.
        final LinkedHashMap<String, String> uploadFilePaths = new LinkedHashMap<>();

        uploadCount = 0;
        // A null or empty map starts nothing and reports nothing.
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
            if (entries.hasNext()) {
                uploadEntries(tenant, userId, entries, uploadFilePaths, callback);
            }
        }
    }

    /**
     * 上传文档
     *
     * @param imagePath
     * @param callback
     * @param progressListener
     */
    public void uploadDocument(String tenant, String imagePath, String keyId, String userId, final ResponseCallback<LinkedHashMap<String, String>> callback, final ProgressListener progressListener) {
        // Documents go to a sibling folder: every "upload" in uploadDir becomes "document", e.g.
        // "a/upload/" becomes "a/document/". Unlike uploadAvatar, accessKeyId is not checked here,
        // so this relies on the client from initClient.
        String dir = uploadDir.replace("upload", "document");
        if (imagePath.length() >= 4) {
            // The key uses keyId instead of an extension, e.g. dir "d/", uploadFile "f" and keyId
            // "7" give "d/f_7". Paths shorter than four characters upload nothing and report
            // nothing.
            final String uploadFilePath = dir + uploadFile + "_" + keyId;
            Logger.debug("uploadPath", "uploadPath-> " + uploadFilePath);

            final LinkedHashMap<String, String> uploadFilePaths = new LinkedHashMap<>();

            // A path starting with "http" is treated as remote: nothing is uploaded and the
            // callback is not called.
            if (!imagePath.startsWith("http")) {
                PutObjectUtils.create(ossClient, bucket).upload(tenant, userId, callbackBody, uploadFilePath,
                        imagePath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                Logger.debug("PutObject", "UploadSuccess");
                                Logger.debug("getUploadFilePath", request.getUploadFilePath());
                                Logger.debug("ETag", result.getETag());
                                Logger.debug("RequestId", result.getRequestId());
                                Logger.debug("getStatusCode", result.getStatusCode() + "");
                                // A status other than 200 is reported through onFail.
                                if (result.getStatusCode() == 200) {
                                    try {
                                        String resultImagePath = picRoot + "/" + uploadFilePath;
                                        // The result map holds one entry, keyed by the local path.
                                        uploadFilePaths.put(imagePath, resultImagePath);
                                        Logger.info("uploadUserHead", "uploadUserHead-resultImagePath:" + resultImagePath);
                                        callback.onSuccess(uploadFilePaths);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    callback.onFail(new LinkedHashMap<String, String>());
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                if (callback != null) {
                                    if (clientExcepion != null) {
                                        clientExcepion.printStackTrace();
                                        callback.onFail(new LinkedHashMap<String, String>());
                                    }
                                    if (serviceException != null) {
                                        Logger.error("ErrorCode", serviceException.getErrorCode());
                                        Logger.error("RequestId", serviceException.getRequestId());
                                        Logger.error("HostId", serviceException.getHostId());
                                        Logger.error("RawMessage", serviceException.getRawMessage());
                                        callback.onFail(new LinkedHashMap<String, String>());
                                    }
                                }
                                ready = false;
                            }
                        }, new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                // Byte progress is forwarded to the listener when one is given.
                                if (progressListener != null) {
                                    progressListener.onProgress3(currentSize, totalSize);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Uploads the iterator's next entry and, only after it succeeds, recurses for the one after
     * it, so uploads run one at a time in map order. Each success calls callback.onSuccess with a
     * map holding just that entry. A non-200 status or a failure stops the chain, leaving later
     * entries unsent.
     */
    private void uploadEntries(String tenant, String userId, final Iterator<Map.Entry<String, String>> iterator,
                               final LinkedHashMap<String, String> urlDic,
                               final ResponseCallback<LinkedHashMap<String, String>> callback) {
        // An exhausted iterator ends the chain with no final callback, so callers see only
        // per-entry results.
        if (iterator.hasNext()) {
            final Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey().toString();
            final String imagePath = entry.getValue().toString();
            // Stored as local path to caller key, for the lookup by the request's upload file path
            // in onSuccess.
            urlDic.put(imagePath, key);

            // A value shorter than four characters stops the chain here: it and all later entries
            // are skipped with no callback.
            if (imagePath.length() >= 4) {
                String suffixDic = imagePath.substring(imagePath.length() - 4, imagePath.length());
                Logger.debug("uploadPath", "uploadPath-dis-> " + suffixDic);
                // a path ending in an extension uses its last segment instead
                if (!StringUtils.isEmpty(suffixDic) && suffixDic.contains(".") && suffixDic.length() < 6) {
                    // Example: "/a/b/c.jpg" ends in ".jpg", splits into four parts, and the suffix
                    // becomes "c.jpg"; "c.jpg" alone splits into one part and keeps ".jpg";
                    // "/a/b/photo" has no dot in its last four characters and keeps "hoto".
                    String[] uploadDirs = imagePath.split("/");
                    if (uploadDirs.length > 2) {
                        suffixDic = uploadDirs[uploadDirs.length - 1];
                    }
                }

                // Example: uploadDir "u/", uploadFile "f", count 0 and suffix "c.jpg" give
                // "u/f_0c.jpg.png", since ".png" is appended to every key. The counter advances
                // before the upload finishes.
                final String uploadFilePath = uploadDir + uploadFile + "_" + uploadCount + suffixDic + ".png";
                uploadCount++;
                Logger.debug("uploadPath", "uploadPath-> " + uploadFilePath);

                // A fresh map per entry, so each onSuccess call carries only this entry's result.
                final LinkedHashMap<String, String> uploadFilePaths = new LinkedHashMap<>();

                if (!imagePath.startsWith("http")) {
                    PutObjectUtils.create(ossClient, bucket).upload(tenant, userId, callbackBody, uploadFilePath,
                            imagePath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    Logger.debug("PutObject", "UploadSuccess");
                                    Logger.debug("getUploadFilePath", request.getUploadFilePath());
                                    Logger.debug("ETag", result.getETag());
                                    Logger.debug("RequestId", result.getRequestId());
                                    Logger.debug("getStatusCode", result.getStatusCode() + "");
                                    if (result.getStatusCode() == 200) {
                                        try {
                                            String resultImagePath = picRoot + "/" + uploadFilePath;
                                            // The caller's key is found again through urlDic from
                                            // the request's upload file path; the value is picRoot
                                            // plus the object key.
                                            uploadFilePaths.put(urlDic.get(request.getUploadFilePath()), resultImagePath);
                                            Logger.info("uploadUserHead", "uploadUserHead-resultImagePath:" + resultImagePath);
                                            callback.onSuccess(uploadFilePaths);
                                            // Starting the next upload from inside this callback
                                            // is what makes the batch run one upload at a time.
                                            uploadEntries(tenant, userId, iterator, urlDic, callback);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        callback.onFail(new LinkedHashMap<String, String>());
                                    }
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    if (callback != null) {
                                        if (clientExcepion != null) {
                                            clientExcepion.printStackTrace();
                                            callback.onFail(new LinkedHashMap<String, String>());
                                        }
                                        if (serviceException != null) {
                                            Logger.error("ErrorCode", serviceException.getErrorCode());
                                            Logger.error("RequestId", serviceException.getRequestId());
                                            Logger.error("HostId", serviceException.getHostId());
                                            Logger.error("RawMessage", serviceException.getRawMessage());
                                            callback.onFail(new LinkedHashMap<String, String>());
                                        }
                                    }
                                    ready = false;
                                }
                            }, new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                }
                            });
                } else {
                    // Remote values are not uploaded: they are reported under their key unchanged,
                    // and the next entry starts at once on the same thread.
                    uploadFilePaths.put(key, imagePath);
                    callback.onSuccess(uploadFilePaths);
                    uploadEntries(tenant, userId, iterator, urlDic, callback);
                }
            }
        }
    }

    /**
     * Handles the app token result: it signs and sends the request for upload parameters, decrypts
     * the response and stores the parsed parameters on the uploader. refreshUploadParams builds it
     * with the instance itself as uploader, so uploader and OssUploader.this are the same object
     * there.
     */
    class TokenCallback implements ResponseCallback<String> {
        final OssUploader uploader;
        /**
         * True when cached parameters already produced a success. It silences the failures at a
         * token error, an appToken rejection, an unsuccessful HTTP response and a signing error;
         * the other failure paths run through onFailure, which always reports.
         */
        final boolean hadParams;
        final ResponseCallback callback;

        TokenCallback(OssUploader uploader, boolean hadParams, ResponseCallback callback) {
            this.uploader = uploader;
            this.hadParams = hadParams;
            this.callback = callback;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(String message) {
            // A failed token fetch is reported only on a first fetch.
            if (!hadParams)
                callback.onFail(false);
        }

        @Override
        public void onSuccess(String appToken) {
            // Shared request fields from ApiUrls; each is cast to String, so a missing key gives
            // null, which string concatenation below turns into "null".
            HashMap commonParams = ApiUrls.getCommonParams();
            String sid = "";
            String uid = "";
            String deviceId = "";
            String source = "";
            String nonce = "";
            String resVersion = "";
            try {
                sid = (String) commonParams.get("sid");
                uid = (String) commonParams.get("uid");
                deviceId = (String) commonParams.get("deviceID");
                source = (String) commonParams.get("source");
                nonce = (String) commonParams.get("nonce");
                resVersion = (String) commonParams.get("resVersion");
                // The signature key comes from appToken and the endpoint path; the signed text
                // joins tenant, nonce, timeStamp, version, appVersion, resVersion, deviceId and
                // source in that order with no separators.
                String sign = SignUtil.sign(StringUtils.buildSignKey(appToken, "/ossApi/getOssAccessTokenInfo"),
                        (String) commonParams.get("tenant") + nonce + (String) commonParams.get("timeStamp")
                                + (String) commonParams.get("version") + (String) commonParams.get("appVersion") + resVersion
                                + deviceId + source);
                ApiService service = ServiceFactory.create(ApiService.class);

                String access_apiurl1 = ApiUrls.getOssTokenUrl(sid, uid, source, deviceId, sign);

                String code = StringUtils.buildRequestKey(access_apiurl1, null);

                // The same tenant, timeStamp, nonce and version values that went into the
                // signature are sent alongside it.
                Call call = service.request(code, access_apiurl1, (String) commonParams.get("tenant"),
                        appToken, (String) commonParams.get("timeStamp"), nonce, (String) commonParams.get("version"),
                        (String) commonParams.get("UserAgent"));

                // Copies are needed because nonce and deviceId are reassigned inside the try and
                // so cannot be used in the anonymous class; decryption later uses these exact
                // values.
                String finalNonce = nonce;
                String finalDeviceId = deviceId;
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Reports failure whatever hadParams is; the response paths below call it
                        // with nulls to reuse that report.
                        callback.onFail(false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String encode = response.body().toString();
                            if (!StringUtils.isBlank(encode)) {
                                try {
                                    // The body is decrypted with the nonce and device id of this
                                    // request, then parsed as JSON.
                                    String decrypt = StringUtils.decrypt(finalNonce, finalDeviceId, encode);
                                    JSONObject tokenJson = new JSONObject(decrypt);

                                    // A response lacking either "success" or "msg" cancels the
                                    // call and reports nothing.
                                    if (tokenJson.has("success") && tokenJson.has("msg")) {
                                        boolean success = tokenJson.optBoolean("success");
                                        if (!success) {
                                            String msg = tokenJson.optString("msg");
                                            // An appToken error drops the cached "app_token" so a
                                            // later request fetches a new one. On a first fetch
                                            // the callback is then told the request failed.
                                            if (msg.contains("appToken")) {
                                                uploader.cacheStore.remove("app_token");
                                                if (!hadParams)
                                                    onFailure(null, null);
                                            } else {
                                                onFailure(null, null);
                                            }
                                        } else {
                                            try {
                                                String info = tokenJson.optString("info");
                                                // With hadParams true the new parameters are only
                                                // stored; the client built from the cached ones
                                                // stays in use until the next refresh.
                                                uploader.uploadParams = UploadParamsResponse.objectFromData(info);
                                                uploader.ready = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                uploader.ready = false;
                                            }
                                            // On the first fetch nothing has been built yet, so
                                            // the client is created here and the outcome is reported.
                                            if (!hadParams) {
                                                // initClient can clear ready if building the client
                                                // throws, which the next check catches.
                                                OssUploader.this.initClient(uploader.uploadParams);
                                                if (uploader.ready && uploader.uploadParams != null) {
                                                    callback.onSuccess(true);
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            }
                                        }
                                    } else {
                                        call.cancel();
                                    }
                                } catch (Exception err) {
                                    onFailure(null, null);
                                    err.printStackTrace();
                                }
                            } else {
                                // A blank body counts as a failure even after a cached success.
                                onFailure(null, null);
                            }

                        } else if (!hadParams) {
                            onFailure(null, null);
                        }
                    }
                });
            } catch (GeneralSecurityException e) {
                // A signing failure is logged. No request is sent and, on a first fetch, the
                // callback is told it failed.
                e.printStackTrace();
                if (!hadParams)
                    callback.onFail(false);
            }

        }
    }

    /**
     * Receives byte counts from uploadDocument's progress callback: bytes sent so far and the
     * total.
     */
    public interface ProgressListener {
        void onProgress3(long currentSize, long totalSize);
    }
}
