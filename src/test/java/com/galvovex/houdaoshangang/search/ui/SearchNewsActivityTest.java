/*
 * Robolectric tests drive SearchNewsActivity, opened with columnId "0". They cover the hot
 * rankings shown on open, keyword searches that the server records in the "search" store with
 * keyword, sortMethod and pageNum, paging of 20 results a page, and the history list kept in
 * ReaderApplication's mCache under search_all_history. The ranking more pages
 * (SearhHotListDetailsActivity) are built from the intents the search page starts, and a word
 * picked there comes back through receiveResult. Tests that check the history remove that key
 * first so that entries left by other tests are not counted.
 */
package com.galvovex.houdaoshangang.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.comment.ui.CommentActivityTest;
import static com.galvovex.houdaoshangang.comment.ui.CommentActivityTest.click;

import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

/** Search: hot lists on open, keyword search with results and paging, the local history, the rankings' more pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest extends ServerBase {

    /** As NewsListFragment's search icon starts it. */
    static SearchNewsActivity open() {
        Intent i = new Intent(ReaderApplication.getInstace(), SearchNewsActivity.class);
        i.putExtra("columnId", "0");
        return Robolectric.buildActivity(SearchNewsActivity.class, i).setup().get();
    }

    static String texts(SearchNewsActivity a) {
        // Collects the text of every view under the window's decor view into one string, so a
        // contains check finds text anywhere on screen.
        return CommentActivityTest.texts(a.getWindow().getDecorView());
    }

    static void search(SearchNewsActivity a, String word) {
        // The keyword field is set directly and then the search button is clicked, which is the
        // same path a typed search takes.
        a.etSearchKeyword.setText(word);
        click(a.findViewById(R.id.bt_search_searchbt));
    }

    @Test
    public void hotListsShowOnOpen() throws Exception {
        SearchNewsActivity a = open();
        waitFor("hot lists", () -> texts(a).contains("便民服务") && texts(a).contains("我身边的好人好事")
                && texts(a).contains("全省春耕生产有序推进"));
    }

    @Test
    public void keywordSearchShowsResults() throws Exception {
        SearchNewsActivity a = open();
        search(a, "春耕");
        // A "search" record with this keyword shows the request reached the server; the result
        // pager then has to become visible and show the match.
        waitFor("searched", () -> NewsServer.STORE.list("search", "keyword", "春耕").size() > 0);
        waitFor("result", () -> a.findViewById(R.id.sub_vp).getVisibility() == View.VISIBLE
                && texts(a).contains("全省春耕生产有序推进"));
    }

    @Test
    public void hotRankingMorePagePicksAWordToSearch() throws Exception {
        SearchNewsActivity a = open();
        waitFor("hot lists", () -> texts(a).contains("便民服务"));
        click(a.findViewById(R.id.hot_more_tv));
        // The more page is started for a result; the test builds it from that intent and later
        // hands its result back by hand.
        Intent more = shadowOf(a).getNextStartedActivityForResult().intent;
        SearhHotListDetailsActivity d = Robolectric.buildActivity(SearhHotListDetailsActivity.class, more).setup().get();
        assertEquals("热点榜", more.getStringExtra("title"));
        RecyclerView list = d.findViewById(R.id.search_hot_list);
        waitFor("ranking", () -> JobRig.rowOf(list, "便民服务") != null);
        click(JobRig.rowOf(list, "便民服务"));
        // Tapping a ranking word finishes the more page, with the word in its result intent.
        assertTrue(d.isFinishing());
        // Passing the more page's result code and intent to the search page makes it search that
        // word.
        shadowOf(a).receiveResult(more, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        waitFor("searched", () -> NewsServer.STORE.list("search", "keyword", "便民服务").size() > 0
                && texts(a).contains("新一批便民服务事项上线"));
    }

    @Test
    public void rankedArticleOpens() throws Exception {
        ReaderApplication.getInstace().mCache.remove("search_all_history");
        SearchNewsActivity a = open();
        RecyclerView articles = a.findViewById(R.id.article_recyclerview);
        waitFor("article ranking", () -> JobRig.rowOf(articles, "全省春耕生产有序推进") != null);
        click(JobRig.rowOf(articles, "全省春耕生产有序推进"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The detail intent's extras carry the article's id 1001.
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains("1001"));
        // Opening a ranked article records its title as the only history entry.
        assertEquals(Arrays.asList("全省春耕生产有序推进"), ReaderApplication.getInstace().mCache.getAsList("search_all_history"));
    }

    @Test
    public void historyKeptLocallyNewestFirstAndCleared() throws Exception {
        ReaderApplication.getInstace().mCache.remove("search_all_history");
        SearchNewsActivity a = open();
        search(a, "高铁");
        search(a, "夜市");
        search(a, "高铁");
        // A repeated word is kept once and moved to the front: [高铁], then [夜市, 高铁], then [高铁, 夜市].
        assertEquals(Arrays.asList("高铁", "夜市"), ReaderApplication.getInstace().mCache.getAsList("search_all_history"));
        // A new search page reads the history from the cache, so the words show up without
        // searching again.
        SearchNewsActivity again = open();
        waitFor("history shown", () -> texts(again).contains("夜市"));
        click(again.findViewById(R.id.right_del_btn));
        assertTrue(ReaderApplication.getInstace().mCache.getAsList("search_all_history").isEmpty());
        search(again, "   ");   // a blank word is not searched nor kept
        assertTrue(ReaderApplication.getInstace().mCache.getAsList("search_all_history").isEmpty());
    }

    /** The pages of the word's results that the tab (sortMethod) asked for. */
    static java.util.List<String> pagesAsked(String word, String sortMethod) {
        // Each page number is taken as a string and the list is sorted as strings, which keeps
        // numeric order while the page numbers are single digits.
        java.util.List<String> pages = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : NewsServer.STORE.list("search", "keyword", word)) {
            if (sortMethod.equals(e.getAsJsonObject().get("sortMethod").getAsString())) {
                pages.add(e.getAsJsonObject().get("pageNum").getAsString());
            }
        }
        java.util.Collections.sort(pages);
        return pages;
    }

    @Test
    public void resultsLoadTheNextPageAtTheEnd() throws Exception {
        SearchNewsActivity a = open();
        search(a, "旧闻");   // 24 found, 20 a page
        // The 综合 tab's list lives in comprehensiveFragment's view.
        ListView list = a.comprehensiveFragment.getView().findViewById(R.id.search_article_lv);
        waitFor("first page", () -> list.getCount() == 20);
        // Selecting row 19, the last row of the first page, brings the list to its end so it can
        // ask for page 1.
        list.setSelection(19);
        waitFor("second page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // lays the list out: it then sees its end
            return list.getCount() == 24;
        });
        // Row 23 is the 24th and last result.
        assertEquals("旧闻回顾第24期", ((java.util.Map<?, ?>) list.getItemAtPosition(23)).get("title"));
        list.setSelection(23);   // a short page was the last: no more is asked
        // One second of main-thread time gives any further page request the chance to run before
        // the pages are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // sortMethod "0" is the 综合 tab; pages start at 0, so two pages were asked for and no
        // third.
        assertEquals(Arrays.asList("0", "1"), pagesAsked("旧闻", "0"));
        search(a, "没有这条旧闻");
        View empty = a.comprehensiveFragment.getView().findViewById(R.id.search_article_empty);
        // A word with no matches clears the list and shows the empty view.
        waitFor("nothing found", () -> list.getCount() == 0 && empty.getVisibility() == View.VISIBLE);
    }

    /** 按时间: the word's results newest first. */
    @Test
    public void byTimeTabListsNewestFirst() throws Exception {
        SearchNewsActivity a = open();
        search(a, "春耕");   // 综合 lists 全省春耕生产有序推进 (2024-05-01) first
        // Item 1 of the pager is the 按时间 tab, whose list lives in timeFragment.
        a.viewPagerSlide.setCurrentItem(1);
        ListView list = a.timeFragment.getView().findViewById(R.id.search_article_lv);
        // Three matches, and the newest, 春耕现场视频, is first even though 综合 puts another one first.
        waitFor("newest first", () -> list.getCount() == 3 && "春耕现场视频".equals(((java.util.Map<?, ?>) list.getItemAtPosition(0)).get("title")));
    }

    @Test
    public void articleAndTopicRankingMorePages() throws Exception {
        ReaderApplication.getInstace().mCache.remove("search_all_history");
        SearchNewsActivity a = open();
        waitFor("hot lists", () -> texts(a).contains("我身边的好人好事"));
        click(a.findViewById(R.id.article_more_tv));
        Intent more = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("文章榜单", more.getStringExtra("title"));
        SearhHotListDetailsActivity d = Robolectric.buildActivity(SearhHotListDetailsActivity.class, more).setup().get();
        RecyclerView list = d.findViewById(R.id.search_hot_list);
        waitFor("article ranking", () -> JobRig.rowOf(list, "全省春耕生产有序推进") != null);
        click(JobRig.rowOf(list, "全省春耕生产有序推进"));
        // An article picked on the more page is opened from there (id 1001), and the page also
        // finishes.
        assertTrue(String.valueOf(shadowOf(d).getNextStartedActivity().getExtras()).contains("1001"));
        assertTrue(d.isFinishing());
        shadowOf(a).receiveResult(more, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        // The picked article's title is recorded in the history once the result comes back.
        assertEquals(Arrays.asList("全省春耕生产有序推进"), ReaderApplication.getInstace().mCache.getAsList("search_all_history"));

        click(a.findViewById(R.id.topic_more_tv));
        // The topic more page is started with a plain startActivity, not for a result.
        Intent topics = shadowOf(a).getNextStartedActivity();
        assertEquals("话题榜", topics.getStringExtra("title"));
        SearhHotListDetailsActivity t = Robolectric.buildActivity(SearhHotListDetailsActivity.class, topics).setup().get();
        RecyclerView tl = t.findViewById(R.id.search_hot_list);
        waitFor("topic ranking", () -> JobRig.rowOf(tl, "我身边的好人好事") != null);
        click(JobRig.rowOf(tl, "我身边的好人好事"));
        Intent topic = shadowOf(t).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // A picked topic opens TopicDetailActivity with the topic's id 1 in news_id.
        assertEquals(1, topic.getIntExtra("news_id", 0));
    }
}
