package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK QQ platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class QQ extends Platform {
    public static final String NAME = "QQ";

    public String getName() {
        return NAME;
    }
}
