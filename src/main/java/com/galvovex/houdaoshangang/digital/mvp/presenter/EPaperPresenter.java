package com.galvovex.houdaoshangang.digital.mvp.presenter;

import com.galvovex.houdaoshangang.digital.mvp.view.EPaperView;

/**
 * Loads the list of papers (getPapersDy) for an EPaperView.
 */
public interface EPaperPresenter {
    void attachView(EPaperView view);

    void detachView();

    void start();
}
