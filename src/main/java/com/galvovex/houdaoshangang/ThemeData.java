/*
 * Application subclass holding the theme and feature settings that pages read by casting the
 * application object. The constructor stores the instance in current, so code without a Context
 * reaches the same fields. The other fields are only declared here.
 */
package com.galvovex.houdaoshangang;

import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.mob.MobApplication;

/**
 * 主题数据：应用对象本身（ReaderApplication 继承此类），各页面以 (ThemeData) 应用对象读取主题配置。
 */
public class ThemeData extends MobApplication {
    /** 应用对象（进程内唯一），供不持有 Context 的代码读取主题 */
    public static ThemeData current;

    public ThemeData() {
        current = this;
    }

    public ConfigResponse configresponse;
    public String themeColor;
    public int themeGray;
    public String themTopBg;
    public String themeTopLogo;
    public String newHomeFlag;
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
    public String jifenMallType;
    public String jifenMaileHostMatch;
    public String fxElecBookHostMatch;
    public boolean isWiFi;
    /**
     * Only isDarkMode and olderVersion are volatile, so only their writes are guaranteed visible
     * at once on other threads.
     */
    public volatile boolean isDarkMode = false;
    public volatile boolean olderVersion = false;
    public boolean isOneKeyGray = false;
}
