/*
 * Reads a column id from the "column" argument, requests that column's Q&A columns once, and lists
 * their titles. The ids list runs parallel to the adapter's titles, so a row's position finds its
 * id. Tapping a row opens the question list screen with that id and title. The empty view shows
 * whenever no id has been added, whether the reply was empty, unreadable or failed.
 */
package com.galvovex.houdaoshangang.askbarPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Q&A (问答+) columns of a column (argument "column", a Column or NewColumn):
 * /api/getAskPlusColumnList?sid&cid -> list [{fileID, title}]. One opens its questions
 * (AskBarPlusDetailActivity with news_id, news_title).
 */
public class AskBarPlusColumnListFragment extends BaseFragment2 {
    /**
     * Index i holds the id of adapter row i; the two grow together in the reply loop.
     */
    private final ArrayList<Integer> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    /**
     * Stays 0 when the argument is neither a Column nor a NewColumn, and the request then goes out
     * with cid 0.
     */
    private int columnId;

    public AskBarPlusColumnListFragment() {
    }

    public AskBarPlusColumnListFragment(Toolbar toolbar, LinearLayout topLayout, View topView, LinearLayout bottomLayout,
                                        View bottomView, int columnCount, View divider) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.askbar_plus_list_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        Serializable column = bundle.getSerializable("column");
        if (column instanceof Column) {
            columnId = ((Column) column).columnId;
        } else if (column instanceof NewColumn) {
            columnId = ((NewColumn) column).columnID;
        }
    }

    @Override
    protected void initViews() {
        ListView listView = rootView.findViewById(R.id.askbar_list);
        emptyView = rootView.findViewById(R.id.askbar_empty);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                // news_id and news_title are the extras AskBarPlusDetailActivity reads and hands
                // on as its fragment's arguments.
                intent.putExtra("news_id", ids.get(position));
                intent.putExtra("news_title", adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Only sid and the column id are sent; the whole list comes in one reply, with no paging.
        String url = "https://h5.newsapp.example/api/getAskPlusColumnList?sid=" + ApiUrls.getCommonParams().get("sid") + "&cid=" + columnId;
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray list = new JSONObject(result).getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        // For each entry the id is added before the title. An exception partway
                        // through stops the loop, but rows added before it stay.
                        ids.add(list.getJSONObject(i).getInt("fileID"));
                        adapter.add(list.getJSONObject(i).getString("title"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so a reply that fails to parse still shows the empty
                // view when nothing was added.
                emptyView.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                emptyView.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
