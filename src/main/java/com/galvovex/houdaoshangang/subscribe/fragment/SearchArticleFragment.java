/*
 * Loads article search results page by page into a ListView through a SimpleAdapter that maps
 * title and publishTime. startSearch and refreshSearch start from page 0, and scrolling to the
 * last row requests the next page. Each request gets a sequence number, and only the latest one
 * may change the shared list and flags. The sort order and column id come from the fragment
 * arguments.
 */
package com.galvovex.houdaoshangang.subscribe.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 搜索稿件结果列表：sortMethod "0" 综合，"1" 按时间；cid 订阅栏目内搜索；滑到底部加载下一页
 */
public class SearchArticleFragment extends Fragment {

    /**
     * Also the threshold for hasMore: a page with fewer than 20 items is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    public SimpleAdapter listAdapter;
    public boolean isLoadMore;
    public int pageIndex;
    private int pageNum;
    /**
     * One-shot flag that makes the next successful response clear the list, even on a load-more.
     * It is cleared once used.
     */
    private boolean reset;
    /**
     * True while the latest request is pending. It keeps the scroll listener from asking for
     * another page in the meantime.
     */
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Incremented for each request; callbacks compare their own number with it to drop stale
     * replies.
     */
    private int searchSeq;
    private String keyword = "";
    private Activity searchActivity;
    private ListView listView;
    private TextView emptyView;
    private final ArrayList<HashMap<String, String>> articles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_article, container, false);
        listView = view.findViewById(R.id.search_article_lv);
        emptyView = view.findViewById(R.id.search_article_empty);
        listView.setEmptyView(emptyView);
        if (listAdapter != null) {
            listView.setAdapter(listAdapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                HashMap<String, String> article = articles.get(position);
                ContentNavigator.openLinkOrNewsDetail(getActivity(), article, article.get("articleType"), null);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible row reaches the end of a non-empty list. loading and
                // hasMore stop repeated requests while scroll events keep arriving.
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    isLoadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
        return view;
    }

    public void setSearchActivity(Activity activity) {
        this.searchActivity = activity;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /** 第一次搜索：建列表再搜 */
    public void startSearch(String keyword) {
        // The adapter needs the activity given through setSearchActivity. Without it the search
        // still runs and results collect in articles.
        if (listAdapter == null && searchActivity != null) {
            listAdapter = new SimpleAdapter(searchActivity, articles, R.layout.search_article_item,
                    new String[]{"title", "publishTime"}, new int[]{R.id.search_article_title, R.id.search_article_time});
            if (listView != null) {
                listView.setAdapter(listAdapter);
            }
        }
        refreshSearch(keyword);
    }

    /** 换关键词或重新搜索：从第一页开始 */
    public void refreshSearch(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        isLoadMore = false;
        pageIndex = 0;
        hasMore = true;
        // Hands over to startSearch to create the adapter. startSearch calls back here, and with
        // the adapter now set this call goes on to load, so the recursion ends after one round.
        if (listAdapter == null && searchActivity != null) {
            startSearch(keyword);
            return;
        }
        load();
    }

    private void load() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url;
        try {
            // Missing arguments default sortMethod and cid to "0". pageIndex is sent as the
            // zero-based pageNum.
            url = "https://h5.newsapp.example/api/searchArticles?sid=YOUR_SITE_ID&keyword=" + URLEncoder.encode(keyword, "UTF-8")
                    + "&sortMethod=" + args.getString("sortMethod", "0") + "&cid=" + args.getString("cid", "0")
                    + "&pageNum=" + pageIndex + "&pageSize=" + PAGE_SIZE;
        } catch (Exception e) {
            return;
        }
        loading = true;
        // Taken after the increment, so this callback's seq equals searchSeq only while no later
        // request has started.
        final int seq = ++searchSeq;
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (seq != searchSeq) {
                    return;
                }
                loading = false;
                ArrayList<HashMap<String, String>> page = new ArrayList<>();
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Every value is stored as a string; nested objects or arrays become
                            // their JSON text.
                            map.put(key, item.optString(key));
                        }
                        page.add(map);
                    }
                } catch (Exception e) {
                    // A malformed body takes the failure path, including the page rollback.
                    onFail(e.getMessage());
                    return;
                }
                // A fresh search replaces the list; a load-more appends unless reset was set.
                if (!isLoadMore || reset) {
                    articles.clear();
                    reset = false;
                }
                articles.addAll(page);
                // Example: a first page of 20 items leaves hasMore true. Scrolling down requests
                // pageIndex 1, which returns 7 items; they are appended for 27 in all, and hasMore
                // becomes false.
                hasMore = page.size() >= PAGE_SIZE;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                if (seq != searchSeq) {
                    return;
                }
                loading = false;
                // Steps pageIndex back after a failed load-more, so the next scroll to the end
                // retries the same page instead of skipping it.
                if (isLoadMore && pageIndex > 0) {
                    pageIndex--;
                }
                if (emptyView != null) {
                    emptyView.setText(R.string.search_article_fail);
                }
            }
        });
    }
}
