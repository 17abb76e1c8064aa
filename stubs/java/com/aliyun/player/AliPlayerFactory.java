package com.aliyun.player;

import android.content.Context;

// Stand-in for the Aliyun player factory (not served here).
public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer(context);
    }
}
