/*
 * Gson model of a live room reply. objectFromData turns the JSON text into main, the room with its
 * stream, lines and article info, and into list, a page of messages that reuse the same MainEntity
 * shape for content, poster and attachments. Every nested type is Serializable, so a parsed room
 * or message can go into a Bundle whole. Parsing is all or nothing: any error yields null rather
 * than a half-filled object.
 */
package com.galvovex.houdaoshangang.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getLiveListDy: the live room itself (main) and one page of its messages (list).
 */
public class LivingResponse implements Serializable {
    private MainEntity main;
    /**
     * Gson fills this as an ArrayList. It is null, not an empty list, when the reply has no list
     * key.
     */
    private List<MainEntity> list;

    /**
     * Every exception from Gson is caught, printed and turned into null, so one field of the wrong
     * JSON type loses the whole reply; callers must null-check before getMain or getList.
     */
    public static LivingResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LivingResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MainEntity getMain() {
        return main;
    }

    public List<MainEntity> getList() {
        return list;
    }

    /**
     * Replaces the parsed page, so the same reply object can carry a list other than the one that
     * came from the server while main stays as parsed.
     */
    public void setList(List<MainEntity> list) {
        this.list = list;
    }

    /** The room (main) or one message of it (list). */
    public static class MainEntity implements Serializable {
        /**
         * fileID and userType, like the other int fields of this type, stay 0 when the JSON lacks
         * the key, because Gson leaves Java defaults for missing keys.
         */
        private int fileID;
        private String content;
        /**
         * liveStatus is held as a String while userType is an int, so code that checks a status
         * must compare text, not numbers.
         */
        private String liveStatus;
        private String publishTime;
        private String userName;
        private int userType;
        private String customizeLiveSource;
        /**
         * attachments and liveStream are null when their keys are absent, so callers check them
         * before use.
         */
        private AttachmentsEntity attachments;
        private LiveStream liveStream;
        /** The poster's head picture (messages). */
        public String faceUrl;
        /**
         * The field shares its name with the nested type liveStreamArray. Java keeps a variable
         * and a type apart, and Gson reads the JSON key liveStreamArray into an ArrayList of
         * lines.
         */
        public ArrayList<liveStreamArray> liveStreamArray;
        public ArticleInfo articleInfo;
        public int liveJoinCountShow;
        public int liveDateStyle;
        public String topImgType;
        public String topImg169;
        public int reportType;
        public int liveOverReportType;

        public int getFileID() {
            return fileID;
        }

