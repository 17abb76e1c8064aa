package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK QZone platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class QZone extends Platform {
    public static final String NAME = "QZone";

    public String getName() {
        return NAME;
    }
}
