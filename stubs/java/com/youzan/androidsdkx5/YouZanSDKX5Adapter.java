package com.youzan.androidsdkx5;

// Stand-in for the Youzan SDK's X5 adapter (not served here).
public class YouZanSDKX5Adapter {
}
