package com.galvovex.houdaoshangang.newsdetail;

import android.content.Intent;

import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ContentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest extends ServerBase {

    @Test
    public void albumShowsItsPicturesAndCaptions() throws Exception {
        Intent intent = Open.by(a -> ContentNavigator.openImageViewFromMap(a, Open.row("fileID", "2001",
                "title", "图集：城市新貌"), 2));
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        waitFor("three pages", () -> "3".equals(String.valueOf(activity.tvPageHeaderSum.getText())));
        waitFor("the first caption", () -> Open.shows(activity.getWindow().getDecorView(), "新建的滨江公园"));
    }
}
