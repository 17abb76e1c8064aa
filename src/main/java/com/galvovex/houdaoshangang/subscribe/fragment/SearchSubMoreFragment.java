/*
 * Shows the column search results for a query handed in by the host screen and lets the user
 * subscribe to or unsubscribe from those columns. startSearch records the term, optionally empties
 * the list first, and asks SearchSubPresenter for matches; searchSubColumnsView turns the reply
 * into the string maps in listData that the adapter draws, or shows the error panel instead.
 * Subscription taps arrive as sticky DialogEvents carrying a column id and the wanted state;
 * requestSubscribe sends them through SubFollowPresenter, and a success posts a CheckEvent that
 * flips the matching row. If any change succeeded, onDestroy posts a TextFlagEvent before
 * unregistering from EventBus.
 */
package com.galvovex.houdaoshangang.subscribe.fragment;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.subscribe.adapter.SubRecommendListAdapter;
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean;
import com.galvovex.houdaoshangang.subscribe.bean.SearchSubscribeBean;
import com.galvovex.houdaoshangang.subscribe.presenter.SearchSubPresenter;
import com.galvovex.houdaoshangang.subscribe.presenter.SubFollowPresenter;
import com.galvovex.houdaoshangang.subscribe.ui.SubSearchNewsActivity;
import com.galvovex.houdaoshangang.subscribe.view.SearchSubView;
import com.galvovex.houdaoshangang.subscribe.view.SubscribeFollowView;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSubMoreFragment extends BaseFragment3 implements BaseFragment3.BaseView, SearchSubView, SubscribeFollowView {

    private int loadingColor;// 加载动画颜色（根据主题色变化）
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Rows for the adapter, filled in place; each map holds id, url, name, context, state and
     * columnStyle as strings, and state is the text later compared against "true" when a row is
     * toggled.
     */
    ArrayList<HashMap<String, String>> listData = new ArrayList<>();
    @BindView(R.id.sub_more_lv)
    ListViewOfNews subMoreLv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.sub_more_sort_lay)
    LinearLayout sub_more_sort_lay;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    SubRecommendListAdapter subMoreAdapter;
    SearchSubscribeBean searchBean;
    SearchSubPresenter searchPresenter;
    /**
     * Read from the "cid" argument and passed as the first search argument when a search is re-run
     * after a TextFlagEvent.
     */
    String columnId = "";
    /**
     * Stays 0 when there is no account; it is re-read from getAccount before each re-run search
     * and each follow request.
     */
    int userId = 0;
    SubFollowPresenter followPresenter;
    boolean subscribeFlag = false;//当前订阅/取消订阅状态
    /**
     * Column id from the latest DialogEvent; both the follow request and the CheckEvent handler
     * act on whatever id is stored here when they run.
     */
    String pendingColumnId = "";
    /**
     * "1" to subscribe, "0" to unsubscribe; sent as the follow status and reused as the payload of
     * the TextFlagEvent posted in onDestroy.
     */
    String subscribeStatus = "1";
    boolean requestAllowed = true;//是否允许请求订阅
    SubSearchNewsActivity hostActivity;
    /**
     * One-shot flag set by the host; the next startSearch empties the list and resets it.
     */
    boolean clearPending;
    /**
     * Last term passed to startSearch; the TextFlagEvent handler repeats the search only when this
     * is non-empty.
     */
    String searchTerm;
    /**
     * Set once any follow request succeeds and never reset, so onDestroy then broadcasts a
     * TextFlagEvent.
     */
    boolean hasChanged = false;

    protected void initTitle() {

    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_sub_more;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void readArguments(Bundle argument) {
        // With no Bundle columnId stays empty; with a Bundle that lacks "cid", getString returns
        // null and columnId becomes null.
        if (argument != null)
            columnId = argument.getString("cid");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The isRegistered check keeps a second registration from being attempted if this method
        // runs again.
        if (!EventBus.getDefault().isRegistered(this)) {// 注册EventBus
            EventBus.getDefault().register(this);
        }
        // themeGray 1 uses the grey resource, 0 parses themeColor, and any other value falls back
        // to the configured overall theme color; Color.parseColor throws on a malformed color
        // string.
        if (themeData.themeGray == 1) {
            loadingColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            loadingColor = Color.parseColor(themeData.themeColor);
        } else {
            loadingColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        Account account = getAccount();
        if (account != null) {
            userId = account.getUid();
        }
        // startSearch and the TextFlagEvent handler also create the presenter lazily, so a search
        // still works if either runs before this point.
        searchPresenter = new SearchSubPresenter(this);
        subMoreLv.setLoadingColor(loadingColor);
        setListView(subMoreLv, this);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter is built over listData, and every later change to that list is followed by
        // notifyDataSetChanged.
        subMoreAdapter = new SubRecommendListAdapter(listData, context, getActivity());
        subMoreLv.setAdapter(subMoreAdapter);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {

    }


    @Override
    public void onMyRefresh() {

    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }


    /**
     * The tracking event goes out first; a JSONException is only logged, so the search request is
     * still sent. userId travels as text, for example 0 becomes "0".
     */
    public void startSearch(String strKey, String columnStyle) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search_term", strKey);
            ActionTracker.getInstance().trackEvent("SearchButtonClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        searchTerm = strKey;
        // Emptying here clears the screen before the reply arrives; the adapter null check covers
        // a call made before initViews has run.
        if (clearPending) {
            listData.clear();
            if (subMoreAdapter != null) subMoreAdapter.notifyDataSetChanged();
            clearPending = false;
        }
        if (searchPresenter == null)
            searchPresenter = new SearchSubPresenter(this);
        searchPresenter.searchSubColumns(columnStyle, "" + userId, strKey);
    }

    public void setClearPending(boolean clear){
        clearPending = clear;
    }
    /**
     * A successful reply with rows shows the list; a successful reply with no rows, a reply with
     * success false, or a null or empty result shows the error panel and a toast. If the parsed
     * bean is null nothing on screen changes, and any exception is only logged, leaving the views
     * as they were.
     */
    @Override
    public void searchSubColumnsView(String result) {
        try {
            if (result != null && !result.equals("")) {
                searchBean = SearchSubscribeBean.objectFromData(result);
                if (searchBean != null) {
                    if (searchBean.success) {
                        // The old rows are dropped only on a successful reply, so a failed search
                        // keeps the previous data in the hidden list.
                        if (listData != null)
                            listData.clear();

                        // Two subCols, for example, become two maps in the same order, which
                        // become the adapter's rows 0 and 1.
                        if (searchBean.subCols != null && searchBean.subCols.size() > 0) {
                            for (int i = 0; i < searchBean.subCols.size(); i++) {
                                SearchSubscribeBean.SubColsBean bean = searchBean.subCols.get(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("id", "" + bean.columnID);
                                map.put("url", "" + bean.imgUrl);
                                map.put("name", "" + bean.columnName);
                                map.put("context", "" + bean.description);
                                map.put("state", "" + bean.isSubscribed);
                                // Unlike the other keys, columnStyle is stored without the ""
                                // prefix, so a null value stays null instead of becoming the text
                                // "null".
                                map.put("columnStyle", bean.columnStyle);
                                listData.add(map);
                            }
                            subMoreAdapter.notifyDataSetChanged();

                            layout_error.setVisibility(View.GONE);
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.VISIBLE);
                        } else {
                            layout_error.setVisibility(View.VISIBLE);
                            // Saturation 0 turns the error image greyscale; in other themes no
                            // filter is set here, and one set earlier is not cleared.
                            if (themeData.themeGray == 1) {//灰度模式
                                ColorMatrix cm = new ColorMatrix();
                                cm.setSaturation(0);
                                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                                view_error_iv.setColorFilter(f);
                            }
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.GONE);
                            ToastUtils.show("暂无相关订阅号信息!");
                            view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                        }
                    } else {
                        layout_error.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {//灰度模式
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0);
                            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                            view_error_iv.setColorFilter(f);
                        }
                        view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                        sub_more_sort_lay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.GONE);
                        // The toast shows the server's message text instead of the fixed no-data
                        // text.
                        ToastUtils.show(searchBean.msg);
                    }
                }
            } else {
                try {
                    layout_error.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {//灰度模式
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                        view_error_iv.setColorFilter(f);
                    }
                    view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                    sub_more_sort_lay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    ToastUtils.show("暂无相关订阅号信息!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered on
     * registration. When enabled, it refreshes userId from the current login and repeats the last
     * search so the subscription states match the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subFreshRecBackState(EventMessages.TextFlagEvent event) {
        Logger.debug("====subFreshRecBackState====", "====SearchSubActivityK====" + event.enabled);
        if (event.enabled) {
            if (getAccount() != null) {
                userId = getAccount().getUid();
            } else {
                userId = 0;
            }
            if (searchPresenter == null)
                searchPresenter = new SearchSubPresenter(this);
            if (searchTerm != null && !searchTerm.equals(""))
                searchPresenter.searchSubColumns(columnId, "" + userId, searchTerm);
        }
    }

    /**
     * Flips every row whose id equals pendingColumnId: a state of "true" becomes "false", and any
     * other value, including "false" or null, becomes "true". Rows are changed in place, then the
     * adapter redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subFreshRecState(EventMessages.CheckEvent event) {
        Logger.debug("====subFreshRecState====", "====SearchSubActivityK====" + event.checked);
        if (event.checked) {
            for (int i = 0; i < listData.size(); i++) {
                HashMap<String, String> map = listData.get(i);
                if (map.get("id") != null && map.get("id").equals(pendingColumnId)) {
                    String state = map.get("state");
                    String newState = "true";
                    if ("true".equals(state)) {
                        newState = "false";
                    }
                    map.put("state", newState);
                }
            }
            subMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * show gives the wanted state, message the column id, and cancelable whether a request is sent
     * at all. Users who are not logged in get the login flow; logged-in users with uType above 0,
     * no mobile number and a required phone binding get the binding flow instead, and no request
     * is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subRecAddEV(EventMessages.DialogEvent event) {
        subscribeFlag = event.show;
        pendingColumnId = event.message;
        Logger.debug("====subRecAddEV====" + event.show, "========" + event.message);
        if (subscribeFlag) {
            subscribeStatus = "1";
        } else {
            subscribeStatus = "0";
        }
        if (ReaderApplication.getInstace().isLogins) {
            if (getAccount() != null && getAccount().getuType() > 0 && StringUtils.isEmpty(getAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper(activity, context, bundle, true);
            } else {
                if (event.cancelable) {//订阅/取消订阅事件
                    followPresenter = new SubFollowPresenter(this);
                    // Only one follow request runs at a time; taps arriving before its reply are
                    // dropped, though they still overwrite pendingColumnId and subscribeStatus
                    // above.
                    if (requestAllowed) {//控制网络请求
                        requestSubscribe();
                        requestAllowed = false;
                    }
                }
            }
        } else {
            new OneKeyLoginHelper(activity, context, null);
        }
        // Removing the sticky event keeps it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Depends on followPresenter having been created by the DialogEvent handler; it sends the user
     * id, pendingColumnId, subscribeStatus and the device id.
     */
    public void requestSubscribe() {
        if (getAccount() != null) {
            userId = getAccount().getUid();
        } else {
            userId = 0;
        }
        followPresenter.commitFollow("" + userId, pendingColumnId, subscribeStatus, ApiUrls.getDeviceId(), new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (data != null && !data.equals("")) {
                    FolSubscribeBean bean = FolSubscribeBean.objectFromData(data);
                    // Only the first entry of the returned cids decides success.
                    if (bean != null && bean.getCids().size() > 0 && bean.getCids().get(0).isSuccess()) {
                        hasChanged = true;
                        // This fragment is still registered, so its own CheckEvent handler
                        // receives this event and toggles the row for pendingColumnId.
                        EventBus.getDefault().post(new EventMessages.CheckEvent(true));
                    }
                }
                // Reopens the request gate after any response, whatever its outcome.
                requestAllowed = true;
            }

            @Override
            public void onFail(String error) {
                // A failure also reopens the gate but leaves every row's state unchanged.
                requestAllowed = true;
                ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));//订阅失败
            }
        });
    }

    public void setHostActivity(SubSearchNewsActivity activity) {
        hostActivity = activity;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event carries only the most recent subscribeStatus, not one entry per column
        // changed.
        if (hasChanged){
            EventBus.getDefault().post(new EventMessages.TextFlagEvent(subscribeStatus, true));
        }
        // Unregistering happens after the post, so this fragment's own handlers are still
        // subscribed when the TextFlagEvent goes out.
        EventBus.getDefault().unregister(this);
    }

}
