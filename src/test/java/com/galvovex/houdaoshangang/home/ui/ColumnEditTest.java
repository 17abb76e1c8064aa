package com.galvovex.houdaoshangang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing my columns: the editor's above grid (my tabs) and under grid (more columns), kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class ColumnEditTest extends ServerBase {

    @Before
    public void audioService() {
        JobRig.bindAudioService();
    }

    static List<String> titles(ViewPager vp) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            t.add(String.valueOf(vp.getAdapter().getPageTitle(i)));
        }
        return t;
    }

    static ViewPager tabs(HomeActivity home, int count) throws InterruptedException {
        waitFor(count + " tabs", () -> home.findViewById(R.id.vp_news) != null
                && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.vp_news)).getAdapter().getCount() == count);
        ViewPager vp = home.findViewById(R.id.vp_news);
        return vp;
    }

    /** Taps the × of the above grid's item at position (as the grid shows it in edit mode). */
    static void removeAt(HomeActivity home, int position) {
        GridView above = home.customGridviewAbove;
        View item = above.getAdapter().getView(position, null, above);
        item.findViewById(R.id.custom_item_image).performClick();
    }

    @Test
    public void removedColumnsGoUnderAndBackAboveAndTheOrderIsKept() throws Exception {
        HomeActivity home = JobRig.start(HomeActivity.class);
        ViewPager vp = tabs(home, 27);
        JobRig.click(home.home_toorbar_customize_layout);
        assertEquals(View.VISIBLE, home.layoutColumnEditor.getVisibility());
        JobRig.click(home.tvColumnComplete);
        assertEquals("完成", String.valueOf(home.tvColumnComplete.getText()));

        // the fixed 推荐 has no ×; 视频 then 本地 go to the top of the more columns
        assertEquals(View.GONE, home.customGridviewAbove.getAdapter().getView(0, null, home.customGridviewAbove)
                .findViewById(R.id.custom_item_image).getVisibility());
        removeAt(home, 2);
        removeAt(home, 1);
        assertEquals(25, home.customGridviewAbove.getAdapter().getCount());
        assertEquals(2, home.customGridviewUnder.getAdapter().getCount());
        assertTrue(JobRig.texts(home.customGridviewUnder.getAdapter().getView(0, null, home.customGridviewUnder)).contains("本地"));

        // a tap on a more column puts it back at the end of my columns
        home.customGridviewUnder.performItemClick(null, 0, 0);
        assertEquals(1, home.customGridviewUnder.getAdapter().getCount());
        home.onBackPressed();   // closes the editor: the tabs follow the edit
        assertEquals(View.GONE, home.layoutColumnEditor.getVisibility());
        waitFor("tabs rebuilt", () -> vp.getAdapter().getCount() == 26);
        List<String> edited = titles(vp);
        assertEquals("推荐", edited.get(0));
        assertEquals("本地", edited.get(25));
        assertEquals(-1, edited.indexOf("视频"));

        home.finish();
        HomeActivity again = JobRig.start(HomeActivity.class);
        assertEquals(edited, titles(tabs(again, 26)));
    }
}
