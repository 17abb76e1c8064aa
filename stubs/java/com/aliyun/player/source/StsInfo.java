package com.aliyun.player.source;

// Stand-in for the Aliyun player's STS credentials (not served here); the app only keeps it.
public class StsInfo {
}
