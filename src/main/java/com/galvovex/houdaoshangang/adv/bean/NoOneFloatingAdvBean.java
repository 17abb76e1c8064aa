package com.galvovex.houdaoshangang.adv.bean;

/**
 * Tells a list page that the pager above it shows the floating ad, so the page shows none of its
 * own.
 */
public class NoOneFloatingAdvBean {
    private final boolean pagerHasAdv;

    public NoOneFloatingAdvBean(boolean pagerHasAdv) {
        this.pagerHasAdv = pagerHasAdv;
    }

    public boolean isPagerHasAdv() {
        return pagerHasAdv;
    }
}
