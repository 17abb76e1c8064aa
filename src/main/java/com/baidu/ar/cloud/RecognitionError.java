/*
 * Carries a cloud recognition failure: an error code, a message and an optional result item that
 * CloudRecognizer.onError passes on to the callback.
 */
package com.baidu.ar.cloud;

/**
 * 云识别返回错误的实体
 * 
 */
public class RecognitionError {
    /**
     * May be null; onError then reports an empty AR key and token.
     */
    private RecognitionResultItem result;
    private int mErrorNum;
    private String mMessage;

    public void setResult(RecognitionResultItem result) {
        this.result = result;
    }

    /**
     * 获取错误码
     * 
     * @return 错误码
     */
    public int getErrorNum() {
        return mErrorNum;
    }

    /**
     * 获取结果对象
     * 
     * @return 识别结果对象
     */
    public RecognitionResultItem getResult() {
        return result;
    }

    /**
     * 获取错误信息
     * 
     * @return 错误信息
     */
    public String getMessage() {
        return mMessage;
    }

    public void setErrorNum(int errorNum) {
        this.mErrorNum = errorNum;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

}
