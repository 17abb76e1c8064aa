/*
 * Gson fills each public field from the reply key of the same name; keys missing from the reply
 * leave the field null.
 */
package com.galvovex.houdaoshangang.home.model;

import com.google.gson.Gson;

/**
 * OSS 上传参数（ossApi/getOssAccessTokenInfo 的回复）：地址、临时凭证、上传目录与回调参数。
 */
public class UploadParamsResponse {
    public String endpoint;
    public String region;
    public String accessKeyId;
    public String accessKeySecret;
    public String stsToken;
    public String bucket;
    public String uploadDir;
    public String uploadFile;
    public String webRoot;
    public String picRoot;
    public String callbackBody;

    public static UploadParamsResponse objectFromData(String str) {
        return new Gson().fromJson(str, UploadParamsResponse.class);
    }
}
