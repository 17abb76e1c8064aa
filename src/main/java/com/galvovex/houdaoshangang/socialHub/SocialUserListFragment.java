/*
 * Shows a paged, pull-to-refresh list of social users whose kind comes from the listDataType
 * argument, where the value "fans" selects the fans wording in the empty state. initViews builds
 * the presenter and adapter around one shared dataList and asks for the first page. The presenter
 * reports back through getNewData, which replaces the list, and getNextData, which appends to it.
 * Paging state is the id of the last loaded item plus the running item count, and both go back to
 * the presenter on each load-more. An empty first page hides the list and shows the error layout.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.socialHub.adapter.SocialUserListAdapter;
import com.galvovex.houdaoshangang.socialHub.bean.SocialUserListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.SocialEventListener;
import com.galvovex.houdaoshangang.socialHub.view.SocialUserListView;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class SocialUserListFragment extends BaseFragment2 implements SocialUserListView, XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingView;

    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;

    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;

    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;


    private SocialUserListAdapter adapter;
    private SocialEventListener presenter;
    /**
     * The adapter gets this same instance, so the list is only cleared and appended to, never
     * replaced, and notifyDataSetChanged shows the changes.
     */
    private ArrayList<SocialUserListBean.listBean> dataList = new ArrayList<>();
    private String listDataType;

    private int lastId; //最后数据的id
    /**
     * Equals dataList.size() after every non-empty page; for example, a 20-item first page
     * followed by a 20-item second page leaves 40.
     */
    private int totalCount; //加载的总数
    private boolean isLoading = false;

    @Override
    protected void readArguments(Bundle bundle) {
        // Without arguments listDataType stays null, which showError treats like any type other
        // than "fans".
        if (bundle != null) {
            listDataType = bundle.getString("listDataType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        FooterView footerView = new FooterView(context);
        footerView.applyTheme(themeColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(themeColor);
        recyclerView.setThemeColor(themeColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);
        loadingView.setVisibility(View.VISIBLE);

        // Must exist before loadFirstPage, since the presenter is what calls back into getNewData;
        // the adapter shares it too.
        presenter = new SocialEventListener(context, listDataType, this);
        adapter = new SocialUserListAdapter(dataList, listDataType, themeColor, context, presenter);
        recyclerView.setAdapter(adapter);

        presenter.loadFirstPage();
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

    protected void initOthers() {

    }

    @Override
    public void getNewData(ArrayList<SocialUserListBean.listBean> newData) {
        // Results that arrive while the fragment is being removed or is detached are dropped, so
        // its views are not touched then.
        if (newData == null || isRemoving() || isDetached()) {
            return;
        }
        // Ends the refresh indicator for both the initial load and pull-to-refresh, before either
        // branch runs.
        recyclerView.refreshComplete();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (newData.size() > 0) {
            isLoading = false;

            dataList.clear();
            dataList.addAll(newData); //最新的数据

            // The page's last item becomes the paging cursor; for example, a page ending in id 57
            // sends 57 on the next load-more.
            lastId = Integer.valueOf(newData.get(newData.size() - 1).id);
            totalCount = dataList.size();

            if (my_list_error_layout != null) {
                my_list_error_layout.setVisibility(View.GONE);
            }

            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SocialUserListAdapter(dataList, listDataType, themeColor, context, presenter);
            }

        } else {
            // An empty first page shows the empty state, hides the list and empties dataList, but
            // leaves lastId and totalCount unchanged.
            showError(getResources().getString(R.string.social_no_data));

            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }

            dataList.clear();
        }
    }

    @Override
    public void getNextData(ArrayList<SocialUserListBean.listBean> nextData) {
        if (nextData == null || isRemoving() || isDetached()) {
            return;
        }

        recyclerView.loadMoreComplete();
        // An empty page adds nothing and keeps the cursor, so only a non-empty page moves lastId
        // and totalCount.
        if (nextData.size() > 0) {
            isLoading = false;
            dataList.addAll(nextData);
            lastId = Integer.valueOf(nextData.get(nextData.size() - 1).id);
            totalCount = dataList.size();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SocialUserListAdapter(dataList, listDataType, themeColor, context, presenter);
                recyclerView.setAdapter(adapter);
            }
        }
        recyclerView.loadMoreComplete();
        // Only an empty page marks the list as having no more items.
        recyclerView.setNoMore(nextData.size() > 0 ? false : true);
    }

    @Override
    public void onLoadMore() { //加载跟多
        if (presenter != null) {
            // Sends the cursor kept from the last page; before initViews has created the
            // presenter, nothing happens.
            presenter.loadNextPage(lastId, totalCount);
        }
    }


    @Override
    public void onRefresh() { //刷新数据
        if (presenter != null) {
            // Refresh reloads from the first page, and its result replaces dataList in getNewData.
            presenter.loadFirstPage();
        }
    }

    /**
     * 加载出错
     *
     * @param exception
     */
    @Override
    public void showError(String exception) {
        // If the layout is already unbound, nothing is shown. The message and icon depend only on
        // listDataType, not on the argument.
        if (my_list_error_layout != null) {
            my_list_error_layout.setVisibility(View.VISIBLE);

            //判断是关注还是粉丝
            if ("fans".equals(listDataType)) {
                my_list_error_tv.setText("\u8fd8\u6ca1\u6709\u4eba\u5173\u6ce8\u4f60\n\u5feb\u53bb\u53d1\u52a8\u6001\u5427");
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_list_data_error_icon));
            } else {
                my_list_error_tv.setText("\u4f60\u8fd8\u6ca1\u6709\u5173\u6ce8\u4efb\u4f55\u4eba");
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_list_data_error_follow_icon));
            }

            // When the app-wide gray mode is on, only the icon is grayed, not the text.
            if (readApp.isOneKeyGray) {
                ViewGrayUtils.applyGray(my_list_error_icon);
            }
        }
    }


}
