package cn.sharesdk.framework;

import java.util.HashMap;

// Stand-in for the ShareSDK (not served here): a sign-in service. showUser signs in as the account the caller
// names, else as the platform's one user "<name>_user": its id is kept in getDb() and handed to onComplete as the
// user info's nickname/name/unionid. Sharing reports onError to the listener (no platform client or SDK here).
public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
    }

    public boolean isClientValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    public void showUser(String account) {
        db.userId = account != null ? account : getName() + "_user";
        HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", db.userId);
        res.put("name", db.userId);
        res.put("unionid", db.userId);
        if (listener != null)
            listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    private void fail(int action) {
        if (listener != null)
            listener.onError(this, action, new IllegalStateException(getName() + " is not available (no ShareSDK here)"));
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String v) { values.put("title", v); }
        public void setText(String v) { values.put("text", v); }
        public void setUrl(String v) { values.put("url", v); }
        public void setTitleUrl(String v) { values.put("titleUrl", v); }
        public void setSite(String v) { values.put("site", v); }
        public void setSiteUrl(String v) { values.put("siteUrl", v); }
        public void setImageUrl(String v) { values.put("imageUrl", v); }
        public void setImagePath(String v) { values.put("imagePath", v); }
        public void setImageData(android.graphics.Bitmap v) { values.put("imageData", v); }
        public void setShareType(int v) { values.put("shareType", v); }
        public void setWxMiniProgramType(int v) { values.put("wxMiniProgramType", v); }
        public void setWxPath(String v) { values.put("wxPath", v); }
        public void setWxUserName(String v) { values.put("wxUserName", v); }
        public void setWxWithShareTicket(boolean v) { values.put("wxWithShareTicket", v); }
    }
}
