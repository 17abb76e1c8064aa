/*
 * Two-pane subscription directory: a single-choice list of categories on the left and, on the
 * right, the accounts of the chosen category, each of which can be subscribed or unsubscribed in
 * place. initData asks SubMorePresenter for all categories at once, and getSubColumnsView parses
 * them into parallel name and row lists and shows the preselected category. Subscribe clicks
 * arrive as EventBus DialogEvents while the activity is resumed and go through SubFollowPresenter.
 * On success they update the stored row state and post a CheckEvent. Error texts are shown in the
 * right pane's empty view.
 */
package com.galvovex.houdaoshangang.subscribe.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.subscribe.adapter.SubRecommendListAdapter;
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean;
import com.galvovex.houdaoshangang.subscribe.presenter.SubFollowPresenter;
import com.galvovex.houdaoshangang.subscribe.presenter.SubMorePresenter;
import com.galvovex.houdaoshangang.subscribe.view.MoreSubView;
import com.galvovex.houdaoshangang.subscribe.view.SubscribeFollowView;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅分类：左边分类，右边分类下的订阅号，可直接订阅/取消订阅。extras "cid" 订阅栏目，"columnID" 先选中的分类
 */
public class SubMoreActivity extends BaseActivity implements MoreSubView, SubscribeFollowView {

    private String cid = "";
    private String columnID = "";
    /**
     * Category titles for the left list; index i matches categories.get(i).
     */
    private final ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Rows per category, one HashMap per account; these same map objects are what dataList shows.
     */
    private final ArrayList<ArrayList<HashMap<String, String>>> categories = new ArrayList<>();
    /**
     * Backing list of the right-hand adapter, refilled by showCategory.
     */
    private final ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private ArrayAdapter<String> categoryAdapter;
    private SubRecommendListAdapter adapter;
    private TextView emptyView;

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            cid = extras.getString("cid", "");
            columnID = extras.getString("columnID", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_more;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.sub_more_title);
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        ListView categoryList = findViewById(R.id.sub_more_category_lv);
        // simple_list_item_activated_1 together with CHOICE_MODE_SINGLE highlights the checked
        // category.
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, categoryNames);
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(position);
            }
        });
        ListView subList = findViewById(R.id.sub_more_lv);
        emptyView = findViewById(R.id.sub_more_empty);
        // emptyView appears whenever dataList is empty, and it is also where no-data and error
        // messages are written.
        subList.setEmptyView(emptyView);
        adapter = new SubRecommendListAdapter(dataList, this, this);
        subList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // uid() gives "" for a guest, so the directory loads without login.
        new SubMorePresenter(this).loadSubColumns(cid, uid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because it unregisters in onPause, subscribe clicks posted while the activity is not in
        // the foreground are not handled here.
        EventBus.getDefault().unregister(this);
    }

    private String uid() {
        Account account = getAccountInfo();
        // Empty string when no account is signed in, otherwise the account's uid as text.
        return account == null ? "" : "" + account.getUid();
    }

    @Override
    public void getSubColumnsView(String result) {
        categoryNames.clear();
        categories.clear();
        // Category to check first. It stays 0 when no columnID matches the extra, and the last
        // match wins; with extra "7" and categories "3","7", selected becomes 1.
        int selected = 0;
        try {
            JSONObject object = new JSONObject(result);
            // With success false the lists stay empty and the empty view shows the server's msg,
            // or the no-data string when msg is absent.
            if (!object.optBoolean("success")) {
                emptyView.setText(object.optString("msg", getString(R.string.sub_no_data)));
                return;
            }
            JSONArray columns = object.optJSONArray("subColumns");
            for (int i = 0; columns != null && i < columns.length(); i++) {
                JSONObject category = columns.getJSONObject(i);
                if (columnID.equals(category.optString("columnID"))) {
                    selected = i;
                }
                categoryNames.add(category.optString("columnName"));
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                JSONArray subCols = category.optJSONArray("subCols");
                for (int j = 0; subCols != null && j < subCols.length(); j++) {
                    JSONObject sub = subCols.getJSONObject(j);
                    HashMap<String, String> row = new HashMap<>();
                    row.put("id", sub.optString("columnID"));
                    row.put("url", sub.optString("imgUrl"));
                    row.put("name", sub.optString("columnName"));
                    row.put("context", sub.optString("description"));
                    // state holds "true" or "false" as text, the same form onSubscribeClick writes
                    // back.
                    row.put("state", String.valueOf(sub.optBoolean("isSubscribed")));
                    row.put("columnStyle", sub.optString("columnStyle"));
                    rows.add(row);
                }
                categories.add(rows);
            }
        } catch (Exception e) {
            // Any parse error empties the category list on screen and shows the network error
            // text.
            categoryNames.clear();
            categoryAdapter.notifyDataSetChanged();
            showNetError();
            return;
        }
        categoryAdapter.notifyDataSetChanged();
        // A category is checked and shown only when at least one was parsed, because showCategory
        // indexes categories directly.
        if (!categories.isEmpty()) {
            ((ListView) findViewById(R.id.sub_more_category_lv)).setItemChecked(selected, true);
            showCategory(selected);
        }
    }

    /**
     * Copies references to the chosen category's row maps into dataList; the rows are shared, not
     * copied, so a change to a row in categories changes what is displayed.
     */
    private void showCategory(int position) {
        dataList.clear();
        dataList.addAll(categories.get(position));
        adapter.notifyDataSetChanged();
    }

    /** 订阅按钮：show 为 true 订阅，false 取消订阅，message 为订阅号ID */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeClick(EventMessages.DialogEvent event) {
        // Guests are sent to one-key login instead of subscribing, and the click is not repeated
        // afterwards.
        if (getAccountInfo() == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isdetail", true);
            new OneKeyLoginHelper(this, this, bundle);
            return;
        }
        final String id = event.message;
        final String type = event.show ? "1" : "0";
        new SubFollowPresenter(this).commitFollow(uid(), id, type, ApiUrls.getDeviceId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                FolSubscribeBean bean = FolSubscribeBean.objectFromData(result);
                // Success needs a parsed bean whose first cids entry reports success; anything
                // else, including an empty cids list, only shows the failure toast and leaves the
                // rows unchanged.
                if (bean == null || bean.getCids() == null || bean.getCids().isEmpty() || !bean.getCids().get(0).isSuccess()) {
                    ToastUtils.show(getString(R.string.sub_dy_fail));
                    return;
                }
                // Every row with the clicked id is updated in every category, so an account listed
                // under several categories shows the same state everywhere.
                for (ArrayList<HashMap<String, String>> rows : categories) {
                    for (HashMap<String, String> row : rows) {
                        if (id.equals(row.get("id"))) {
                            // The new state follows the type echoed in the response, not the
                            // requested one: "1" gives "true", any other value gives "false".
                            row.put("state", String.valueOf("1".equals(bean.getType())));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Lets other EventBus subscribers know that a subscription state changed.
                EventBus.getDefault().post(new EventMessages.CheckEvent(true));
                ToastUtils.show(bean.getCids().get(0).getMsg());
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(getString(R.string.sub_dy_fail));
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
        // The message is visible only while the right-hand list is empty.
        emptyView.setText(R.string.search_article_fail);
    }

    @Override
    public void showError(String msg) {
        emptyView.setText(msg);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
