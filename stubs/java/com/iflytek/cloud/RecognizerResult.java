package com.iflytek.cloud;

// Stand-in for the iFlytek speech SDK's RecognizerResult (not served here).
public class RecognizerResult {
    private final String text;

    public RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}
