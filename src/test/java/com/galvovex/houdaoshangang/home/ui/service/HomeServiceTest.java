package com.galvovex.houdaoshangang.home.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.home.ui.HomeServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local services: the icon grid, the tabbed service list, the service web page (started with the extras ContentNavigator gives). */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest extends ServerBase {

    static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(String.valueOf(((TextView) v).getText())))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type, text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void gridShowsTheServicesAndALinkOpensTheServicePage() throws Exception {
        HomeServiceActivity a = JobRig.start(HomeServiceActivity.class, "thisAttID", 4, "theParentColumnName", "服务", "columnStyle", "服务");
        waitFor("services", () -> JobRig.texts(a).contains("热议话题"));
        View item = find(a.getWindow().getDecorView(), TextView.class, "办事指南");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // past the click guard's interval
        item.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("办事指南", started.getStringExtra("columnName"));
    }

    @Test
    public void tabbedListHasATabPerVisibleSubColumn() throws Exception {
        NewColumn c = new NewColumn();
        c.columnID = 5;
        c.columnName = "服务分类";
        c.columnStyle = "新闻";
        HomeServiceViewPagerNewsListActivity a = JobRig.start(HomeServiceViewPagerNewsListActivity.class, "thisAttID", "5", "columnName", "服务分类", "column", c);
        waitFor("tabs", () -> {
            ViewPager vp = (ViewPager) find(a.getWindow().getDecorView(), ViewPager.class, null);
            return vp != null && vp.getAdapter() != null && vp.getAdapter().getCount() == 2;
        });
        ViewPager vp = (ViewPager) find(a.getWindow().getDecorView(), ViewPager.class, null);
        assertEquals("生活服务", vp.getAdapter().getPageTitle(0));
        assertEquals("政务服务", vp.getAdapter().getPageTitle(1));
    }

    @Test
    public void servicePageLoadsTheGivenUrlUnderItsTitle() throws Exception {
        HomeServiceWebViewActivity a = JobRig.start(HomeServiceWebViewActivity.class, "url", "http://127.0.0.1/guide.html", "columnName", "办事指南");
        waitFor("title", () -> JobRig.texts(a).contains("办事指南"));
        android.webkit.WebView web = (android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/guide.html"));
    }
}
