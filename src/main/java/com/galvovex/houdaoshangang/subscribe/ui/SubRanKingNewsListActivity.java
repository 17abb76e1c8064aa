/*
 * Shows one ranking list. initData fetches the list for rankID and the kind returned by
 * rankType(), flattens each entry into a String map and adds a numbered rankTitle and a rankValue.
 * The SimpleAdapter binds those two keys to each item's title and time views. Tapping a row calls
 * openRow, which opens it as an article here. Subclasses override only rankType() and openRow() to
 * reuse the same fetch, parsing and layout.
 */
package com.galvovex.houdaoshangang.subscribe.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 订阅号新闻榜：榜单 rankID 的稿件按名次排列（subscribe/getSubRankList，rankType 0）。extras columnID、columnName、rankID
 */
public class SubRanKingNewsListActivity extends BaseActivity {

    protected String columnID;
    protected String columnName;
    protected String rankID;
    /**
     * Backing list shared with the SimpleAdapter; its contents are replaced as a whole after each
     * successful parse.
     */
    protected final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView emptyView;

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            columnID = extras.getString("columnID");
            columnName = extras.getString("columnName");
            rankID = extras.getString("rankID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_ranking;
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

    /** 榜单类型：0 稿件榜，1 订阅号榜 */
    protected String rankType() {
        return "0";
    }

    /** 点一行：打开稿件 */
    protected void openRow(HashMap<String, String> row) {
        ContentNavigator.openLinkOrNewsDetail(this, row, row.get("articleType"), null);
    }

    @Override
    protected void initViews() {
        ListView listView = findViewById(R.id.sub_ranking_lv);
        emptyView = findViewById(R.id.sub_ranking_empty);
        listView.setEmptyView(emptyView);
        // Binds rankTitle to the item's title view and rankValue to its time view.
        adapter = new SimpleAdapter(this, rows, R.layout.search_article_item,
                new String[]{"rankTitle", "rankValue"}, new int[]{R.id.search_article_title, R.id.search_article_time});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRow(rows.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        // sid, uid, deviceID and source come from the shared common parameters, and rankType()
        // supplies "0" here or a subclass's value.
        String url = ApiUrls.getSubRankListUrl(params.get("sid"), rankType(), rankID, params.get("uid"),
                params.get("deviceID"), params.get("source"), "");
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Parsing fills a separate list, so a failure part way through leaves the rows
                // already on screen untouched.
                ArrayList<HashMap<String, String>> parsed = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            row.put(key, item.optString(key));
                        }
                        // Rank is position plus one, and the label uses title when present,
                        // otherwise columnName. The third entry {"columnName":"A","hot":"120"}
                        // gets rankTitle "3  A" and rankValue "120".
                        row.put("rankTitle", (i + 1) + "  " + (row.containsKey("title") ? row.get("title") : row.get("columnName")));
                        // Rows without hot show an empty value instead of null.
                        row.put("rankValue", row.containsKey("hot") ? row.get("hot") : "");
                        parsed.add(row);
                    }
                } catch (Exception e) {
                    onFail(e.getMessage());
                    // Returning here keeps a failed parse from clearing the current rows.
                    return;
                }
                rows.clear();
                rows.addAll(parsed);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                // Failures only change the empty view text, which is visible while rows is empty.
                emptyView.setText(R.string.search_article_fail);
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
