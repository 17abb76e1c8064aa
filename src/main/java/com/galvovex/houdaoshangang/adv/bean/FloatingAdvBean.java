package com.galvovex.houdaoshangang.adv.bean;

/**
 * Posted on EventBus by a list while it scrolls: start true slides the floating ad aside, false
 * brings it back.
 */
public class FloatingAdvBean {
    private final boolean start;

    public FloatingAdvBean(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
