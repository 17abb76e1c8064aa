/*
 * Pages through the current user's fans or follows list and feeds each page to a
 * SocialUserListView. loadFirstPage starts from lastId and rowNumber zero, and loadNextPage
 * continues from the caller's values. Both share RecSocialPresenter's uid, PAGE_SIZE and
 * ListCallback, so the reply's list is parsed the same way as the circle lists. Every failure ends
 * in showNetError, whichever page was asked for.
 */
package com.galvovex.houdaoshangang.socialHub.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.socialHub.bean.SocialUserListBean;
import com.galvovex.houdaoshangang.socialHub.view.SocialUserListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 当前用户的粉丝或关注列表（getUserRelationList，type 即 listDataType：fans / follow）
 */
public class SocialEventListener {

    private final Context context;
    private final String type;
    private final SocialUserListView view;

    public SocialEventListener(Context context, String type, SocialUserListView view) {
        this.context = context;
        this.type = type;
        this.view = view;
    }

    public void loadFirstPage() {
        load(0, 0, true);
    }

    public void loadNextPage(int lastId, int rowNumber) {
        load(lastId, rowNumber, false);
    }

    /**
     * rowNumber goes before lastId in the URL. first is captured so the asynchronous result
     * reaches the matching view method.
     */
    private void load(int lastId, int rowNumber, final boolean first) {
        String url = ApiUrls.getUserRelationListUrl("YOUR_SITE_ID", RecSocialPresenter.uid(), type, rowNumber, lastId, RecSocialPresenter.PAGE_SIZE);
        ApiClient.getInstance().getData(url, new RecSocialPresenter.ListCallback<>(new TypeToken<ArrayList<SocialUserListBean.listBean>>() {
        }, new ResponseCallback<ArrayList<SocialUserListBean.listBean>>() {
            @Override
            public void onSuccess(ArrayList<SocialUserListBean.listBean> list) {
                if (first) {
                    view.getNewData(list);
                } else {
                    view.getNextData(list);
                }
            }

            @Override
            public void onFail(ArrayList<SocialUserListBean.listBean> list) {
                // Network errors, success false and unparsable replies all arrive here, because
                // ListCallback maps each to onFail. The view is not null-checked.
                view.showNetError();
            }
        }));
    }
}
