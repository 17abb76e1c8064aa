/*
 * Opens the tip-off list activity with the extra thisAttID 7 under Robolectric and checks the
 * result against the NewsServer store: the served tip-offs are listed, and paging stops once the
 * store runs out. The paging test first adds 22 tipOff records. It then reads the first fragment's
 * tipOffList by reflection and calls the XRecyclerView's loading listener directly, so no
 * scrolling is needed. A finally block removes the added records by their shared content, so other
 * tests see the store as before.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.content.Intent;

import static org.junit.Assert.assertEquals;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tip-off list as ContentNavigator opens a "报料" sub-column (thisAttID): signed request, decrypted reply. */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoListActivityTest extends ServerBase {

    @Test
    public void tipOffListIsShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoliaoListActivity.class).putExtra("thisAttID", 7);
        BaoliaoListActivity a = Robolectric.buildActivity(BaoliaoListActivity.class, intent).setup().get();
        waitFor("tip-offs listed", () -> FormRig.texts(a).contains("路口信号灯不亮") && FormRig.texts(a).contains("河道有异味"));
    }

    /** The list pages by the last item's id: 20, then the rest, then nothing more. */
    @Test
    public void tipOffListPagesToItsEnd() throws Exception {
        for (int i = 0; i < 22; i++) {
            com.google.gson.JsonObject t = new com.google.gson.JsonObject();
            t.addProperty("topic", "报料" + i);
            t.addProperty("content", "分页内容");
            t.addProperty("classifyID", 1);
            // add is evaluated first, so t already holds its fileID when it is read here; copying
            // it to id gives each added row an id for paging by the last item.
            newsserver.NewsServer.STORE.add("tipOff", t).add("id", t.get("fileID"));
        }
        try {
            pages();
        } finally {
            // Removes every tipOff with the shared content, even after a failed wait, so the 22
            // extra rows do not leak into other tests.
            newsserver.NewsServer.STORE.remove("tipOff", "content", "分页内容");
        }
    }

    private static void pages() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoliaoListActivity.class).putExtra("thisAttID", 7);
        BaoliaoListActivity a = Robolectric.buildActivity(BaoliaoListActivity.class, intent).setup().get();
        com.jcodecraeer.xrecyclerview.XRecyclerView list = a.findViewById(R.id.baoliao_recycler);
        // The fragment's own list is kept live here; the waits below read its size as replies
        // arrive.
        java.util.List<?> items = org.robolectric.util.ReflectionHelpers.getField(a.getSupportFragmentManager().getFragments().get(0), "tipOffList");
        waitFor("first page", () -> items.size() == 20);
        com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener more = org.robolectric.util.ReflectionHelpers.getField(list, "loadingListener");
        more.onLoadMore();
        // 22 added plus 3 already served make 25 in total. The first page holds 20, so the second
        // brings the last 5.
        waitFor("second page", () -> items.size() == 25);   // 22 sent here and the 3 of the stand-in's data
        more.onLoadMore();
        int[] turns = {0};
        // The condition turns true only on its 41st check, so this waits out the reply to the
        // third, empty page before the size is checked again.
        waitFor("empty page answered", () -> ++turns[0] > 40);
        assertEquals(25, items.size());
    }
}
