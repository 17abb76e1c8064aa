package com.galvovex.houdaoshangang.activites;

import static com.galvovex.houdaoshangang.JobRig.host;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.activites.ui.ActivitesDetailsActivity;
import com.galvovex.houdaoshangang.activites.ui.ActivitesPostDetailsActivity;
import com.galvovex.houdaoshangang.activites.ui.MyActivitesContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** Activities: the list tab and my activities, the detail page, signing up (points), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)
public class ActivitiesJobsTest extends ServerBase {

    /** The 活动 home tab as NewsViewPagerFragment gives it (thisAttID, activites_ismine "0"): one page, and no more after it. */
    @Test
    public void listTabPagesTheColumnsActivities() throws Exception {
        ActivitesViewPagerFragment tab = new ActivitesViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 31);
        args.putString("theParentColumnName", "活动");
        args.putString("activites_ismine", "0");
        tab.setArguments(args);
        host(tab);
        RecyclerView list = tab.getView().findViewById(R.id.activites_recycler);
        waitFor("activities", () -> list.getAdapter().getItemCount() == 3);
        tab.load(false);
        int[] turns = {0};
        waitFor("next page asked", () -> ++turns[0] > 40);   // the looper runs about a second for the reply
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** The detail page as ContentNavigator.openActivityDetail starts it: like and collect reach the server (我的活动 lists it); 报名 opens the form. */
    @Test
    public void detailPageLikeCollectAndSignUpEntry() throws Exception {
        String me = login("活动迷");
        ActivitesDetailsActivity page = start(ActivitesDetailsActivity.class, "activites_fileid", "9001", "article_fileid", "",
                "activites_ismine", "0", "activites_sharePic", "", "activites_columnName", "活动", "activites_activeListType", 0);
        waitFor("sign-up button", () -> page.findViewById(R.id.tv_sign_up).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.like_img).performClick();
        waitFor("praise kept", () -> NewsServer.STORE.list("praise", "userKey", me + "_10_9001").size() == 1);
        page.findViewById(R.id.img_collect).performClick();
        waitFor("collect kept", () -> NewsServer.STORE.list("collect", "key", me + "_9001").size() == 1);
        MyActivitesContainerActivity mine = start(MyActivitesContainerActivity.class);   // 我的活动: the collected ones
        RecyclerView list = mine.findViewById(R.id.activites_recycler);
        waitFor("my activities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.tv_sign_up).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivitesPostDetailsActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("9001", form.getStringExtra("activites_fileid"));
    }

    /** Signing up: refused without the points an activity costs; an empty form is refused; a free one is taken. */
    @Test
    public void signUpNeedsThePoints() throws Exception {
        String me = login("报名者");
        ActivitesPostDetailsActivity paid = start(ActivitesPostDetailsActivity.class, "activites_fileid", "9002");
        ((EditText) paid.findViewById(R.id.activites_post_name)).setText("报名者");
        ((EditText) paid.findViewById(R.id.activites_post_phone)).setText("13800000000");
        paid.findViewById(R.id.activites_post_submit).performClick();
        waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("积分不足"));
        assertFalse(paid.isFinishing());

        ActivitesPostDetailsActivity free = start(ActivitesPostDetailsActivity.class, "activites_fileid", "9001");
        free.findViewById(R.id.activites_post_submit).performClick();
        assertEquals(free.getString(R.string.activites_post_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) free.findViewById(R.id.activites_post_name)).setText("报名者");
        ((EditText) free.findViewById(R.id.activites_post_phone)).setText("13800000000");
        free.findViewById(R.id.activites_post_submit).performClick();
        waitFor("signed up", free::isFinishing);
        assertEquals(1, NewsServer.STORE.list("activityEnter", "userID", me).size());
    }

    /** A video picked on the sign-up form goes to the upload parameters' storage (VideoUploader); the sign-up names its address. */
    @Test
    public void signUpWithVideoUploadsItFirst() throws Exception {
        String me = login("拍客");
        ActivitesPostDetailsActivity form = start(ActivitesPostDetailsActivity.class, "activites_fileid", "9001");
        java.io.File clip = JobRig.clip();
        form.findViewById(R.id.activites_post_video).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(clip)));
        Object uploader = org.robolectric.util.ReflectionHelpers.getField(form, "uploader");
        waitFor("upload parameters", () -> org.robolectric.util.ReflectionHelpers.getField(uploader, "oss") != null);
        ((EditText) form.findViewById(R.id.activites_post_name)).setText("拍客");
        ((EditText) form.findViewById(R.id.activites_post_phone)).setText("13800000001");
        form.findViewById(R.id.activites_post_submit).performClick();
        waitFor("signed up", form::isFinishing);
        String key = NewsServer.STORE.list("ossObject", "uid", me).get(0).getAsJsonObject().get("key").getAsString();
        assertTrue(NewsServer.STORE.list("activityEnter", "userID", me).get(0).getAsJsonObject().get("videoUrl").getAsString().endsWith("/" + key));
        assertEquals(8, NewsServer.STORE.list("ossObject", "uid", me).get(0).getAsJsonObject().get("size").getAsInt());
    }
}
