// Stand-in for XRecyclerView's refresh header (com.jcodecraeer:xrecyclerview, not served): only the
// relative-time text that callers use.
package com.jcodecraeer.xrecyclerview;

import java.util.Date;

public class ArrowRefreshHeader {

    /** "刚刚" under a minute, then minutes, hours, days, months and years ago. */
    public static String friendlyTime(Date time) {
        int ct = (int) ((System.currentTimeMillis() - time.getTime()) / 1000);
        if (ct < 60) return "刚刚";
        if (ct < 3600) return Math.max(ct / 60, 1) + "分钟前";
        if (ct < 86400) return ct / 3600 + "小时前";
        if (ct < 2592000) return ct / 86400 + "天前";
        if (ct < 31104000) return ct / 2592000 + "月前";
        return ct / 31104000 + "年前";
    }
}
