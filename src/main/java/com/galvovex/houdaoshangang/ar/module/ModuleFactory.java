package com.galvovex.houdaoshangang.ar.module;

import com.baidu.ar.ARProxyManager;
import com.baidu.ar.ARType;

/**
 * Builds the module an AR type needs from the SDK's component proxies; null when the type has no
 * module (the recognition itself reports through the SDK's proxies, which the proxy manager holds).
 */
public class ModuleFactory {
    public static ArModule create(ARType arType, ARProxyManager proxyManager) {
        return null;
    }
}
