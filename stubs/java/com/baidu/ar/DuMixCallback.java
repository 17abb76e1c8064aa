package com.baidu.ar;

// Stand-in for the Baidu AR SDK's controller callback (not served here).
public interface DuMixCallback {
    void onSetup(boolean ready, DuMixInput input, DuMixOutput output);

    void onCaseCreate(boolean success, String arType, String arCaseMsg);

    void onCaseDestroy();

    void onError(DuMixErrorType errorType, String errorDetail, String extra);

    void onRelease();
}
