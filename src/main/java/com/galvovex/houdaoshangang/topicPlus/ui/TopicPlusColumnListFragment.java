/*
 * Paged list of one column's topics, fetched from topicApi/getTopicList and shown through a
 * SimpleAdapter over string maps. onRefresh restarts at page 0 and onGetBottom asks for the next
 * page; both go through load, which tags each request with a sequence number so only the newest
 * response changes the list. Tapping a row opens TopicDetailActivity, or in picker mode returns
 * the topic's id and title to the host activity and closes it. readArguments supplies the column
 * and mode before initData starts the first load, and the error layout doubles as a retry button.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.OnClick;

/**
 * 话题+栏目：栏目下的话题列表（topicApi/getTopicList，按页），点一个进话题详情。
 * 作为选择器（selectTopicList）时点一个就把 id、name 交回上一页。
 */
public class TopicPlusColumnListFragment extends BaseFragment3 implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {

    /**
     * Sent as pageSize; a response with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    ListViewOfNews topicListFragment;
    Button btnRefresh;
    LinearLayout layoutError;
    ImageView errorIv;
    AVLoadingIndicatorView proNewslist;
    FrameLayout parent_layout;
    LinearLayout layout_column_restrict_error;
    TextView restrict_error_tv;

    private Column column;
    /**
     * Used only as an extra for TopicDetailActivity; 2 when the argument is absent.
     */
    private int topicDetailType = 2;
    private boolean selectTopicList;
    /**
     * Id of the topic already chosen in the picker; each loaded item's topicID is compared with it
     * to set the "selected" flag.
     */
    private long selectTopicID;
    /**
     * Zero-based page number; onGetBottom raises it before loading, and onFail lowers it again.
     */
    private int pageIndex;
    /**
     * True while a request is pending; it stops onGetBottom from starting overlapping page loads,
     * while onRefresh ignores it.
     */
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Raised by every load; a response whose captured number no longer matches is dropped, so a
     * refresh started during a pending page load wins.
     */
    private int requestSeq;
    /**
     * The same list object backs the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, String>> topics = new ArrayList<>();
    private SimpleAdapter adapter;

    /**
     * A public no-argument constructor lets the system re-create the fragment after process death.
     */
    public TopicPlusColumnListFragment() {
    }

