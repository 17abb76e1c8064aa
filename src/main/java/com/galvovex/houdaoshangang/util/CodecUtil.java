/*
 * Turns strings into request-ready text. encode gives the Base64 of the UTF-8 bytes, for example
 * "abc" becomes "YWJj". hash gives the MD5 digest of the UTF-8 bytes as 32 lowercase hex
 * characters. Both are static and keep no state.
 */
package com.galvovex.houdaoshangang.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Text encodings used in requests: Base64 (the tenant header) and an MD5 hex digest.
 */
public class CodecUtil {
    public static String encode(String text) {
        // The basic Base64 encoder pads with = and never inserts line breaks.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hash(String text) {
        try {
            byte[] out = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // b & 0xff turns the byte into a value from 0 to 255, and %02x writes it as
                // exactly two hex digits, so 16 digest bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is rethrown unchecked and callers
            // need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
