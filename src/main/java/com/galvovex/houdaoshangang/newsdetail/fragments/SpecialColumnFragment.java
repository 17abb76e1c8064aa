/*
 * Lists a special column's articles in an XRecyclerView with one header view. With type "0" it
 * shows the list handed to the constructor as it is. With any other type it pages articles from
 * the server, using lastId, lastFileId and rowNumber as a cursor that each successful loadArticles
 * response advances. Pull-to-refresh restarts the cursor from zero, and load-more continues from
 * it. EventBus events scroll to a section, pause video or rebuild the adapter, and unless type is
 * "1" scrolling posts the first visible position as an IndexEvent. Rotation moves the adapter's
 * video player in and out of full screen.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.adapter.RvNewsAdapter;
import com.galvovex.houdaoshangang.home.ui.task.ArticleDetailTask;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.FullScreenVideoDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;

public class SpecialColumnFragment extends BaseFragment2 {
    boolean pendingScroll = false;
    @BindView(R.id.xrv_new)
    XRecyclerView recyclerView;
    int scrollTargetPosition = 0;
    LinearLayoutManager layoutManager;
    RvNewsAdapter adapter;
    boolean refreshing = false;

    ArrayList<HashMap<String, String>> articles;

    /**
     * Paging cursor for the next load-more: lastId comes from the response's recLastID, and
     * lastFileId and rowNumber come from the last row received; onRefresh sets the last two to
     * zero.
     */
    int lastId = 0;
    public int rowNumber = 0;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int themeColor;
    public int lastFileId = 0;

    /**
     * Calls of the most recent loadArticles request only; onDestroyView cancels these.
     */
    private Call[] calls;
    Column column;
    String type;
    String filterKey;
    int displayMode;
    public SpecialColumnFragment(){}

    /**
     * In type "0" this list object becomes the adapter's data directly; other types replace it
     * with a new list in initViews, so the argument is not shown there.
     */
    public SpecialColumnFragment(ArrayList<HashMap<String, String>> articles, Column column, String type , String filterKey , int displayMode) {
        this.articles = articles;
        this.column = column;
        this.type = type;
        this.filterKey = filterKey;
        this.displayMode =displayMode;
    }

    /**
     * Fetches one page and merges it in onSuccess. With refreshing set, the current rows are
     * cleared first. The new rows are then appended, type "0" articles without a current cached
     * detail are prefetched, and the cursor moves to this page.
     */
    private void loadArticles(final  int lastId, String filterKey, final int lastFileId, final int rowNumber) {
        ApiClient.getInstance().retryCount = 0;
        calls = ApiClient.getInstance().getColumnArticles(mActivity, lastId, filterKey, lastFileId, rowNumber, new ResponseCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
                    HashMap<String, Object> map = new HashMap<>();

                    if (!StringUtils.isEmpty(json)) {
                        // Only a body containing "list" is parsed, and getInt throws into the
                        // outer catch when rowNumber is absent. rowNumber is stored even for an
                        // empty list string, but the articles entry only for a non-empty one.
                        if (json.contains("list")) {
                            JSONObject object = new JSONObject(json);
                            String articles = object.getString("list");
                            Integer rowNumber = object.getInt("rowNumber");

                            if (!StringUtils.isEmpty(articles)) {
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("articles", articles);
                            }
                            map.put("rowNumber", rowNumber);
                        }
                    }

                    // The clear happens only once a response arrives, so a failed refresh keeps
                    // the old rows. A response that then fails to parse leaves the list cleared,
                    // and the adapter is still notified below.
                    if (refreshing)
                        SpecialColumnFragment.this.articles.clear();
                    listItems = ColumnArticleUtils.getArticleList(map, 0);

                    JSONObject baseObject = new JSONObject(json);
                    // A missing or JSON-null recLastID resets lastId to 0.
                    if (!baseObject.isNull("recLastID")) {
                        SpecialColumnFragment.this.lastId = baseObject.optInt("recLastID", 0);
                    } else {
                        SpecialColumnFragment.this.lastId = 0;
                    }

                    if (listItems != null && listItems.size() > 0) {
                        SpecialColumnFragment.this.articles.addAll(listItems);
                        // 预先下载尚未缓存的文章详情
                        try {
                            for (int i = 0; i < listItems.size(); i++) {
                                HashMap<String, String> mapTemp = listItems.get(i);
                                int newsID = MapUtils.getInt(mapTemp, "fileID");
                                int columnId = column != null ?
                                        column.columnId : 0;
                                String version = MapUtils.getString(mapTemp, "version");
                                String contentUrl = MapUtils.getString(mapTemp, "contentUrl");
                                String type = MapUtils.getString(mapTemp, "articleType");
                                // Only rows whose articleType is "0" are prefetched; a non-empty
                                // value under the start-time key, other than the text "null", sets
                                // isActivity to 1.
                                if (type.equalsIgnoreCase("0")) {
                                    String startTime = MapUtils.getString(mapTemp, "活动开始时间");
                                    int isActivity = 0;
                                    if (startTime != null && !"null".equalsIgnoreCase(startTime) && startTime.length() > 0) {
                                        isActivity = 1;
                                    }
                                    int news_layout_type = MapUtils.getInt(mapTemp, "articleType");

                                    // The download is skipped only when the cache flag under this
                                    // key is "true" and the JS file exists. For example, columnId
                                    // 12, fileID 345 and version 3 give key news_detail_12_345_3
                                    // and file 12/article_345.js under the private "files" dir.
                                    String newsJsonKey = "news_detail_" + columnId + "_" + newsID + "_" + version;
                                    String hasDown = mCache.getAsString(newsJsonKey);
                                    Logger.info("=======getNewsJsonFromServer=hasDownThisVersion=", "" + hasDown);
                                    File newsJsFile = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE);
                                    String newsJsFileDir = newsJsFile.getPath() + "/" + columnId;

                                    newsJsFileDir += "/article_" + newsID + ".js";
                                    Logger.info("=======getNewsJsonFromServer=fileDir=", newsJsFileDir);

                                    boolean hasFile = new File(newsJsFileDir).exists();
                                    if (!"true".equalsIgnoreCase(hasDown) || !hasFile) {
                                        new ArticleDetailTask(columnId, newsID, contentUrl, version, isActivity, news_layout_type).start();

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The cursor moves only if the last row has a fileID; otherwise lastFileId
                        // and rowNumber keep their previous values.
                        HashMap<String, String> mapTemp = listItems.get(listItems.size() - 1);
                        if (mapTemp != null && mapTemp.containsKey("fileID")) {
                            SpecialColumnFragment.this.lastFileId = Integer.parseInt(mapTemp.get("fileID"));
                            int rowNumber = (int) map.get("rowNumber");
                            SpecialColumnFragment.this.rowNumber = rowNumber;
                        }
                        Logger.debug(TAG, TAG + listItems.size() + " , theLastFileID:" + SpecialColumnFragment.this.lastFileId + ",theRowNumber:" + SpecialColumnFragment.this.rowNumber);

                    }
                } catch (Exception e) {
                }
                // Runs after success and after a swallowed parse error alike, so the loading
                // footer or refresh header is closed either way.
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete();
            }

            @Override
            public void onFail(String message) {
                // Only the loading indicator is closed on failure; the rows and cursor stay as
                // they were.
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_column;
    }

    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // Guarded because EventBus throws when the same subscriber is registered twice; onDestroy
        // unregisters.
        if (! EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // themeGray 1 uses the grey resource, 0 the theme's own color string, and anything else
        // the global configured color; Color.parseColor throws on a malformed string.
        if (themeData.themeGray == 1) {
            themeColor = this.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor =
                    Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        View viewHeader = LayoutInflater.from(mContext).inflate(R.layout.special_column_header_view, null);
        recyclerView.addHeaderView(viewHeader);

        recyclerView.setThemeColor(themeColor, readApp.isDarkMode);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When pendingScroll is set, the next scroll callback aligns the target row's top
                // with the list top. For example, target 7 with first visible 4 is child 3,
                // scrolled by its top. Rows not currently laid out are left alone.
                if (pendingScroll) {
                    pendingScroll = false;
                    int currentPosition = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (currentPosition >= 0 && currentPosition < recyclerView.getChildCount()) {
                        View child = recyclerView.getChildAt(currentPosition);
                        recyclerView.scrollBy(0, child.getTop());
                    }
                }
            }
        });
        if ("0".equals(type)){
            // 禁用上拉加载更多,禁用下拉刷新
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            adapter = new RvNewsAdapter(getActivity(), articles, 0, column, "", false, recyclerView,null,"专栏");
            recyclerView.setAdapter(adapter);
        }else {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onLoadMore() {
                    // Load-more appends using the cursor left by the last successful page.
                    refreshing = false;
                    loadArticles(lastId,filterKey,lastFileId,rowNumber);
                    Logger.info("audio", "audio list onLoadMore");

                }

                @Override
                public void onRefresh() {

                    Logger.info("audio", "audio list onRefresh");
                    // Refresh zeroes the cursor and requests from the start; the old rows are
                    // cleared only when the response arrives.
                    refreshing = true;
                    lastFileId = 0;
                   rowNumber = 0;
                    loadArticles(0, filterKey, 0, 0);

                }
            });
            // A fresh list replaces any constructor list and is filled by the first page; the
            // adapter below holds this same list object, which is how appended rows reach it.
            articles = new ArrayList<>();

            loadArticles(0, filterKey, lastFileId, rowNumber);

            adapter = new RvNewsAdapter(getActivity(), articles, 0, column, "", false, recyclerView,null,"专栏");
            recyclerView.setAdapter(adapter);
        }
        // Set after both branches so either adapter uses the constructor's displayMode.
        adapter.displayMode =displayMode;
        // Every scroll change posts the first visible adapter position, counted with the header
        // rows, to EventBus subscribers.
        if (!"1".equals(type)){
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int position = layoutManager.findFirstVisibleItemPosition();

                    EventBus.getDefault().post(new EventMessages.IndexEvent(position));
                }
            });

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(EventMessages.CountEvent event){
            // count+2 skips the rows ahead of the articles, such as the header view added in
            // initViews, so count 3 targets position 5. scrollToPositionWithOffset with 0 then
            // puts that row at the top instead of just bringing it into view.
            scrollTargetPosition =  event.count+2;
            recyclerView.scrollToPosition(scrollTargetPosition);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollTargetPosition, 0);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(EventMessages.ToggleEvent event) {
        // Only an enabled ToggleEvent pauses playback; a disabled one is ignored.
        if (event != null && adapter != null) {
            if (event.enabled) {
                pauseVideo();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.HideEvent event) {
        // A new adapter over the current articles, built with the same arguments and displayMode
        // as in initViews, replaces the old one, and the recycler view is then reset.
        boolean olderVersion = readApp.olderVersion;
        adapter = new RvNewsAdapter(getActivity(), articles, 0, column, "", false, recyclerView,null,"专栏");
        adapter.displayMode =displayMode;
        recyclerView.setAdapter(adapter);
        recyclerView.reset();
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initListeners() {

    }

    protected void initEvent() {

    }

    protected void initStatus() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Portrait returns the player to small mode, and any other orientation takes it to full
        // screen.
        int orientation = configuration.orientation;
        super.onConfigurationChanged(configuration);
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        switchFullScreen(isPortrait);
    }
    @Override
    public void onDestroyView() {
        // Cancels the pending calls of the last load before the view is released.
        if (calls != null) {
            for (Call call : calls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }
    /**
     * A playing video is stopped only when the player is not in full screen, while resetPlayer
     * runs whenever an adapter exists, playing or not.
     */
    private void pauseVideo() {
        if (adapter == null) return;
        if (adapter.isPlaying()) {
            boolean isInFullScreen = adapter.getPlayerView().getmCurrentScreenMode() == AliyunScreenMode.Full;
            if (!isInFullScreen) {
                adapter.stopVideo();
            }
        }
        adapter.resetPlayer();
    }
    /**
     * Hands the adapter's player view to the activity's full-screen handler and takes it back.
     * Leaving portrait first empties the player view's parent of all its children, so the view can
     * be attached elsewhere. The callback may swap in a different player view, which the later
     * getPlayerView calls then configure. Nothing happens without an adapter or a player view.
     */
    private void switchFullScreen(boolean isPortrait) {
        if (null == adapter)return;
        if (null == adapter.getPlayerView()) {
            return;
        }
        if (!isPortrait) {
            ViewGroup parent = (ViewGroup) adapter.getPlayerView().getParent();
            parent.removeAllViews();
        }
        // 把播放view交给全屏播放处理，并接收回传的播放view
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showFullScreenVideo(isPortrait, adapter.getPlayerView(),
                    new FullScreenVideoDialog.FullScreenCallback() {
                        @Override
                        public void onPlayerViewChanged(AliyunVodPlayerView targetAliplayerView) {
                            if (null != targetAliplayerView) {
                                adapter.setPlayerView(targetAliplayerView);
                            }
                        }
                    });
        }
        adapter.setFullScreen(!isPortrait);

        // Screen mode, control bar status and gestures follow the orientation: Full with gestures
        // in landscape, Small without gestures in portrait.
        adapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
        adapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
        adapter.getPlayerView().updateScreenLayout();

        adapter.getPlayerView().setOpenGesture(!isPortrait);

    }
}
