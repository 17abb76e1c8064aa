package com.aliyun.player.bean;

// Stand-in for the Aliyun player's InfoCode (not served here): the info events the app reads (the
// stand-in player reports only CurrentPosition).
public enum InfoCode {
    CurrentPosition, BufferedPosition, CacheSuccess, CacheError
}
