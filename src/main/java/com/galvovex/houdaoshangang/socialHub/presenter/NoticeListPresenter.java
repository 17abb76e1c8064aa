/*
 * Fetches a circle's notice list one page at a time and hands each page to a NoticeListView.
 * loadNewData asks for the first page from position zero, and loadNextData continues from the
 * caller's last notice id and row count. Both go through load, which builds the URL from aid,
 * type, the current uid and the shared PAGE_SIZE, and lets RecSocialPresenter.ListCallback parse
 * the reply's list. deliver then picks the first-page or next-page view method, depending on which
 * call started the request.
 */
package com.galvovex.houdaoshangang.socialHub.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.galvovex.houdaoshangang.socialHub.view.NoticeListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 圈子公告列表（socialCircle/getSocialCircleNoticeList；type "public" 全部，"mine" 我发布的）
 */
public class NoticeListPresenter {

    private final Context context;
    private final String aid;
    private final String type;
    private final NoticeListView view;

    public NoticeListPresenter(Context context, String aid, String type, NoticeListView view) {
        this.context = context;
        this.aid = aid;
        this.type = type;
        this.view = view;
    }

    public void loadNewData() {
        load(0, 0, true);
    }

    public void loadNextData(int lastNoticeId, int rowNumber) {
        load(lastNoticeId, rowNumber, false);
    }

    /**
     * The first flag is captured final so the callback, which runs later, knows which view method
     * to call. The URL takes rowNumber before lastFileId, the reverse of this method's parameter
     * order.
     */
    private void load(int lastFileId, int rowNumber, final boolean first) {
        String url = ApiUrls.getSocialCircleNoticeListUrl("YOUR_SITE_ID", aid, type, RecSocialPresenter.uid(), rowNumber, lastFileId,
                RecSocialPresenter.PAGE_SIZE);
        ApiClient.getInstance().getData(url, new RecSocialPresenter.ListCallback<>(new TypeToken<ArrayList<SocialDetailBean.infoBean>>() {
        }, new ResponseCallback<ArrayList<SocialDetailBean.infoBean>>() {
            @Override
            public void onSuccess(ArrayList<SocialDetailBean.infoBean> list) {
                deliver(list, first);
            }

            @Override
            public void onFail(ArrayList<SocialDetailBean.infoBean> list) {
                // ListCallback always passes null here, and null is forwarded on purpose so
                // deliver can tell a failure from a successful page.
                deliver(null, first);
            }
        }));
    }

    /**
     * The view is called without a null check, so it must remain valid until every request it
     * started has answered.
     */
    private void deliver(ArrayList<SocialDetailBean.infoBean> list, boolean first) {
        // The message depends only on whether list is null. A failed request gets "加载失败", and any
        // delivered list, even one with items, gets "暂无公告", which the view can show when the list
        // is empty.
        String msg = list == null ? "加载失败" : "暂无公告";
        if (first) {
            view.getNewData(list, msg);
        } else {
            view.getNextData(list, msg);
        }
    }
}
