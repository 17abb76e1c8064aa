package com.galvovex.houdaoshangang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.home.ui.trade.TradeListFragment;
import com.galvovex.houdaoshangang.home.ui.trade.TradeViewPagerFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

/** Web columns, the points mall, the trade pager (home tabs of those styles) and the invite / my-score page. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebJobsTest extends ServerBase {
    private final NewsServer.Route columns = NewsServer.ROUTES.get("/api/getColumnsDy");

    @Before
    public void audioService() {
        JobRig.bindAudioService();
    }

    @After
    public void restore() {
        NewsServer.ROUTES.put("/api/getColumnsDy", columns);
    }

    static String column(int id, String name, String style, String link, String keyword, int accessType) {
        return "{\"columnID\":" + id + ",\"columnName\":\"" + name + "\",\"columnStyle\":\"" + style + "\",\"version\":\"1\",\"keyword\":\""
                + keyword.replace("\"", "\\\"") + "\",\"topCount\":0,\"hasSubColumn\":0,\"accessType\":" + accessType
                + ",\"allowUserGroupID\":\"\",\"linkUrl\":\"" + link + "\",\"isHide\":0}";
    }

    /** The home with the given columns after its own, as the server lists them; returns the pager once its tabs are set. */
    ViewPager home(String... extra) throws InterruptedException {
        NewsServer.ROUTES.put("/api/getColumnsDy", r -> {
            Object o = columns.handle(r);
            if (!"0".equals(r.param("cid"))) {
                return o;
            }
            JsonObject g = ((JsonElement) o).getAsJsonObject().deepCopy();
            for (String c : extra) {
                g.getAsJsonArray("columns").add(JsonParser.parseString(c));
            }
            return g;
        });
        // the home shows the columns it keeps first (as of the last run): none kept here
        AppDataLoader.getInstance().columnCache.remove("cache_allColumns_0_" + ReaderApplication.getInstace().appVersionName);
        HomeActivity home = JobRig.start(HomeActivity.class);
        waitFor("the tabs", () -> home.findViewById(R.id.vp_news) != null
                && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount() == 27 + extra.length);
        ViewPager vp = home.findViewById(R.id.vp_news);
        return vp;
    }

    static Fragment show(ViewPager vp, int page) throws InterruptedException {
        vp.setCurrentItem(page, false);
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, page);
        waitFor("page " + page, () -> f.getView() != null);
        return f;
    }

    static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    static String loaded(Fragment f) throws InterruptedException {
        String[] url = new String[1];
        waitFor("a page loaded", () -> web(f.getView()) != null && (url[0] = shadowOf(web(f.getView())).getLastLoadedUrl()) != null);
        return url[0];
    }

    @Test
    public void webColumnsAndThePointsMallLoadTheirPages() throws Exception {
        ReaderApplication.getInstace().isLogins = false;   // a guest
        ReaderApplication.getInstace().mCache.remove("login");
        ViewPager vp = home(column(91, "商城", "外链", "https://shop.koudaitong.com/v2/home?alias=a1", "", 0),
                column(92, "办事大厅", "外链", "https://h5.newsapp.example/hall", "", 0),
                column(93, "积分商城", "积分商城", "", "", 0),
                column(94, "会员专区", "积分商城", "", "", 1),
                column(96, "会员办事", "外链", "https://h5.newsapp.example/hall", "", 1));
        Fragment shop = show(vp, 27);
        assertTrue(shop instanceof HomeWebViewFragment);
        // a web column opens through the portal's column link page
        String device = ApiUrls.getCommonParams().get("deviceID");
        String uid = ApiUrls.getCommonParams().get("uid");
        assertEquals("https://h5.portal.example/columnLink_detail?newsid=91_sdgtjt&xky_deviceid=" + device + "&uid=" + uid, loaded(shop));

        Fragment hall = show(vp, 28);
        assertTrue(hall instanceof NewsWebViewFragment);
        assertTrue(loaded(hall), loaded(hall).startsWith("https://web.portal.example/columnLink_detail?newsid=92_"));

        // a column for members only: a guest sees the restriction hint and no page
        Fragment members = show(vp, 30);
        View hint = members.getView().findViewById(R.id.layout_column_restrict_error);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(JobRig.texts(hint).contains(members.getString(R.string.column_restrict_hint)));
        // ... and a web column for members only loads no page behind it, also when marked shown again
        Fragment office = show(vp, 31);
        office.setUserVisibleHint(true);
        assertEquals(View.VISIBLE, office.getView().findViewById(R.id.layout_column_restrict_error).getVisibility());
        assertNull(shadowOf(web(office.getView())).getLastLoadedUrl());

        // the points mall: the mall's login page for the guest (uid 0) and this device ...
        Fragment mall = show(vp, 29);
        assertTrue(mall instanceof HomeScoreMallFragment);
        String page = ((HomeScoreMallFragment) mall).buildWebUrl();
        assertTrue(page, page.startsWith("https://h5.mall-portal.example/api/duibaLogin?sid=") && page.contains("&uid=0"));
        assertTrue(page, page.contains("&xkydeviceid=" + device));
        // ... reloaded for the user once signed in (the login screen posts its notice)
        String reader = JobRig.login("积分读者");
        EventBus.getDefault().postSticky(new EventMessages.NoticeEvent(""));
        String reloaded = shadowOf(web(mall.getView())).getLastLoadedUrl();
        assertTrue(reloaded, reloaded.startsWith("https://h5.mall-portal.example/api/duibaLogin?sid=") && reloaded.endsWith("&uid=" + reader));
    }

    @Test
    public void tradeColumnShowsItsChildListsWithLoadMoreAndTheEmptyView() throws Exception {
        ViewPager vp = home();
        TradeViewPagerFragment trade = (TradeViewPagerFragment) show(vp, 26);   // the shipped 贸易 tab
        // its banner: the column's top articles, turning by itself
        waitFor("the banner", () -> trade.getView().findViewById(R.id.header_banner) != null);
        com.youth.banner.Banner<?, ?> banner = trade.getView().findViewById(R.id.header_banner);
        assertTrue(JobRig.texts(banner), JobRig.texts(banner).contains("大宗商品交易平台本周成交额创新高"));
        int shown = banner.getCurrentItem();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));
        assertEquals(shown + 1, banner.getCurrentItem());
        ViewPager tabs = trade.getView().findViewById(R.id.vp_news);
        waitFor("the child tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
        assertEquals("保证金", tabs.getAdapter().getPageTitle(0));
        assertEquals("网上专区", tabs.getAdapter().getPageTitle(1));

        TradeListFragment deposit = (TradeListFragment) show(tabs, 0);
        waitFor("the rows", () -> deposit.dataLists.size() == 2);
        assertTrue(JobRig.texts(deposit.getView()).contains("评级|价格|发布时间|"));
        waitFor("the rows shown", () -> JobRig.texts(deposit.getView()).contains("AA级|120.50|"));
        deposit.onLoadMore();   // past the end: nothing added, and the list says so
        Field list = TradeListFragment.class.getDeclaredField("recyclerView");
        Field noMore = XRecyclerView.class.getDeclaredField("noMore");
        list.setAccessible(true);
        noMore.setAccessible(true);
        waitFor("no more", () -> {
            try {
                return noMore.getBoolean(list.get(deposit));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(2, deposit.dataLists.size());

        TradeListFragment online = (TradeListFragment) show(tabs, 1);
        waitFor("the empty view", () -> online.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, online.dataLists.size());
    }

    @Test
    public void invitePageLoadsTheSignedInviteUrlAndAnAskPageShowsItsStats() throws Exception {
        // the splash has loaded the config by the time any page opens this one
        ReaderApplication.getInstace().configresponse = ConfigResponse.objectFromData(NewsServer.data("config.json").toString());
        String url = ApiUrls.getInviteCodeUrl("AB12", 3);
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("columnName", "邀请码");
        b.putString("isInviteCode", "1");
        b.putBoolean("isMall", true);
        assertTrue(url, url.matches(".*invitecodeDy\\?.*code=AB12.*inviteNum=3.*&sign=[^&]+.*"));
        assertTrue(pageOf(b), pageOf(b).startsWith(url + "&themeColor="));

        // a link page (opened as ContentNavigator.openAskDetail does): the bottom bar counts come from the stats route
        NewsServer.STORE.add("comment", JsonParser.parseString("{\"rootID\":\"1001\",\"sourceType\":\"0\"}").getAsJsonObject());
        b = new Bundle();
        b.putInt("news_id", 1001);
        b.putString("news_title", "全省春耕生产有序推进");
        b.putString("article_type", "4");
        b.putInt("isAsk", 1);
        assertTrue(pageOf(b).startsWith("https://h5.portal.example/link_detail?newsid=1001_your_site_id"));
        HomeInviteCodeWebViewActivity ask = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeInviteCodeWebViewActivity.class).putExtras(b)).setup().get();
        waitFor("the comment count", () -> "1".contentEquals(ask.commentNumTV.getText()));
        assertEquals("0", String.valueOf(ask.praiseNumTV.getText()));
    }

    /** A points mall column linking a mall page without a query: once the guest signs in, the page loads for the reader. */
    @Test
    public void pointsMallColumnWithAPlainLinkReloadsForTheSignedInReader() throws Exception {
        ReaderApplication.getInstace().isLogins = false;   // a guest
        ReaderApplication.getInstace().mCache.remove("login");
        Fragment mall = show(home(column(95, "积分乐园", "积分商城", "https://h5.mall-portal.example/mall", "", 0)), 27);
        String reader = JobRig.login("商城读者");
        EventBus.getDefault().postSticky(new EventMessages.NoticeEvent(""));   // as the login screen does
        assertEquals("https://h5.mall-portal.example/mall?xkydeviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&uid=" + reader,
                shadowOf(web(mall.getView())).getLastLoadedUrl());
    }

    /** A mall page the mall tab opens (CreditActivity): its script's copyCode call reaches the tab's listener. */
    @Test
    public void mallPageHandsItsScriptHooksToTheMallTab() throws Exception {
        String[] copied = new String[1];
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            public void onShareClick(com.tencent.smtt.sdk.WebView v, String u, String t, String ti, String s) { }
            public void onLoginClick(com.tencent.smtt.sdk.WebView v, String u) { }
            public void onCopyCode(com.tencent.smtt.sdk.WebView v, String code) { copied[0] = code; }
            public void onLocalRefresh(com.tencent.smtt.sdk.WebView v, String credits) { }
        };
        try {
            CreditActivity a = JobRig.start(CreditActivity.class, "url", "https://h5.mall-portal.example/mall?sid=1");
            Object hooks = shadowOf(web(a.getWindow().getDecorView())).getJavascriptInterface("duiba_app");
            assertTrue("the page's hooks", hooks != null);
            hooks.getClass().getMethod("copyCode", String.class).invoke(hooks, "A1B2");   // as the page's script calls it
            waitFor("the code handed on", () -> "A1B2".equals(copied[0]));
        } finally {
            CreditActivity.creditsListener = null;
        }
    }

    /** Offline, scrolling a trade list to its end says so and ends the list's loading (network: Robolectric's). */
    @Test
    public void tradeListLoadMoreOfflineEnds() throws Exception {
        ViewPager vp = home();
        TradeViewPagerFragment trade = (TradeViewPagerFragment) show(vp, 26);
        waitFor("the child tabs", () -> trade.getView().findViewById(R.id.vp_news) != null
                && ((ViewPager) trade.getView().findViewById(R.id.vp_news)).getAdapter() != null);
        TradeListFragment deposit = (TradeListFragment) show(trade.getView().findViewById(R.id.vp_news), 0);
        waitFor("the rows", () -> deposit.dataLists.size() == 2);
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Field list = TradeListFragment.class.getDeclaredField("recyclerView");
        Field loading = XRecyclerView.class.getDeclaredField("loadingMore");
        list.setAccessible(true);
        loading.setAccessible(true);
        XRecyclerView rows = (XRecyclerView) list.get(deposit);
        rows.smoothScrollBy(0, 200);   // to the end of the list
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(deposit.getString(R.string.network_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!loading.getBoolean(rows));
    }

    /** The shop (opened from the drawer or the user center): a shop token, then the shop login for the signed-in user (outside shop: stand-in). */
    @Test
    public void shopLogsTheSignedInUserIn() throws Exception {
        String uid = JobRig.login("店铺读者");
        JobRig.start(YouZanBasicActivity.class);
        waitFor("the shop login", () -> NewsServer.STORE.list("youzanLogin", "uid", uid).size() == 1);
    }

    /** The invite page asks for the signed-in reader: its own page gets the account, a page it links to elsewhere does not. */
    @Test
    public void invitePageHandsTheAccountToItsOwnPageOnly() throws Exception {
        JobRig.login("邀请读者");
        ReaderApplication.getInstace().configresponse = ConfigResponse.objectFromData(NewsServer.data("config.json").toString());
        Bundle b = new Bundle();
        b.putString("url", ApiUrls.getInviteCodeUrl("AB12", 3));
        b.putString("isInviteCode", "1");
        HomeInviteCodeWebViewActivity a = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeInviteCodeWebViewActivity.class).putExtras(b)).setup().get();
        WebView web = web(a.getWindow().getDecorView());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://h5.newsapp.example/invitecodeDy?step=2");   // a link within the invite page
        client.shouldOverrideUrlLoading(web, "checkuserlogin://");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript: postUserInfo("));
        client.shouldOverrideUrlLoading(web, "https://h5.other.example/form.html");
        client.shouldOverrideUrlLoading(web, "checkuserlogin://");
        assertEquals("https://h5.other.example/form.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The page the screen loads as it is created (before its resume asks the page to refresh itself). */
    static String pageOf(Bundle extras) {
        HomeInviteCodeWebViewActivity a = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeInviteCodeWebViewActivity.class).putExtras(extras)).create().get();
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }
}
