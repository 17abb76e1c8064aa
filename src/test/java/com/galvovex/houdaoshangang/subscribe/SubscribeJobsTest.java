/*
 * Robolectric tests for subscription screens, run against NewsServer as a logged-in user. Each
 * test starts a screen with JobRig.start, taps its subscribe control, and polls STORE's subFollow
 * rows through subs() and the screen's texts. Some tests swap a route in NewsServer.ROUTES to fail
 * or to answer late, and always put the old route back in a finally block so later tests see
 * normal replies. grids() counts the recommend grids that are shown in a view tree, and
 * mergedListGrids() uses it while one of the 订阅 column's two answers comes a second late.
 */
package com.galvovex.houdaoshangang.subscribe;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.subscribe.ui.MySubActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubListActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubListFragment;
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubHomeMoreActivityK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import newsserver.NewsServer;

/** Subscriptions: recommended accounts, subscribing, my subscriptions, an account's detail. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobsTest extends ServerBase {
    /**
     * The uid returned by login; subscription keys are this value, a colon and the account's cid.
     */
    String me;

    @Before
    public void setUp() {
        // Unlike the social tests, this user's nickname is always the same.
        me = login("订阅者");
    }

    /**
     * This counts the user's subFollow rows for one account; the tests expect 0 or 1.
     */
    int subs(String cid) {
        return NewsServer.STORE.list("subFollow", "key", me + ":" + cid).size();
    }

    /** As ContentNavigator.openColumnItem (colSubType 2) starts it: subscribe from the list, then my subscriptions list it. */
    @Test
    public void subscribeFromRecommendedThenMySubscriptionsListIt() throws Exception {
        SubHomeMoreActivityK a = start(SubHomeMoreActivityK.class, "cid", "0", "columnName", "推荐订阅", "click_from", "");
        waitFor("accounts", () -> texts(a).contains("城市观察"));
        ListView list = a.findViewById(R.id.sub_recommend_lv);
        View row = null;
        // The row whose text holds 城市观察 is picked. If none is visible, row stays null and the
        // click below throws a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("城市观察")) {
                row = list.getChildAt(i);
            }
        }
        click(row.findViewById(R.id.item_sub_rec_tv3));
        // 城市观察 is account 901, checked by its subFollow row.
        waitFor("subscribed on the server", () -> subs("901") == 1);
        MySubActivityK my = start(MySubActivityK.class, "cid", "0");
        waitFor("my subscriptions", () -> texts(my).contains("城市观察"));
        // My subscriptions must show the account and also its article 城市绿道全线贯通.
        assertTrue(texts(my), texts(my).contains("城市绿道全线贯通"));
    }

    /** As BaseActivity (ty 106) starts it: the header, then 订阅 adds the account. */
    @Test
    public void accountDetailSubscribe() throws Exception {
        SubDetailActivityK a = start(SubDetailActivityK.class, "cid", "902", "columnFullName", "科技前沿", "logourl", "", "click_from", "", "columnName", "");
        JobRig.waitText(a, "科技前沿");
        click(a.findViewById(R.id.sub_detail_title_dy_tv));
        waitFor("subscribed", () -> subs("902") == 1);
        // After the tap the title must switch to the subscribed string sub_ydy; a second tap
        // removes the row again.
        waitFor("shown as subscribed", () -> texts(a).contains(a.getString(R.string.sub_ydy)));
        click(a.findViewById(R.id.sub_detail_title_dy_tv));
        waitFor("unsubscribed", () -> subs("902") == 0);
        waitFor("reply handled", a::getClickState);   // before the next test starts
    }

    /** No app token to be had at 订阅 on an account's detail: the failure is told and 订阅 works once the token comes. */
    @Test
    public void accountDetailSubscribeWithoutToken() throws Exception {
        SubDetailActivityK a = start(SubDetailActivityK.class, "cid", "902", "columnFullName", "科技前沿", "logourl", "", "click_from", "", "columnName", "");
        JobRig.waitText(a, "科技前沿");
        // put returns the route it replaces, which is restored in finally so later calls to
        // /api/getAppToken succeed.
        NewsServer.Route token = NewsServer.ROUTES.put("/api/getAppToken", r -> NewsServer.fail("系统繁忙"));
        try {
            // Removing the cached app_token makes the tap fetch a token, which the failing route
            // refuses.
            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
            click(a.findViewById(R.id.sub_detail_title_dy_tv));
            waitFor("failure told", () -> a.getString(R.string.sub_dy_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            NewsServer.ROUTES.put("/api/getAppToken", token);
        }
        // With the route back, the same button subscribes.
        click(a.findViewById(R.id.sub_detail_title_dy_tv));
        waitFor("subscribed", () -> subs("902") == 1);
        waitFor("reply handled", a::getClickState);
    }

    /** The 订阅 column as ContentNavigator opens it: no subscriptions shows recommended accounts; one shows its articles. */
    @Test
    public void subscriptionTab() throws Exception {
        Column column = new Column();
        column.columnId = 0;
        column.columnName = "订阅";
        SubListActivityK a = start(SubListActivityK.class, "column", column);
        // With no subscription the column shows recommended accounts, 科技前沿 among them.
        JobRig.waitText(a, "科技前沿");
        JsonObject f = new JsonObject();
        f.addProperty("uid", me);
        f.addProperty("cid", "901");
        f.addProperty("key", me + ":901");
        NewsServer.STORE.add("subFollow", f);
        // A new screen is started after the seed, so its list is loaded with account 901
        // subscribed.
        SubListActivityK b = start(SubListActivityK.class, "column", column);
        ListView feed = b.findViewById(R.id.sub_main_lv);
        waitFor("feed has the account's article", () -> {
            // The adapter may be null before the first reply; the check in the loop condition
            // keeps the poll from throwing.
            for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
                if (String.valueOf(feed.getAdapter().getItem(i)).contains("城市绿道全线贯通")) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The 订阅 column opened logged out: with no subscription answer, the recommended accounts' grid
     * (SubListFragment.showRecommend) is shown; with the merged list, whose "109" row has the grid, it is shown once.
     */
    @Test
    public void subscriptionTabLoggedOutShowsRecommendGrid() throws Exception {
        // Logged out: the flag is cleared and the cached login is removed.
        ReaderApplication.getInstace().isLogins = false;
        ReaderApplication.getInstace().mCache.remove("login");
        Column column = new Column();
        column.columnId = 0;
        column.columnName = "订阅";
        // A failing subscription route means only the recommend answer comes back.
        NewsServer.Route mine = NewsServer.ROUTES.put("/subscribe/getMySubscribe", r -> NewsServer.fail("系统繁忙"));
        try {
            SubListActivityK a = start(SubListActivityK.class, "column", column);
            SubListFragment f = (SubListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            waitFor("the recommend grid shown", () -> {
                try {
                    return f.getSubRecommendGv().isShown() && f.getSubRecommendTv().isShown();
                } catch (RuntimeException notYet) {   // lateinit, set when the recommend answer comes
                    return false;
                }
            });
            // Exactly one shown recommend grid must exist under the main list.
            assertEquals(1, grids(a.findViewById(R.id.sub_main_lv)));
        } finally {
            NewsServer.ROUTES.put("/subscribe/getMySubscribe", mine);
        }
        // Each ordering of the two answers must still give one grid.
        assertEquals(1, mergedListGrids(column, "/subscribe/getRecSubColumns"));   // recommend answer last
        assertEquals(1, mergedListGrids(column, "/subscribe/getMySubscribe"));     // subscription answer last
    }

    /** The shown recommend grids once the 订阅 column's merged list shows its "109" row, slowRoute answering a second late. */
    static int mergedListGrids(Column column, String slowRoute) throws Exception {
        // The current route is wrapped so that it answers the same reply after a one-second sleep,
        // and it is restored in finally.
        NewsServer.Route route = NewsServer.ROUTES.get(slowRoute);
        NewsServer.ROUTES.put(slowRoute, r -> {
            Thread.sleep(1000);
            return route.handle(r);
        });
        try {
            View feed = start(SubListActivityK.class, "column", column).findViewById(R.id.sub_main_lv);
            // The wait ends once the merged list's recommend row, item_sub_home_rec_name, exists
            // and is shown.
            waitFor("the merged list's recommend row shown", () -> feed.findViewById(R.id.item_sub_home_rec_name) != null
                    && feed.findViewById(R.id.item_sub_home_rec_name).isShown());
            return grids(feed);
        } finally {
            NewsServer.ROUTES.put(slowRoute, route);
        }
    }

    /** The shown recommend grids under v. */
    static int grids(View v) {
        // v counts as 1 if it is the recommend grid and is shown; the counts of its children are
        // added recursively.
        int n = v.getId() == R.id.sub_recommend_gv && v.isShown() ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += grids(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }
}
