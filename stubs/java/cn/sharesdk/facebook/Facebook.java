package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK Facebook platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public String getName() {
        return NAME;
    }
}
