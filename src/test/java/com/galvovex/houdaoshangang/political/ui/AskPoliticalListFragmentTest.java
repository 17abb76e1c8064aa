/*
 * Checks that each tab on the political home shows its own question list, and that a list keeps
 * loading pages until none remain. The test stores 22 complaint questions on the test server,
 * opens the home through MyPoliticalListActivityTest, taps tabs by their label, and reads the
 * shown page's private adapter. Pages load over the network, so show polls for the expected count,
 * and settle waits until OkHttp has no call running and the main looper has delivered the replies.
 */
package com.galvovex.houdaoshangang.political.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.political.adapter.PoliticalListAdatper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;

/** The political home's category tabs (全部 + the catalog's types) filter the question list; a list pages to its end. */
@RunWith(RobolectricTestRunner.class)
public class AskPoliticalListFragmentTest extends ServerBase {

    @Test
    public void categoryTabFiltersAndPages() throws Exception {
        // The 22 questions fill the 投诉 tab's first page of 20 and a second page of 2.
        for (int i = 0; i < 22; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("uid", "0");
            q.addProperty("groupID", "2");
            q.addProperty("title", "投诉问题" + i);
            q.addProperty("currentStatus", 5);
            NewsServer.STORE.add("political", q);
        }
        MyPoliticalListActivity a = MyPoliticalListActivityTest.openPoliticalHome();
        AskPoliticalParentFragment parent = (AskPoliticalParentFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RadioGroup tabs = a.findViewById(R.id.political_group_layout);
        // The tabs are built from the catalog after the page opens, so the test waits until all
        // four exist.
        waitFor("category tabs", () -> tabs.getChildCount() == 4);

        AskPoliticalListFragment ask = show(parent, tabs, "咨询", 1);
        // The single 咨询 question comes from the server's own data, not from this test.
        assertEquals("老旧小区加装电梯咨询", items(ask).getItems().get(0).getTitle());
        AskPoliticalListFragment complaints = show(parent, tabs, "投诉", 20);
        settle();   // the page loads its first page twice (initViews, and again each time it shows): both replies in
        // After settling, the repeated first-page reply must not have doubled the list: it still
        // holds 20.
        assertEquals(20, items(complaints).getCount());
        complaints.onMyGetBootom();
        waitFor("second page", () -> items(complaints).getCount() == 22);
        // Index 21, the last row, holds the first question stored, so the list comes back newest
        // first.
        assertEquals("投诉问题0", items(complaints).getItems().get(21).getTitle());
        complaints.onMyGetBootom();   // past the end: nothing is added
        settle();
        assertEquals(22, items(complaints).getCount());
    }

    /** Taps the tab and waits until its page lists count questions. */
    private static AskPoliticalListFragment show(AskPoliticalParentFragment parent, RadioGroup tabs, String name, int count)
            throws InterruptedException {
        tab(tabs, name);
        AskPoliticalListFragment page = (AskPoliticalListFragment) parent.getCurrentFragment();
        // getView is null until the fragment's view is made, and the count is polled because the
        // page's reply arrives later.
        waitFor(name + " listed", () -> page.getView() != null && items(page).getCount() == count);
        return page;
    }

    /** Waits until the app has no request in flight and the main looper has run their replies. */
    private static void settle() throws InterruptedException {
        // Reads Retrofit's private static instance to reach the OkHttpClient it sends calls
        // through.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) ((retrofit2.Retrofit) ReflectionHelpers.getStaticField(
                com.galvovex.houdaoshangang.network.core.service.ServiceFactory.class, "retrofit")).callFactory();
        waitFor("requests answered", () -> client.dispatcher().runningCallsCount() == 0);
        // Idling runs the replies posted to the main thread, which fill the adapter.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tab(RadioGroup tabs, String name) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View t = tabs.getChildAt(i);
            if (name.equals(((TextView) t).getText().toString())) {
                FormRig.click(t);
                return;
            }
        }
        // The error lists the tab texts that were found.
        throw new AssertionError("no tab " + name + ": " + FormRig.texts(tabs));
    }

    private static PoliticalListAdatper items(AskPoliticalListFragment f) {
        // The adapter is a private field of the fragment, read by reflection.
        PoliticalListAdatper adapter = ReflectionHelpers.getField(f, "adapter");
        return adapter;
    }
}
