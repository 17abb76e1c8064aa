package com.galvovex.houdaoshangang.ui.base.view;

/**
 * A screen that shows a presenter's loading state, its errors and a lost network, and the result of
 * a payment (reward) it started. A screen implements the callbacks it shows; the others do nothing.
 */
public interface LoadingView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showNetError() {
    }

    default void showError(String msg) {
    }

    /** 支付（赞赏）结果：success 为是否已付，result 为支付方的回复 */
    default void payCallback(boolean success, String result) {
    }
}
