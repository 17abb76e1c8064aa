/*
 * Search screen for a political list. The user types a keyword, SearchPresenter fetches pages, and
 * the pages come back through loadSearchDataView into a PoliticalListAdatper. initViews and
 * initData both read the extras Bundle, so initExtras must have stored it before either runs. A
 * search from the buttons, the keyboard or a refresh asks for the first page, while reaching the
 * list bottom asks for the next page, keyed by the current item count and the last item's file ID.
 * The isNewSearch flag tells the result callback whether to replace or append items.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.NewsListBaseActivity;
import com.galvovex.houdaoshangang.political.adapter.PoliticalListAdatper;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.politics.presenter.SearchPresenter;
import com.galvovex.houdaoshangang.political.view.SearchView;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchPoliticalActivity extends NewsListBaseActivity implements SearchView, NewsListBaseActivity.NewsListCallback, TextView.OnEditorActionListener {
    /**
     * Built in initAdapter and used by every result and paging callback, so it must exist before
     * the first results arrive.
     */
    private PoliticalListAdatper adapter;
    /**
     * Extras saved by initExtras. column_id and isPolitical are read from it later, so it must be
     * set before initViews and initData run.
     */
    private Bundle arguments = null;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.bt_search_clearbt1)
    ImageView btSearchClearbt;
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.bt_search_right_btn)
    TypefaceTextView bt_search_right_btn;
    @BindView(R.id.et_search_keyword1)
    TypefaceEditText etSearchKeyword;
    private int columnId;
    private int allowDiscuss;

    private boolean isPolitical;
    private SearchPresenter presenter = null;
    private String searchKeyword;
    @BindView(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @BindView(R.id.search_loading_mask_pb)
    MaterialProgressBar searchLoadingPb;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.search_bg)
    LinearLayout search_bg;
    /**
     * Backing list handed to the adapter when it is constructed.
     */
    public ArrayList<PoliticalBean.PoliticalListchildBean> mList = new ArrayList<>();
    /**
     * True for a search from the start (search button, keyboard action, refresh) and false for
     * paging. loadSearchDataView reads it to choose between replacing and appending items.
     */
    private boolean isNewSearch = true;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean hasRefreshListener() {
        return false;
    }

    @Override
    protected boolean hasGetBottomListener() {
        // Turns on the bottom-of-list callback that drives paging in onMyGetBootom.
        return true;
    }


    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    protected void initAdapter() {
        adapter = new PoliticalListAdatper(this, context, mList, columnId);
        adapter.setListType(0);
        lvSearchSearchresult.setAdapter(adapter);
    }

    @Override
    protected void initExtras(final Bundle extra) {
        this.arguments = extra;
        // Bundle.getInt gives 0 when the key is absent.
        allowDiscuss = extra.getInt("allowDiscuss");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_political_search;
    }


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    protected void initViews() {
        // The light status bar styling applies only in day mode and only on devices that allow a
        // status bar colour. Dark mode takes the branch below instead.
        if (!readApp.isDarkMode&&DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (DeviceUtils.supportsLightStatusBar()) {//使状态栏图标变暗
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.parseColor("#F6F6F6"));
        }
        if (readApp.isDarkMode) {
            // The cast requires search_bg's background to be a GradientDrawable. Only its fill
            // colour is changed.
            GradientDrawable myGrad = (GradientDrawable) search_bg.getBackground();
            myGrad.setColor(getResources().getColor(R.color.card_bg_color_dark));
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            applyStatusBarStyle(4);
            // blank_view is sized to the status bar height, which reserves that strip above the
            // content in dark mode.
            ViewGroup.LayoutParams layoutParams = blank_view.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(context);
            blank_view.setLayoutParams(layoutParams);
        }
        ViewTintUtils.tintEditText(etSearchKeyword, dialogColor);
        lvSearchSearchresult.setLoadingColor(dialogColor);

        ViewTintUtils.tintEditText(etSearchKeyword, dialogColor);

        // Kept so that onEditorAction can hide the keyboard through it.
        keyboardHelper = SoftInputManager.attach(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label follows the field length: 搜索 while text remains, 取消 once it is
                // empty.
                if (s.length() > 0) {
                    bt_search_right_btn.setText("搜索");
                } else {
                    bt_search_right_btn.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Passes this activity as the NewsListCallback that receives onMyGetBootom and
        // onMyRefresh.
        setListView(lvSearchSearchresult, this);
        // column_id must be read before initAdapter, because the adapter takes it when it is
        // constructed.
        columnId = arguments.getInt("column_id");
        initAdapter();
    }

    @Override
    public void hideLoading() {
        // The mask is changed only while the inherited isFirst flag is set. onEditorAction sets
        // that flag before a keyboard search.
        if(isFirst) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        isPolitical = arguments.getBoolean("isPolitical");
        // initViews has read column_id already, for initAdapter.
        columnId = arguments.getInt("column_id");
        presenter = new SearchPresenter(context, this);
    }

    @Override
    public void loadSearchDataView(ArrayList<PoliticalBean.PoliticalListchildBean> list, boolean isRefresh) {
        // When isRefresh is true the adapter is cleared first. A new search judges emptiness by
        // the returned page, while an appended page judges by the adapter's total. For example,
        // with 20 items shown, an empty next page appends nothing, the size stays 20, and tvNoData
        // stays hidden.
        if(isRefresh) {
            adapter.clearItems();
        }
        if (isNewSearch) {
            adapter.refreshItems(list);
            if (list.size() <= 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        } else {
            adapter.appendItems(list);
            if (adapter.getItems().size() <= 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.bt_search_clearbt1, R.id.bt_search_right_btn, R.id.bt_search_searchbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_clearbt1:
                // Clearing the field fires the TextWatcher with length 0, which switches the right
                // button's label to 取消.
                etSearchKeyword.setText(null);
                break;
            case R.id.bt_search_right_btn:
                // The label decides the action. 取消 means the field is empty or a search has just
                // run, so the tap closes the screen.
                if (bt_search_right_btn.getText().equals("取消")) {
                    finish();
                    return;
                }
                // 按钮显示“搜索”时继续执行搜索
            case R.id.bt_search_searchbt:
                // Setting 取消 here means the next tap on the right button closes the screen, unless
                // the user edits the keyword first.
                bt_search_right_btn.setText("取消");
                searchKeyword = etSearchKeyword.getText().toString()
                        .trim();
                ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                isNewSearch = true;
                // These are the same first-page arguments used by onEditorAction and onMyRefresh.
                presenter.search(searchKeyword, 0,0,true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detach();
    }

    private SoftInputManager keyboardHelper;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the search action, so any other editor action falls through to the
        // field's default handling.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            bt_search_right_btn.setText("取消");
            // Lets showLoading and hideLoading show and hide the loading mask for this search. The
            // button path does not set it.
            isFirst = true;
            this.searchKeyword = this.etSearchKeyword.getText().toString().trim();
            this.keyboardHelper.hideSoftInput();
            presenter.search(searchKeyword, 0,0,true);
            handled = true;

        }
        return handled;
    }

    @Override
    public void onMyGetBootom() {
        if (presenter != null) {
            isNewSearch = false;
            // The offset is the number of items already shown, sent with the last item's file ID.
            // For example, with 20 items the call sends offset 20 and the ID of the item at index
            // 19. Because isNewSearch is false, the results are appended.
            presenter.search(searchKeyword, adapter.getItems().size(), adapter.getItems().get(adapter.getItems().size()-1).getFileID(),false);
        }
    }

    @Override
    public void onMyRefresh() {
        if (presenter != null) {
            isNewSearch = true;
            presenter.search(searchKeyword, 0,0,true);
            // The refresh indicator is stopped as soon as the request is sent, without waiting for
            // the results.
            lvSearchSearchresult.onRefreshComplete();
        }
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showLoading() {
        if(isFirst) {
            llSearchLoadingMask.setVisibility(View.VISIBLE);
            // Grey theme gives a grey spinner. Otherwise a non-blank theme colour is used, and
            // failing both, the colour from the application's overall settings.
            if (themeData != null && themeData.themeGray == 1) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData != null && themeData.themeGray == 0&&!StringUtils.isBlank(themeData.themeColor)) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            } else {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)));
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

}
