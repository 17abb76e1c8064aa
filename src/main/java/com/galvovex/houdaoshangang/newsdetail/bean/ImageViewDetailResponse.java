/*
 * Gson model of a photo album reply. objectFromData turns the JSON text into the title, three int
 * switches, the picture pages and the ads. Gson fills the private fields by reflection, so the
 * getters are the only way to read them. Each ImagesEntity page is Serializable, so one page can
 * travel alone in a fragment's arguments; ImageViewerFragment reads it back under imgEntity.
 */
package com.galvovex.houdaoshangang.newsdetail.bean;

import com.galvovex.houdaoshangang.bean.AdvBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * An album article (getArticle of an articleType 1): its pictures with captions, its switches and
 * the ads that may be shown as a last page.
 */
public class ImageViewDetailResponse implements Serializable {
    private String title;
    /**
     * These switches are plain ints read as sent. Each stays 0 when the reply lacks its key,
     * because Gson leaves Java defaults for missing keys.
     */
    private int discussClosed;
    private int shareClosed;
    private int thumbsClosed;
    private List<ImagesEntity> images;
    public List<AdvBean> adv;

    /**
     * Any exception from Gson is printed and turned into null, including malformed JSON and a
     * value of the wrong type, so callers must check for null before reading the album.
     */
    public static ImageViewDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ImageViewDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public int getThumbsClosed() {
        return thumbsClosed;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    /** A picture page, or an ad page (imageType 1) built from an AdvBean. */
    public static class ImagesEntity implements Serializable {
        private String imageUrl;
        private String summary;
        private String sharePic;
        public int imageType;
        public String type;
        public int advID;
        public String advTitle;
        public String contentUrl;
        public String adSubscript;
        public int adArticleType;
        public int adLinkType;
        public int articleID;
        public int articleLinkID;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSharePic() {
            return sharePic;
        }
    }
}
