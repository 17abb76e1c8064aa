package com.aliyun.TigerTally;

import android.content.Context;

// Stand-in for Aliyun's TigerTally risk SDK (not served here): it cannot start, so init reports failure (-1).
public class TigerTallyAPI {
    public enum CollectType { DEFAULT }

    public static int init(Context context, String appKey, CollectType type) {
        return -1;
    }

    public static int setAccount(String account) {
        return -1;
    }
}
