/*
 * Reads the sign and encrypted body from a JSON reply; objectFromData returns null on malformed
 * input, so callers check before use.
 */
package com.galvovex.houdaoshangang.home.model;

import com.google.gson.Gson;

/**
 * 银行积分商城登录参数（签名与加密后的请求体）。
 */
public class CiticbankSignBean {
    private String sign;
    private String encryptBody;

    public static CiticbankSignBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CiticbankSignBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getSign() {
        return sign;
    }

    public String getEncryptBody() {
        return encryptBody;
    }
}
