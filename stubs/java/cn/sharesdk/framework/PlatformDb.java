package cn.sharesdk.framework;

// Stand-in for ShareSDK's PlatformDb (not served here): the account that Platform.showUser signed in, if any.
public class PlatformDb {
    String userId;

    public String getUserName() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }
}
