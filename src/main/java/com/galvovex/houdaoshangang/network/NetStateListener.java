package com.galvovex.houdaoshangang.network;

import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 网络状态监听器接口
 */
public interface NetStateListener {
    // 有网状态
    void onNetConnected(NetworkUtils.NetType netType);
    // 断网状态
    void onNetDisconnect();
}
