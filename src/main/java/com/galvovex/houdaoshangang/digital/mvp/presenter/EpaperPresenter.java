package com.galvovex.houdaoshangang.digital.mvp.presenter;

import com.galvovex.houdaoshangang.digital.mvp.view.EpaperCallback;

/**
 * Loads a paper's pages for the reader: page (1: the first) of "paperId:yyyy-MM-dd" ("" or no
 * date: the default paper's newest issue).
 */
public interface EpaperPresenter {
    void attachView(EpaperCallback view);

    void detachView();

    void loadData(int page, String paperIdAndDate);
}
