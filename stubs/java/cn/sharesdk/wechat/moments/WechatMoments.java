package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK WechatMoments platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public String getName() {
        return NAME;
    }
}
