/*
 * Tests the column article list fragment against the local news server, opening it through
 * NewsColumnListActivity with a Column built by open. Some tests swap a route in the static
 * NewsServer.ROUTES for a wrapper that records or fails requests, and they put the saved route
 * back in finally because later tests share the table. The tests cover paging with load-more until
 * the server runs out, the error view for an empty column and for a failed reply, the retry from
 * that view, and listing articles when the column info request fails.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.loader.AppDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

/** The column article list (NewsColumnListFragment in NewsColumnListActivity, extras "column"). */
@RunWith(RobolectricTestRunner.class)
public class NewsColumnListFragmentTest extends ServerBase {

    /**
     * Builds a 新闻-style Column with the given id and name, starts the host activity with it as the
     * "column" extra, and returns the fragment found in fragment_container.
     */
    static NewsColumnListFragment open(int cid, String name) {
        Column c = new Column();
        c.columnId = cid;
        c.columnName = name;
        c.columnStyle = "新闻";
        NewsColumnListActivity a = JobRig.start(NewsColumnListActivity.class, "column", c);
        return (NewsColumnListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void firstPageThenLoadMoreUntilTheEnd() throws Exception {
        NewsServer.Route articles = NewsServer.ROUTES.get("/api/getArticlesDy");
        List<String> asked = new ArrayList<>();
        // Records each request's lastFileID/rowNumber pair before delegating to the saved route,
        // so the paging parameters can be checked at the end.
        NewsServer.ROUTES.put("/api/getArticlesDy", r -> {
            asked.add(r.param("lastFileID") + "/" + r.param("rowNumber"));
            return articles.handle(r);
        });
        try {
            NewsColumnListFragment f = open(1, "推荐");
            waitFor("first page", () -> f.newsList.size() == 20);
            assertTrue(JobRig.texts(f.getView()).contains("全省春耕生产有序推进"));
            f.onLoadMore();
            // The second page adds only 2 rows, which brings the list to 22.
            waitFor("second page", () -> f.newsList.size() == 22);
            assertEquals("新学期开学第一课", f.newsList.get(21).get("title"));
            // The third request returns nothing, so the size stays at 22.
            f.onLoadMore();   // past the end: nothing is added and the list says so
            // XRecyclerView keeps its no-more state in the private field noMore, so it is read by
            // reflection.
            Field noMore = XRecyclerView.class.getDeclaredField("noMore");
            noMore.setAccessible(true);
            waitFor("no more", () -> {
                try {
                    return noMore.getBoolean(f.recyclerview);
                } catch (IllegalAccessException e) {
                    // The lambda cannot throw a checked exception, so the exception is wrapped to
                    // fail the wait.
                    throw new AssertionError(e);
                }
            });
            assertEquals(22, f.newsList.size());
            // rowNumber follows the list size (0, 20, 22), and lastFileID moves with it from 0 to
            // 1020 to 1022.
            assertEquals(Arrays.asList("0/0", "1020/20", "1022/22"), asked);
        } finally {
            NewsServer.ROUTES.put("/api/getArticlesDy", articles);
        }
    }

    @Test
    public void emptyColumnAndFailedReplyShowTheErrorViewWhoseRetryReloads() throws Exception {
        // Column 62 returns no articles, so the error view shows even though no request fails.
        NewsColumnListFragment empty = open(62, "政务服务");
        waitFor("empty view", () -> empty.layout_error.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.newsList.size());

        NewsServer.Route articles = NewsServer.ROUTES.get("/api/getArticlesDy");
        NewsServer.ROUTES.put("/api/getArticlesDy", r -> {
            throw new IllegalStateException("down");
        });
        NewsColumnListFragment f;
        try {
            f = open(42, "便民资讯");
            waitFor("error view", () -> f.layout_error.getVisibility() == View.VISIBLE);
        } finally {
            // The route is restored before the retry, so the tap reaches the real route and gets
            // column 42's two rows.
            NewsServer.ROUTES.put("/api/getArticlesDy", articles);
        }
        f.layout_error.performClick();
        waitFor("rows after retry", () -> f.newsList.size() == 2);
        assertEquals(View.GONE, f.layout_error.getVisibility());
    }

    /** The column's own info (getColumnsDy, asked first for a 新闻 column) fails: its articles are listed all the same. */
    @Test
    public void failedColumnInfoStillListsTheArticles() throws Exception {
        NewsServer.Route columns = NewsServer.ROUTES.get("/api/getColumnsDy");
        NewsServer.ROUTES.put("/api/getColumnsDy", r -> {
            // Only the request for cid 42 fails, and every other column delegates to the saved
            // route.
            if ("42".equals(r.param("cid"))) {
                throw new IllegalStateException("down");
            }
            return columns.handle(r);
        });
        // Removes the column list cached under the id and app version; otherwise a cached reply
        // could stand in and the failing route would never be asked.
        AppDataLoader.getInstance().columnCache.remove("cache_allColumns_42_" + ReaderApplication.getInstace().appVersionName);
        try {
            NewsColumnListFragment f = open(42, "便民资讯");
            waitFor("rows", () -> f.newsList.size() == 2);
        } finally {
            NewsServer.ROUTES.put("/api/getColumnsDy", columns);
        }
    }
}
