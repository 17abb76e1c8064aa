package com.galvovex.houdaoshangang.home.model;

import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Activity lists: a GET of a signed url with the common parameters and app token as headers; the
 * reply comes back encrypted (the caller decrypts it with the nonce).
 */
public class ActivityApi {
    private static ActivityApi instance;
    private final ApiService service = ServiceFactory.create(ApiService.class);

    public static synchronized ActivityApi getInstance() {
        if (instance == null) {
            instance = new ActivityApi();
        }
        return instance;
    }

    public Call<String> getList(String url, HashMap<String, String> params, String token, String nonce) {
        return service.request(StringUtils.buildRequestKey(url, null), url, params.get("tenant"), token,
                params.get("timeStamp"), nonce, params.get("version"), params.get("UserAgent"));
    }
}
