package com.galvovex.houdaoshangang.newslist;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: the sign is the HMAC-SHA256 of the concatenated parameter values, keyed by
 * the sign key (an app token joined with the request path, see StringUtils.buildSignKey),
 * written as lower-case hex.
 */
public class SignUtil {
    public static String sign(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] out = mac.doFinal(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
