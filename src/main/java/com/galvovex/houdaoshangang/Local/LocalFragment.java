/*
 * Shows one column's page: a header image and toolbar title taken from the column passed in the
 * arguments, a panel explaining restricted access, and a vertical list of that column's
 * sub-columns fetched from the server. initViews checks access through the host activity and then
 * either loads sub-columns or shows the panel. loadColumns rebuilds groupedColumns in place, and
 * that same list object is the one LocalAdapter renders, so the adapter only needs a change
 * notification. onResume calls reloadData, which re-checks access for restricted columns and loads
 * only when nothing has been loaded yet. The toolbar background and title fade in with the app
 * bar's collapse through blendColor.
 */
package com.galvovex.houdaoshangang.Local;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.Local.adapter.LocalAdapter;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.SelfadaptionImageView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LocalFragment extends BaseFragment2 {

    @BindView(R.id.local_appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.local_toolbar)
    Toolbar localToolbar;
    @BindView(R.id.local_toolbar_text)
    TextView local_toolbar_text;
    @BindView(R.id.head_img)
    SelfadaptionImageView headImg;
    @BindView(R.id.local_recyclerView)
    XRecyclerView localRecyclerView;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    public String TAG = "LocalFragment";
    /**
     * Column taken from the "column" argument; its columnID is the parent id for every sub-column
     * request, and when it is null nothing is loaded.
     */
    NewColumn column;
    LocalAdapter adapter;
    Boolean homeScroll;
    ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * When arguments exist, readArguments overwrites this default with the "spanCount" value,
     * which is 0 if that key is absent.
     */
    int spanCount = 3;
    boolean refreshing = true;
    /**
     * The adapter holds this exact list, so it is always cleared and refilled and never
     * reassigned. Each inner list is one row: either a run of grid columns or a single row-style
     * column.
     */
    List<ArrayList<NewColumn>> groupedColumns = new ArrayList<>();


    /**
     * 加载栏目
     */
    private void loadColumns(int childColId) {
        // Requests the sub-columns of childColId, sent as a decimal string; the result arrives in
        // the callback below as a raw string.
        ApiClient.getInstance().getColumns(childColId + "", "", new ResponseCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String errorMsg) {
                // Ends the pull-to-refresh header on failure; the groups already shown stay as
                // they were.
                localRecyclerView.refreshComplete();
            }

            @Override
            public void onSuccess(String strResult) {
                // An empty body ends the refresh without clearing, so the previous groups stay on
                // screen.
                if (strResult == null || strResult.length() <= 0) {
                    localRecyclerView.refreshComplete();
                    return;
                }
                groupedColumns.clear();
                ColumnsResponse response = ColumnsResponse.objectFromData(strResult);
                List<ArrayList<NewColumn>> list = new ArrayList<>();
                // Example: isShowRaw values A=0, B=0, C=1, D=0, E=1, F=1 give [A,B], [C], [D],
                // [E], [F]. C flushes the pending [A,B] before adding [C], and F finds temp empty.
                // A column whose isShowRaw is neither 0 nor 1 goes into no group.
                if (response.columns.size() > 0) {
                    // 连续的非单行栏目合为一组宫格，单行栏目各自成组
                    ArrayList<NewColumn> rawList = new ArrayList<>();
                    ArrayList<NewColumn> temp = new ArrayList<>();
                    for (int i = 0; i < response.columns.size(); i++) {
                        NewColumn column = response.columns.get(i);
                        if (column.isShowRaw == 0) {
                            temp.add(column);
                        } else if (column.isShowRaw == 1) {
                            if (temp.size() > 0) {
                                list.add(temp);
                                temp = new ArrayList<>();
                            }
                            rawList.add(column);
                            // rawList holds exactly the one column just added, so each row-style
                            // column ends up as its own single-element group.
                            if (rawList.size() > 0) {
                                list.add(rawList);
                                rawList = new ArrayList<>();
                            }
                        }

                        // On the last column, grid columns still pending in temp are flushed as a
                        // final group.
                        if (i == response.columns.size() - 1) {
                            if (temp.size() > 0) {
                                list.add(temp);
                                temp = new ArrayList<>();
                            }
                        }
                    }
                    groupedColumns.addAll(list);
                }
                // Runs even when the response has no columns, so the list is shown empty after the
                // clear above.
                adapter.notifyDataSetChanged();
                localRecyclerView.refreshComplete();
            }
        });
    }


    /**
     * Shows or hides the restriction panel. The text is hint2 for a logged-in user who lacks
     * access and the general hint otherwise. The click listener is attached only when the panel
     * changes from hidden to visible; calling this again while it is visible only updates the
     * text.
     */
    private void updateRestrictView(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(!hasAccess && config.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 访问受限
                        if (!hasAccess && config.isLogins) {
                            // A logged-in user without access gets no action from the panel.
                            return;
                        }
                        // 已登录且已有数据时只隐藏提示
                        if (config.isLogins) {
                            if (groupedColumns != null && groupedColumns.size() > 0) {
                                updateRestrictView(false);
                                return;
                            }
                        }

                        // Reached by a user who is logged in and has access but has no data
                        // loaded, or by a user who is not logged in. The first case hides the
                        // panel and reloads. Any other case opens one-key login with the
                        // "isdetail" flag.
                        if (config.isLogins && getUser() != null) {
                            updateRestrictView(false);
                            loadColumns(column.columnID);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putBoolean("isdetail", true);
                            new OneKeyLoginHelper(activity, context, bundle1);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Without a bundle, column stays null and spanCount keeps its default of 3.
        if (bundle != null) {
            homeScroll = bundle.getBoolean("isHomeScroll", false);
            column = (NewColumn) (bundle.getSerializable("column"));
            spanCount = bundle.getInt("spanCount");
        }
    }

    @Override
    protected void initViews() {
        headImg.setRatio(3);
        localRecyclerView.setThemeColor(themeColor, config.isDarkMode);

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed. Example: offset -150 with a range of 300 gives 0.5, so a fully opaque
                // theme colour gets alpha 127.
                localToolbar.setBackgroundColor(blendColor(themeColor,
                        Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange()));
                // Fully expanded: white title and, outside HomeActivityNew, layout-fullscreen
                // flags so content draws under the status bar.
                if (verticalOffset == 0) {
                    local_toolbar_text.setTextColor(getResources().getColor(R.color.white));
                    if (!(activity instanceof HomeActivityNew)) {
                        if (DeviceUtils.supportsFullscreenLayout()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } else {
                    // While collapsing, the title colour fades in. setSystemUiVisibility replaces
                    // the whole flag set, so setting the light-status-bar flag also drops the
                    // fullscreen layout flags set above.
                    local_toolbar_text.setTextColor(blendColor(titleColor, Math.abs((float) verticalOffset) / appBarLayout.getTotalScrollRange()));
                    if (!(activity instanceof HomeActivityNew)) {
                        if (DeviceUtils.supportsLightStatusBar()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                }
            }
        });


        // A missing column leaves the header, title and list empty and skips the access check.
        if (column != null) {
            if (!StringUtils.isEmpty(column.colLifeBg)) {
                Glide.with(context).load(column.colLifeBg).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.holder_big_21).into(headImg);
            }
            if (!StringUtils.isEmpty(column.columnName)) {
                local_toolbar_text.setText(column.columnName);
            }
            if (column != null) {
                // Access is decided by the host activity from accessType and allowUserGroupID, so
                // this fragment must be hosted by a BaseActivity.
                hasAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            }
            if (hasAccess) {
                loadColumns(column.columnID);
            } else {
                updateRestrictView(true);
            }
        }

        if (theme.themeGray == 1) {
            ViewGrayUtils.setGray(headImg);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        localRecyclerView.setLayoutManager(layoutManager);
        // Receives the same groupedColumns instance that loadColumns fills. The parent columnName
        // is passed on to detail screens.
        adapter = new LocalAdapter(context, groupedColumns, column != null ? column.columnName : null, spanCount);
        localRecyclerView.setAdapter(adapter);
        localRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the same parent column; with no column it just ends the
                // refresh animation.
                refreshing = true;
                if (column != null) {
                    loadColumns(column.columnID);
                } else {
                    localRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // Loading more only logs a message, because the whole sub-column list comes back
                // in one response.
                Logger.log("NewsColumnRvListFragment", "onLoadMore====");
            }
        });
    }


    @Override
    protected void initListeners() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadData() {
        // Only columns with a non-zero accessType are re-checked; open columns are left as
        // initViews set them up.
        if (column != null) {
            if (column.accessType != 0) {
                hasAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (hasAccess) {
                    // Access granted: a logged-in user gets the panel hidden and a load only if
                    // nothing is shown yet. A logged-out user still sees the panel.
                    if (config.isLogins) {
                        updateRestrictView(false);
                        if (groupedColumns == null || groupedColumns.size() <= 0) {
                            loadColumns(column.columnID);
                        }
                    } else {
                        updateRestrictView(true);
                    }
                } else {
                    updateRestrictView(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Access and login state are re-evaluated every time the fragment resumes.
        reloadData();
    }

    /**
     * Keeps the colour's RGB and scales its alpha by radio. Example: alpha 255 with radio 0.5
     * gives 127; radio 0 gives a fully transparent colour.
     */
    public int blendColor(int color1, float radio) {
        int red1 = Color.red(color1);
        int green1 = Color.green(color1);
        int blue1 = Color.blue(color1);
        int alpha = Color.alpha(color1);
        int new_alpha = (int) (alpha * radio);
        return Color.argb(new_alpha, red1, green1, blue1);
    }
}
