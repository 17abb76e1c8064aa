package com.galvovex.houdaoshangang.newsdetail;

import android.content.Intent;
import android.view.View;

import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest extends ServerBase {

    static LivingListItemDetailActivity open(String fileId, String linkId) {
        Intent intent = Open.by(a -> ContentNavigator.openLivingListDetail(a, Open.row("fileID", fileId, "linkID", linkId,
                "columnID", "2", "title", "直播：城市马拉松开跑"), null));
        return Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
    }

    @Test
    public void liveRoomShowsItsHeaderAndMessages() throws Exception {
        LivingListItemDetailActivity activity = open("4001", "401");
        waitFor("the live header", () -> Open.shows(activity.getWindow().getDecorView(), "城市马拉松今晨开跑"));
        waitFor("a page of live messages", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DetailLivingFragment && f.getView() != null && Open.rows(f.getView()) >= 20));
    }

    @Test
    public void unknownRoomShowsTheErrorPage() throws Exception {
        LivingListItemDetailActivity activity = open("4999", "499");
        waitFor("the error page", () -> activity.layoutError.getVisibility() == View.VISIBLE
                && activity.layoutLivingContent.getVisibility() == View.GONE);
    }
}
