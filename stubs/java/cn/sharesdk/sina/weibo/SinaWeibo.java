package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK SinaWeibo platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public String getName() {
        return NAME;
    }
}
