package com.galvovex.houdaoshangang.subscribe;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.texts;
import static com.galvovex.houdaoshangang.JobRig.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubListActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubMoreActivity;
import com.galvovex.houdaoshangang.subscribe.ui.SubRanKingNewsListActivity;
import com.galvovex.houdaoshangang.subscribe.ui.SubSearchNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** Subscriptions: searching accounts and articles, the new-style account detail, the category browser, rankings, feed rows. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeMoreJobsTest extends ServerBase {
    String me;

    @Before
    public void setUp() {
        me = login("订阅者");
    }

    int subs(String cid) {
        return NewsServer.STORE.list("subFollow", "key", me + ":" + cid).size();
    }

    /** The search screen as SubListFragment's header starts it; closed after the test (its list takes 订阅 taps while alive). */
    org.robolectric.android.controller.ActivityController<SubSearchNewsActivity> searchScreen;

    SubSearchNewsActivity openSearch() {
        searchScreen = org.robolectric.Robolectric.buildActivity(SubSearchNewsActivity.class,
                new Intent(ReaderApplication.getInstace(), SubSearchNewsActivity.class).putExtra("cid", "0")).setup();
        return searchScreen.get();
    }

    @org.junit.After
    public void closeSearch() {
        if (searchScreen != null) {
            searchScreen.pause().stop().destroy();
        }
    }

    void search(SubSearchNewsActivity a, String word) {
        a.etSearchKeyword.setText(word);
        a.onEditorAction(a.etSearchKeyword, EditorInfo.IME_ACTION_SEARCH, null);
    }

    /** As SubListFragment's header opens it: an empty word is refused, a word finds accounts, none found says so. */
    @Test
    public void searchAccounts() throws Exception {
        SubSearchNewsActivity a = openSearch();
        search(a, "  ");
        assertEquals("请输入关键字...", ShadowToast.getTextOfLatestToast());
        search(a, "科技");
        waitText(a, "科技前沿", "科技动态与解读");
        assertFalse(texts(a), texts(a).contains("城市观察"));
        click(a.findViewById(R.id.item_sub_rec_tv3));   // the one row's 订阅
        waitFor("subscribed from the result", () -> subs("902") == 1);
        waitText(a, a.getString(R.string.sub_ydy));
        search(a, "没有这个号");
        waitFor("nothing found", () -> "暂无相关订阅号信息!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(a), texts(a).contains("科技前沿"));
        assertTrue(a.mCache.getAsList("search_all_history").contains("科技"));
        NewsServer.Route route = NewsServer.ROUTES.put("/subscribe/searchSubColumns", r -> NewsServer.fail("搜索服务繁忙"));
        try {
            search(a, "科技");
            waitFor("failure told", () -> "搜索服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
            waitText(a, a.getString(R.string.sub_search_no_data));
        } finally {
            NewsServer.ROUTES.put("/subscribe/searchSubColumns", route);
        }
    }

    /** The 搜稿件 tab: the same word searched among articles when the tab is chosen; a row opens the article. */
    @Test
    public void searchArticlesTab() throws Exception {
        SubSearchNewsActivity a = openSearch();
        search(a, "高铁");
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.sub_vp)).setCurrentItem(1);
        waitText(a, "高铁新线开通运营");
        ListView list = a.findViewById(R.id.search_article_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertTrue(article.getComponent().getClassName(), article.getComponent().getClassName().contains("NewsDetail"));
    }

    /** As ContentNavigator (colSubType 4, Subscribe_style not 0) opens it: the header, then 订阅 and back. */
    @Test
    public void newStyleAccountDetailSubscribe() throws Exception {
        ReaderApplication.getInstace().isAgreePrivacy = true;   // past the splash: the device id is the push client id
        NewSubDetailActivityK a = start(NewSubDetailActivityK.class, "cid", "903", "columnFullName", "文旅时光", "logourl", "", "click_from", "service_h5", "columnName", "");
        waitText(a, "文旅时光", "文化与旅行");
        click(a.findViewById(R.id.sub_detail_title_dy_tv_new));
        waitFor("subscribed", () -> subs("903") == 1);
        waitText(a, a.getString(R.string.sub_ydy));
        click(a.findViewById(R.id.sub_detail_title_dy_tv_new));
        waitFor("unsubscribed", () -> subs("903") == 0);
        waitFor("reply handled", a::getClickState);   // before the next test starts
    }

    /** As ContentNavigator (订阅分类) opens it: the categories, the first one's accounts, another category picked. */
    @Test
    public void categoryBrowser() throws Exception {
        SubMoreActivity a = start(SubMoreActivity.class, "cid", "0", "columnID", "0");
        waitText(a, "资讯", "生活", "城市观察", "科技前沿");
        ListView categories = a.findViewById(R.id.sub_more_category_lv);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitText(a, "文旅时光", "健康生活");
        assertFalse(texts(a), texts(a).contains("城市观察"));
        org.greenrobot.eventbus.EventBus.getDefault().unregister(a);   // never paused here: it would also take the next tests' 订阅 taps
    }

    /** As ContentNavigator.openSubRankingList opens it (a ranking row of the feed): ranked articles; an unknown ranking none. */
    @Test
    public void ranking() throws Exception {
        SubRanKingNewsListActivity a = start(SubRanKingNewsListActivity.class, "columnID", "901", "columnName", "热榜", "rankID", "1");
        waitText(a, "1  新一代芯片发布", "2  五一假期文旅市场火热");
        SubRanKingNewsListActivity none = start(SubRanKingNewsListActivity.class, "columnID", "901", "columnName", "热榜", "rankID", "99");
        waitText(none, none.getString(R.string.sub_no_data));
    }
    /** A row of the 订阅 feed (SubAdapter): tapping the article opens it, tapping its account line opens the account; an ad row linking to an article (adLinkType 2) opens that article. */
    @Test
    public void feedRowOpensArticleAndAccount() throws Exception {
        com.google.gson.JsonObject f = new com.google.gson.JsonObject();
        f.addProperty("uid", me);
        f.addProperty("cid", "901");
        f.addProperty("key", me + ":901");
        NewsServer.STORE.add("subFollow", f);
        com.galvovex.houdaoshangang.bean.Column column = new com.galvovex.houdaoshangang.bean.Column();
        column.columnId = 0;
        column.columnName = "订阅";
        SubListActivityK a = start(SubListActivityK.class, "column", column);
        ListView feed = a.findViewById(R.id.sub_main_lv);
        int[] at = {-1};
        waitFor("the account's article in the feed", () -> {
            for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
                if (String.valueOf(feed.getAdapter().getItem(i)).contains("城市绿道全线贯通")) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        View row = feed.getAdapter().getView(at[0], null, feed);
        assertTrue(texts(row), texts(row).contains("城市绿道全线贯通") && texts(row).contains("城市观察"));
        click(row);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertTrue(article.getComponent().getClassName(), article.getComponent().getClassName().contains("NewsDetail"));
        assertTrue(String.valueOf(article.getExtras()), String.valueOf(article.getExtras()).contains("9101"));
        click(row.findViewById(R.id.item_sub_title_lay));
        Intent account = shadowOf(a).getNextStartedActivity();
        assertTrue(account.getComponent().getClassName(), account.getComponent().getClassName().contains("SubDetailActivityK"));
        assertEquals("901", account.getStringExtra("cid"));
        java.util.HashMap<String, String> ad = new java.util.HashMap<>();
        ad.put("articleType", "8");
        ad.put("adLinkType", "2");
        ad.put("adArticleType", "7");
        ad.put("articleID", "9101");
        ad.put("title", "城市绿道全线贯通");
        ((com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter) ((android.widget.HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter()).handleItemClick(null, ad);
        Intent adTarget = shadowOf(a).getNextStartedActivity();
        assertEquals(9101, adTarget.getIntExtra("news_id", 0));
        assertEquals("城市绿道全线贯通", adTarget.getStringExtra("news_title"));
    }
    /** My subscriptions (MySubActivityK) when the server refuses: its message is shown and no row. */
    @Test
    public void mySubscriptionsRefused() throws Exception {
        NewsServer.Route route = NewsServer.ROUTES.put("/subscribe/getMySubColumns", r -> NewsServer.fail("订阅服务维护中"));
        try {
            com.galvovex.houdaoshangang.subscribe.ui.MySubActivityK a = start(com.galvovex.houdaoshangang.subscribe.ui.MySubActivityK.class, "cid", "0");
            waitFor("told", () -> "订阅服务维护中".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((ListView) a.findViewById(R.id.sub_my_lv)).getAdapter().getCount()
                    - ((ListView) a.findViewById(R.id.sub_my_lv)).getHeaderViewsCount() - ((ListView) a.findViewById(R.id.sub_my_lv)).getFooterViewsCount());
        } finally {
            NewsServer.ROUTES.put("/subscribe/getMySubColumns", route);
        }
    }

    /** My subscriptions (MySubActivityK) scrolled to the end twice: the empty page after the last row, then the end again. */
    @Test
    public void mySubscriptionsEndReachedTwice() throws Exception {
        follow("901");
        com.galvovex.houdaoshangang.subscribe.ui.MySubActivityK a = start(com.galvovex.houdaoshangang.subscribe.ui.MySubActivityK.class, "cid", "0");
        waitText(a, "城市观察");
        com.galvovex.houdaoshangang.widget.ListViewOfNews list = a.findViewById(R.id.sub_my_lv);
        list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);   // at the end: the next page
        waitFor("the empty next page", () -> a.getSubMyBean().getSublist() != null && a.getSubMyBean().getSublist().isEmpty());
        list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);   // at the end again
        waitText(a, "城市观察");
    }

    /** The 订阅 column pulled to refresh while the server refuses the subscriptions: the check for none, 500 ms later, leaves the screen up. */
    @Test
    public void subscriptionTabRefreshRefused() throws Exception {
        com.galvovex.houdaoshangang.bean.Column column = new com.galvovex.houdaoshangang.bean.Column();
        column.columnId = 0;
        column.columnName = "订阅";
        SubListActivityK a = start(SubListActivityK.class, "column", column);
        com.galvovex.houdaoshangang.subscribe.ui.SubListFragment f = (com.galvovex.houdaoshangang.subscribe.ui.SubListFragment)
                a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor("the subscriptions", () -> f.getHomeBean() != null && f.getHomeBean().getSublist() != null);
        NewsServer.Route route = NewsServer.ROUTES.put("/subscribe/getMySubscribe", r -> NewsServer.fail("订阅服务维护中"));
        try {
            ((com.galvovex.houdaoshangang.widget.ListViewOfNews) a.findViewById(R.id.sub_main_lv)).startRefresh();
            waitFor("the refusal", () -> f.getHomeBean() != null && f.getHomeBean().getSublist() == null);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // past the delayed check
            waitText(a, "我的订阅", "订阅分类");
        } finally {
            NewsServer.ROUTES.put("/subscribe/getMySubscribe", route);
        }
    }

    void follow(String cid) {
        com.google.gson.JsonObject f = new com.google.gson.JsonObject();
        f.addProperty("uid", me);
        f.addProperty("cid", cid);
        f.addProperty("key", me + ":" + cid);
        NewsServer.STORE.add("subFollow", f);
    }
}
