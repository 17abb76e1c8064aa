/*
 * Describes the news API's HTTP calls for Retrofit, which turns each method into a Call. Header
 * parameters become request headers, @Url gives the full address, and @FieldMap or @Body supplies
 * the POST body. The signed GET and form POST share one header set, while postBehavior uses its
 * own headers and download streams raw bytes.
 */
package com.galvovex.houdaoshangang.network.core.service;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The news API as Retrofit calls. A signed request carries the common parameters as headers:
 * the request digest (StringUtils.buildRequestKey), tenant, the app token, timeStamp, the nonce
 * (the reply is encrypted with it and the device id) and the token version.
 */
public interface ApiService {
    /**
     * Retrofit leaves out any header whose argument is null, so a plain GET can pass null for
     * every header and sends only the URL.
     */
    @GET
    Call<String> request(@Header("signature") String key, @Url String url, @Header("tenant") String tenant,
                         @Header("appToken") String token, @Header("timeStamp") String timeStamp,
                         @Header("nonce") String nonce, @Header("version") String version,
                         @Header("User-Agent") String userAgent);

    /**
     * This has the same headers as request plus appVersion. Here the URL comes after the headers
     * in the parameter list.
     */
    @GET
    Call<String> getSignedData(@Header("signature") String key, @Header("tenant") String tenant,
                               @Header("appToken") String token, @Header("timeStamp") String timeStamp,
                               @Header("nonce") String nonce, @Header("version") String version,
                               @Header("appVersion") String appVersion, @Url String url,
                               @Header("User-Agent") String userAgent);

    /**
     * The params map is sent as a form-encoded body. Retrofit rejects a null key or value in it
     * when the request is built.
     */
    @FormUrlEncoded
    @POST
    Call<String> postRequest(@Header("signature") String key, @Url String url, @FieldMap Map<String, String> params,
                             @Header("tenant") String tenant, @Header("appToken") String token,
                             @Header("timeStamp") String timeStamp, @Header("nonce") String nonce,
                             @Header("version") String version, @Header("User-Agent") String userAgent);

    /**
     * This form POST carries only the signature and User-Agent headers, with no tenant, token,
     * timestamp or nonce.
     */
    @FormUrlEncoded
    @POST
    Call<String> requestWithSign(@Header("signature") String key, @Url String url,
                                 @FieldMap Map<String, String> params, @Header("User-Agent") String userAgent);

    /**
     * Sends a prebuilt RequestBody as is. It uses lowercase appkey and timestamp headers plus
     * Authorization, none of which the other calls send.
     */
    @POST
    Call<String> postBehavior(@Header("appkey") String appKey, @Header("timestamp") String timestamp,
                              @Header("Authorization") String authorization, @Url String url, @Body RequestBody body);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
