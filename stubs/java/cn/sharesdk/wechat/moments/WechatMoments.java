package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK WechatMoments platform (not served here): see Platform, every action reports onError.
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public String getName() {
        return NAME;
    }
}