        public String getContent() {
            return content;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserType() {
            return userType;
        }

        public String getCustomizeLiveSource() {
            return customizeLiveSource;
        }

        public AttachmentsEntity getAttachments() {
            return attachments;
        }

        public LiveStream getLiveStream() {
            return liveStream;
        }

        /**
         * Media of one message: lists of URL strings plus two int sizes. Each list is null when
         * its key is missing from the JSON.
         */
        public static class AttachmentsEntity implements Serializable {
            private List<String> pics;
            private List<String> picLinks;
            private List<String> videos;
            private List<String> videoPics;
            private int pic1width;
            private int pic1height;

            public List<String> getPics() {
                return pics;
            }

            public List<String> getPicLinks() {
                return picLinks;
            }

            public List<String> getVideos() {
                return videos;
            }

            public List<String> getVideoPics() {
                return videoPics;
            }

            public int getPic1width() {
                return pic1width;
            }

            public int getPic1height() {
                return pic1height;
            }

            /**
             * These two setters let code other than Gson overwrite the size after parsing; the
             * lists can only be read outside Gson.
             */
            public void setPic1width(int pic1width) {
                this.pic1width = pic1width;
            }

            public void setPic1height(int pic1height) {
                this.pic1height = pic1height;
            }
        }

        /** The room's main stream. */
        public static class LiveStream implements Serializable {
            /**
             * Public fields, most with getters. isPhotoLive, isPlayBack and isStartLive have no
             * getter and are read as fields. Gson expects a JSON true or false for disabled.
             */
            public String rtmpUrl;
            public String hlsUrl;
            public String playbackUrl;
            public String streamID;
            public String title;
            public boolean disabled;
            public String pushUrl;
            public String liveLineImage;
            public int liveLineStatus;
            public int isPhotoLive;
            public int isPlayBack;
            public int isStartLive;

            public String getRtmpUrl() {
                return rtmpUrl;
            }

            public String getHlsUrl() {
                return hlsUrl;
            }

            public String getPlaybackUrl() {
                return playbackUrl;
            }

            public String getStreamID() {
                return streamID;
            }

            public String getTitle() {
                return title;
            }

            public boolean isDisabled() {
                return disabled;
            }

            public String getPushUrl() {
                return pushUrl;
            }

            public String getLiveLineImage() {
                return liveLineImage;
            }

            public int getLiveLineStatus() {
                return liveLineStatus;
            }
        }

        /** One line of the room: 2 live (rtmpUrl), 3 playback (playbackUrl), 4 paused. */
        public static class liveStreamArray implements Serializable {
            /**
             * The fields are public and several also have setters, so a line can be edited after
             * parsing either way; both reach the same field.
             */
            public String liveLineID;
            public int liveLineSort;
            public String liveLineName;
            public int playStatus;
            public String rtmpUrl;
            public String hlsUrl;
            public String playbackUrl;
            public String converts;
            public String defaultConvert;
            public int liveLineStatus;
            public boolean disabled;
            public String liveLineImage;

            public String getLiveLineID() {
                return liveLineID;
            }

            public void setLiveLineID(String liveLineID) {
                this.liveLineID = liveLineID;
            }

            public int getLiveLineSort() {
                return liveLineSort;
            }

            public String getLiveLineName() {
                return liveLineName;
            }

            public void setLiveLineName(String liveLineName) {
                this.liveLineName = liveLineName;
            }

            public int getPlayStatus() {
                return playStatus;
            }

            public String getRtmpUrl() {
                return rtmpUrl;
            }

            public void setRtmpUrl(String rtmpUrl) {
                this.rtmpUrl = rtmpUrl;
            }

            public String getHlsUrl() {
                return hlsUrl;
            }

            public String getPlaybackUrl() {
                return playbackUrl;
            }

            public void setPlaybackUrl(String playbackUrl) {
                this.playbackUrl = playbackUrl;
            }

            public String getConverts() {
                return converts;
            }

            public String getDefaultConvert() {
                return defaultConvert;
            }

            public int getLiveLineStatus() {
                return liveLineStatus;
            }

            public void setLiveLineStatus(int liveLineStatus) {
                this.liveLineStatus = liveLineStatus;
            }

            public boolean isDisabled() {
                return disabled;
            }

            public String getLiveLineImage() {
                return liveLineImage;
            }

            public void setLiveLineImage(String liveLineImage) {
                this.liveLineImage = liveLineImage;
            }
        }

        public static class ArticleInfo implements Serializable {
            /**
             * abstract is a Java keyword, so the field takes another name and this annotation maps
             * the JSON key abstract onto it.
             */
            @SerializedName("abstract")
            public String abstractX;
            /**
             * countClick is an int while praiseAmount is kept as a String, so a praise amount sent
             * as a JSON number arrives as its text.
             */
            public int countClick;
            public String liveLineStyle;
            public String liveSetDisplayOrder;
            public String praiseAmount;
            public int praiseStatus;
            public int realTimeRefresh;
            /**
             * The annotation repeats the field name. It fixes the JSON key, so renaming the Java
             * field later does not stop it from being filled.
             */
            @SerializedName("直播开始时间")
            public String 直播开始时间;
            @SerializedName("直播结束时间")
            public String 直播结束时间;
        }
    }
}
