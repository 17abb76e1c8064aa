/*
 * Holds one profile item awaiting review and parses a JSON array reply into a list of them.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 资料审核状态（type 1 头像审核中，2 昵称审核中）。
 */
public class AuditBean implements Serializable {
    public int type;
    public String auditFaceUrl;
    public String auditNickName;

    /**
     * Gson returns null for null or empty input and throws on malformed JSON.
     */
    public static List<AuditBean> arrayAuditBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<AuditBean>>() {
        }.getType());
    }
}
