/*
 * Presenter between the network layer and an ImageViewView: each load starts a request and
 * forwards its result to the view. The view is held until detachView sets it to null, and every
 * callback checks for null, so a reply that arrives after detach is dropped.
 */
package com.galvovex.houdaoshangang.newsdetail.live;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleStatModel;
import com.galvovex.houdaoshangang.newsdetail.view.ImageViewView;
import com.galvovex.houdaoshangang.util.StringUtils;

/**
 * Loads a photo album (getArticle) and its praise/comment counts for ImageViewActivity.
 */
public class ImageViewPresenter {
    private ImageViewView view;

    public ImageViewPresenter(ImageViewView view) {
        this.view = view;
    }

    public void loadImageViewData(int newsId, int columnId, String sid) {
        ApiClient.getInstance().getData(ApiUrls.getArticleUrl(newsId, columnId, sid), new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.hideLoading();
                    // objectFromData returns null on bad JSON, so the view may receive null here
                    // and must handle it.
                    view.getImageViewData(ImageViewDetailResponse.objectFromData(s));
                }
            }

            @Override
            public void onFail(String s) {
                if (view != null) {
                    view.hideLoading();
                    view.showNetError();
                }
            }
        });
    }

    public void loadArticleStatCount(String newsId) {
        ArticleStatModel.getInstance().requestArticleStatCount(newsId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty reply is skipped rather than parsed; this request shows no loading
                // state.
                if (view != null && !StringUtils.isEmpty(s)) {
                    view.getArticleStatCount(ArticalStatCountBean.objectFromData(s));
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    /**
     * Call this when the screen goes away; later callbacks then find view null and do nothing.
     */
    public void detachView() {
        view = null;
    }
}
