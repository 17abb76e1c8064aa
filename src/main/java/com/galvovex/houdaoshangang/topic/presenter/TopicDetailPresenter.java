/*
 * Loads topic screens over HTTP GET and hands parsed Gson models to one of two views. Header,
 * discussion list and discussion content all go through get. get toggles the view's loading state,
 * treats a body with success false as an error, and only then runs the request's Result; a parse
 * error becomes showError. The header request chains into the discussion page request, so a page
 * always arrives after its header. Column ads skip get and report to a caller callback instead.
 */
package com.galvovex.houdaoshangang.topic.presenter;

import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.topic.view.TopicDetailView;
import com.galvovex.houdaoshangang.topic.view.TopicDiscussView;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * 话题详情（topicApi/getTopicDetail）、讨论列表（topicApi/getDiscussList，按页）、讨论内容
 * （topicApi/getDiscussContent）和话题栏目广告（topicApi/getTopicAdv）
 */
public class TopicDetailPresenter {

    private static final String HOST = "https://h5.newsapp.example/api/".replace("api/", "");
    /**
     * Sent as pageSize for every discussion-list page.
     */
    private static final int PAGE_SIZE = 10;

    private TopicDetailView detailView;
    private TopicDiscussView discussView;

    /**
     * Each constructor sets one view and leaves the other null, so a presenter built for one
     * screen delivers nothing for the other screen's requests.
     */
    public TopicDetailPresenter(TopicDetailView view) {
        this.detailView = view;
    }

    public TopicDetailPresenter(TopicDiscussView view) {
        this.discussView = view;
    }

    /** 话题头部信息，接着是第 page 页讨论 */
    public void loadTopicDetail(final String topicId, final String uid, final String page) {
        get(HOST + "topicApi/getTopicDetail?sid=YOUR_SITE_ID&topicID=" + topicId + "&uid=" + uid, detailView, new Result() {
            public void deliver(String json) {
                if (detailView != null) {
                    // A Gson failure here is caught in get and shown through showError, and the
                    // discussion page is then not requested.
                    detailView.setTopicDetailBaseInfo(new Gson().fromJson(json, TopicDetailMainInfoResponse.class));
                    // Chained so the list is fetched only after the header has been delivered.
                    loadMoreDiscuss(topicId, uid, page);
                }
            }
        });
    }

    /** 第 page 页讨论（从 0 开始） */
    public void loadMoreDiscuss(String topicId, String uid, String page) {
        get(HOST + "topicApi/getDiscussList?sid=YOUR_SITE_ID&topicID=" + topicId + "&uid=" + uid + "&pageNum=" + page
                + "&pageSize=" + PAGE_SIZE, detailView, new Result() {
            public void deliver(String json) {
                if (detailView != null) {
                    detailView.setTopicDetailDiscussListData(new Gson().fromJson(json, TopicDetailDiscussListResponse.class));
                }
            }
        });
    }

    /** 一条讨论的内容 */
    public void loadTopicDiscussContent(String discussId) {
        // uid comes from the common session params rather than from an argument.
        String uid = ApiUrls.getCommonParams().get("uid");
        get(HOST + "topicApi/getDiscussContent?sid=YOUR_SITE_ID&discussID=" + discussId + "&uid=" + uid, discussView, new Result() {
            public void deliver(String json) {
                if (discussView != null) {
                    discussView.setTopicDiscussContent(new Gson().fromJson(json, TopicDiscussContentResponse.class));
                }
            }
        });
    }

    /** 话题栏目的广告 */
    public void loadColumnAdv(String cid, final ResponseCallback<List<ColumenAdvBean.ListBean>> callback) {
        String uid = ApiUrls.getCommonParams().get("uid");
        ApiClient.getInstance().getData(ApiUrls.getTopicAdvUrl(uid, "YOUR_SITE_ID", cid), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ColumenAdvBean bean = ColumenAdvBean.objectFromData(json);
                // A null bean or an empty list counts as failure, so callers get success only with
                // at least one ad.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    callback.onSuccess(bean.getList());
                } else {
                    // Failures carry a null message, so callers must not rely on it.
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail(null);
            }
        });
    }

    /**
     * Responses that arrive after this find null views, and the null checks in get and in each
     * Result skip them.
     */
    public void detachView() {
        detailView = null;
        discussView = null;
    }

    /**
     * Success handler for one request; get runs it only when the body is not marked as failed.
     */
    private interface Result {
        void deliver(String json);
    }

    /**
     * view may be null, and every call on it is guarded.
     */
    private void get(String url, final LoadingView view, final Result result) {
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                // Loading is hidden before the body is checked, so it also ends on errors.
                if (view != null) {
                    view.hideLoading();
                }
                try {
                    // A missing success key counts as success; only an explicit false stops here,
                    // for example {"success":false,"msg":"x"} shows x.
                    if (!new JSONObject(json).optBoolean("success", true)) {
                        if (view != null) {
                            view.showError(new JSONObject(json).optString("msg"));
                        }
                        return;
                    }
                    result.deliver(json);
                } catch (Exception e) {
                    if (view != null) {
                        view.showError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showNetError();
                }
            }
        });
    }
}
