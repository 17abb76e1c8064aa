package com.baidu.ar;

// Stand-in for the Baidu DuMix AR SDK's case types (not served here).
public enum ARType {
    TRACK_2D, CLOUD_IR
}
