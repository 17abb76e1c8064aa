/*
 * Screen that shows one full ranking from a list passed in its extras and, for words and articles,
 * reports the picked title back to its caller. initViews relies on listType and list having been
 * set by initExtras to pick and feed the matching adapter. A pick ends the screen with RESULT_OK;
 * topic taps instead open the topic from inside TopicAdapter and return no result.
 */
package com.galvovex.houdaoshangang.search.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.search.adapter.ArticleAdapter;
import com.galvovex.houdaoshangang.search.adapter.HotWordAdapter;
import com.galvovex.houdaoshangang.search.adapter.TopicAdapter;
import com.galvovex.houdaoshangang.search.bean.SearchHotBean;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import java.util.ArrayList;

/**
 * Full ranking behind a "more" link: hot words (hotOrTopicDetails 0), topics (1) or articles (3). A picked word
 * or article title goes back to the search page as the "keyword" result; a picked article is opened first.
 */
public class SearhHotListDetailsActivity extends BaseActivity {
    private int listType;
    private String title;
    /**
     * Raw list whose element type must fit listType: word beans for 0, articles for 3, topic beans
     * otherwise; a mismatch fails with a ClassCastException when a row binds.
     */
    private ArrayList list;

    @Override
    protected int getLayoutId() {
        return R.layout.search_hot_list_activity;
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
        return title;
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
    protected void initExtras(Bundle extras) {
        listType = extras.getInt("hotOrTopicDetails");
        title = extras.getString("title");
        list = (ArrayList) extras.getSerializable("list");
        // A missing "list" extra yields an empty list, so the screen shows an empty ranking
        // instead of crashing.
        if (list == null) {
            list = new ArrayList();
        }
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.search_hot_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Any value other than 0 or 3, not only 1, falls through to the topic adapter. All
        // adapters get gray false, so the top three ranks show red, and isShow false, which these
        // listeners ignore.
        if (listType == 0) {
            HotWordAdapter adapter = new HotWordAdapter(list, this, false, false);
            adapter.setOnHotWordClickListener(new HotWordAdapter.OnHotWordClickListener() {
                @Override
                public void onHotWordClick(int id, SearchHotBean.WordListBean wordInfo, boolean isShow) {
                    returnKeyword(wordInfo.getTitle());
                }
            });
            recyclerView.setAdapter(adapter);
        } else if (listType == 3) {
            ArticleAdapter adapter = new ArticleAdapter(list, this, false, false);
            adapter.setOnArticleClickListener(new ArticleAdapter.OnArticleClickListener() {
                @Override
                public void onArticleClick(int id, AudioArticleBean wordInfo, boolean isShow) {
                    // The article is opened before the result is set and the screen finishes, so
                    // the caller gets the title while the article screen starts.
                    openArticle(wordInfo);
                    returnKeyword(wordInfo.getTitle());
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(new TopicAdapter(list, this, false));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    /** Opens a ranked article as the search page does: types 3 and 6 link by linkID, type 20 uses linkID for both. */
    private void openArticle(AudioArticleBean bean) {
        // The numbers are turned into strings before comparing. Types 3, 6 and 20 link by linkID
        // and all others by fileID, and the second argument is linkID only for 20: for type 6 with
        // linkID 55 and fileID 9 the call gets "55" and "9", for type 20 both are "55", and for
        // type 1 both are "9".
        String articleType = bean.getArticleType() + "";
        String fileId = bean.getFileID() + "";
        String linkUrl = "3".equals(articleType) || "6".equals(articleType) || "20".equals(articleType) ? bean.getLinkID() + "" : fileId;
        initLinkIntent(new Bundle(), linkUrl, "20".equals(articleType) ? linkUrl : fileId, articleType, bean.getTitle(), null, "", "", "", "1");
    }

    private void returnKeyword(String keyword) {
        // The caller finds the picked text under "keyword" in its activity result; finish()
        // returns to it right away.
        setResult(RESULT_OK, new Intent().putExtra("keyword", keyword));
        finish();
    }
}
