package cn.sharesdk.framework;

import java.util.HashMap;

// Stand-in for the ShareSDK (not served here): sharing and sign-in report onError to the listener
// (no platform client or SDK here); never a fake success.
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
        fail(ACTION_USER_INFOR);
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
