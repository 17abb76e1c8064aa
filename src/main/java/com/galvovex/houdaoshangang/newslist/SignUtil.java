package com.galvovex.houdaoshangang.newslist;

import com.galvovex.houdaoshangang.util.CryptoUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: the sign is the HMAC-SHA256 of the concatenated parameter values, keyed by
 * the sign key (an app token joined with the request path, see StringUtils.buildSignKey),
 * written as lower-case hex. Passwords are sent encrypted (encrypt): the same text gives the same
 * cipher text, so the server compares what it stored.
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

    /** text encrypted under key the way CryptoUtils decrypts (AES-128/CBC), as Base64. */
    public static String encrypt(String key, String text) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(CryptoUtils.cipher(Cipher.ENCRYPT_MODE, key)
                .doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
    }
}
