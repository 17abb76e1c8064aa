/*
 * Shows the user's collected articles by combining a paged server list from ListPresenter with
 * rows stored in the local collect content provider. The presenter calls back getNewData for the
 * first page and getNextData for later pages. updatePaging stores the paging values that
 * requestNextPage sends back. On a first page, collectList is rebuilt from the server data, and
 * once write-storage permission is held or granted, local rows not already present are appended.
 * The listener classes in this package use the package-private fields and methods to change
 * collectList and the empty-state views.
 */
package com.galvovex.houdaoshangang.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.home.presenter.ListPresenter;
import com.galvovex.houdaoshangang.user.view.HomeListView;
import com.galvovex.houdaoshangang.memberCenter.adapter.CollectAdapter;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.provider.CollectProjection;
import com.galvovex.houdaoshangang.provider.CollectProvider;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectFragment extends BaseFragment3 implements HomeListView, BaseFragment3.BaseView {

    String logTag = "MyCollectFragment";
    private ListPresenter presenter;
    private Cursor cursor = null;
    /**
     * Content URI for local collects. It stays null until getNewData or PermissionResultListener
     * sets it, and it must be set before loadCollectsFromProvider queries it.
     */
    Uri collectUri = null;
    @BindView(R.id.lv_my_collect)
    ListViewOfNews newsListFragment;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    CollectAdapter adapter = null;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Rows given to the adapter. Server rows keep server keys and merged local rows keep provider
     * keys. ServerCollectCallback removes entries from this list by index.
     */
    ArrayList<HashMap<String, String>> collectList = new ArrayList<HashMap<String, String>>();
    /**
     * Paging values from the presenter's last updatePaging call, passed back unchanged to
     * loadPage.
     */
    private int pageIndex = 0;
    private int lastId = -1;
    private int pageSize = 0;

    private boolean isRefreshing;

    private boolean isLoadingMore;

    /**
     * Static so that CollectItemListener can read it without an instance; setDisplayMode assigns
     * it.
     */
    public static int displayMode;

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }


    /**
     * Reads every local collect, newest first, and turns each cursor row into a map under the keys
     * the listeners read. Columns are taken by position, so the order of CollectProjection.COLUMNS
     * must match these indices. theUrl and theContentUrl both come from column 5. Integer columns
     * 0, 7 and 9 are stored as decimal strings. The result is an empty list when the cursor is
     * null or has no rows.
     */
    final ArrayList<HashMap<String, String>> loadCollectsFromProvider() {
        ArrayList<HashMap<String, String>> ary_collect = new ArrayList<HashMap<String, String>>();
        cursor = activity.getContentResolver().query(collectUri, CollectProjection.COLUMNS, null, null,
                "COLLECT_TIME desc");

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("colectID", String.valueOf(cursor.getInt(0)));
                    map.put("theUrl", cursor.getString(5));
                    map.put("theIcon", cursor.getString(3));
                    map.put("theAbstract", cursor.getString(2));
                    map.put("theTitle", cursor.getString(1));
                    map.put("theNewsID", String.valueOf(cursor.getInt(7)));
					map.put("middlePicPath", cursor.getString(4));
					map.put("theShareUrl", cursor.getString(8));
					map.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
					map.put("theContentUrl", cursor.getString(5));
					map.put("columnId", cursor.getString(10));
					map.put("activeTime", cursor.getString(11));
					map.put("datatype", cursor.getString(12));
					map.put("extproperty", cursor.getString(13));
					map.put("time", cursor.getString(6));
                    ary_collect.add(map);
                    cursor.moveToNext();
                }

            }
            // Closed for every non-null cursor, including an empty one.
            cursor.close();
        }
        Logger.d(logTag, logTag + "-getCollectList-" + ary_collect.toString());
        return ary_collect;
    }

    private void requestNextPage() {
        presenter.loadPage(pageIndex, lastId, pageSize);
    }

    public static boolean hasWriteStoragePermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED, so the result is true only when the permission
        // is held.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    /**
     * mergeCollectData passes the server list as dbData, matched by fileID, and the local rows as
     * remoteData, matched by theNewsID. Each local row whose id equals a server fileID, ignoring
     * case, is dropped from remoteData and from CollectCache. j-- keeps the inner index on the
     * element that shifted into the removed slot. Example: server fileIDs [5] and local ids [5, 8]
     * leave [8].
     */
    private ArrayList<HashMap<String, String>> removeDuplicates(ArrayList<HashMap<String, String>> dbData, ArrayList<HashMap<String, String>> remoteData) {//清除重复的数据
        if (remoteData.size() > 0 && dbData.size() > 0) {
            for (int i = 0; i < dbData.size(); i++) {
                String theNewsID = dbData.get(i).get("fileID");
                for (int j = 0; j < remoteData.size(); j++) {
                    String theNewsIDs = remoteData.get(j).get("theNewsID");
                    if (theNewsIDs.equalsIgnoreCase(theNewsID)) {
                        //如果后端的collectList存在相同ID的，就删除
                        boolean removed = CollectCache.getInstance().removeCollect(theNewsIDs);
                        Logger.info("removeRepeatData", "重复的id：" + theNewsIDs + "--- name:" + remoteData.get(j).get("theTitle") + "是否成功：" + removed);
                        remoteData.remove(j--);
                    }
                }
            }
        }
        return remoteData;
    }

    public static void setDisplayMode(int newsListType) {
        displayMode = newsListType;
    }

    /**
     * Loads the local rows, drops those whose id already appears in collectList, appends the rest
     * after the server rows, then refreshes the list or shows the empty view.
     */
    final void mergeCollectData(ArrayList<HashMap<String, String>> remoteData) {
        //合并data
        ArrayList<HashMap<String, String>> localData = loadCollectsFromProvider();
        Logger.d(logTag, logTag + "-getCollectList-" + localData.toString());
        remoteData = removeDuplicates(collectList, localData);//清除重复的数据
        collectList.addAll(remoteData);

        if (collectList.size() > 0) {
            isFirstPage = false;
            newsListFragment.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            adapter.setData(collectList);
            adapter.notifyDataSetChanged();
            // Load-more state is set only when at least 20 rows are shown; with fewer rows it
            // keeps its previous value.
            if (collectList.size() >= 20) {
                setLoadMoreState(hasNextPage);
            }
        } else if (collectList.size() <= 0) {
            showError("");
        }
    }

    /**
     * Later pages are appended as they come, with no duplicate check against local rows.
     */
    private void appendCollectData(ArrayList<HashMap<String, String>> remoteData) {
        collectList.addAll(remoteData);

        adapter.setData(collectList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void readArguments(Bundle data) {
    }

    @Override
    protected void initViews() {
        ThemeData themeData = theme;
        if (themeData.themeGray == 1) {
            newsListFragment.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            newsListFragment.setLoadingColor(Color.parseColor(themeData.themeColor));
        }

        setListView(newsListFragment, this);

        adapter = new CollectAdapter(activity, collectList);
        newsListFragment.setAdapter(adapter);

        adapter.setItemEventListener(new CollectItemListener(this));
        // The presenter starts the first load here. isFirstPage stays true until a non-empty list
        // is shown, and both showError and onMyGetBootom depend on it.
        presenter = new ListPresenter(context, 0, "", "2", this);
        presenter.start();
        isFirstPage = true;
        // Tapping the empty-state image reloads the first page.
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    protected void onViewReady() {

    }

    protected void onDataReady() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void updatePaging(boolean hasNextPage, int nextPageIndex, int lastId, int pageSize) {
        // Stored so that the next requestNextPage asks for the page the presenter reported.
        // hasNextPage is also used when setting the load-more state.
        this.hasNextPage = hasNextPage;
        this.pageIndex = nextPageIndex;
        this.lastId = lastId;
        this.pageSize = pageSize;
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> data) {
        // The reply may arrive after the view is gone; in that case nothing is touched.
        if (!isViewAlive()) {
            return;
        }
        if (newsListFragment.getVisibility() != View.VISIBLE) {
            newsListFragment.setVisibility(View.VISIBLE);
        }
        newsListFragment.finishLoading();
        // A first page replaces the whole list. Null or empty data leaves it empty.
        collectList.clear();
        if (data != null && data.size() > 0) {
            collectList.addAll(data);
        }
        //存储权限管理
        if (activity != null && activity instanceof BaseActivity) {
            // Merging happens only for a BaseActivity host, because the dialog path casts to it.
            // With permission, the activity's own intent is given CollectProvider.CONTENT_URI and
            // ACTION_PICK, collectUri is read back from it, and local rows are merged. Without
            // permission, the positive button requests permission, the merge waits for
            // PermissionResultListener, and the negative button does nothing.
            if (hasWriteStoragePermission(context)) {
                Intent intent = activity.getIntent();
                intent.setData(CollectProvider.CONTENT_URI);
                intent.setAction(Intent.ACTION_PICK);
                collectUri = intent.getData();
                mergeCollectData(data);
            } else {
                new MaterialDialog.MaterialDialogBuilder(activity).positiveText("确定").positiveColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
                        .onPositive(new PermissionDialogListener(this, data)).negativeText(R.string.cancel).negativeColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
                        .onNegative(new MaterialDialog.MaterialDialogCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                            }
                        }).cancelable(false).content(getResources().getString(R.string.permission_write_collect_hint)).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
            }
        }

        // Runs after the merge, or at once while the permission dialog is pending, so the server
        // rows are shown even before permission is granted.
        if (collectList.size() > 0) {
            isFirstPage = false;
            newsListFragment.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            adapter.setData(collectList);
            adapter.notifyDataSetChanged();
            if (collectList.size() >= 20) {
                setLoadMoreState(hasNextPage);
            }
        } else if (collectList.size() <= 0) {
            showError("");
        }
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> data) {
        // The page is dropped if the fragment is detached or has no context. An empty page changes
        // nothing.
        if (isDetached()) {
            return;
        }
        if (context == null) {
            return;
        }
        if (data.size() > 0) {
            Logger.d(logTag, logTag + "-getNextData-" + data.size());
            appendCollectData(data);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onMyGetBootom() {
        isRefreshing = false;
        isLoadingMore = true;
        // Load more is also refused while isFirstPage is true, that is, before any non-empty first
        // page. The network-error toast appears in that case too.
        if (!NetworkUtils.isNetworkAvailable(context) || isFirstPage) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setLoadMoreState(false);
            return;
        }
        Logger.d(logTag, logTag + "---AAAA--onMyGetBootom-" + "get-");
        requestNextPage();
    }

    @Override
    public void onMyRefresh() {
        isRefreshing = true;
        isLoadingMore = false;

        // isFirstPage is reset so that an offline state or an empty result shows the no-data view.
        isFirstPage = true;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            newsListFragment.finishLoading();
            showError("");
            return;
        }
        Logger.d(logTag, logTag + "---AAAA--onMyRefresh-");

        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setLoadState(boolean hasMore, boolean state) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        // Only while isFirstPage is true is the list swapped for the empty view; later errors keep
        // the shown rows. msg is not displayed.
        if (isFirstPage) {
            newsListFragment.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);

            tvNoData.setText(getResources().getString(R.string.no_collect_data));
            if (theme.themeGray == 1) {
                ViewGrayUtils.applyGray(ivNoData);
            }
        }
    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
