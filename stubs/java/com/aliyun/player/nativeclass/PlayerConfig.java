package com.aliyun.player.nativeclass;

// Stand-in for the Aliyun player's PlayerConfig (not served here): the fields the app sets.
public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public int mMaxDelayTime = 5000;
    public int mMaxBufferDuration = 50000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    public boolean mClearFrameWhenStop = false;
}
