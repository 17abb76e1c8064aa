package com.baidu.ar.bean;

// Stand-in for the Baidu AR SDK's app config (not served here): no AIP app id is set.
public class DuMixARConfig {
    public static String getAipAppId() {
        return null;
    }
}
