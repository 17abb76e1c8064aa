package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

// Stand-in for the ShareSDK Email platform (not served here): see Platform (sign-in answers, sharing reports onError).
public class Email extends Platform {
    public static final String NAME = "Email";

    public String getName() {
        return NAME;
    }
}
