package com.galvovex.houdaoshangang.bean;

/**
 * One share target of a share sheet: its icon and name, the picture and link shared, and the
 * platform it goes to.
 */
public class ShareRouteBean {
    public int icon;
    public String name;
    public String imgUrl;
    public String url;
    public String platform;

    public ShareRouteBean(int icon, String name, String imgUrl, String url, String platform) {
        this.icon = icon;
        this.name = name;
        this.imgUrl = imgUrl;
        this.url = url;
        this.platform = platform;
    }
}