    /** 首页栏目里用：顶部栏随列表滚动的几个视图由首页传入 */
    public TopicPlusColumnListFragment(Toolbar toolbar, LinearLayout toolbarContainer, View topView, LinearLayout tabLayout,
                                       View bottomView, int toolbarMode, View divider) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_plus_column_list_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A missing "column" leaves this null, and load then asks for cid "0".
        column = (Column) bundle.getSerializable("column");
        topicDetailType = bundle.getInt("topicDetailType", 2);
        selectTopicList = bundle.getBoolean("selectTopicList", false);
        selectTopicID = bundle.getLong("selectTopicID", 0);
    }

    @Override
    protected void initViews() {
        adapter = new SimpleAdapter(context, topics, R.layout.topic_plus_list_item,
                new String[]{"title", "description"}, new int[]{R.id.topic_item_title, R.id.topic_item_description}) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                // The activated state is set on every call, both ways, because convertView may be
                // a recycled row still carrying another row's state.
                View row = super.getView(position, convertView, parent);
                // the topic already chosen in the picker is shown checked
                row.setActivated("true".equals(topics.get(position).get("selected")));
                return row;
            }
        };
        topicListFragment.setAdapter(adapter);
        topicListFragment.setOnRefreshListener(this);
        topicListFragment.setOnGetBottomListener(this);
        topicListFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views first: with one header, position 1 maps to
                // topics index 0; taps on headers or footers fall outside the range and are
                // ignored.
                int index = position - topicListFragment.getHeaderViewsCount();
                if (index >= 0 && index < topics.size()) {
                    openTopic(topics.get(index));
                }
            }
        });
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        // Hidden before the retry; onSuccess or onFail shows it again if the list is still empty.
        layoutError.setVisibility(View.GONE);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared only when the page-0 response arrives, so they stay visible
        // meanwhile.
        pageIndex = 0;
        hasMore = true;
        load();
    }

    @Override
    public void onGetBottom() {
        // The page number is raised before load because load builds its URL from pageIndex.
        if (hasMore && !loading) {
            pageIndex++;
            load();
        }
    }

    private void openTopic(HashMap<String, String> topic) {
        Activity host = getActivity();
        if (selectTopicList && host != null) {
            Intent result = new Intent();
            // PublishCreationActivity reads the chosen topic id back as a String.
            result.putExtra("id", topic.get("topicID"));
            result.putExtra("name", topic.get("title"));
            // Sets the result on the host activity and finishes it, so the whole picker screen
            // closes, not just this fragment.
            host.setResult(Activity.RESULT_OK, result);
            host.finish();
            return;
        }
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // topicID must be a numeric string here, since parseInt throws NumberFormatException
        // otherwise; optString stored a missing id as an empty string.
        intent.putExtra("news_id", Integer.parseInt(topic.get("topicID")));
        intent.putExtra("news_title", topic.get("title"));
        intent.putExtra("imageTopPathUrl", topic.get("imgUrl"));
        intent.putExtra("topicDetailType", topicDetailType);
        // The column extras are only added when readArguments found a column.
        if (column != null) {
            intent.putExtra("columnFullName", column.columnName);
            intent.putExtra("column", column);
        }
        startActivity(intent);
    }

    private void load() {
        String cid = column != null ? String.valueOf(column.columnId) : "0";
        // pageIndex and PAGE_SIZE go into the query as they are, for example pageIndex 2 gives
        // "&pageNum=2&pageSize=20".
        String url = "https://h5.newsapp.example/api/".replace("api/", "") + "topicApi/getTopicList?sid=YOUR_SITE_ID&cid=" + cid
                + "&pageNum=" + pageIndex + "&pageSize=" + PAGE_SIZE;
        loading = true;
        final int seq = ++requestSeq;
        // The spinner only appears while no rows are shown, so a refresh or page load doesn't hide
        // rows already on screen.
        proNewslist.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A stale response returns before touching loading, which now belongs to the newer
                // request.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                proNewslist.setVisibility(View.GONE);
                topicListFragment.onRefreshComplete();
                ArrayList<HashMap<String, String>> page = new ArrayList<>();
                try {
                    // A missing "list" array yields an empty page, which ends paging and, on page
                    // 0, shows the error layout.
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        HashMap<String, String> topic = new HashMap<>();
                        topic.put("topicID", item.optString("topicID"));
                        topic.put("title", item.optString("title"));
                        // Stored as the string "true" or "false", which getView compares to set
                        // the row's activated state.
                        topic.put("selected", String.valueOf(selectTopicList && item.optLong("topicID") == selectTopicID));
                        topic.put("description", item.optString("description"));
                        topic.put("imgUrl", item.optString("imgUrl"));
                        page.add(topic);
                    }
                } catch (Exception e) {
                    // Parse errors go through the same failure path, whose sequence check still
                    // passes, so the page number is rolled back.
                    onFail(e.getMessage());
                    return;
                }
                // Page 0 replaces the rows and later pages append: 20 rows from page 0 then 7 from
                // page 1 give 27 rows and end paging.
                if (pageIndex == 0) {
                    topics.clear();
                }
                topics.addAll(page);
                // A full page assumes more may follow: with exactly 40 topics, pages 0 and 1 are
                // full and page 2 comes back empty, which ends paging.
                hasMore = page.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
                layoutError.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                if (seq != requestSeq) {
                    return;
                }
                // Undoing onGetBottom's increment makes the next bottom reach ask for the same
                // page again.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                loading = false;
                proNewslist.setVisibility(View.GONE);
                topicListFragment.onRefreshComplete();
                // Rows already shown stay on failure; the error layout only covers an empty list.
                if (topics.isEmpty()) {
                    layoutError.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
