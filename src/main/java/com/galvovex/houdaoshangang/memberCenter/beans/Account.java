/*
 * Holds the signed-in user as Gson parses it from JSON into public fields. It also builds the
 * small JSON strings passed to web pages for postUserInfo and userLogout. Gson matches JSON keys
 * to field names, so renaming a field changes which key it reads. The fields can be reached
 * directly as well as through the getters and the few setters.
 */
package com.galvovex.houdaoshangang.memberCenter.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录用户信息（缓存 "login" 中的 JSON）。
 */
public class Account implements Serializable {

    /**
     * success and msg are filled like any other field, from the same JSON object as the user data.
     */
    public boolean success;
    public String msg;
    public String sid;
    public int uid;
    public String userID;
    public int uType;
    public String mobile;
    public String nickName;
    public String fullName;
    public String faceUrl;
    public String token;
    public boolean isFirstRegister;
    public boolean isThirdPartyLogin;
    public String address;
    public String countryCode;
    public String inviteCode;
    public int scores;
    public int inviteNum;
    public ArrayList<AccountBaseInfo.UserGroupInfoEntity> userGroupInfo;

    /**
     * Any parse failure is printed and turned into null, so callers must handle a null Account.
     */
    public static Account objectFromData(String str) {
        try {
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 登录时记录在 user_info 中的（已加密）密码 */
    public static String getAesToMd5Pwd(Context context) {
        // Reads the "password" entry of the user_info preferences, opened in private mode 0. An
        // empty string is returned when nothing is stored.
        return context.getSharedPreferences("user_info", 0).getString("password", "");
    }

    /** 传给 H5 postUserInfo 的用户信息 JSON */
    public static String getPostUserInfo(Account account, String pwd) {
        // With a null account only the password is written, for example {"password":"x"}. uid
        // comes from an int field and is written as a JSON number. Key order follows the HashMap
        // and is not fixed.
        HashMap<String, Object> map = new HashMap<>();
        if (account != null) {
            map.put("uid", account.uid);
            map.put("mobile", account.mobile);
            map.put("nickName", account.nickName);
            map.put("faceUrl", account.faceUrl);
        }
        map.put("password", pwd);
        return new Gson().toJson(map);
    }

    /** 传给 H5 userLogout 的参数 JSON */
    public static String userLogout(String uid) {
        // uid arrives here as a String and so is written as a JSON string, for example
        // {"uid":"12"}, while getPostUserInfo writes uid as a number.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        return new Gson().toJson(map);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSid() {
        return sid;
    }

    public int getUid() {
        return uid;
    }

    public int getuType() {
        return uType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public boolean isFirstRegister() {
        return isFirstRegister;
    }

    public ArrayList<AccountBaseInfo.UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public void setIsThirdPartyLogin(boolean isThirdPartyLogin) {
        this.isThirdPartyLogin = isThirdPartyLogin;
    }

    public int getScores() {
        return scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }
}
