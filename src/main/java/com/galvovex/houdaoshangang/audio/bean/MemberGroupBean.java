package com.galvovex.houdaoshangang.audio.bean;

import java.io.Serializable;

/**
 * A member group entry shown among the social list rows (turned into a row map field by field).
 */
public class MemberGroupBean implements Serializable {
    public int groupID;
    public String groupName;
    public String groupPic;
}
