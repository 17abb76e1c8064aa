package com.galvovex.houdaoshangang.home.model;

import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter2;

import java.io.Serializable;

/**
 * Carries the running upload presenter in a service broadcast; the presenter itself is not
 * serialized, so it only survives within one process.
 */
public class BaoliaoServiceBean implements Serializable {
    private transient BaoliaoPresenter2 baoliaoPresenterIml;

    public BaoliaoServiceBean(BaoliaoPresenter2 presenter) {
        baoliaoPresenterIml = presenter;
    }

    public BaoliaoPresenter2 getBaoliaoPresenterIml() {
        return baoliaoPresenterIml;
    }
}
