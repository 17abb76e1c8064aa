package com.galvovex.houdaoshangang.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 of Base64 text. Key and IV are the two halves of SHA-256(secret), so the
 * secret may be any text: the config key, or a request's nonce + device id (its reply).
 */
public class CryptoUtils {
    public static String decrypt(String text, String secret) throws GeneralSecurityException {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, secret).doFinal(Base64.getDecoder().decode(text.trim()));
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static Cipher cipher(int mode, String secret) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(secret).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
