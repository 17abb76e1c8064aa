/*
 * Holds a list of fans or followed users. Each entry has an id, related uid, nickname, avatar
 * address, fan count and relation type.
 */
package com.galvovex.houdaoshangang.socialHub.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 粉丝/关注列表
 */
public class SocialUserListBean implements Serializable {
    public ArrayList<listBean> list;

    /** 一个用户；relateType 同 DynamicSocialListBean.userInfoBean，isEachFollow 由 relateType "3" 得出 */
    public static class listBean implements Serializable {
        public String id;
        public String relateUid;
        public String nickName;
        public String faceUrl;
        public String fansNum;
        public String relateType;
        public boolean isEachFollow;
    }
}
