/*
 * Opens the tag selection activity with pageType 0 and columnID 0, waits for the tag list to fill
 * from NewsServer, and checks what the next and skip buttons store. Picking the second row and
 * tapping next saves one columnTags record with tags "2" and closes the page. Tapping next with
 * nothing picked keeps the page open, and skip then closes it without saving.
 */
package com.galvovex.houdaoshangang.classTag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

/** Interest tags at first start: the splash opens the tag page (pageType 0), the user picks tags and goes on. */
@RunWith(RobolectricTestRunner.class)
public class ClassTagSelectActivityTest extends ServerBase {

    private ClassTagSelectActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTagSelectActivity.class)
                .putExtra("pageType", 0).putExtra("columnID", 0);
        ClassTagSelectActivity a = Robolectric.buildActivity(ClassTagSelectActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor("tags shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A measure and a layout in a 1000 by 2000 box give the RecyclerView attached child rows,
        // which the tests reach through getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return a;
    }

    @Test
    public void pickedTagsAreSaved() throws Exception {
        ClassTagSelectActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Child 1 is the second row, the one whose saved tags value is checked as "2".
        FormRig.click(list.getChildAt(1));
        FormRig.click(a.findViewById(R.id.next_tv));
        waitFor("tags saved", () -> NewsServer.STORE.list("columnTags").size() > 0);
        waitFor("page closed", a::isFinishing);
        assertEquals("2", NewsServer.STORE.list("columnTags").get(0).getAsJsonObject().get("tags").getAsString());
    }

    @Test
    public void skipAndEmptyNextSaveNothing() throws Exception {
        // Counted first because the store is static and earlier tests may already have saved tags;
        // the check compares against this count.
        int saved = NewsServer.STORE.list("columnTags").size();
        ClassTagSelectActivity a = open();
        FormRig.click(a.findViewById(R.id.next_tv));
        assertEquals(false, a.isFinishing());
        FormRig.click(a.findViewById(R.id.baoliao_save));
        assertTrue(a.isFinishing());
        assertEquals(saved, NewsServer.STORE.list("columnTags").size());
    }
}
