package com.galvovex.houdaoshangang.memberCenter.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 用户基本信息（getUserBaseInfoDy 的返回）。
 */
public class AccountBaseInfo implements Serializable {

    public String nickName;
    public String faceUrl;
    public int scores;
    public int inviteNum;
    public List<UserGroupInfoEntity> userGroupInfo;
    public InteractionEntity interaction;
    public relateTotalNumBean relateTotalNum;

    public static AccountBaseInfo objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AccountBaseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    public relateTotalNumBean getRelateTotalNum() {
        return relateTotalNum;
    }

    public static class UserGroupInfoEntity implements Serializable {
        public int id;

        public int getId() {
            return id;
        }
    }

    public static class InteractionEntity implements Serializable {
    }

    public static class relateTotalNumBean implements Serializable {
    }
}
