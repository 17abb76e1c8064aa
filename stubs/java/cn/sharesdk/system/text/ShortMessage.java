package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK ShortMessage platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public String getName() {
        return NAME;
    }
}
