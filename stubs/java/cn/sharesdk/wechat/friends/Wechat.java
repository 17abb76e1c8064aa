package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK Wechat platform (not served here): see Platform, every action reports onError.
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public String getName() {
        return NAME;
    }
}
