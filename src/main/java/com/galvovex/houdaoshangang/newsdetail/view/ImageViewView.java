/*
 * Callbacks for an image album screen: the album data, its stat counts, loading show and hide, and
 * network or message errors.
 */
package com.galvovex.houdaoshangang.newsdetail.view;

import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.ImageViewDetailResponse;

/**
 * What ImageViewPresenter hands to the photo album screen.
 */
public interface ImageViewView {
    void getImageViewData(ImageViewDetailResponse imageViewDetailResponse);

    void getArticleStatCount(ArticalStatCountBean articalStatCountBean);

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);
}
