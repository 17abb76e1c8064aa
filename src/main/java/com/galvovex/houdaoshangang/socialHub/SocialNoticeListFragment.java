/*
 * Shows a paged list of notices in a pull-to-refresh XRecyclerView. initViews builds
 * NoticeListPresenter and SocialNoticeListAdapter over the shared dataList and starts the first
 * load. The presenter reports back through getNewData for the first page or a refresh, and through
 * getNextData for each further page. Between pages the fragment keeps a cursor made of the last
 * notice id and the loaded count, which onLoadMore hands to the presenter to fetch the next page.
 * Errors and empty first pages show the error layout.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.socialHub.adapter.SocialNoticeListAdapter;
import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.galvovex.houdaoshangang.socialHub.presenter.NoticeListPresenter;
import com.galvovex.houdaoshangang.socialHub.view.NoticeListView;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class SocialNoticeListFragment extends BaseFragment2 implements NoticeListView, XRecyclerView.LoadingListener {

    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned;
     * notifyDataSetChanged then redraws it.
     */
    private ArrayList<SocialDetailBean.infoBean> dataList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    private NoticeListPresenter presenter;
    private SocialNoticeListAdapter adapter;
    private String aid;
    private String type;
    private boolean isLoading;//是否正在加载
    /**
     * Parsed from the noticeID string of the last row of each page, so that field must be a
     * decimal integer or parsing throws NumberFormatException.
     */
    private int lastNoticeId;//最后一条帖子的id，加载下一页的时候传该id
    /**
     * Equals dataList.size() after every non-empty page and is sent alongside lastNoticeId when
     * the next page is requested.
     */
    private int loadedCount;//已经加载了多少条帖子

    private String pageType;

    private String originUid;

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            aid = bundle.getString("aid");
            type = bundle.getString("type");
            originUid = bundle.getString("originUid");
            // page_type falls back to an empty string; the other three fields stay null when
            // absent.
            pageType = bundle.getString("page_type", "");
        }
    }

    @Override
    protected void initViews() {
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The footer, loading spinner and list take the theme color and dark-mode flag before the
        // adapter is set.
        FooterView footerView = new FooterView(context);
        footerView.applyTheme(themeColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(themeColor);
        recyclerView.setThemeColor(themeColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);

        // The spinner stays visible until getNewData hides it on the first result.
        loadingView.setVisibility(View.VISIBLE);
        presenter = new NoticeListPresenter(context, aid, type, this);
        adapter = new SocialNoticeListAdapter(this, pageType, aid, type, dataList, themeColor, context, presenter);
        recyclerView.setAdapter(adapter);
        // Started only after the adapter is attached, since getNewData notifies it.
        presenter.loadNewData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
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

    /**
     * A null list, or a fragment being removed or detached, ends the loading and shows the error with msg. A
     * non-empty page replaces the list and resets the paging cursor. An empty page shows the error
     * and hides the list.
     */
    @Override
    public void getNewData(ArrayList<SocialDetailBean.infoBean> list, String msg) {
        if (list == null || isRemoving() || isDetached()) {
            if (recyclerView != null) {
                recyclerView.refreshComplete();
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            showError(msg);
            return;
        }
        recyclerView.refreshComplete();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Example of a refresh: with 30 rows loaded, a first page of 10 ending at noticeID 120
        // leaves dataList at 10, lastNoticeId at 120 and loadedCount at 10, so paging starts over
        // from that page.
        if (list.size() > 0) {
            isLoading = false;
            dataList.clear();
            dataList.addAll(list);
            lastNoticeId = Integer.valueOf(list.get(list.size() - 1).noticeID);
            loadedCount = dataList.size();
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SocialNoticeListAdapter(this, pageType, aid, type, dataList, themeColor, context, presenter);
            }
        } else {
            showError(msg);
            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
            dataList.clear();
        }
    }

    /**
     * Appends the following page. A null result or a detached fragment only ends the load-more state.
     * An empty page leaves the list and the cursor unchanged and puts the list into the no-more state.
     */
    @Override
    public void getNextData(ArrayList<SocialDetailBean.infoBean> list, String msg) {
        if (list == null || isRemoving() || isDetached()) {
            if (recyclerView != null) {
                recyclerView.loadMoreComplete();
            }
            return;
        }
        recyclerView.loadMoreComplete();
        // Example: 20 rows ending at id 87 plus a page of 10 ending at id 77 give loadedCount 30
        // and lastNoticeId 77 for the next onLoadMore.
        if (list.size() > 0) {
            isLoading = false;
            dataList.addAll(list);
            lastNoticeId = Integer.valueOf(list.get(list.size() - 1).noticeID);
            loadedCount = dataList.size();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SocialNoticeListAdapter(this, pageType, aid, type, dataList, themeColor, context, presenter);
                recyclerView.setAdapter(adapter);
            }
        }
        recyclerView.loadMoreComplete();
        // setNoMore(true) is set after an empty page, and any non-empty page resets it to false.
        recyclerView.setNoMore(list.size() > 0 ? false : true);
    }

    protected void onRefreshState() {

    }

    @Override
    public void onLoadMore() {
        // Sends the cursor from the last page; before any page has loaded, both values are 0.
        if (presenter != null) {
            presenter.loadNextData(lastNoticeId, loadedCount);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page, whose result replaces the list in getNewData.
        if (presenter != null) {
            presenter.loadNewData();
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showError(String msg) {
        if (layoutError != null) {
            layoutError.setVisibility(View.VISIBLE);
            view_error_tv.setText(msg);
        }
    }

}
