package com.baidu.ar;

// Stand-in for the Baidu AR SDK's proxy manager (not served here): no engine, so no component proxies.
public class ARProxyManager {
}
