package com.galvovex.houdaoshangang.core.aliyun;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Uploads a local file to the OSS bucket. callbackBody (from the upload parameters) is the
 * upload callback as JSON (callbackUrl, callbackBody ...); the callback is told who uploaded
 * what through the variables x:tenant and x:bizName (a kind such as "pic", or the
 * uploading user).
 */
public class PutObjectUtils {
    private final OSS oss;
    private final String bucket;

    private PutObjectUtils(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    public static PutObjectUtils create(OSS oss, String bucket) {
        return new PutObjectUtils(oss, bucket);
    }

    public OSSAsyncTask<PutObjectResult> upload(String tenant, String bizName, String callbackBody, String objectKey, String filePath,
                                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
                                                OSSProgressCallback<PutObjectRequest> progressCallback) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, filePath);
        HashMap<String, String> callbackParam = new HashMap<>();
        try {
            JSONObject json = new JSONObject(callbackBody);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                callbackParam.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // no upload callback
        }
        if (!callbackParam.isEmpty()) {
            request.setCallbackParam(callbackParam);
            HashMap<String, String> vars = new HashMap<>();
            vars.put("x:tenant", tenant);
            vars.put("x:bizName", bizName);
            request.setCallbackVars(vars);
        }
        request.setProgressCallback(progressCallback);
        return oss.asyncPutObject(request, completedCallback);
    }

}
