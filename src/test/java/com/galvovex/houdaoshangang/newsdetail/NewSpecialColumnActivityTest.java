/*
 * Drives the special-column screens against NewsServer routes in two shapes:
 * NewSpecialColumnActivity started through ContentNavigator.openColumn, and a
 * NewSpecialColumnFragemnt tab in JobRig.host with switchStyle "2", which pages per sub-column.
 * Each test polls with waitFor until the loaded rows or pages appear, then taps or asserts. Tests
 * that change a route keep the route it replaces and put it back in finally, so the next test sees
 * the usual data again. find, pager and landTab are shared lookups and setup that the tests reach
 * through the activity or host.
 */
package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.houdaoshangang.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.houdaoshangang.newsdetail.fragments.NewsOneSpecialColumnFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewSpecialColumnActivityTest extends ServerBase {

    /**
     * Builds the Intent through the same navigator call the tests exercise, so the extras the
     * activity reads are the ones openColumn writes; setup() runs the lifecycle through resume
     * before the activity is returned.
     */
    static NewSpecialColumnActivity open() {
        Column column = new Column();
        column.columnId = 501;
        column.columnName = "城市观察";
        column.columnStyle = "专栏";
        // fileID 5001 is the id that the share test expects to see in the copied link.
        column.fileID = 5001;
        Intent intent = Open.by(a -> ContentNavigator.openColumn(a, column, 0));
        return Robolectric.buildActivity(NewSpecialColumnActivity.class, intent).setup().get();
    }

    @Test
    public void specialColumnListsTheArticlesOfItsSubColumns() throws Exception {
        NewSpecialColumnActivity activity = open();
        // two sub-columns of two articles each, merged into one list
        waitFor("the sub-columns' articles", () -> Open.rows(activity.getWindow().getDecorView()) >= 4);
    }

    @Test
    public void recommendedSubSpecialsShowAndOpenTheirColumn() throws Exception {
        NewSpecialColumnActivity activity = open();
        // A one-element array lets the waitFor lambda keep the fragment it finds, since a lambda
        // can only capture effectively final locals.
        NewsOneSpecialColumnFragment[] page = new NewsOneSpecialColumnFragment[1];
        // find returns null until the child fragment exists and recSpecialRecycler may not be
        // bound yet, so both null checks come before the visibility and text checks.
        waitFor("the recommended row", () -> (page[0] = find(activity)) != null && page[0].recSpecialRecycler != null
                && page[0].recSpecialRecycler.getVisibility() == View.VISIBLE
                && Open.shows(page[0].recSpecialRecycler, "城市生活"));
        RecyclerView row = page[0].recSpecialRecycler;
        // The RecyclerView has no children until it is measured and laid out, so getChildAt(1)
        // would return null without these two calls.
        row.measure(0, 0);
        row.layout(0, 0, 1000, 300);
        JobRig.click(row.getChildAt(1));
        // A tap that starts nothing would leave next null and fail on getComponent rather than on
        // the assertions.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsColumnListActivity.class.getName(), next.getComponent().getClassName());
        // 512 is the column id expected for the second recommended item, the one tapped at index
        // 1.
        assertEquals(512, ((Column) next.getSerializableExtra("column")).columnId);
    }

    @Test
    public void shareOffersTheSpecialsLink() throws Exception {
        NewSpecialColumnActivity activity = open();
        // Share waits for the list first, so the sheet is built from loaded special data rather
        // than an empty screen.
        waitFor("the sub-columns' articles", () -> Open.rows(activity.getWindow().getDecorView()) >= 4);
        JobRig.click(activity.findViewById(R.id.img_right_share));
        // The share sheet is the latest dialog shown, and the copy-link entry is found in it by
        // its visible text.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        JobRig.click(Open.view(sheet, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // Only the end is checked, so the test holds whatever host the link starts with; 5001 is
        // the fileID given in open.
        assertTrue(link, link.endsWith("/special_detail?newsid=5001_sdgtjt&columnStyle=0"));
    }


    @Test
    public void homeTabWithTopSwitchingPagesTheSubColumns() throws Exception {
        // The fragment needs a host activity to attach to; pager(host) stays null until its layout
        // is inflated.
        AppCompatActivity host = JobRig.host(landTab());
        // one page per sub-column, each paging its own articles
        waitFor("the sub-column pages", () -> pager(host) != null && pager(host).getAdapter() != null
                && pager(host).getAdapter().getCount() == 2);
        waitFor("the first sub-column's articles", () -> Open.shows(host.getWindow().getDecorView(), "老旧小区改造进展"));
        // Switching to page 1 should load the second sub-column's own articles, which the next
        // wait looks for.
        pager(host).setCurrentItem(1);
        waitFor("the second sub-column's articles", () -> Open.shows(host.getWindow().getDecorView(), "社区食堂受欢迎"));
    }

    @Test
    public void specialWhoseRecommendationsFailStillListsItsSubColumns() throws Exception {
        // The put hands back the route it replaced, which is kept in served and restored in
        // finally.
        NewsServer.Route served = NewsServer.ROUTES.put("/api/getRecSubColumnsDy", r -> {
            // Every recommendations request fails, yet the four merged rows must still appear.
            throw new java.io.IOException("server down");
        });
        try {
            NewSpecialColumnActivity activity = open();
            waitFor("the sub-columns' articles", () -> Open.rows(activity.getWindow().getDecorView()) >= 4);
        } finally {
            NewsServer.ROUTES.put("/api/getRecSubColumnsDy", served);
        }
    }

    @Test
    public void specialWhoseFirstSubColumnIsEmptyListsTheOther() throws Exception {
        // the special data lists the first sub-column without articles: one tab, the second sub-column
        NewsServer.Route served = NewsServer.ROUTES.get("/api/getSpecialDataDy");
        NewsServer.ROUTES.put("/api/getSpecialDataDy", r -> {
            // The route's reply is copied before it is edited, so the list is changed on the copy
            // and not on what the saved route returned.
            JsonObject reply = ((JsonElement) served.handle(r)).getAsJsonObject().deepCopy();
            // Clearing the first entry's list leaves only the second sub-column's articles to
            // show.
            reply.getAsJsonArray("columnDataList").get(0).getAsJsonObject().add("list", new JsonArray());
            return reply;
        });
        try {
            NewSpecialColumnActivity activity = open();
            waitFor("the second sub-column's articles", () -> Open.shows(activity.getWindow().getDecorView(), "社区食堂受欢迎"));
        } finally {
            NewsServer.ROUTES.put("/api/getSpecialDataDy", served);
        }
    }

    @Test
    public void homeTabWhoseFirstSubColumnIsEmptyPagesTheOthers() throws Exception {
        // a sub-column without articles yet comes first: no tab for it, the pages page the other two
        NewsServer.Route served = NewsServer.ROUTES.get("/api/getSpecialDataDy");
        NewsServer.ROUTES.put("/api/getSpecialDataDy", r -> {
            JsonObject reply = ((JsonElement) served.handle(r)).getAsJsonObject().deepCopy();
            // The new section is a copy of the first one with id 513, a new name and no articles,
            // put in front of the served sections.
            JsonObject empty = reply.getAsJsonArray("columnDataList").get(0).getAsJsonObject().deepCopy();
            empty.getAsJsonObject("column").addProperty("columnID", 513);
            empty.getAsJsonObject("column").addProperty("columnName", "城市文化");
            empty.add("list", new JsonArray());
            JsonArray sections = new JsonArray();
            sections.add(empty);
            sections.addAll(reply.getAsJsonArray("columnDataList"));
            reply.add("columnDataList", sections);
            return reply;
        });
        try {
            AppCompatActivity host = JobRig.host(landTab());
            waitFor("the sub-column pages", () -> pager(host) != null && pager(host).getAdapter() != null
                    && pager(host).getAdapter().getCount() == 2);
            waitFor("both sub-columns' articles", () -> Open.shows(host.getWindow().getDecorView(), "老旧小区改造进展")
                    && Open.shows(host.getWindow().getDecorView(), "社区食堂受欢迎"));
        } finally {
            NewsServer.ROUTES.put("/api/getSpecialDataDy", served);
        }
    }

    /** A 专栏 home tab with switchStyle "2" (pages per sub-column), as NewsViewPagerFragment gives it. */
    private static NewSpecialColumnFragemnt landTab() {
        // The column mirrors open(): id 501 and style 专栏, with switchStyle "2" on both the column
        // and the arguments.
        NewColumn column = new NewColumn();
        column.columnID = 501;
        column.columnName = "城市观察";
        column.columnStyle = "专栏";
        column.switchStyle = "2";
        Bundle args = new Bundle();
        // The Column argument is a Column converted from the NewColumn by
        // ExchangeColumnBean.exchangeNewColumn.
        args.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
        args.putString("specialTitle", "");
        args.putString("abstract", "");
        args.putString("linkID", "501");
        args.putString("fileID", column.getLiveAddress());
        args.putString("switchStyle", "2");
        args.putInt("columnID", 501);
        args.putString("columnFullName", "城市观察");
        NewSpecialColumnFragemnt tab = new NewSpecialColumnFragemnt();
        tab.setArguments(args);
        return tab;
    }

    private static ViewPager pager(AppCompatActivity host) {
        // Returns null while the host's content has no view with this id.
        return host.findViewById(R.id.viewpager);
    }

    private static NewsOneSpecialColumnFragment find(NewSpecialColumnActivity activity) {
        // Only fragments one level under the activity's own fragments are searched, and the first
        // NewsOneSpecialColumnFragment found is returned.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof NewsOneSpecialColumnFragment) {
                    return (NewsOneSpecialColumnFragment) c;
                }
            }
        }
        return null;
    }
}
