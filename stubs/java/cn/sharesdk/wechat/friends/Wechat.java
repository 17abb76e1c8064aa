package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK Wechat platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public String getName() {
        return NAME;
    }
}
