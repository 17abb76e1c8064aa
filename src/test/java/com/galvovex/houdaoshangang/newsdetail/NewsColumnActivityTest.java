package com.galvovex.houdaoshangang.newsdetail;


import android.content.Intent;

import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ContentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsColumnActivityTest extends ServerBase {

    @Test
    public void specialTopicShowsItsSectionsAsTabs() throws Exception {
        Intent intent = Open.by(a -> ContentNavigator.openSpecialNews(a, Open.row("fileID", "3001", "linkID", "301",
                "columnID", "2", "title", "专题：乡村振兴系列报道", "abstract", "乡村振兴系列报道")));
        NewsColumnActivity activity = Robolectric.buildActivity(NewsColumnActivity.class, intent).setup().get();
        waitFor("the section tabs", () -> activity.tabLayout.getTabAt(1) != null);
    }
}
