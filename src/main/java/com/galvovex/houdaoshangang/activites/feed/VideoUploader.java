/*
 * Uploads a video file to OSS with STS credentials, and lets a subclass decide through
 * needsTranscode whether the video is first scaled with VideoProcessor. start() fetches the
 * credentials with a signed request sent once ApiClient returns a base URL, and applyUploadParams
 * copies them into fields and builds the OSS client. startUpload either uploads the source at once
 * or starts a transcode thread. When that thread's progress callback reaches 100 percent, it
 * starts a second thread that waits a second and then uploads the output file. Results go to three
 * optional listeners: transcode percent, upload percent, and a final result carrying the public
 * URL or an empty string.
 */
package com.galvovex.houdaoshangang.activites.feed;

import android.content.Context;
import android.net.Uri;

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
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.home.model.UploadParamsResponse;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.hw.videoprocessor.VideoProcessor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Uploads a video to OSS, transcoding first when needsTranscode() says so. start() must have
 * applied credentials before startUpload(), because uploadToOss only reports a failure while
 * accessKeyId is empty.
 */
public abstract class VideoUploader implements BasePresenter {
  /**
   * Uses the runtime class name, so log lines from a subclass carry that subclass's name.
   */
  private   String logTag = getClass().getName();
    private        CacheManager cacheManager;

    private Context context;
    private String sourceUri;
    private String outputPath;
    private VideoProgressListener progressListener;
    private UploadListener uploadListener;
    private UploadProgressListener uploadProgressListener;

    /**
     * The thread that waits and then uploads after transcoding. startUpload interrupts and clears
     * any earlier one, and the progress callback only starts a new one while this is null.
     */
    Thread transcodeThread;

    /**
     * The last fetched credentials, kept so that a later start() can rebuild the client at once. A
     * failed parse leaves the earlier value in place.
     */
    private UploadParamsResponse uploadParams;
    /**
     * Built by applyUploadParams and used by uploadToOss; it stays null until an apply succeeds.
     */
    private OSS oss;
    /**
     * These belong to this uploader and are set by its own applyUploadParams calls.
     */
    private String endpoint = "";
    /**
     * Also serves as the ready flag: uploadToOss only uploads when this is non-null and non-empty.
     */
    private String accessKeyId = "";
    private String accessKeySecret ="";
    private String bucket = "";
    private String uploadDir = "";
    private String uploadFile = "";
    /**
     * Prefix of the public URL reported on success, joined to the object key with a slash.
     */
    private String webRoot = "";
    private String picRoot = "";
    private String stsToken = "";
    /**
     * Passed unchanged to PutObjectUtils with each upload.
     */
    private String callbackBody = "";

    /**
     * Receives VideoProcessor's transcode percent as reported; 100 is what triggers the upload.
     */
    public interface VideoProgressListener {
        void onPercent(int percent);
    }

    /**
     * Receives true with the public URL on success, or false with an empty string on any failure,
     * including a failed credential fetch or transcode.
     */
    public interface UploadListener {
        void onResult(boolean result, String url);
    }
    /**
     * Receives the upload percent truncated to a whole number.
     */
    public interface UploadProgressListener {
        void onProgress2(long progress);
    }

