/*
 * Sends a signed user-info change request and reports the decrypted result to the caller's
 * ResponseCallback. The class is a lazily created singleton. modifyUserInfo first asks ApiClient
 * for a token. On success it signs the common header values plus the caller's password and
 * encryptMode, adds deviceID, source and sign to the caller's map, and posts it. The reply body is
 * decrypted with the same nonce and device ID that were sent, then parsed as JSON and routed to
 * onSuccess or onFail. Token failures, transport errors and bad bodies all report an empty
 * message.
 */
package com.galvovex.houdaoshangang.api;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyUserInfoRequester {

  private static volatile ModifyUserInfoRequester instance;
  public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

  private ModifyUserInfoRequester() {

  }

  /**
   * Double-checked locking: the second null check inside the lock stops two threads that both saw
   * null from creating two instances, and the volatile field publishes the finished object.
   */
  public static ModifyUserInfoRequester getInstance() {
    if (instance == null) {
      synchronized (ModifyUserInfoRequester.class) {
        if (instance == null) {
          instance = new ModifyUserInfoRequester();
        }
      }
    }
    return instance;
  }

  /**
   * The caller's hashMap is changed in place, since deviceID, source and sign are put into it.
   * responseCallback may be null, and each use of it is guarded.
   */
  public void modifyUserInfo(final HashMap hashMap, final ResponseCallback responseCallback) {
    ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
      @Override
      public void onSuccess(String data) {
        String nounce = null, signStr = null;
        String des = null;
        String deviceID = null;
        String version = null;
        // The header map is read once, so the nonce, timestamp and deviceID that go into the
        // signature are the same ones sent as headers and later used to decrypt the reply.
        HashMap headerHashMap = ApiUrls.getCommonParams();
        nounce = (String) headerHashMap.get("nonce");
        deviceID = (String) headerHashMap.get("deviceID");
        version = (String) headerHashMap.get("resVersion");
        try {
          // The sign key comes from the token and the endpoint path. If signing throws, signStr
          // stays null and the request still goes out with a null sign.
          des = StringUtils.buildSignKey(data, "/api/modifyUserInfoDy");
          // The order of this concatenation is the signed input, so reordering or adding a field
          // changes the signature. A missing value is concatenated as the text "null".
          signStr = SignUtil.sign(
              des,
              headerHashMap.get("tenant")
                  + nounce
                  + headerHashMap.get("timeStamp")
                  + headerHashMap.get("version")
                  + headerHashMap.get("appVersion")
                  + version
                  + headerHashMap.get("uid")
                  + hashMap.get("password")
                  + hashMap.get("encryptMode")
                  + headerHashMap.get("deviceID")
                  + headerHashMap.get("source"));
        } catch (GeneralSecurityException e) {
          e.printStackTrace();
        }
        hashMap.put("deviceID", headerHashMap.get("deviceID"));
        hashMap.put("source", headerHashMap.get("source"));
        hashMap.put("sign", signStr);
        ApiService apiService = ServiceFactory.create(ApiService.class);
        // Built after sign has been put into the map, so the request key covers the signature as
        // well.
        String params = StringUtils.buildRequestKey(null, hashMap);
        // only the parameter names are logged, the values contain the password
        Logger.info("test55", "modifyUserInfoDy传参：" + hashMap.keySet());
        // nounce is assigned twice above, so it is not effectively final; these copies let the
        // inner callback use the values.
        String finalNounce = nounce;
        String finalDeviceID = deviceID;
        apiService.postRequest(
            params,
            UserApiUrls.getInstance().getModifyUserInfoUrl(),
            hashMap,
            (String) headerHashMap.get("tenant"),
            data,
            (String) headerHashMap.get("timeStamp"),
            nounce,
            (String) headerHashMap.get("version"), UrlUtils.getExtraHeader())
            .enqueue(
                new Callback() {
                  @Override
                  public void onFailure(Call call, Throwable t) {
                    if (responseCallback != null) {
                      responseCallback.onFail("");
                    }
                  }

                  @Override
                  public void onResponse(Call call, Response response) {
                    // A null or non-2xx response is routed through onFailure, which passes an
                    // empty message.
                    if (response == null || !response.isSuccessful()) {
                      onFailure(null, null);
                      return;
                    }
                    String body = response.body().toString();
                    // An empty body goes through onFailure, which reports an empty message.
                    if (StringUtils.isEmpty(body)) {
                      onFailure(null, null);
                      return;
                    }

                    try {
                      // This must use the nonce and device ID from the request, or decryption
                      // fails and the catch below reports a failure.
                      String result = StringUtils.decryptResponse(finalNounce,finalDeviceID,body);
                      JSONObject jsonObject = new JSONObject(result);

                      if (jsonObject.optBoolean("success") == true && responseCallback != null) {
                        // A success can still end in onFail. For example, with success true and a
                        // non-empty auditStatusList the full JSON goes to onFail. With an empty
                        // list, or no list at all, it goes to onSuccess.
                        JSONArray jsonArray = jsonObject.optJSONArray("auditStatusList");
                        if (jsonArray == null || StringUtils.isEmpty(jsonArray.toString())) {
                          responseCallback.onSuccess(result);
                          return;
                        }
                        if (jsonArray.length() > 0) {
                          if (responseCallback != null) {
                            responseCallback.onFail(result);
                          }
                        } else {
                          responseCallback.onSuccess(result);
                        }
                      } else {
                        if (responseCallback != null) {
                          responseCallback.onFail(result);
                        }
                      }
                    } catch (Exception e) {
                      Logger.debug("JSON", "JSON:" + e.getMessage());
                      onFailure(null, null);
                    }
                  }
                });
      }

      @Override
      public void onFail(String errorMsg) {
        if (responseCallback != null) {
          responseCallback.onFail("");
        }
      }

      @Override
      public void onStart() {
        if (responseCallback != null) {
          responseCallback.onStart();
        }
      }
    });
  }
}
