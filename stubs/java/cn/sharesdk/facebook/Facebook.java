package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK Facebook platform (not served here): see Platform, every action reports onError.
public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public String getName() {
        return NAME;
    }
}
