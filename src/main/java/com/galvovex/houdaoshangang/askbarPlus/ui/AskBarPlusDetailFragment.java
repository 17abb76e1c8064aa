/*
 * Loads questions a page at a time into questions, which runs parallel to the adapter's text rows.
 * load is guarded by loading and noMore, so only one request runs at a time and paging stops after
 * an empty page or a parse error. Each page is asked for using the last question's id and the
 * count loaded so far. Scrolling to the last row calls load again, and tapping a row opens that
 * question with the column title.
 */
package com.galvovex.houdaoshangang.askbarPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The questions of a Q&A (问答+) column (arguments news_id, news_title) or, with "isMine", the
 * user's own questions: /api/getAskPlusQuestionList?sid&aid&uid&lastFileID&rowNumber, a page more
 * at the list's end. A question opens AskBarPlusQuestionDetailActivity.
 */
public class AskBarPlusDetailFragment extends BaseFragment2 {
    private final ArrayList<AskBarPlusQuestListResponse.ListEntity> questions = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private int askbarId;
    private String title;
    /**
     * loading blocks a second request while one is pending. noMore, once true, stops every later
     * load for this fragment.
     */
    private boolean mine, loading, noMore;

    public AskBarPlusDetailFragment() {
    }

    public AskBarPlusDetailFragment(Toolbar toolbar, LinearLayout topLayout, View topView, LinearLayout bottomLayout,
                                    View bottomView, int columnCount, View divider) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.askbar_plus_list_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        askbarId = bundle.getInt("news_id");
        title = bundle.getString("news_title", "");
        // With isMine, the request sends aid 0 and the user's uid instead of the column id.
        mine = bundle.getBoolean("isMine");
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
                AskBarPlusQuestListResponse.ListEntity question = questions.get(position);
                Intent intent = new Intent(context, AskBarPlusQuestionDetailActivity.class);
                intent.putExtra("askbar_title", title);
                // The qid goes as text, while the whole Serializable question is also passed for
                // the detail screen to show.
                intent.putExtra("askbar_question_qid", String.valueOf(question.getQid()));
                intent.putExtra("askbar_question", question);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. totalItemCount > 0 stops an empty list from
                // triggering it, since initData makes the first request.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load();
                }
            }
        });
    }

    @Override
    protected void initData() {
        load();
    }

    private void load() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        HashMap<String, String> params = ApiUrls.getCommonParams();
        // Example: after a first page of 20 whose last qid is 431, the next request sends
        // lastFileID=431 and rowNumber=20. The first request sends 0 for both.
        int lastId = questions.isEmpty() ? 0 : questions.get(questions.size() - 1).getQid();
        String url = "https://h5.newsapp.example/api/getAskPlusQuestionList?sid=" + params.get("sid") + "&aid=" + (mine ? 0 : askbarId)
                + "&uid=" + (mine ? params.get("uid") : "") + "&lastFileID=" + lastId + "&rowNumber=" + questions.size();
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing, so a later scroll could call load again; after a parse
                // error, though, noMore stops it.
                loading = false;
                try {
                    List<AskBarPlusQuestListResponse.ListEntity> page = new Gson().fromJson(new JSONObject(result).getJSONArray("list").toString(),
                            new TypeToken<List<AskBarPlusQuestListResponse.ListEntity>>() {
                            }.getType());
                    // An empty page marks the end; a page with items leaves noMore false.
                    noMore = page.isEmpty();
                    for (AskBarPlusQuestListResponse.ListEntity q : page) {
                        questions.add(q);
                        // Each row shows the question and, when an answer exists, a second line
                        // with the answer.
                        adapter.add(q.getContent() + (q.getAnswerContent() == null || q.getAnswerContent().isEmpty() ? "" : "\n答：" + q.getAnswerContent()));
                    }
                } catch (Exception e) {
                    noMore = true;
                }
                emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                // A failure clears loading but not noMore, so the next scroll to the end tries
                // again.
                loading = false;
                emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
