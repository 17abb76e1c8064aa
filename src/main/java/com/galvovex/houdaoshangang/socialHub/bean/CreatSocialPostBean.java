/*
 * Holds the fields that FollowPresenter.createSocialPost sends. That method turns null fields into
 * empty strings and a null attachType into "1".
 */
package com.galvovex.houdaoshangang.socialHub.bean;

import java.io.Serializable;

/**
 * 发布圈子动态的内容：圈子、正文、附件（attachType 1 图片，2 视频）、位置、分类、城市、拍摄时间和地点
 */
public class CreatSocialPostBean implements Serializable {
    public String aid;
    public String content;
    public String attach;
    public String attachType;
    public String gpsPosition;
    public String categoryID;
    public String areaID;
    public String takePhotoTime;
    public String takePhotoPosition;
}
