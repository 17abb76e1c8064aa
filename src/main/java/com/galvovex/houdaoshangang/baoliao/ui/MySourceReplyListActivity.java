/*
 * Lists the user's tip-offs with their replies, loading pages from the server and appending them
 * as the user scrolls to the bottom. Each load first asks for a token, then signs the common
 * parameters plus the paging values with it, then requests the list. Every outcome, success or
 * failure, clears the loading flag and redraws. The fields list, loading and noMore are shared by
 * the scroll listener, the callbacks and the adapter, which reads rows straight from list.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.baoliao.bean.MySourceReplyListResponse;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * My tip-offs with the editors' replies (/api/getMyTipOffsDy), paged by the last id. A row opens
 * the tip-off's detail; its edit button reopens the form with the tip-off ("data").
 */
public class MySourceReplyListActivity extends BaseActivity {
    private static final String PATH = "/api/getMyTipOffsDy";
    /**
     * Rows shown by the adapter. A first-page load replaces them; later pages are appended.
     */
    private final ArrayList<MySourceReplyListResponse> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private String title;
    /**
     * loading blocks overlapping requests. noMore is set when a page comes back empty; it stops
     * further paging but not a reload of the first page.
     */
    private boolean loading, noMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_source_reply_list;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // The column name extra, when present and non-empty, becomes the toolbar title.
        title = extras == null ? null : extras.getString("columnName");
    }

    @Override
    protected String getTitleText() {
        return StringUtils.isEmpty(title) ? getString(R.string.my_tipoffs) : title;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.view_error_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ReplyAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // When the list cannot scroll further down, the next page is requested with the
                // last row's id and the current row count. For example, 20 rows whose last id is
                // 512 give load(512, 20). Repeated scroll events at the bottom are absorbed by the
                // loading check in load.
                if (!rv.canScrollVertically(1) && list.size() > 0) {
                    load(list.get(list.size() - 1).getId(), list.size());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first page passes 0 for both paging values, and a lastFileID of 0 also makes the
        // result replace the list.
        load(0, 0);
    }

    private void load(final int lastFileID, final int rowNumber) {
        // Skips while a request is in flight, and skips paging once an empty page has arrived. A
        // call with lastFileID 0 still runs after noMore is set.
        if (loading || (noMore && lastFileID != 0)) return;
        loading = true;
        ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String token) {
                HashMap<String, String> map = ApiUrls.getCommonParams();
                String sign;
                try {
                    // The signature covers the common parameters and both paging values,
                    // concatenated in this fixed order and keyed by the token and path. Changing
                    // the order or the set of values changes the signature.
                    sign = SignUtil.sign(StringUtils.buildSignKey(token, PATH), map.get("tenant") + map.get("nonce") + map.get("timeStamp")
                            + map.get("version") + map.get("appVersion") + map.get("resVersion") + map.get("uid") + lastFileID + rowNumber
                            + map.get("deviceID") + map.get("source"));
                } catch (Exception e) {
                    // This calls the token callback's own onFail, so a signing error ends the load
                    // exactly as a token failure does: loading is cleared and the list is redrawn.
                    onFail(e.getMessage());
                    return;
                }
                String url = ApiUrls.getMyTipOffsDyUrl(map.get("sid"), map.get("uid"), lastFileID, rowNumber, map.get("deviceID"), map.get("source"), sign, 0);
                ApiClient.getInstance().request(PATH, url, "myTipOffs" + map.get("uid") + lastFileID, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // loading is cleared before parsing, so a parse error cannot leave paging
                        // blocked.
                        loading = false;
                        try {
                            // A response with no list key is read as an empty array, which then
                            // sets noMore.
                            ArrayList<MySourceReplyListResponse> page = MySourceReplyListResponse.arrayListFromData(new JSONObject(result).optString("list", "[]"));
                            // The clear happens only after a page parsed, so a failed first-page
                            // parse keeps the old rows.
                            if (lastFileID == 0) list.clear();
                            // An empty page marks the end; a later non-empty page resets noMore to
                            // false.
                            noMore = page.isEmpty();
                            list.addAll(page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showList();
                    }

                    @Override
                    public void onFail(String message) {
                        loading = false;
                        showList();
                    }
                });
            }

            @Override
            public void onFail(String message) {
                loading = false;
                showList();
            }
        });
    }

    private void showList() {
        // The error text view doubles as the empty view and shows whenever there are no rows,
        // including after a failed first load.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    /**
     * Reads rows straight from the activity's list, so every change to list must be followed by
     * notifyDataSetChanged, as showList does.
     */
    class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A plain anonymous ViewHolder is used, so the row's views are looked up again on
            // every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_source_reply, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MySourceReplyListResponse item = list.get(position);
            // A null or empty reply is shown as blank text.
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_title)).setText(item.getTopic());
            ((TextView) v.findViewById(R.id.tv_content)).setText(item.getContent());
            ((TextView) v.findViewById(R.id.tv_reply)).setText(StringUtils.isEmpty(item.getReplyContent()) ? "" : item.getReplyContent());
            ((TextView) v.findViewById(R.id.tv_time)).setText(item.getCreateTime());
            // Listeners are set again on every bind, so a recycled row view always acts on the
            // item it now shows. item is final so each listener captures its own row.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentNavigator.openBaoliaoDetail(MySourceReplyListActivity.this, item, "4");
                }
            });
            v.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MySourceReplyListActivity.this, BaoLiaoActivity.class);
                    // The whole row goes in as a Serializable extra; BaoLiaoActivity passes its
                    // extras on to the form fragment as arguments.
                    intent.putExtra("data", item);
                    intent.putExtra("isHomeLeft", true);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
