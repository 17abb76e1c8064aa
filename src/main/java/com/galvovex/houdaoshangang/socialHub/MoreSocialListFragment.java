/*
 * Shows one list of social circles in a pull-to-refresh XRecyclerView, fed page by page by
 * RecSocialPresenter. readArguments reads the isMine, isMyFollow and fromSelectSocial flags before
 * initViews runs. initViews uses those flags to build the presenter, an optional header and the
 * adapter, then requests the first page. The presenter calls back getNewData to replace the list
 * and getNextData to append to it. Both mutate the socialList shared with the adapter and advance
 * the lastFileId/itemCount cursor that onLoadMore sends back. Empty or failed first loads go to
 * showError, which picks one of three empty-state layouts from the same flags.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.socialHub.adapter.MoreSocialListAdapter;
import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.RecSocialPresenter;
import com.galvovex.houdaoshangang.socialHub.view.SocialListView;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MoreSocialListFragment extends BaseFragment2 implements SocialListView, XRecyclerView.LoadingListener {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_pic)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    private RecSocialPresenter presenter;
    private MoreSocialListAdapter adapter;
    private boolean isEmpty;
    /**
     * fileID of the last item in the most recent non-empty page, passed with itemCount to
     * loadNextData as the paging position; e.g. a first page of 10 items ending in fileID "537"
     * leaves lastFileId 537 and itemCount 10.
     */
    private int lastFileId;
    private int itemCount;

    /**
     * This exact instance is handed to the adapter, so the callbacks clear and addAll in place and
     * then notify; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<RecSocialListBean> socialList = new ArrayList<>();
    private boolean fromSelectSocial;
    /**
     * Lets onResume skip the first call, because initViews already started the first load and a
     * second refresh would duplicate it.
     */
    private boolean isFirstResume  = true;
    /**
     * 1 selects the "created by me" list; together with isMyFollow it is passed to both presenter
     * and adapter and also decides the header and the empty state.
     */
    private int isMine;
    private int isMyFollow;

    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> sbList) {
    }

    @Override
    protected void readArguments(Bundle args) {
        // With no arguments the flags stay false/0, which means no header and the generic error
        // layout in showError.
        if (args == null) {
            return;
        }
        fromSelectSocial = args.getBoolean("fromSelectSocial", false);
        isMine = args.getInt("isMine", 0);
        isMyFollow = args.getInt("isMyFollow", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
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
        // The footer and the loading indicator take the same theme color as the list so that
        // refresh and load-more spinners match.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(themeColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(themeColor);
        recyclerView.setThemeColor(themeColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);
        // Stays visible until the first getNewData call hides it, on both the success path and the
        // failure path.
        loadingView.setVisibility(View.VISIBLE);
        // Built after readArguments has set the flags. It must exist before the adapter, which
        // receives the same presenter.
        presenter = new RecSocialPresenter(context, isMine, isMyFollow, this);
        // A header row is added only in circle-selection mode or for the joined-circles list; the
        // created list and the default list have none.
        if (fromSelectSocial || isMyFollow == 1) {
            View headerView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.select_social_header_layuout_older : R.layout.select_social_header_layuout, null);
            RelativeLayout parent_layout = headerView.findViewById(R.id.parent_layout);
            ImageView icon = headerView.findViewById(R.id.icon);
            ImageView right_back = headerView.findViewById(R.id.right_back);
            TextView tv = headerView.findViewById(R.id.tv);
            if (readApp.isDarkMode) {
                parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            }
            if (readApp.isOneKeyGray) {
                // Assumes the icon's background in the header layout is a GradientDrawable; any
                // other background type makes this cast throw ClassCastException.
                GradientDrawable myGrad = (GradientDrawable) icon.getBackground();
                myGrad.setColor(context.getResources().getColor(R.color.one_key_grey));
            }
            // In the joined list the header opens the discover screen. In selection mode it
            // returns result code 12335 with empty aid and name to the calling activity and closes
            // it, so no circle is picked.
            parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMyFollow == 1) {
                        //发现更多
                        android.content.Intent intent = new android.content.Intent(context, MoreSocialActivity.class);
                        intent.putExtra("title", "发现更多");
                        startActivity(intent);
                    } else {
                        //退出当前页面
                        android.content.Intent intent = new android.content.Intent();
                        intent.putExtra("aid", "");
                        intent.putExtra("name", "");
                        activity.setResult(12335, intent);
                        activity.finish();
                    }
                }
            });
            // For the joined list the header is turned into a join entry: the icon loses its
            // padding and round background, gets the add drawable, and shows a right arrow.
            if (isMyFollow == 1) {
                right_back.setVisibility(View.VISIBLE);
                //加入圈子
                icon.setPadding(0, 0, 0, 0);
                icon.setBackground(null);
                icon.setImageDrawable(getResources().getDrawable(R.drawable.add_social_icon));
                tv.setText("加入圈子");
            }
            // Runs after the icon drawable may have been replaced above, so the gray filter also
            // covers the join icon.
            if (readApp.isOneKeyGray) {
                ViewGrayUtils.setGray(icon);
            }
            // Added before setAdapter below, so the header is part of the list from the first
            // layout pass.
            recyclerView.addHeaderView(headerView);
        }
        adapter = new MoreSocialListAdapter(isMine, isMyFollow, fromSelectSocial, socialList, themeColor, context, presenter);
        recyclerView.setAdapter(adapter);
        // Result arrives asynchronously in getNewData.
        presenter.loadNewData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    protected void initExtra() {
    }

    @Override
    public void getNewData(ArrayList<RecSocialListBean> list, String e) {
        // A null list means the load failed, or the fragment's views are gone. Either way, stop
        // the refresh spinner and the loader if they still exist and show the empty state with the
        // presenter's message.
        if (list == null || recyclerView == null || isRemoving() || isDetached()) {
            if (recyclerView != null) {
                recyclerView.refreshComplete();
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            showError(e);
            return;
        }
        recyclerView.refreshComplete();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A non-empty first page replaces everything shown so far, so pull-to-refresh never
        // duplicates items, and it restarts the paging cursor from this page.
        if (list.size() > 0) {//有数据
            my_list_error_layout.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            isEmpty = false;
            socialList.clear();
            socialList.addAll(list);
            // fileID is parsed as a decimal int; a non-numeric id throws NumberFormatException
            // here.
            lastFileId = Integer.valueOf(list.get(list.size() - 1).fileID);
            itemCount = socialList.size();
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MoreSocialListAdapter(isMine, isMyFollow, fromSelectSocial, socialList, themeColor, context, presenter);
            }
        } else {//没有数据
            // An empty first page counts as no data. The list is hidden and cleared so that a
            // later load-more cannot append to stale items.
            showError(getResources().getString(R.string.social_no_data));
            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
            socialList.clear();
        }
    }

    @Override
    public void getNextData(ArrayList<RecSocialListBean> list, String e) {
        // On failure only the footer spinner is stopped; items and cursor are unchanged, so the
        // next onLoadMore asks for the same page again.
        if (list == null || isRemoving() || isDetached()) {
            if (recyclerView != null) {
                recyclerView.loadMoreComplete();
            }
            return;
        }
        recyclerView.loadMoreComplete();
        if (list.size() > 0) {//有数据
            isEmpty = false;
            // Appends and moves the cursor forward; e.g. 10 items ending at fileID 537 plus a page
            // of 10 ending at 612 gives lastFileId 612 and itemCount 20.
            socialList.addAll(list);
            lastFileId = Integer.valueOf(list.get(list.size() - 1).fileID);
            itemCount = socialList.size();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MoreSocialListAdapter(isMine, isMyFollow, fromSelectSocial, socialList, themeColor, context, presenter);
                recyclerView.setAdapter(adapter);
            }
        }
        recyclerView.loadMoreComplete();
        // An empty page marks the end so the footer stops requesting more; a non-empty page clears
        // that mark.
        recyclerView.setNoMore(list.size() > 0 ? false : true);
    }

    @Override
    public void onLoadMore() {
        // Guards calls made before initViews has created the presenter.
        if (presenter != null) {
            presenter.loadNextData(lastFileId, itemCount);
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // Always reloads the first page; the result replaces the list in getNewData.
            presenter.loadNewData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads the list, so circles created or joined in the
        // activities opened from this screen show up on return.
        if (!isFirstResume) {
            onRefresh();
        } else {
            isFirstResume = false;
        }
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String message) {
        // isMine is checked before isMyFollow, so if both are 1 the "create" empty state wins. The
        // message argument is not shown by either of the two list-specific branches.
        if (layoutError != null) {
            if (isMine == 1) {//我创建的圈子列表
                my_list_error_layout.setVisibility(View.VISIBLE);
                my_list_top_tv.setVisibility(View.VISIBLE);
                my_list_top_tv.setText("还没有创建的圈子");
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.create_social_icon2));
                my_list_error_tv.setText("去创建");
                my_list_error_tv.setTextColor(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.black));
                // Each call sets a new listener on the same layout, replacing the previous one, so
                // repeated errors do not stack click handlers.
                my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        android.content.Intent intent = new android.content.Intent(context, CreateSocialActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                if (isMyFollow == 1) {//我加入的圈子列表
                    my_list_error_layout.setVisibility(View.VISIBLE);
                    my_list_top_tv.setVisibility(View.VISIBLE);
                    my_list_top_tv.setText("还没有加入的圈子");
                    my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.add_social_icon));
                    my_list_error_tv.setText("去加入");
                    my_list_error_tv.setTextColor(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.black));
                    my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            android.content.Intent intent = new android.content.Intent(context, MoreSocialActivity.class);
                            intent.putExtra("title", "发现更多");
                            startActivity(intent);
                        }
                    });
                } else {
                    // Lists that are neither created nor joined fall back to the shared generic
                    // error layout.
                    layoutError.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
