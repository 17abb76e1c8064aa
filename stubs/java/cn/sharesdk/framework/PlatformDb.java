package cn.sharesdk.framework;

// Stand-in for ShareSDK's PlatformDb (not served here): no authorized account, so no user.
public class PlatformDb {
    public String getUserName() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
