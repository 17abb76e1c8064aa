package com.baidu.ar;

// Stand-in for the Baidu AR SDK's component proxy (not served here): a proxy gets its component by attach.
public abstract class ComponentProxy {
    public abstract void attach(Component target);
}
