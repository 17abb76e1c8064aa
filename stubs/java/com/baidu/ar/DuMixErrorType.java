package com.baidu.ar;

// Stand-in for the Baidu AR SDK's error types (not served here).
public enum DuMixErrorType {
}
