package com.galvovex.houdaoshangang.pay.payment;

import com.galvovex.houdaoshangang.pay.PayCommentBean;

import java.util.HashMap;

/**
 * What PayCommentPresenter hands back to a screen with a reward button: the payers shown beside
 * it, the article's switches (shareClosed, discussClosed ...) and failures.
 */
public interface PayCallback {
    void getArticalPayUserListView(PayCommentBean payCommentBean);

    void getArticle(HashMap<String, Object> article);

    void showException(String message);
}
