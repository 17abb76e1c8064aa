package com.galvovex.houdaoshangang.util;

import java.security.SecureRandom;

/**
 * Random one-time strings: the nonce sent with each request (its reply is encrypted with a key
 * derived from it), also used as a random id.
 */
public class NonceUtil {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 16 characters; digits only when numeric is true. */
    public static String createNonce(boolean numeric) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(numeric ? (char) ('0' + RANDOM.nextInt(10)) : LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }
}