    /**
     * @param context 上下文
     * @param sourceUri 源视频
     */
    public VideoUploader(Context context, String sourceUri,String outputPath,String sourceName) {
        // sourceUri is parsed as a Uri for transcoding but passed as a plain file path when it is
        // uploaded without transcoding.
        this.context = context;
        this.sourceUri = sourceUri;
        this.outputPath = outputPath;
        this.sourceName = sourceName;
        cacheManager    = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    private String sourceName="";
    @Override
    public void start() {
        // On the first start() uploadParams is null, so nothing is applied here and the callback
        // applies the fetched params. On a later start() the previous params are applied at once,
        // and the newly fetched ones replace them when they arrive.
        //oss参数前置获取
        if(uploadParams != null){
            applyUploadParams(uploadParams);
        }
        getOssUploadParams();
    }

    /**
     * Fetches STS credentials. Every failure path ends in the base-URL callback's onFail, which
     * tells the upload listener that credentials could not be obtained.
     */
    private void getOssUploadParams() {
        ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
            @Override
            public void onFail(String errorEvent) {
                if (uploadListener != null) {
                    uploadListener.onResult(false, "");
                }
            }

            @Override
            public void onSuccess(String url) {
                // Keeps a handle on this outer callback so the nested Retrofit callback can route
                // its errors to onFail, and on to the upload listener.
                final ResponseCallback<String> paramsCallback = this;
                try {
                    HashMap<String, String> urlParams = ApiUrls.getCommonParams();
                    String sid = urlParams.get("sid");
                    String uid = urlParams.get("uid");
                    String source = urlParams.get("source");
                    String phoneid = urlParams.get("deviceID");
                    String authorization = "";
                    String nonce = urlParams.get("nonce");

                    String url_signstr = StringUtils.buildSignKey(url, "/ossApi/getOssAccessTokenInfo");
                    // Signing string: tenant, nonce, timeStamp, version, appVersion, resVersion,
                    // deviceID and source joined without separators. Unlike the list requests, it
                    // carries no paging values.
                    String token = urlParams.get("tenant") + nonce + urlParams.get("timeStamp") + urlParams.get("version") + urlParams.get("appVersion") + urlParams.get("resVersion") + phoneid + source;

                    // The signature is keyed on the base URL plus the OSS token path.
                    authorization = SignUtil.sign(url_signstr, token);
                    ApiService apiService = ServiceFactory.create(ApiService.class);
                    String loginUrl = ApiUrls.getOssTokenUrl(sid, uid, source, phoneid, authorization);
                    String senParam = null;
                    // The request key is built from the token URL with no body parameter.
                    String header = StringUtils.buildRequestKey(loginUrl, senParam);
                    // Sends tenant, base URL, timestamp, nonce, version and user agent alongside
                    // the key; the reply is decrypted below with this same nonce and deviceID.
                    apiService.request(header, loginUrl, urlParams.get("tenant"), url, urlParams.get("timeStamp"), nonce, urlParams.get("version"), urlParams.get("UserAgent")).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            paramsCallback.onFail("");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                String loginJson = response.body().toString();
                                if (!StringUtils.isEmpty(loginJson)) {
                                    try {
                                        loginJson = StringUtils.decrypt(nonce, phoneid, loginJson);

                                        JSONObject jsonObject = new JSONObject(loginJson);

                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            if (jsonObject.optBoolean("success")) {
                                                try {
                                                    String resultData = jsonObject.optString("info");
                                                    // If parsing throws, uploadParams keeps its earlier
                                                    // value, and the next step applies that value again.
                                                    // On a first fetch it is null, so applyUploadParams
                                                    // does nothing and no credentials are set.
                                                    uploadParams = UploadParamsResponse.objectFromData(resultData);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                applyUploadParams(uploadParams);


                                            } else {
                                                // An expired appToken drops the cached token and is reported as a failure.
                                                // This request is not retried, so start() has to be
                                                // called again.
                                                if (jsonObject.optString("msg").contains("appToken")) {  //appToken过期
                                                    cacheManager.remove("app_token");
                                                }
                                                onFailure(null,null);


                                            }

                                        } else {

                                            // A reply lacking success or msg cancels the call and
                                            // reports the failure straight to the outer callback.
                                            call.cancel();
                                            paramsCallback.onFail("");
                                        }


                                    } catch (Exception e) {
                                        // Decrypt and JSON exceptions take the same failure route
                                        // as an HTTP error.
                                        onFailure(null,null);
                                        e.printStackTrace();
                                    }


                                } else {
                                    onFailure(null,null);
                                }

                            } else {
                                onFailure(null,null);
                            }
                        }
                    });


                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    // A signing exception also reaches the upload listener as a failure.
                    onFail("");
                }
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Copies fresh credentials into the fields and replaces the OSS client; a null argument leaves
     * every field and the client unchanged.
     */
    public void applyUploadParams(UploadParamsResponse params){
        if(params != null){
            endpoint = params.endpoint;
            if(StringUtils.isBlank(endpoint) && !StringUtils.isBlank(params.region)){
                endpoint = "http://"+ params.region +".aliyuncs.com";
            }
            accessKeyId = params.accessKeyId;
            accessKeySecret = params.accessKeySecret;
            bucket = params.bucket;
            uploadDir = params.uploadDir;
            uploadFile = params.uploadFile;
            webRoot = params.webRoot;
            picRoot = params.picRoot;
            stsToken = params.stsToken;
            callbackBody = params.callbackBody;
            // If building the client throws, only the upload-failure toast is shown; the fields
            // assigned above keep their new values.
            try {
                //获取STS 访问凭证

                OSSStsTokenCredentialProvider stsTokenCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId,accessKeySecret,stsToken);

                //初始化开放存储
                OSSLog.disableLog();
                ClientConfiguration conf = new ClientConfiguration();
                // Attaches the app's user agent to OSS requests.
                conf.setUserAgentMark(UrlUtils.getUserAgent());

                // 初始化OSSClient
                oss = new OSSClient(ReaderApplication.getInstace(), endpoint, stsTokenCredentialProvider, conf);

            } catch (Exception e) {
                showUploadFailure();
            }
        }
    }


    public void startUpload() {
        if (needsTranscode()) {
            if (transcodeThread != null)
            {
                // Interrupting an earlier upload thread during its one-second wait makes it return
                // without uploading, and clearing the field lets this transcode start its own
                // thread.
                transcodeThread.interrupt();
                transcodeThread = null;
            }

            //如果需要转码
            VideoProcessor.setProgressListener(new VideoProcessor.ProgressListener() {
                @Override
                public void onProgress(int precent, float avgFPS) {
                    // Progress is logged and passed on unchanged.
                    Logger.info(logTag,"press:"+precent+"     progres:"+avgFPS);

                    if (progressListener != null) {
                        progressListener.onPercent(precent);
                    }
                    // The upload starts only when transcoding reports 100, was not cancelled and
                    // no upload thread exists yet; the null check stops repeated 100 reports from
                    // starting a second upload. The shared static flags are set back to idle
                    // first.
                    if (precent==100 && !VideoProcessor.cancelled && transcodeThread==null){
                        VideoProcessor.stopped = false;
                        VideoProcessor.running = false;
                        VideoProcessor.cancelled = false;
                        transcodeThread = new Thread(){
                            @Override
                            public void run() {
                                super.run();

                                // 转码完成后稍等再上传
                                try {
                                    // An interrupt during this wait cancels this upload.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // Uploads the transcoded output file, not the source.
                                uploadToOss(outputPath);
                            }
                        };
                        transcodeThread.start();
                    }

                }
            });

            // scaleVideo runs on its own thread so the caller returns at once. The upload starts
            // from the progress callback, not when this thread ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An exception here is printed and reported to the upload listener.
                        VideoProcessor.scaleVideo(context, Uri.parse(sourceUri), outputPath, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (uploadListener != null) {
                            uploadListener.onResult(false, "");
                        }
                    }
                }
            }).start();
            // These static flags are set after the thread starts and mark the processor as running
            // and not cancelled; the progress callback reads the cancelled flag.
            VideoProcessor.stopped = false;
            VideoProcessor.running = true;
            VideoProcessor.cancelled = false;

        } else {
            // Without transcoding, the source string is passed as the file path to upload.
            uploadToOss(sourceUri);
        }
    }

    /**
     * Shows the localized upload-failure toast through the application instance; in this file only
     * a failed client build calls it.
     */
    public void showUploadFailure() {
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));
    }

    /**
     * Subclasses decide for each video whether startUpload transcodes before uploading.
     */
    public abstract boolean needsTranscode();

    public void setProgressListener(VideoProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    //上传OSS
    public void uploadToOss(String videoPath){

        // With no credentials applied, nothing uploads and the upload listener is told it failed.
        if(accessKeyId!=null && accessKeyId.length()>0 ){

            // Takes the last four characters of the path, so "/sdcard/clip.mp4" gives ".mp4" and
            // the key uploadDir + uploadFile + "_.mp4". A path shorter than four characters makes
            // substring throw.
            String lastThreeLetter = videoPath.substring(videoPath.length() - 4, videoPath.length());
            String objectKey = uploadDir + uploadFile +"_"+lastThreeLetter;

            //上传
            // 创建上传请求
            Logger.info("successLocation",objectKey);

            //媒资
            ObjectMetadata metadata = new ObjectMetadata();
            String contentType = FileTypeUtil.getMIMETypeFromUrl(videoPath);
            if(!StringUtils.isEmpty(contentType)){
                metadata.setContentType(contentType);
            }

            // Uploads with the client and bucket from the last applyUploadParams, passing
            // callbackBody and the object key along with the local path.
            PutObjectUtils.create(oss,bucket).upload("userInfo","video", callbackBody,objectKey,videoPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    //获取上传后的ossurl
                    final String publicUrl = webRoot +"/"+objectKey;
                    Logger.info("log",publicUrl);
                    // Success reports webRoot + "/" + objectKey, so webRoot "W" and key
                    // "dir/f_.mp4" give "W/dir/f_.mp4".
                    if(uploadListener !=null)
                    {
                        uploadListener.onResult(true,publicUrl);

                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                    //请求异常
                    Logger.info("log","PutObjectUtils onFailure:"+clientException);

                    // Client and service exceptions both report false with an empty URL; only the
                    // client exception is logged.
                    if(uploadListener !=null)
                    {
                        uploadListener.onResult(false,"");

                    }
                }
            }, new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    //进度
                    Logger.debug("log", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    // The percent is computed as a float and truncated, so 512 of 2048 bytes gives
                    // 25. A zero totalSize yields NaN or infinity, which the long cast turns into
                    // 0 or Long.MAX_VALUE.
                    float fp = ((float) currentSize / (float) totalSize)*100;
                    long newPrpgress = (long)fp;

                    if(uploadProgressListener !=null)
                    {
                        uploadProgressListener.onProgress2(newPrpgress);

                    }

                }
            });

        } else if (uploadListener != null) {
            uploadListener.onResult(false, "");
        }
    }

}
