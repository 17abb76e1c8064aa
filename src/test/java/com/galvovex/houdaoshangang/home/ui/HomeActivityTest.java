package com.galvovex.houdaoshangang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.search.ui.SearchNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen (as SplashActivity starts it): bottom column, its column pager, the left drawer; the local column page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerBase {

    @Before
    public void audioService() {
        // the voice bar binds AudioService; the host answers the binding with the service's own binder
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(new Intent()));
    }

    @Test
    public void homeShowsTheColumnTabsTheFirstListAndTheDrawer() throws Exception {
        HomeActivity home = JobRig.start(HomeActivity.class);
        waitFor("first column's list", () -> JobRig.texts(home).contains("全省春耕生产有序推进"));
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        ViewPager vp = pager.getView().findViewById(R.id.vp_news);
        assertEquals(11, vp.getAdapter().getCount());
        assertEquals("推荐", vp.getAdapter().getPageTitle(0));

        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        assertEquals(R.id.navigation_drawer, ((View) drawer.getView().getParent()).getId());
        ListView menu = drawer.getView().findViewById(R.id.list_left_drawer);
        int search = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("搜索".equals(((DrawerItem) menu.getAdapter().getItem(i)).getName())) {
                search = i;
            }
        }
        menu.performItemClick(null, search, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("0", started.getStringExtra("columnId"));
    }

    @Test
    public void localColumnListsItsSubColumns() throws Exception {
        Column c = new Column();
        c.columnId = 2;
        c.columnName = "本地";
        c.columnStyle = "本地";
        LocalLocationNewsListActivity a = JobRig.start(LocalLocationNewsListActivity.class, "column", c);
        waitFor("sub-column", () -> JobRig.texts(a).contains("城市观察"));
    }
}
