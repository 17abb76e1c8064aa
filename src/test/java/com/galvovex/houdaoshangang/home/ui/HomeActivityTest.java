/*
 * Robolectric tests that start the home screen and the pages it leads to, with NewsServer
 * answering the app's requests, then tap views and wait until the expected text or screen appears.
 * Before each test an AudioService is created and registered as the answer to binding, so the
 * voice bar can connect to it. Tests that need a login state or the splash config set them on the
 * shared ReaderApplication themselves. Two helpers find a drawer row by name and a view owned
 * directly by the column pager fragment, because the pager's pages hold views with the same ids.
 * Tests that alter the served home columns do so inside a try-with-resources block from
 * JobRig.homeColumns.
 */
package com.galvovex.houdaoshangang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import android.view.View;
import java.util.ArrayList;
import android.widget.TextView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.creation.views.CreationUserActivity;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.google.gson.JsonObject;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.search.ui.SearchNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

/** The home screen (as SplashActivity starts it): bottom column, its column pager, the left drawer; the local column page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerBase {

    /**
     * Kept so voiceBarShowsTheArticleReadAloud can feed an article straight to the same instance
     * the home binds to.
     */
    private AudioService service;

    /**
     * Runs before each test, so each test binds to a newly created service.
     */
    @Before
    public void audioService() {
        // the voice bar binds AudioService; the host answers the binding with the service's own binder
        service = Robolectric.buildService(AudioService.class).create().get();
        // Registered under the service's component name; the binder from onBind is what a bind
        // call for that component gets back.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(new Intent()));
    }

    @Test
    public void homeShowsTheColumnTabsTheFirstListAndTheDrawer() throws Exception {
        HomeActivity home = JobRig.start(HomeActivity.class);
        // The tabs and first list load from the server asynchronously, so the test waits for a
        // known first-column title before reading the pager.
        waitFor("first column's list", () -> JobRig.texts(home).contains("全省春耕生产有序推进"));
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        ViewPager vp = pager.getView().findViewById(R.id.vp_news);
        // 27 is the number of home tabs the served columns give; the first is the fixed 推荐.
        assertEquals(27, vp.getAdapter().getCount());
        assertEquals("推荐", vp.getAdapter().getPageTitle(0));

        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Its view's parent must be the navigation_drawer container, showing the fragment sits
        // where the layout puts it.
        assertEquals(R.id.navigation_drawer, ((View) drawer.getView().getParent()).getId());
        tapDrawerRow(home, "搜索");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), started.getComponent().getClassName());
        // The drawer's search passes columnId "0", the same value the e-paper search test expects.
        assertEquals("0", started.getStringExtra("columnId"));
    }

    /** Taps the drawer's row of that name. */
    static void tapDrawerRow(HomeActivity home, String name) {
        ListView menu = home.findViewById(R.id.list_left_drawer);
        // Scans the rows in adapter order and taps the first whose DrawerItem name equals the
        // given one.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((DrawerItem) menu.getAdapter().getItem(i)).getName())) {
                JobRig.click(menu, i);
                return;
            }
        }
        // A missing row fails at once instead of leaving a later wait to time out.
        throw new AssertionError("no drawer row " + name);
    }

    /** The drawer's 创作中心 row: a guest is asked to log in first, a reader gets the creation center. */
    @Test
    public void drawerCreationRowOpensTheCreationCenter() throws Exception {
        ReaderApplication.getInstace().configresponse = ConfigResponse.objectFromData(NewsServer.data("config.json").toString());   // as the splash left it
        ReaderApplication.getInstace().isLogins = false;   // a guest
        // The cached login is cleared along with the flag, so both say guest.
        ReaderApplication.getInstace().mCache.remove("login");
        HomeActivity home = JobRig.start(HomeActivity.class);
        tapDrawerRow(home, "创作中心");
        // A guest's tap starts the login page rather than the creation center.
        assertEquals(com.galvovex.houdaoshangang.memberCenter.ui.NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        JobRig.login("作者");
        // Same activity after login: the login state is read when the row is tapped, not when the
        // home starts.
        tapDrawerRow(home, "创作中心");
        assertEquals(CreationUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The drawer's 关于我们 row opens the about page. */
    @Test
    public void drawerAboutRowOpensTheAboutPage() throws Exception {
        HomeActivity home = JobRig.start(HomeActivity.class);
        tapDrawerRow(home, "关于我们");
        assertEquals(com.galvovex.houdaoshangang.memberCenter.ui.AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void localColumnListsItsSubColumns() throws Exception {
        Column c = new Column();
        c.columnId = 2;
        c.columnName = "本地";
        c.columnStyle = "本地";
        // The column goes in the "column" extra, built by hand as a caller would pass it.
        LocalLocationNewsListActivity a = JobRig.start(LocalLocationNewsListActivity.class, "column", c);
        waitFor("sub-column", () -> JobRig.texts(a).contains("城市观察"));
        // a tap on a sub-column without sub-columns of its own opens its article list
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "城市观察", View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs from the text to the tapped item: stops at the first view that is a direct child
        // of an AdapterView or has its own click listener.
        while (!(v.getParent() instanceof android.widget.AdapterView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        assertEquals(3, ((android.widget.GridView) v.getParent()).getNumColumns());   // the grid's columns, as spanCount gives them
        // Taps the way the view takes taps: an adapter item goes through performItemClick with its
        // position, otherwise its own listener runs.
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) v.getParent();
            grid.performItemClick(v, grid.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity.class.getName(), list.getComponent().getClassName());
        // The started list carries the tapped sub-column, which has id 501 in the server's data.
        assertEquals(501, ((Column) list.getSerializableExtra("column")).columnId);
    }

    /** The shipped home tabs after the first eleven: a tap on each opens its page, which shows the stand-in's data (a web page: its address). */
    @Test
    public void shippedTabsOpenTheirPages() throws Exception {
        // Pair index i is page 11 + i in the pager; a null text means the page is a web view,
        // checked only for a loaded address.
        String[][] tabs = {{"我的", "我的订阅"}, {"我要爆料", "路口信号灯不亮"}, {"问政", "公交站台何时加装雨棚"}, {"问答", "卫健问答"},
                {"政情", "市政府常务会议研究部署近期重点工作"}, {"订阅", "城市观察"}, {"话题", "家乡美食推荐"}, {"热议话题", "说说你身边的暖心故事"},
                {"城市观察", "新城区规划公示"}, {"投稿", "我的第一篇创作"}, {"积分商城", null}, {"办事指南", null},
                {"快讯", "快讯：全市中小学秋季开学时间公布"}, {"书架", "诗词经典"}, {"听广播", "交通广播"}, {"贸易", "保证金"}};
        HomeActivity home = JobRig.start(HomeActivity.class);
        waitFor("the tabs", () -> home.findViewById(R.id.vp_news) != null && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount() == 27);
        ViewPager vp = home.findViewById(R.id.vp_news);
        for (int i = 0; i < tabs.length; i++) {
            // For example i = 0 (我的) is page 11, and i = 15 (贸易) is page 26, the last of the 27
            // tabs.
            int page = 11 + i;
            String title = tabs[i][0], want = tabs[i][1];
            ArrayList<View> found = new ArrayList<>();
            waitFor("the tab " + title, () -> {   // the tab strip's view of that title
                // findViewsWithText appends and matches any text containing the title, so 话题 also
                // finds 热议话题 and 城市观察 can find text inside a page; the filter keeps only views of
                // the TabSlideLayout strip whose text equals the title.
                home.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
                found.removeIf(t -> !(t.getParent().getParent() instanceof com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout)
                        || !title.contentEquals(((TextView) t).getText()));
                return !found.isEmpty();
            });
            JobRig.click(found.get(0));
            // instantiateItem hands back the fragment the adapter holds for that page, so its view
            // can be checked after the tab tap.
            androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) vp.getAdapter().instantiateItem(vp, page);
            // Done once the pager has moved to that page and its view shows the wanted text, or,
            // for a null entry, holds a web view that has loaded some URL.
            waitFor(title, () -> vp.getCurrentItem() == page && f.getView() != null && (want != null ? JobRig.texts(f.getView()).contains(want)
                    : HomeWebJobsTest.web(f.getView()) != null && shadowOf(HomeWebJobsTest.web(f.getView())).getLastLoadedUrl() != null));
        }
    }

    /** The voice bar: an article read aloud (as its page starts it) shows in the home's bar; play/pause and the title work. */
    @Test
    public void voiceBarShowsTheArticleReadAloud() throws Exception {
        HomeActivity home = JobRig.start(HomeActivity.class);
        waitFor("first column's list", () -> JobRig.texts(home).contains("全省春耕生产有序推进"));
        View bar = home.findViewById(R.id.layout_voice);
        // The bar stays hidden until the service has an article.
        assertEquals(View.GONE, bar.getVisibility());

        String url = "http://127.0.0.1/audio/1001.mp3";   // the host's player plays what it is told of (its stand-in)
        // ShadowMediaPlayer needs the data source registered beforehand: a 60000 ms duration and
        // no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // The article goes to the bound service, so the bar can learn of it only through the
        // service.
        service.setAudioBean(new com.galvovex.houdaoshangang.newsdetail.model.AudioBean("1001", "全省春耕生产有序推进", url));
        service.loadAudio("1001", true, null);
        waitFor("the bar", () -> bar.getVisibility() == View.VISIBLE);
        assertEquals("全省春耕生产有序推进", ((android.widget.TextView) home.findViewById(R.id.voice_tv_acticletitle)).getText().toString());

        android.widget.ImageView playPause = home.findViewById(R.id.voice_btn_play_pause);
        // While the article plays the control shows the pause icon; one tap on its layout flips it
        // to the play icon.
        assertEquals(R.drawable.icon_voice_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        JobRig.click(home.findViewById(R.id.voice_layout_controller_play_pause));
        assertEquals(R.drawable.icon_voice_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        JobRig.click(home.findViewById(R.id.voice_tv_acticletitle));
        Intent started = shadowOf(home).getNextStartedActivity();
        // The title tap opens the article by the news id 1001 given to the AudioBean.
        assertEquals(1001, started.getIntExtra("news_id", 0));
    }

    /** The column group's floating ad (type 11; its target the creation center, shown as contributions are open) opens its target. */
    @Test
    public void floatingColumnAdOpensItsTarget() throws Exception {
        ReaderApplication.getInstace().configresponse = ConfigResponse.objectFromData(NewsServer.data("config.json").toString());   // as the splash left it
        JobRig.login("读者");
        HomeActivity home = JobRig.start(HomeActivity.class);
        waitFor("the column pager", () -> home.getCurrentNewsViewPagerFragment() != null && home.getCurrentNewsViewPagerFragment().getView() != null);
        // Looked up with own, since the pager's pages hold views of the same id.
        View ad = own(home, R.id.img_Floating_home_msg);
        ViewPager vp = home.findViewById(R.id.vp_news);
        int[] page = {0};
        waitFor("the floating ad", () -> {   // it shows on the news tabs once it has come
            // Each retry flips between tabs 0 and 1, so the pager's page changes keep running
            // until the ad has come; page is an array so the lambda can change it.
            vp.setCurrentItem(page[0] = 1 - page[0], false);
            return ad.isShown();
        });
        JobRig.click(ad);
        assertEquals(CreationUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A column group for some users only: a guest sees the restriction hint instead of the tabs; a tap asks for a login. */
    @Test
    public void restrictedColumnGroupAsksAGuestToLogIn() throws Exception {
        // accessType 1 is set on the served column group's column object for the span of the try
        // block.
        try (AutoCloseable restricted = JobRig.homeColumns(g -> g.getAsJsonObject("column").addProperty("accessType", 1))) {
            ReaderApplication.getInstace().isLogins = false;   // a guest
            ReaderApplication.getInstace().mCache.remove("login");
            HomeActivity home = JobRig.start(HomeActivity.class);
            waitFor("the column pager", () -> home.getCurrentNewsViewPagerFragment() != null && home.getCurrentNewsViewPagerFragment().getView() != null);
            // The hint is the pager fragment's own view, not a page's copy of the same id.
            View hint = own(home, R.id.layout_column_restrict_error);
            waitFor("the restriction hint", hint::isShown);
            assertEquals(home.getString(R.string.column_restrict_hint), ((TextView) hint.findViewById(R.id.column_restrict_error)).getText().toString());
            JobRig.click(hint);
            Intent login = shadowOf(home).getNextStartedActivity();
            // Written with a null check so a missing start fails as an assertion, not as a
            // NullPointerException; the login intent must carry isdetail true.
            assertEquals(true, login != null && login.getBooleanExtra("isdetail", false));
        }
    }

    /** The local tab (style 本地): its location bar opens the place list; a picked place renames the tab. */
    @Test
    public void localTabSwitchesItsPlace() throws Exception {
        try (AutoCloseable local = JobRig.homeColumns(g -> {
            JsonObject second = g.getAsJsonArray("columns").get(1).getAsJsonObject();
            // The second served column becomes a 本地 column with sub-columns, so tab 1 shows the
            // location bar.
            second.addProperty("columnStyle", "本地");
            second.addProperty("hasSubColumn", 1);
        })) {
            HomeActivity home = JobRig.start(HomeActivity.class);
            waitFor("the tabs", () -> home.findViewById(R.id.vp_news) != null
                    && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter() != null
                    && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount() == 27);
            ViewPager vp = home.findViewById(R.id.vp_news);
            vp.setCurrentItem(1, false);
            ArrayList<View> bars = new ArrayList<>();
            waitFor("the location bar", () -> {
                // The bar is found by its 切换 text; the text view's parent is what takes the tap.
                home.getWindow().getDecorView().findViewsWithText(bars, "切换", View.FIND_VIEWS_WITH_TEXT);
                return !bars.isEmpty();
            });
            ((View) bars.get(0).getParent()).performClick();
            Intent pick = shadowOf(home).getNextStartedActivity();
            assertEquals(LocationSwitchActivity.class.getName(), pick.getComponent().getClassName());
            // cid is the tab's column id, given as a string.
            assertEquals("2", pick.getStringExtra("cid"));

            LocationSwitchActivity places = Robolectric.buildActivity(LocationSwitchActivity.class, pick).setup().get();
            ListView list = places.findViewById(R.id.location_list);
            waitFor("the places", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
            assertEquals("城市观察", list.getAdapter().getItem(0));
            // Position 2 is 城市生活, which the tab's title must then show.
            list.performItemClick(null, 2, 0);
            waitFor("the tab renamed", () -> "城市生活".equals(String.valueOf(vp.getAdapter().getPageTitle(1))));
        } finally {
            // Any sticky UserProfileEvent left on the default EventBus is removed, so a later test
            // registering a subscriber does not receive it.
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.galvovex.houdaoshangang.common.EventMessages.UserProfileEvent.class);
        }
    }

    /** The place list opened from the local tab shows its current place (城市生活, 512) checked. */
    @Test
    public void placeListChecksTheCurrentPlace() throws Exception {
        // selectID 512 is the current place, 城市生活.
        LocationSwitchActivity places = JobRig.start(LocationSwitchActivity.class, "cid", "2", "selectID", 512);
        ListView list = places.findViewById(R.id.location_list);
        waitFor("the places", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // This item's string is the name indented by four spaces, while item 0 in
        // localTabSwitchesItsPlace has none.
        assertEquals("    城市生活", list.getAdapter().getItem(2));
        // The current place is checked in the list by its position, 2.
        assertEquals(2, list.getCheckedItemPosition());
    }

    /** The home column (style 本地) is the location column: its button lists the places beside it; a picked place takes the bottom tab with its own tabs. */
    @Test
    public void locationButtonSwitchesTheHomeColumnToAPickedPlace() throws Exception {
        // Coarse location is granted before the home starts, so the location column can load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = JobRig.start(HomeActivity.class);
        // Two places are served beside the home column; the wait lets them arrive before the
        // button is tapped.
        waitFor("the places", () -> home.getHomeLocationColumns().size() == 2);
        waitFor("the column pager", () -> home.getCurrentNewsViewPagerFragment() != null && home.getCurrentNewsViewPagerFragment().getView() != null);
        View button = own(home, R.id.btn_check_home_location);
        // Before any pick the button reads 定位.
        assertEquals("定位", ((TextView) button).getText().toString());
        JobRig.click(button);
        android.widget.GridView grid = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.LocationGridView);
        assertEquals("城东", ((ColumnClassifyResponse.ColumnsBean) grid.getAdapter().getItem(1)).getColumnName());
        JobRig.click(grid, 1);
        // Picking item 1 renames the first bottom tab and sets the static homeLocationColumn to
        // the place, id 91.
        assertEquals("城东", ((TextView) home.bottomTabView.get(0)).getText().toString());
        assertEquals(91, ReaderApplication.homeLocationColumn.columnID);
        // The picked place's own tabs and list then load.
        JobRig.waitText(home, "城东要闻", "城东新建三所社区食堂");
    }

    /** The column pager's own view of that id (its pages hold views of the same ids). */
    static View own(HomeActivity home, int id) {
        // Only the fragment root's direct children are searched, so a view of the same id inside a
        // page is never returned.
        android.view.ViewGroup root = (android.view.ViewGroup) home.getCurrentNewsViewPagerFragment().getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        // Fails at once when the pager fragment has no direct child of that id.
        throw new AssertionError("no view " + id);
    }
}
