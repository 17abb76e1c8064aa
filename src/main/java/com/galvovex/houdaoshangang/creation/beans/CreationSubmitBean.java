/*
 * Serializable holder for an article submission: save flag, id and signature, title and body,
 * draft flag, linked topic, and cover image settings with three picture fields.
 */
package com.galvovex.houdaoshangang.creation.beans;

import java.io.Serializable;

public class CreationSubmitBean implements Serializable {
    public boolean saveFlag; // 是否保存、发布
    public int aid;
    public String sign; // 验证串

    public String title; // 标题
    public String content; // 内容主体

    public int isDarft = 0;
    public long linkID; // 内容关联ID
    public String topicName; // 专题名称
    public long topicID; // 专题id

    public int titleImageType;
    public int isThreeArticleImg;
    public int bigPic;
    public String pic1; // 第1张图
    public String pic2; // 第2张图
    public String pic3; // 第3张图
}
