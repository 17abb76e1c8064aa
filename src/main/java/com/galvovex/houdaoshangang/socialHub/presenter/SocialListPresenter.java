/*
 * Loads the post feed page by page and hands each page, with the articles and member groups placed
 * among its posts, to a SocialListView2. getDynamicList resets the public lastId and rowNumber
 * cursor to zero, and getMoreDynamicList stores the caller's cursor. Both then call load, which
 * builds the URL from those fields and the filters given at construction. The reply is parsed here
 * rather than by ListCallback because it carries three arrays. detachView clears the view, so
 * replies that arrive later are dropped.
 */
package com.galvovex.houdaoshangang.socialHub.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.audio.bean.MemberGroupBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.socialHub.view.SocialListView2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 动态列表（socialCircle/getPostList）：type 即 listType（0 推荐，1 关注，4 某人的），aid 圈子，originUid 用户主页，
 * categoryId 圈子分类。回复里的 list 为动态，articles / groups 为夹在其中的稿件和会员群。
 * lastId / rowNumber 是下一页的起点。
 */
public class SocialListPresenter {

    /**
     * lastId and rowNumber hold the cursor of the latest request and are set only by the two
     * public load methods, never from a reply. categoryId is public and mutable, so a caller may
     * change the category filter before the next load.
     */
    public int lastId;
    public int rowNumber;
    public int categoryId;
    private final Context context;
    private final String originUid;
    private final String aid;
    private SocialListView2 view;
    private final int isMine;
    private final int isMyFollow;
    private final int listType;

    public SocialListPresenter(Context context, String originUid, String aid, SocialListView2 view, int isMine, int isMyFollow,
                               int listType, int categoryId) {
        this.context = context;
        this.originUid = originUid;
        this.aid = aid;
        this.view = view;
        this.isMine = isMine;
        this.isMyFollow = isMyFollow;
        this.listType = listType;
        this.categoryId = categoryId;
    }

    /** 第一页 */
    public void getDynamicList() {
        // The reset keeps a cursor left over from earlier paging from leaking into a first-page
        // request.
        lastId = 0;
        rowNumber = 0;
        load(true);
    }

    /** 从 lastId 之后、已有 rowNumber 条起的下一页 */
    public void getMoreDynamicList(int lastId, int rowNumber) {
        this.lastId = lastId;
        this.rowNumber = rowNumber;
        load(false);
    }

    public void detachView() {
        view = null;
    }

    private void load(final boolean first) {
        // A null originUid is sent as "" and a null aid as "0", so callers may pass either as
        // null.
        String url = ApiUrls.getPostListUrl("YOUR_SITE_ID", RecSocialPresenter.uid(), originUid == null ? "" : originUid,
                aid == null ? "0" : aid, rowNumber, lastId, listType, RecSocialPresenter.PAGE_SIZE, isMine, isMyFollow, categoryId);
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // After detachView, a late reply is dropped here before any parsing.
                if (view == null) {
                    return;
                }
                ArrayList<DynamicSocialListBean> list;
                ArrayList<AudioArticleBean> articles;
                ArrayList<MemberGroupBean> groups;
                try {
                    JSONObject object = new JSONObject(json);
                    // As in ListCallback, a missing success key means success. On an explicit
                    // false the server's msg is shown, and optString gives "" when msg is absent.
                    if (!object.optBoolean("success", true)) {
                        view.showError(object.optString("msg"));
                        return;
                    }
                    // Each of the three arrays is parsed separately through parse, so a reply with
                    // only list still yields empty articles and groups.
                    list = parse(object.optJSONArray("list"), new TypeToken<ArrayList<DynamicSocialListBean>>() {
                    }.getType());
                    articles = parse(object.optJSONArray("articles"), new TypeToken<ArrayList<AudioArticleBean>>() {
                    }.getType());
                    groups = parse(object.optJSONArray("groups"), new TypeToken<ArrayList<MemberGroupBean>>() {
                    }.getType());
                } catch (Exception e) {
                    // A parse failure in any array drops the whole page and passes the exception
                    // message to showError, which may be null.
                    view.showError(e.getMessage());
                    return;
                }
                // first chooses between the first-page and next-page view methods.
                if (first) {
                    view.showDynamicList(list, articles, groups);
                } else {
                    view.appendDynamicList(list, articles, groups);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    // Network failure is reported separately from server or parse errors, which go
                    // to showError.
                    view.showNetError();
                }
            }
        });
    }

    /**
     * A missing array is parsed as "[]", and a null result is replaced by an empty list, so
     * callers never receive null.
     */
    private static <T> ArrayList<T> parse(JSONArray array, Type type) {
        ArrayList<T> list = new Gson().fromJson(array != null ? array.toString() : "[]", type);
        return list != null ? list : new ArrayList<T>();
    }
}
