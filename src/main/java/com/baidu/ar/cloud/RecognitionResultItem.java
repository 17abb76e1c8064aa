/*
 * Holds the AR key, token and signature of a recognition result; CloudRecognizer.onError forwards
 * the AR key and token.
 */
package com.baidu.ar.cloud;

public class RecognitionResultItem {
    private String arKey;

    private String token;
    private String signature;

    public void setArKey(String arKey) {
        this.arKey = arKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Get AR key
     */
    public String getArKey() {
        return arKey;
    }

    /**
     * Get token
     */
    public String getToken() {
        return token;
    }
}
