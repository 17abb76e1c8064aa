/*
 * Gson model of the startup configuration, made of top-level settings, a theme section with share
 * settings, and a list of splash adverts. objectFromData does not catch errors, so malformed JSON
 * throws Gson's JsonSyntaxException to the caller; an empty string gives null. Many switches are
 * strings kept exactly as the JSON sends them, and the getters return the fields unchanged.
 */
package com.galvovex.houdaoshangang.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 启动配置（/api/getConfigDy 的返回）。
 */
public class ConfigResponse implements Serializable {

    public String code;
    public boolean success;
    public String msg;
    public ThemeBean theme;
    public String ucUrl;
    public String mallUrl;
    public String configUrl;
    public String officialIcon;
    public String pnvsAndroidEncrypt;
    public String pnvsStatus;
    public String privateTitle;
    public String privateText;
    public String privateUpdateVersion;
    public String closeApp;
    public String closeAppTitle;
    public String closeAppContent;
    public String templateUrl;
    public String androidVer;
    public String androidUrl;
    public String androidDes;
    /**
     * Missing int keys stay 0. A value that cannot be read as a number makes the whole parse
     * throw.
     */
    public int forceUpdate;
    public int userContribute;
    public String duibaMallUrl;
    public String jifenMallType;
    public String jifenMaileHostMatch;
    public String fxElecBookHostMatch;
    /**
     * Null when the key is absent; Gson does not create an empty list for it.
     */
    public List<AdvEntity> adv;

    public static ConfigResponse objectFromData(String str) {
        return new Gson().fromJson(str, ConfigResponse.class);
    }

    /**
     * Like the other getters, this returns the parsed value as is, which may be null.
     */
    public String getUcUrl() {
        return ucUrl;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public String getPnvsAndroidEncrypt() {
        return pnvsAndroidEncrypt;
    }

    public String getPnvsStatus() {
        return pnvsStatus;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getAndroidDes() {
        return androidDes;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public List<AdvEntity> getAdv() {
        return adv;
    }

    public static class ThemeBean implements Serializable {
        public String themeColor;
        public int themeGray;
        public String themTopBg;
        public String themeTopLogo;
        public String newHomeFlag;
        /**
         * The boolean flags take JSON true or false, and a missing key leaves them false.
         */
        public boolean isHideAllReadCount;
        public boolean isHideAllPublishDate;
        public String placeholderImg;
        public String placeVoice;
        public String placeVideo;
        public String elderMode;
        public int interestLabelCheck;
        public String darkSwitch;
        public String closeDiscuss;
        public String rememberAppShareLocation;
        public String discussShowType;
        /**
         * Nested object, null when the theme has no appShare key.
         */
        public appShareBean appShare;
    }

    public static class appShareBean implements Serializable {
        public String appShareSwitch;
        public String titlePrefix;
        public String titleSuffix;
        public String showAbstractType;
        public String summary;
        public String thumbnail;
    }

    /**
     * 启动页广告
     */
    public static class AdvEntity implements Serializable {
        /**
         * Filled by Gson through reflection. With no setters, the getters are the only way to read
         * these values.
         */
        private int type;
        private int pageTime;
        private int adLinkType;
        private int articleID;
        private int articleLinkID;
        private int replayVideoState;
        /**
         * The start and end times stay as the server's strings; nothing here parses or compares
         * them.
         */
        private String startTime;
        private String endTime;
        private String imgUrl;
        private String imgUrl189;
        private String imgUrl199;
        private String imgUrl209;
        private String videoUrl;
        private String contentUrl;

        public int getType() {
            return type;
        }

        public int getPageTime() {
            return pageTime;
        }

        public int getAdLinkType() {
            return adLinkType;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getArticleLinkID() {
            return articleLinkID;
        }

        /**
         * Returns the raw int as parsed, not a boolean.
         */
        public int isReplayVideoState() {
            return replayVideoState;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrl189() {
            return imgUrl189;
        }

        public String getImgUrl199() {
            return imgUrl199;
        }

        public String getImgUrl209() {
            return imgUrl209;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
