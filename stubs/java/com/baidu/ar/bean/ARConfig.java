package com.baidu.ar.bean;

// Stand-in for the Baidu AR SDK's auth config (not served here): no API key is set, so there is no
// signature (null) and no CUID; only the timestamp is real.
public class ARConfig {
    public static Object[] getSignatureAndTime() {
        return new Object[]{null, System.currentTimeMillis()};
    }

    public static String getCUID() {
        return null;
    }
}
