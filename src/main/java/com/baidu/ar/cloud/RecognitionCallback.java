package com.baidu.ar.cloud;

/**
 * Result of one cloud recognition: code, message, the AR key and its token (or image url).
 */
public interface RecognitionCallback {
    void onRecognizeResult(int code, String msg, String arKey, String token);
}
