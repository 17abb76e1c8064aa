package com.iflytek.cloud;

import android.content.Context;

// Stand-in for the iFlytek speech SDK's SpeechUtility (not served here): there is no engine to set up.
public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
