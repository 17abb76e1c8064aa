package com.galvovex.houdaoshangang.ui.base.view;

/** A screen that shows a presenter's loading state, its errors and a lost network. */
public interface LoadingView {

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);
}
