/*
 * Loads one column's article list and hands the parsed rows and paging cursors to a
 * ColumnListView. The refresh, loadFirstPage and loadMoreNewsList methods set the isRefresh,
 * isLoadMore and cacheFirst flags and then call loadNewsListData. For a first page of some column
 * styles, loadNewsListData asks AppDataLoader for column info before it requests articles through
 * ArticleModel. The response callback reads the JSON into a map and turns it into rows with
 * ColumnArticleUtils.parseArticleList. markItemFlags then tags those rows, the new cursors go to
 * showPageState, and the rows either replace the list or are appended to it. The callbacks read
 * the shared fields when the response arrives, not when the request was made, so a newer call that
 * changes the flags also changes how an older pending response is shown.
 */
package com.galvovex.houdaoshangang.newslist;

import android.app.Activity;
import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ConfigCallBackBean;
import com.galvovex.houdaoshangang.bean.NoticeColumn;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.ArticleModel;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.provider.ArticleCache;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class NewsListPresenter implements BasePresenter {
    private ColumnListView view;
    private Context context;
    private Activity activity;
    private ReaderApplication application;
    public CacheManager cacheManager;
    private Call pendingCall;
    /**
     * Supplies the column id for both requests, the style that decides whether column info is
     * fetched first, and the top count passed to parseArticleList.
     */
    private Column column;
    /**
     * Chooses the response layout that loadNewsList parses: true expects nested "colList" and
     * "bigList" objects, false expects flat "list", "adv" and notice keys.
     */
    private boolean showSubColumn;
    private String columnKey;
    private boolean isLoadMore;
    /**
     * Set from the request argument, then replaced by the numeric fileID of the last row that
     * carries one, so it points at the end of the page just shown.
     */
    public int lastDocId;
    int listPosition;
    private boolean cacheFirst; // 优先缓存
    private int recLastId = 0;//推荐列表取到第几个位置
    /**
     * Set to -1 when the response's rowNumber is null or absent, and otherwise taken from the
     * response.
     */
    private int rowNumber = 0;//rowNumber 总共的获取到第几条
    private int adLastId = 0;//广告列表取到第几个位置
    boolean autoLoad = true;//是否自动加载 默认为true
    private ArticleCache articleStore;//滚动到最后一页时应显示的最后10条缓存数据
    private boolean isRefresh = true;
    private String urlParams = "";//附加参数
    /**
     * Copied from each request so the callbacks can store it in the map as "rownum" or "lastID".
     */
    int rowNum = 0;
    /**
     * Passed to ArticleModel.loadColumnArticles on each request without being read here.
     */
    public boolean useLocalData = false;
    private static final String TAG = "j";
    public boolean firstLoad = true;//首次进入应用第一次加载应用启动API

    /**
     * The context is cast to Activity, so it must be an Activity or construction throws
     * ClassCastException. This form leaves showSubColumn false, so responses take the flat-list
     * path.
     */
    public NewsListPresenter(Context context, ColumnListView view, Column column, ReaderApplication application) {
        this.context = context;
        this.activity = (Activity) context;
        this.view = view;
        this.column = column;
        this.application = application;
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Same as the short constructor, but also sets the child-column switch, columnKey and the
     * extra URL parameters.
     */
    public NewsListPresenter(Context context, ColumnListView view, Column column, boolean showSubColumn, String columnKey, String urlParams, ReaderApplication application) {
        this.context = context;
        this.activity = (Activity) context;
        this.view = view;
        this.column = column;
        this.showSubColumn = showSubColumn;
        this.columnKey = columnKey;
        this.urlParams = urlParams;
        this.application = application;
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }
    @Override
    public void refresh() {
        // refresh marks a first-page load and leaves cacheFirst as the last loadFirstPage or
        // loadMoreNewsList set it. It always passes useLocation true with zero cursors.
        firstLoad = true;
        isRefresh = true;
        isLoadMore = false;
        view.showLoading();
        loadNewsListData(true, 0, 0, 0, 0);
    }

    /**
     * Cancels the held call if there is one and clears the reference, so a second call does
     * nothing.
     */
    public void cancelRequest() {
        // 做取消操作
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    /**
     * Returns null when the cached "login" string is missing or blank, and otherwise parses it
     * with Account.objectFromData. Each call reads the cache again.
     */
    public Account getAccount() {
        Account account = null;
        String loginStr = cacheManager.getAsString("login");
        if (loginStr != null && !loginStr.trim().equals("")) {
            account = Account.objectFromData(loginStr);
        }
        return account;
    }


    /**
     * Starts a non-append load with zero cursors and cache-first on. Unlike refresh, it neither
     * shows the loading view nor resets firstLoad.
     */
    public void loadFirstPage(boolean useLocation) {
        isRefresh = true;
        isLoadMore = false;
        cacheFirst = true;
        loadNewsListData(useLocation, 0, 0, 0, 0);
    }

    /**
     * Switches to append mode with cache-first off and passes the four cursors through unchanged.
     * showPageState is where this presenter reports the cursor values for a following page.
     */
    public void loadMoreNewsList(boolean useLocation, int lastDocId, int rowNum, int adLastId, int recLastId) {
        isRefresh = false;
        isLoadMore = true;
        cacheFirst = false;
        loadNewsListData(useLocation, lastDocId, rowNum, adLastId, recLastId);

    }

    /**
     * Stores lastDocId and rowNum in fields before any request is made, so the response handlers
     * see this request's values. A direct call keeps whatever flags the last entry method set.
     */
    public void loadNewsListData(boolean useLocation, int lastDocId, int rowNum, int adLastId, int recLastId) {
        // Captured as a final local so the anonymous callbacks below can use it.
        final int columnId = column.getColumnId();
        Logger.d(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocId;
        this.rowNum = rowNum;
        if (getAccount() != null) Logger.print("====getAccountInfo().getUid()=", "" + getAccount().getUid());
        Logger.print("=====urlParams===uid==" + urlParams, "");
        // rowNum 0 marks a first page. For these column styles the column info is fetched first,
        // and the article list is requested from its onSuccess, or from onFail without column
        // info.
        if (rowNum == 0 && ("生活".equalsIgnoreCase(column.columnStyle) || "新闻".equalsIgnoreCase(column.columnStyle) || String.valueOf(201).equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle))) {
            // The column id is sent as a string. For example, rowNum 0 with style "推荐" fetches
            // column info first, while rowNum 20 with the same style goes straight to the article
            // request.
            AppDataLoader.getInstance().loadColumns(activity, useLocation, column.columnId + "", new ResponseCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String s) {
                    // A response that cannot be parsed leaves nothing to show, but the article
                    // list is still requested below.
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(s);

                    // Only "生活" and "推荐" columns with a non-empty child list get the
                    // parent-with-children display. Every other case shows just the column, and
                    // only when the response has one.
                    if (("生活".equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle)) && columnsResponse != null
                            && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {

                        view.showColumnWithChildren(columnsResponse.column, columnsResponse.columns);
                    } else {
                        if (columnsResponse != null && columnsResponse.column != null) {
                            view.showColumn(columnsResponse.column);
                        }
                    }
                    // The column info reaches the view before the article request starts.
                    loadNewsList(columnId, lastDocId, rowNum, adLastId, showSubColumn, recLastId);
                    Logger.print("====onSuccess.urlParams====", "");
                }

                @Override
                public void onFail(String s) {
                    loadNewsList(columnId, lastDocId, rowNum, adLastId, showSubColumn, recLastId);
                }
            });
        } else {
            loadNewsList(columnId, lastDocId, rowNum, adLastId, showSubColumn, recLastId);
            Logger.print("====else.urlParams====", "");
        }
    }

    /**
     * Resets the ArticleModel singleton's retry counter before each request. showChildColumn
     * selects which of the two parsing paths handles the response.
     */
    private void loadNewsList(int columnId, int lastDocId, int rowNum, int adLastId, boolean showChildColumn, int recLastId) {

        ArticleModel.getInstance().retryCount = 0;
        ArticleModel.getInstance().loadColumnArticles(useLocalData, activity, columnId, lastDocId, rowNum, adLastId, showChildColumn, cacheFirst, recLastId, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                // Uses the flags as they stand when the request starts, so a refresh and an append
                // show different progress states.
                view.showRefreshState(isRefresh, isLoadMore);
            }

            @Override
            public void onSuccess(String s) {
                // Child-column path: merges the column's own list with the "bigList" list and
                // keeps recent bigList responses in ArticleCache.
                if (showChildColumn) {
                    HashMap<String, Object> map = new HashMap<>();
                    // A new ArticleCache is built for each response, and later reads in this
                    // handler use it.
                    articleStore = new ArticleCache(context);
                    String articlesColumn = null, resList = null, articlesSkyworth = null;
                    int cacheSize = 0;
                    boolean haveTopNotice = false;
                    boolean havaNotice = false;
                    boolean havaNoticeType3 = false;
                    try {
                        // The contains checks match the key text anywhere in the response.
                        // getString throws when a key is absent, which jumps to the catch and
                        // keeps whatever the map already holds.
                        if (!StringUtils.isEmpty(s) && s.contains("colList")) {
                            JSONObject jsonObjectAll = new JSONObject(s);
                            String colList = jsonObjectAll.getString("colList");
                            Logger.print("====colJson===", colList);
                            if (!StringUtils.isEmpty(colList) && colList.contains("list")) {
                                JSONObject bigListObj = new JSONObject(colList);
                                articlesColumn = bigListObj.getString("list");
                                if (!StringUtils.isEmpty(articlesColumn)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("articles", articlesColumn);
                                    // Records the request's rowNum, not a value from the response.
                                    map.put("rownum", NewsListPresenter.this.rowNum);
                                }
                            }
                            if (!StringUtils.isEmpty(colList) && colList.contains("adv")) {
                                JSONObject advListObj = new JSONObject(colList);
                                String advlist = advListObj.getString("adv");
                                if (!StringUtils.isEmpty(advlist)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("adv", advlist);
                                }
                            }
                            if (!StringUtils.isEmpty(colList) && colList.contains("notice")) {
                                JSONObject noticeObj = new JSONObject(colList);
                                // optString yields an empty string when "notice" is absent, so
                                // that case adds nothing to the map.
                                String notice = noticeObj.optString("notice", "");
                                NoticeColumn info = NoticeColumn.objectFromData(notice);
                                if (!StringUtils.isEmpty(notice)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("notice", notice);
                                    // "lastID" also gets the request's rowNum.
                                    map.put("lastID", NewsListPresenter.this.rowNum);
                                    havaNotice = true;
                                    if (info.getColumn().getNoticeType() == 3) {
                                        havaNoticeType3 = true;
                                    }
                                }
                            }
                            if (!StringUtils.isEmpty(colList) && colList.contains("topNotice")) {
                                JSONObject topNoticeObj = new JSONObject(colList);
                                String topNotice = topNoticeObj.getString("topNotice");
                                if (!StringUtils.isEmpty(topNotice)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    map.put("topNotice", topNotice);
                                    map.put("lastID", NewsListPresenter.this.rowNum);
                                    haveTopNotice = true;
                                }
                            }

                            if (!StringUtils.isEmpty(colList) && colList.contains("success")) {
                                JSONObject jsonrecommend = new JSONObject(colList);
                                boolean succ = jsonrecommend.getBoolean("success");
                                // An explicit success of false drops the column list from the
                                // merge below. An "articles" entry already put in the map stays
                                // there.
                                if (!succ) {
                                    articlesColumn = null;
                                }
                            }
                        }
                        if (!StringUtils.isEmpty(s) && s.contains("bigList")) {
                            JSONObject jsonObjectAll = new JSONObject(s);
                            String bigList = jsonObjectAll.getString("bigList");
                            Logger.print("====bigList===", bigList);
                            if (!StringUtils.isEmpty(bigList) && bigList.contains("list")) {
                                JSONObject bigListObj = new JSONObject(bigList);
                                resList = bigListObj.getString("list");
                                if (!StringUtils.isEmpty(resList)) {
                                    map.put("version", "0");
                                    map.put("hasMore", true);
                                    // A length above 2 means the JSON array holds more than "[]",
                                    // so an empty big list does not replace the column list in the
                                    // map.
                                    if (resList != null && resList.length() > 2) {
                                        map.put("articles", resList);
                                    }
                                    Long iNow = System.currentTimeMillis();
                                    // Each non-empty big list is saved with the column id and the
                                    // current time. One entry is removed when the count goes above
                                    // 10.
                                    articleStore.save(column.columnId, iNow, resList);
                                    if (articleStore.getCount() > 10) {
                                        articleStore.removeOldest();
                                    }
                                    // Stays 0 when no big list arrived, which turns off the cache
                                    // top-up below.
                                    cacheSize = articleStore.getCount();
                                }
                            }
                        }

                        // Joins two JSON array strings by dropping the first one's closing bracket
                        // and the second one's opening bracket. For example, "[a]" and "[b,c]"
                        // become "[a," + "b,c]", which is "[a,b,c]".
                        if (resList != null && articlesColumn != null && resList.length() > 2 && articlesColumn.length() > 2) {
                            articlesSkyworth = (articlesColumn.substring(0, articlesColumn.length() - 1)) + ",";
                            articlesSkyworth += resList.substring(1, resList.length());
                        } else if (articlesColumn != null && articlesColumn.length() > 2 && (resList == null || resList.length() <= 2)) {
                            articlesSkyworth = null;
                        } else if ((articlesColumn == null || articlesColumn.length() <= 2) && resList != null && resList.length() > 2) {
                            articlesSkyworth = null;
                        }

                        // Only a merged list of both sources replaces the map's "articles" entry.
                        if (articlesSkyworth != null && articlesSkyworth.length() > 2) {
                            map.put("articles", articlesSkyworth);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The map goes through parseArticleList, which turns it into display rows
                    // using the column's top count.
                    ArrayList<HashMap<String, String>> dataList = ColumnArticleUtils.parseArticleList(map, column.getColumnTopNum());
                    for (int i = 0; i < dataList.size(); i++) {
                        // Every row gets videoState "1" before flags are set.
                        dataList.get(i).put("videoState", "1");
                    }
                    markItemFlags(dataList);
                    // For example, 6 rows and cacheSize 3 read cached entry 2 and try to append
                    // it. When no merged string exists, the map is unchanged and the re-parse
                    // gives the same rows as before.
                    if (dataList.size() < 10 && cacheSize >= 1) {
                        String resJson = articleStore.getArticles(cacheSize - 1);
                        if (articlesSkyworth != null && articlesSkyworth.length() > 2 && resJson != null && resJson.length() > 1) {
                            // Uses the same bracket join as above, with the cached array appended
                            // after the merged list.
                            String returnRes = articlesSkyworth.substring(0, articlesSkyworth.length() - 1) + ",";
                            returnRes += resJson.substring(1, resJson.length());
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles", returnRes);
                            map.put("rownum", NewsListPresenter.this.rowNum);
                        }
                        // Parses the whole map again, so dataListMore replaces the first parse
                        // rather than adding to it.
                        ArrayList<HashMap<String, String>> dataListMore = ColumnArticleUtils.parseArticleList(map, column.getColumnTopNum());
                        for (int i = 0; i < dataListMore.size(); i++) {
                            dataListMore.get(i).put("videoState", "1");
                        }
                        markItemFlags(dataListMore);
                        // 根据最新获取到的新闻的FileID设置下一页请求的参数（上一页最后一条新闻
                        int curItemsCount = dataListMore.size();
                        if (curItemsCount > 0) {
                            // Walks back from the end and takes the first row that has a fileID,
                            // so trailing rows without one are skipped.
                            for (int loop = curItemsCount - 1; loop >= 0; loop--) {
                                HashMap<String, String> curItemData = dataListMore.get(loop);
                                if (curItemData != null && curItemData.containsKey("fileID")) {
                                    NewsListPresenter.this.lastDocId = Integer.parseInt(curItemData.get("fileID"));
                                    break;
                                }
                            }
                            Logger.print("========thisLastdocID==", NewsListPresenter.this.lastDocId + "");
                            // This path reports zero for the row, ad and recommend cursors, and
                            // passes the append flag as the more-pages flag.
                            view.showPageState(isLoadMore, NewsListPresenter.this.lastDocId, 0, 0, 0);
                        } else {
                            // An empty result reports page state with no further page.
                            view.showPageState(false, NewsListPresenter.this.lastDocId, 0, 0, 0);
                        }
                        if (isLoadMore) {
                            view.getNextData(dataListMore);
                        } else {
                            view.hideLoading();
                            view.showListData(dataListMore, haveTopNotice, havaNotice, havaNoticeType3);
                        }
                    } else {
                        // Without a top-up, only the very last row is checked. If it has no
                        // fileID, lastDocId keeps the request's value.
                        int curItemsCount = dataList.size();
                        if (curItemsCount > 0) {
                            // 根据最新获取到的新闻的FileID设置下一页请求的参数（上一页最后一条新闻
                            HashMap<String, String> curItemData = dataList.get(curItemsCount - 1);
                            if (curItemData != null && curItemData.containsKey("fileID")) {
                                NewsListPresenter.this.lastDocId = Integer.parseInt(curItemData.get("fileID"));
                            }
                            // A replaced first page reports false and an appended page reports
                            // true.
                            if (!isLoadMore) {
                                view.showPageState(false, NewsListPresenter.this.lastDocId, 0, 0, 0);
                            } else {
                                view.showPageState(true, NewsListPresenter.this.lastDocId, 0, 0, 0);
                            }
                        } else {
                            view.showPageState(false, NewsListPresenter.this.lastDocId, 0, 0, 0);
                        }

                        if (isLoadMore) {
                            view.getNextData(dataList);
                        } else {
                            view.hideLoading();
                            view.showListData(dataList,haveTopNotice, havaNotice, havaNoticeType3);
                        }
                    }
                } else {
                    // Flat path: reads "list", "adv", "notice" and "topNotice" from the top level
                    // of the response, along with the paging cursors and a closeApp switch.
                    HashMap<String, Object> datas = new HashMap<>();
                    boolean havaNotice = false;
                    boolean havaNoticeType3 = false;
                    boolean haveTopNotice = false;
                    try {
                        if (!StringUtils.isEmpty(s) && s.contains("list")) {
                            JSONObject jsonObject = new JSONObject(s);
                            String ds = jsonObject.optString("list", "");
                            // A "[]" list adds no "articles" entry, so parseArticleList sees no
                            // articles.
                            if (!StringUtils.isEmpty(ds) && !"[]".equalsIgnoreCase(ds)) {
                                datas.put("version", "0");
                                datas.put("hasMore", true);
                                datas.put("articles", ds);
                                datas.put("rownum", NewsListPresenter.this.rowNum);
                            }
                        }
                        if (!StringUtils.isEmpty(s) && s.contains("adv")) {
                            JSONObject jsonObject = new JSONObject(s);
                            String adv = jsonObject.optString("adv", "");
                            if (!StringUtils.isEmpty(adv)) {
                                datas.put("version", "0");
                                datas.put("hasMore", true);
                                datas.put("adv", adv);
                            }
                        }

                        if (!StringUtils.isEmpty(s) && s.contains("notice")) {
                            JSONObject jsonObject = new JSONObject(s);
                            String notice = jsonObject.optString("notice", "");
                            NoticeColumn info = NoticeColumn.objectFromData(notice);
                            // Unlike the child-column path, a notice is kept only when it parses
                            // and its column has at least one article.
                            if (info != null && info.getColumn().getArticleSize() > 0) {
                                datas.put("version", "0");
                                datas.put("hasMore", true);
                                datas.put("notice", notice);
                                datas.put("lastID", NewsListPresenter.this.rowNum);
                                havaNotice = true;
                                if (info.getColumn().getNoticeType() == 3) {
                                    havaNoticeType3 = true;
                                }
                            }
                        }

                        if (!StringUtils.isEmpty(s) && s.contains("topNotice")) {
                            JSONObject jsonObject = new JSONObject(s);
                            String topNotice = jsonObject.optString("topNotice", "");
                            NoticeColumn info = NoticeColumn.objectFromData(topNotice);
                            if (info != null && info.getColumn().getArticleSize() > 0) {
                                datas.put("version", "0");
                                datas.put("hasMore", true);
                                datas.put("topNotice", topNotice);
                                datas.put("lastID", NewsListPresenter.this.rowNum);
                                haveTopNotice = true;
                            }
                        }

                        // Parsing the whole response throws on empty or invalid text. That skips
                        // the cursor and closeApp handling, so rowNumber, recLastId and adLastId
                        // keep the previous response's values.
                        JSONObject recommendObj = new JSONObject(s);
                        // isNull is true for both a missing key and a JSON null, so either case
                        // gives -1. optInt falls back to 0 only when the value is present but not
                        // numeric.
                        if (recommendObj.isNull("rowNumber")) {
                            rowNumber = -1;
                        } else {
                            rowNumber = recommendObj.optInt("rowNumber", 0);
                        }
                        // A missing or null recLastID resets the recommend cursor to 0.
                        if (recommendObj.isNull("recLastID")) {
                            NewsListPresenter.this.recLastId = 0;
                        } else {
                            NewsListPresenter.this.recLastId = recommendObj.optInt("recLastID", 0);
                        }
                        NewsListPresenter.this.adLastId = recommendObj.optInt("adLastID", 0);
                        // When the response gives no ad cursor and its list is empty or "[]", the
                        // request's adLastId is kept so the ad position does not reset. For
                        // example, a request with 7 and a response without adLastID and with
                        // "list":[] leave 7. A response with no "list" text at all leaves 0.
                        if (NewsListPresenter.this.adLastId == 0) {
                            if (!StringUtils.isEmpty(s) && s.contains("list")) {
                                JSONObject jsonObject = new JSONObject(s);
                                String ds = jsonObject.optString("list", "");
                                if (StringUtils.isEmpty(ds) || "[]".equalsIgnoreCase(ds)) {
                                    NewsListPresenter.this.adLastId = adLastId;
                                }
                            }
                        }
                        Logger.d(TAG, TAG + "-loadNewsListData-rowNumber:" + rowNumber);
                        Logger.d(TAG, TAG + "-loadNewsListData-adLastID:" + NewsListPresenter.this.adLastId);

                        String closeApp = recommendObj.optString("closeApp", "0");
                        // A closeApp of "1" shows the close-app view and returns before any rows,
                        // page state or hideLoading reach the view.
                        if (!StringUtils.isEmpty(closeApp) && closeApp.equalsIgnoreCase("1")) {
                            view.showCloseApp();
                            return;
                        }
                    } catch (Exception e) {
                        // Errors are only logged, and the code goes on with whatever entries the
                        // map received before the failure.
                        Logger.d(TAG, TAG + "-loadNewsListData-e-" + e.toString());
                    }
                    Logger.d(TAG, TAG + "-loadNewsListData-map-" + datas.toString());
                    ArrayList<HashMap<String, String>> dataList = ColumnArticleUtils.parseArticleList(datas, column.getColumnTopNum());
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).put("videoState", "1");
                    }
                    markItemFlags(dataList);
                    int curItemsCount = dataList.size();
                    Logger.d(TAG, TAG + "-loadNewsListData-dataLists-" + dataList.size());

                    if (curItemsCount > 0) {
                        // 根据最新获取到的新闻的FileID设置下一页请求的参数（上一页最后一条新闻
                        for (int loop = curItemsCount - 1; loop >= 0; loop--) {
                            HashMap<String, String> curItemData = dataList.get(loop);
                            if (curItemData != null && curItemData.containsKey("fileID")) {
                                NewsListPresenter.this.lastDocId = Integer.parseInt(curItemData.get("fileID"));
                                break;
                            }
                        }
                        Logger.print("====2222====thisLastdocID==", NewsListPresenter.this.lastDocId + "");
                        if (!isLoadMore) {
                            // Reports all four cursors, with true for an appended page and false
                            // for a replaced one.
                            view.showPageState(false, NewsListPresenter.this.lastDocId, rowNumber, NewsListPresenter.this.adLastId, NewsListPresenter.this.recLastId);
                        } else {
                            view.showPageState(true, NewsListPresenter.this.lastDocId, rowNumber, NewsListPresenter.this.adLastId, NewsListPresenter.this.recLastId);
                        }
                    } else {
                        // An empty result reports no further page and keeps the cursors as they
                        // stand.
                        view.showPageState(false, NewsListPresenter.this.lastDocId, rowNumber, NewsListPresenter.this.adLastId, NewsListPresenter.this.recLastId);
                    }
                    Logger.d(TAG, TAG + "-loadNewsListData-thisLastdocID:" + NewsListPresenter.this.lastDocId);
                    Logger.d(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    if (isLoadMore) {
                        view.getNextData(dataList);
                    } else {
                        view.hideLoading();
                        view.showListData(dataList, haveTopNotice, havaNotice, havaNoticeType3);
                        // The tenant check runs only after a replaced page on this path, never
                        // after an append.
                        checkTenantExpired();
                    }
                }
            }

            @Override
            public void onFail(String s) {
                // The error text is concatenated onto an empty string, so a null message is shown
                // as "null".
                view.hideLoading();
                view.showError("" + s);
            }
        });
    }

    //判断itemtype的分类汇总
    private void markItemFlags(ArrayList<HashMap<String, String>> dataList) {
        // Works on a copy in a LinkedList so that recommend rows can be inserted by index, then
        // copies it back into dataList. Because both lists hold the same row maps and are resynced
        // after each insertion, index i+1 points at the same place in both.
        LinkedList<HashMap<String, String>> linkedList = new LinkedList<>();
        linkedList.addAll(dataList);
        for (int i = 0; i < dataList.size(); i++) {
            // A type "10" row carries a "recArticles" string that is expanded into child rows
            // placed directly after it.
            if (dataList.get(i).get("articleType").equals("10")) {

                List<RecSubColumn.RecArticlesBean> recSubColumnBeanList;
                recSubColumnBeanList = RecSubColumn.RecArticlesBean.arrayRecSubsBeanFromData(dataList.get(i).get("recArticles"));

                LinkedList<HashMap<String, String>> linkedListSmall = new LinkedList<>();
                if (recSubColumnBeanList != null) {
                    for (int j = 0; j < recSubColumnBeanList.size(); j++) {

                        // Each child row copies the bean's fields under the same keys that
                        // ordinary rows use, with numbers turned into strings.
                        HashMap<String, String> mapRec = new HashMap<String, String>();
                        mapRec.put("fileID", recSubColumnBeanList.get(j).getFileID() + "");
                        mapRec.put("title", recSubColumnBeanList.get(j).getTitle());
                        mapRec.put("version", recSubColumnBeanList.get(j).getVersion() + "");
                        mapRec.put("abstract", recSubColumnBeanList.get(j).getAbstractX());
                        mapRec.put("publishTime", recSubColumnBeanList.get(j).getPublishTime());
                        mapRec.put("realPublishTime", recSubColumnBeanList.get(j).getRealPublishTime());
                        mapRec.put("articleType", recSubColumnBeanList.get(j).getArticleType() + "");
                        mapRec.put("linkID", recSubColumnBeanList.get(j).getLinkID() + "");
                        mapRec.put("discussClosed", recSubColumnBeanList.get(j).getDiscussClosed() + "");
                        mapRec.put("countClickInit", recSubColumnBeanList.get(j).getCountClick() + "");
                        mapRec.put("countClick", recSubColumnBeanList.get(j).getCountClick() + "");
                        mapRec.put("countWxLiteClick", recSubColumnBeanList.get(j).getCountWxLiteClick() + "");
                        mapRec.put("countRatio", recSubColumnBeanList.get(j).getCountRatio() + "");
                        mapRec.put("countDiscuss", recSubColumnBeanList.get(j).getCountDiscuss() + "");
                        mapRec.put("countPraise", recSubColumnBeanList.get(j).getCountPraise() + "");
                        mapRec.put("countShare", recSubColumnBeanList.get(j).getCountShare() + "");
                        mapRec.put("countShareClick", recSubColumnBeanList.get(j).getCountShareClick() + "");
                        mapRec.put("pic1", recSubColumnBeanList.get(j).getPic1());
                        mapRec.put("pic2", recSubColumnBeanList.get(j).getPic2());
                        mapRec.put("pic3", recSubColumnBeanList.get(j).getPic3());
                        mapRec.put("bigPic", recSubColumnBeanList.get(j).getBigPic() + "");
                        mapRec.put("tag", recSubColumnBeanList.get(j).getTag());
                        mapRec.put("contentUrl", recSubColumnBeanList.get(j).getContentUrl());
                        mapRec.put("position", recSubColumnBeanList.get(j).getPosition() + "");
                        mapRec.put("extGroupID", recSubColumnBeanList.get(j).getExtGroupID() + "");
                        mapRec.put("columnID", recSubColumnBeanList.get(j).getColumnID() + "");
                        mapRec.put("isTop", recSubColumnBeanList.get(j).getIsTop() + "");
                        mapRec.put("isCopyright", recSubColumnBeanList.get(j).isCopyright);
                        mapRec.put("直播开始时间", recSubColumnBeanList.get(j).getStartTime());
                        mapRec.put("直播结束时间", recSubColumnBeanList.get(j).getEndTime());
                        mapRec.put("活动开始时间", recSubColumnBeanList.get(j).活动开始时间);
                        mapRec.put("活动结束时间", recSubColumnBeanList.get(j).活动结束时间);
                        mapRec.put("投票开始时间", recSubColumnBeanList.get(j).投票开始时间);
                        mapRec.put("投票结束时间", recSubColumnBeanList.get(j).投票结束时间);
                        mapRec.put("提问开始时间", recSubColumnBeanList.get(j).提问开始时间);
                        mapRec.put("提问结束时间", recSubColumnBeanList.get(j).提问结束时间);

                        mapRec.put("音频文件", recSubColumnBeanList.get(j).音频文件);
                        // Children get isflag "0", except the last child, which gets "2". The loop
                        // goes on to visit the inserted rows, which then take isflag from the type
                        // rules below unless a child is itself type 10.
                        if (j != recSubColumnBeanList.size() - 1) {
                            mapRec.put("isflag", "0");
                        } else if (j == recSubColumnBeanList.size() - 1) {
                            mapRec.put("isflag", "2");
                        }
                        linkedListSmall.add(mapRec);
                    }
                }
                // Inserts at i+1 so the children follow their parent. The row that was after the
                // parent moves down by the number of children.
                linkedList.addAll(i + 1, linkedListSmall);
                dataList.clear();
                dataList.addAll(linkedList);
                // Skipped when the type 10 row is first in the list.
                if (i - 1 > -1) {
                    dataList.get(i - 1).put("isflag", "2");//将上一个item的isflag字段设置为2
                }
            } else {

                int currentType = 0;
                int nextType = 0;
                // Parses articleType as an integer and compares it with the next row's type. The
                // last row uses -1 as its next type.
                currentType = Integer.valueOf(dataList.get(i).get("articleType"));
                if (i + 1 < dataList.size()) {
                    nextType = Integer.valueOf(dataList.get(i + 1).get("articleType"));
                } else {
                    nextType = -1;
                }

                // For example, types 1, 1 and 12 give flags "1", "2" and "2", and a last row of
                // type 3 gets "1". Any row followed by type 110 gets "0" whatever its own type.
                if (nextType == 110) {
                    dataList.get(i).put("isflag", "0");
                } else if (currentType < 9 && nextType >= 9) {
                    dataList.get(i).put("isflag", "2");
                } else if (currentType < 9 && nextType < 9) {
                    dataList.get(i).put("isflag", "1");
                } else if (currentType >= 9) {
                    dataList.get(i).put("isflag", "2");
                } else {
                    dataList.get(i).put("isflag", "1");
                }

            }
        }
    }

    /**
     * The first call after firstLoad is set only clears it. Later first pages query the config, so
     * the initial load skips the check, the next loadFirstPage runs it, and a refresh makes the
     * following load skip it again.
     */
    private void checkTenantExpired() {
        if (firstLoad) {//第一次进入应用时不调用此API

            firstLoad = false;
            return;
        }
        // Resets the AppDataLoader singleton's retry counter before requesting the config.
        AppDataLoader.getInstance().retryCount = 0;
        AppDataLoader.getInstance().loadConfig(new ResponseCallback<ConfigCallBackBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ConfigCallBackBean data) {
                //弹出对话框
                if (data != null && (data.code.equals("404") || data.code.equals("405"))) {
                    if (view != null) {
                        view.showTenantExpireDialog(data.code);

                    }
                }
            }

            @Override
            public void onFail(ConfigCallBackBean error) {

            }
        });
    }
}
