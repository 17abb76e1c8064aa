package com.iflytek.cloud;

// Stand-in for the iFlytek speech SDK's SpeechError (not served here).
public class SpeechError extends Exception {
    /** The SDK's code for "speech component not installed". */
    public static final int COMPONENT_NOT_INSTALLED = 21001;
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + code + ")" : getMessage();
    }

    static SpeechError noEngine() {
        return new SpeechError(COMPONENT_NOT_INSTALLED, "未安装语音组件");
    }
}
