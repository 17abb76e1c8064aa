/*
 * Drives the activities screens against NewsServer and checks the results both on screen and in
 * the server's STORE. Tests rely on the server's seeded data: column 31 lists three activities,
 * and of the activities 9001 and 9002 only 9002 is expected to refuse for lack of points. Failures
 * are injected by replacing a route in NewsServer.ROUTES and restoring the previous route in
 * finally. The server is shared across test classes, so leaving a route replaced would break later
 * tests. The numeric-address shadow is installed so that the upload client's IP check sees only
 * real address literals.
 */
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
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.activites.ui.ActivitesDetailsActivity;
import com.galvovex.houdaoshangang.activites.ui.ActivitesPostDetailsActivity;
import com.galvovex.houdaoshangang.activites.ui.MyActivitesContainerActivity;
import com.galvovex.houdaoshangang.core.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** Activities: the list tab and my activities, the detail page, signing up (points), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)
public class ActivitiesJobsTest extends ServerBase {

    /** The 活动 home tab as NewsViewPagerFragment gives it (thisAttID, activites_ismine "0"): one page, and no more after it. */
    @Test
    public void listTabPagesTheColumnsActivities() throws Exception {
        ActivitesViewPagerFragment tab = columnTab();
        host(tab);
        RecyclerView list = tab.getView().findViewById(R.id.activites_recycler);
        // Three is the whole first page served for this column; waiting for it ensures the later
        // load is the next page and not the first.
        waitFor("activities", () -> list.getAdapter().getItemCount() == 3);
        tab.load(false);
        int[] turns = {0};
        // A fixed wait, not an event: each waitFor round idles once and sleeps 25 ms. The
        // condition first holds on the 41st call, so this is about 40 rounds, or roughly one
        // second.
        waitFor("next page asked", () -> ++turns[0] > 40);   // the looper runs about a second for the reply
        // Still three items means the next page added nothing.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** No app token to be had when the next page is asked for: the page shown stays. */
    @Test
    public void nextPageWithoutTokenKeepsTheList() throws Exception {
        ActivitesViewPagerFragment tab = columnTab();
        host(tab);
        RecyclerView list = tab.getView().findViewById(R.id.activites_recycler);
        waitFor("activities", () -> list.getAdapter().getItemCount() == 3);
        // put returns the route it replaces, which is kept so the finally block can put it back.
        NewsServer.Route token = NewsServer.ROUTES.put("/api/getAppToken", r -> NewsServer.fail("系统繁忙"));
        try {
            // Dropping the cached token forces the app to fetch a new one, and that fetch now
            // fails.
            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
            tab.load(false);
            // Reads the fragment's private loading flag; false means the request has come back.
            waitFor("next page answered", () -> !(Boolean) ReflectionHelpers.getField(tab, "loading"));
        } finally {
            NewsServer.ROUTES.put("/api/getAppToken", token);
        }
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** The server keeps answering that the app token is stale: after the retries the list ends empty (tap to reload). */
    @Test
    public void staleTokenRepliesEndTheLoad() throws Exception {
        // Replaced before the fragment is hosted, so even the first page gets the stale-token
        // reply on every retry.
        NewsServer.Route served = NewsServer.ROUTES.put("/activity/getActiveList", r -> NewsServer.fail("appToken invalid"));
        try {
            ActivitesViewPagerFragment tab = columnTab();
            host(tab);
            waitFor("the empty list", () -> tab.getView().findViewById(R.id.activites_empty).getVisibility() == View.VISIBLE);
        } finally {
            NewsServer.ROUTES.put("/activity/getActiveList", served);
        }
    }

    /**
     * A new fragment is built for each test, with the arguments the list tab gives it.
     */
    private static ActivitesViewPagerFragment columnTab() {
        ActivitesViewPagerFragment tab = new ActivitesViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 31);
        args.putString("theParentColumnName", "活动");
        args.putString("activites_ismine", "0");
        tab.setArguments(args);
        return tab;
    }

    /** The detail page as ContentNavigator.openActivityDetail starts it: like and collect reach the server (我的活动 lists it); 报名 opens the form. */
    @Test
    public void detailPageLikeCollectAndSignUpEntry() throws Exception {
        // login returns the user's ID, which the STORE keys below are built from.
        String me = login("活动迷");
        // The extras are given as alternating key and value pairs.
        ActivitesDetailsActivity page = start(ActivitesDetailsActivity.class, "activites_fileid", "9001", "article_fileid", "",
                "activites_ismine", "0", "activites_sharePic", "", "activites_columnName", "活动", "activites_activeListType", 0);
        waitFor("sign-up button", () -> page.findViewById(R.id.tv_sign_up).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.like_img).performClick();
        // The praise key is the user ID followed by "_10_9001"; for a user "u1" it is
        // "u1_10_9001".
        waitFor("praise kept", () -> NewsServer.STORE.list("praise", "userKey", me + "_10_9001").size() == 1);
        page.findViewById(R.id.img_collect).performClick();
        waitFor("collect kept", () -> NewsServer.STORE.list("collect", "key", me + "_9001").size() == 1);
        MyActivitesContainerActivity mine = start(MyActivitesContainerActivity.class);   // 我的活动: the collected ones
        RecyclerView list = mine.findViewById(R.id.activites_recycler);
        // The count of 1 depends on the collect above having been stored first.
        waitFor("my activities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.tv_sign_up).performClick();
        // The sign-up intent is read from the detail page and must carry the same activity ID.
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
        // valueOf guards against no toast yet, which would otherwise be null.
        waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("积分不足"));
        // A refused sign-up leaves the form open so the user can change it.
        assertFalse(paid.isFinishing());

        ActivitesPostDetailsActivity free = start(ActivitesPostDetailsActivity.class, "activites_fileid", "9001");
        free.findViewById(R.id.activites_post_submit).performClick();
        // Asserted without waiting: the empty-field check runs synchronously in the click, before
        // any request.
        assertEquals(free.getString(R.string.activites_post_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) free.findViewById(R.id.activites_post_name)).setText("报名者");
        ((EditText) free.findViewById(R.id.activites_post_phone)).setText("13800000000");
        free.findViewById(R.id.activites_post_submit).performClick();
        // Finishing is the only sign of success on screen; the STORE check confirms that exactly
        // one entry was written.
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
        // Simulates the picker: the intent that the video button started is answered with
        // RESULT_OK and the clip's file Uri.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(clip)));
        Object uploader = org.robolectric.util.ReflectionHelpers.getField(form, "uploader");
        // The uploader's private oss field is set once the upload parameters arrive. Submitting
        // earlier would test a different path.
        waitFor("upload parameters", () -> org.robolectric.util.ReflectionHelpers.getField(uploader, "oss") != null);
        ((EditText) form.findViewById(R.id.activites_post_name)).setText("拍客");
        ((EditText) form.findViewById(R.id.activites_post_phone)).setText("13800000001");
        form.findViewById(R.id.activites_post_submit).performClick();
        waitFor("signed up", form::isFinishing);
        // Takes the key of the user's first stored upload; the sign-up's videoUrl must end with
        // "/" plus that key.
        String key = NewsServer.STORE.list("ossObject", "uid", me).get(0).getAsJsonObject().get("key").getAsString();
        assertTrue(NewsServer.STORE.list("activityEnter", "userID", me).get(0).getAsJsonObject().get("videoUrl").getAsString().endsWith("/" + key));
        // The stored object's recorded size must be 8.
        assertEquals(8, NewsServer.STORE.list("ossObject", "uid", me).get(0).getAsJsonObject().get("size").getAsInt());
    }

    /** No upload parameters to be had for the picked video: the sign-up says the upload failed. */
    @Test
    public void signUpWithVideoWithoutUploadParameters() throws Exception {
        String me = login("拍客乙");
        // Counts calls to the replaced route, so the test can tell that the failed fetch has
        // happened before it submits.
        int[] asked = {0};
        NewsServer.Route params = NewsServer.ROUTES.put("/ossApi/getOssAccessTokenInfo", r -> {
            asked[0]++;
            return NewsServer.fail("系统繁忙");
        });
        try {
            ActivitesPostDetailsActivity form = start(ActivitesPostDetailsActivity.class, "activites_fileid", "9001");
            form.findViewById(R.id.activites_post_video).performClick();
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(JobRig.clip())));
            // Waiting for exactly one call ensures the parameters fetch has failed before the form
            // is filled and sent.
            waitFor("upload parameters asked", () -> asked[0] == 1);
            ((EditText) form.findViewById(R.id.activites_post_name)).setText("拍客乙");
            ((EditText) form.findViewById(R.id.activites_post_phone)).setText("13800000002");
            form.findViewById(R.id.activites_post_submit).performClick();
            waitFor("the failure told", () -> form.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
            // The form stays open after the failure.
            assertFalse(form.isFinishing());
        } finally {
            NewsServer.ROUTES.put("/ossApi/getOssAccessTokenInfo", params);
        }
        // Checked after the route is restored, and no entry may have been written for this user.
        assertEquals(0, NewsServer.STORE.list("activityEnter", "userID", me).size());
    }
}
