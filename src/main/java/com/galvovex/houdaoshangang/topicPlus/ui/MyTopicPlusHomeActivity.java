/*
 * Shows one of two paged lists, chosen by praiseTab, with pull-to-refresh and load-at-bottom, and
 * opens the discussion detail screen for a tapped row. Both lists share one row list and one load
 * method, and a generation counter lets only the newest request's answer reach the screen. Each
 * JSON item becomes a map of string values that SimpleAdapter and the click handler read.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 我的话题：我参与的讨论（topicApi/getMyDiscussCommentsList）和我赞过的讨论
 * （topicApi/getMyDiscussCommentPraiseList），按 rowNumber/lastFileID 翻页，点一条进讨论详情。
 * extras columnName（标题）、myTopicTitle
 */
public class MyTopicPlusHomeActivity extends BaseActivity implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {

    private String columnName;
    private boolean praiseTab;
    private boolean loading;
    /**
     * A page that comes back empty turns hasMore off, which stops bottom loads until the next
     * refresh sets it true again.
     */
    private boolean hasMore = true;
    /**
     * Bumped on every refresh; each request keeps the value it started with, and its callbacks
     * quit if the value has changed, so a reply from before a tab switch never mixes in.
     */
    private int generation;
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private ListViewOfNews listView;
    private TextView emptyView;
    private TextView discussTab;
    private TextView praiseTabView;

    @Override
    protected void initExtras(Bundle extras) {
        // Without columnName the title falls back to myTopicTitle; with no extras at all it stays
        // null.
        if (extras != null) {
            columnName = extras.getString("columnName");
            if (columnName == null) {
                columnName = extras.getString("myTopicTitle");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_topic_plus_home_activity;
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
        return columnName;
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
        listView = findViewById(R.id.my_topic_lv);
        emptyView = findViewById(R.id.my_topic_empty);
        discussTab = findViewById(R.id.my_topic_discuss_tab);
        praiseTabView = findViewById(R.id.my_topic_praise_tab);
        // Only content and topicTitle are drawn; the other keys in each row are kept for the click
        // handler and for paging.
        adapter = new SimpleAdapter(this, rows, R.layout.topic_plus_list_item,
                new String[]{"content", "topicTitle"}, new int[]{R.id.topic_item_title, R.id.topic_item_description});
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(this);
        listView.setOnGetBottomListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views too, so the header count is taken off:
                // with one header, a tap at position 3 reads rows index 2. Out-of-range results
                // are header or footer taps and are ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0 || index >= rows.size()) {
                    return;
                }
                HashMap<String, String> row = rows.get(index);
                Intent intent = new Intent(MyTopicPlusHomeActivity.this, TopicDiscussDetailFragmentActivity.class);
                intent.putExtra("topicID", row.get("topicID"));
                intent.putExtra("topicTitle", row.get("topicTitle"));
                intent.putExtra("discussID", Integer.parseInt(row.get("discussID")));
                intent.putExtra("newsTitle", row.get("topicTitle"));
                intent.putExtra("columnFullName", columnName);
                startActivity(intent);
            }
        });
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseTab = v == praiseTabView;
                discussTab.setSelected(!praiseTab);
                praiseTabView.setSelected(praiseTab);
                // Switching tabs restarts from the first page; the old rows stay on screen until
                // the new page arrives and replaces them.
                onRefresh();
            }
        };
        discussTab.setOnClickListener(tabs);
        praiseTabView.setOnClickListener(tabs);
        discussTab.setSelected(true);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh does not wait on loading; the generation bump is what keeps an older request's
        // reply out.
        generation++;
        hasMore = true;
        load(0, 0);
    }

    @Override
    public void onGetBottom() {
        if (hasMore && !loading && !rows.isEmpty()) {
            // Paging sends the row count as the offset and the last row's discussID: with 20 rows
            // ending at discussID 518 the call is load(20, 518). Empty rows give nothing to page
            // from, and while a load runs no second bottom load starts.
            load(rows.size(), Integer.parseInt(rows.get(rows.size() - 1).get("discussID")));
        }
    }

    private void load(final int rowNumber, int lastFileID) {
        String uid = ApiUrls.getCommonParams().get("uid");
        String url = praiseTab ? ApiUrls.getMyDiscussCommentPraiseListUrl("YOUR_SITE_ID", uid, rowNumber, lastFileID)
                : ApiUrls.getMyDiscussCommentsListUrl("YOUR_SITE_ID", uid, rowNumber, lastFileID);
        final int gen = generation;
        loading = true;
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A stale callback returns before touching loading, so the newer request's
                // loading=true stays in force.
                if (gen != generation) {
                    return;
                }
                loading = false;
                listView.onRefreshComplete();
                ArrayList<HashMap<String, String>> page = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    // A missing list array gives an empty page, which on a refresh empties the
                    // screen and ends paging.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            row.put(key, item.optString(key));
                        }
                        page.add(row);
                    }
                } catch (Exception e) {
                    // A parse failure goes through onFail, which passes the generation check and
                    // sets the failure text; the rows stay as they were.
                    onFail(e.getMessage());
                    return;
                }
                // Only the first page replaces the list; later pages append.
                if (rowNumber == 0) {
                    rows.clear();
                }
                rows.addAll(page);
                hasMore = !page.isEmpty();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                listView.onRefreshComplete();
                // The failure text goes on the empty view, which the ListView shows only while
                // there are no rows.
                emptyView.setText(R.string.topic_my_load_fail);
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
