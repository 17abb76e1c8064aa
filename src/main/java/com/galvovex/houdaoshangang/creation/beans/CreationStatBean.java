/*
 * Holds creation statistics split into a daily block and a running-total block, parsed from a JSON
 * string. objectFromData2 tries Gson first and falls back to fastjson. If both fail it returns an
 * empty bean whose two blocks are null.
 */
package com.galvovex.houdaoshangang.creation.beans;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.Serializable;

public class CreationStatBean implements Serializable {

    public daylizeBean daylize;
    public totlizeBean totlize;

    public static CreationStatBean objectFromData2(String str) {
        try {
            // The regex matches a backslash followed by a slash and turns each escaped slash into
            // a plain one before parsing.
            str = str.replaceAll("\\\\/", "/");
            return (new Gson()).fromJson(str, CreationStatBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return JSON.parseObject(str, CreationStatBean.class);
            } catch (Exception ee) {
                ee.printStackTrace();
                return new CreationStatBean();
            }
        }
    }

    public class totlizeBean implements Serializable {
        public long contributeNum;
        public long contributePraiseNum;
        public String contributeTime;
        public long discussNum;
        public long fansNum;
        public long followNum;
        public long getPraiseNum;
        public long postNum;
        public long readNum;
    }

    public class daylizeBean implements Serializable {
        public long contributePraiseNum;
        public long discussCount;
        public long discussNum;
        public long praiseCount;
        public long readCount;
        public long readNum;
    }
}
