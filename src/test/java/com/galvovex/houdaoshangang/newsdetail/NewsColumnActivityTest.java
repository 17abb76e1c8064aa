/*
 * Drives NewsColumnActivity, the topic screen opened through ContentNavigator.openSpecialNews,
 * against NewsServer routes chosen by linkID. Links 301 to 304 serve topics of different shapes,
 * such as two sections, one section and rows with video or albums. Tests wait for the rows in
 * lvSpecial, then tap rows, tabs or the share button and check the started Intent, the clipboard
 * or the requests made. Route overrides are put back in finally, and the video tests set the list
 * style in ReaderApplication's config before the activity is built.
 */
package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsColumnActivityTest extends ServerBase {

    static NewsColumnActivity open(String linkId) {
        // Returns the set-up activity for tests that never drive its lifecycle again.
        return start(linkId).get();
    }

    /**
     * Returns the controller so a test can later push configuration changes to the same activity.
     */
    static ActivityController<NewsColumnActivity> start(String linkId) {
        // Open.row builds the row the navigator reads; fileID 3001 is what the share link carries,
        // and linkID chooses the topic the routes serve.
        Intent intent = Open.by(a -> ContentNavigator.openSpecialNews(a, Open.row("fileID", "3001", "linkID", linkId,
                "columnID", "2", "title", "专题：乡村振兴系列报道", "abstract", "乡村振兴系列报道")));
        return Robolectric.buildActivity(NewsColumnActivity.class, intent).setup();
    }

    /** The started screen after a tap on the list row that shows the title. */
    static Intent tap(NewsColumnActivity activity, String title) throws Exception {
        // Rows come from server calls, so the title is waited for before its row is looked up and
        // clicked.
        waitFor(title, () -> Open.shows(activity.lvSpecial, title));
        JobRig.click(JobRig.rowOf(activity.lvSpecial, title));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void specialTopicListsItsSectionsAndThePinnedTabsFollowTheList() throws Exception {
        NewsColumnActivity activity = open("301");
        // A second tab exists only once both sections are loaded, so its absence means the section
        // data is not in yet.
        waitFor("the section tabs", () -> activity.tabLayout.getTabAt(1) != null);
        // both sections (3 + 2 articles) in one list under the header
        waitFor("the sections' rows", () -> activity.lvSpecial.getVisibility() == View.VISIBLE
                && Open.shows(activity.lvSpecial, "春耕备耕一线见闻"));
        assertEquals(5, activity.tabList.get(1).get("pos"));
        // the second tab scrolls the list to its section (row 5: 2 header rows + 3 rows) and the pinned bar shows
        activity.tabLayout.getTabAt(1).select();
        // Both bounds are checked: the first visible row past the two header rows shows the list
        // moved, and the last one reaching row 5 shows the second section is on screen.
        waitFor("the list scrolled to the second section", () -> activity.lvSpecial.getFirstVisiblePosition() > 1
                && activity.lvSpecial.getLastVisiblePosition() >= 5);
        waitFor("the pinned tab bar", () -> activity.top_tabLayoutParent.getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowOfATwoSectionTopicOpensItsArticle() throws Exception {
        NewsColumnActivity activity = open("301");
        Intent next = tap(activity, "春耕备耕一线见闻");
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // 3101 is the article id expected for the tapped row's article.
        assertEquals(3101, next.getIntExtra("news_id", 0));
        String row = JobRig.texts(JobRig.rowOf(activity.lvSpecial, "春耕备耕一线见闻"));
        // The row's texts are checked with the count between bars, so a form such as 51.0 fails
        // the match.
        assertTrue(row, row.contains("|51|"));   // its read count, a whole number
    }

    @Test
    public void albumRowOfATopicOpensTheAlbum() throws Exception {
        NewsColumnActivity activity = open("304");
        // More than seven rows means the album and link rows, which come last, have been added.
        waitFor("the rows", () -> activity.lvSpecial.getCount() > 7);
        activity.lvSpecial.setSelection(activity.lvSpecial.getCount() - 1);   // down to the album and link rows
        Intent next = tap(activity, "图集：城市新貌");
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        // The album is opened with id 2001 as its news_id.
        assertEquals(2001, next.getIntExtra("news_id", 0));
    }

    @Test
    public void shareOffersTheTopicsLink() throws Exception {
        NewsColumnActivity activity = open("301");
        waitFor("the sections' rows", () -> Open.shows(activity.lvSpecial, "春耕备耕一线见闻"));
        JobRig.click(activity.imgSpecialShare);
        JobRig.click(Open.view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // Same link shape as in the special-column share, with this topic's fileID 3001.
        assertTrue(link, link.endsWith("/special_detail?newsid=3001_sdgtjt&columnStyle=0"));
    }

    @Test
    public void oneSectionTopicListsItsSectionAndAsksForThePageAfterItsLastRow() throws Exception {
        NewsColumnActivity activity = open("302");
        waitFor("the section's rows", () -> Open.shows(activity.lvSpecial, "春耕备耕一线见闻"));
        // With one section there is nothing to switch between, so the tab bar stays hidden.
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        // the end of the list asks for the next page from the last row shown (3103)
        List<String> asked = new CopyOnWriteArrayList<>();
        NewsServer.Route served = NewsServer.ROUTES.get("/api/getArticlesDy");
        NewsServer.ROUTES.put("/api/getArticlesDy", r -> {
            asked.add(r.param("cid") + "/" + r.param("lastFileID"));
            return served.handle(r);
        });
        try {
            // Calling the bottom-of-list hook directly stands in for scrolling to the end.
            activity.onMyGetBootom();
            // 311 is the section's column id and 3103 the fileID of its last row shown.
            waitFor("the next page asked", () -> asked.contains("311/3103"));
        } finally {
            NewsServer.ROUTES.put("/api/getArticlesDy", served);
        }
    }

    @Test
    public void topicWhoseColumnsFailToLoadStopsLoading() throws Exception {
        NewsServer.Route served = NewsServer.ROUTES.get("/api/getColumnsDy");
        NewsServer.ROUTES.put("/api/getColumnsDy", r -> {
            // Only the topic's own columns request fails; requests for any other cid still get the
            // usual reply.
            if ("301".equals(r.param("cid"))) {
                throw new java.io.IOException("server down");
            }
            return served.handle(r);
        });
        try {
            NewsColumnActivity activity = open("301");
            // Both the spinner going away and the list showing are required, so a screen stuck
            // loading fails the wait.
            waitFor("the loading ended", () -> activity.contentInitProgressbar.getVisibility() == View.GONE
                    && activity.lvSpecial.getVisibility() == View.VISIBLE);
        } finally {
            NewsServer.ROUTES.put("/api/getColumnsDy", served);
        }
    }

    @Test
    public void topicWhoseSpecialDataListsOneSectionListsItsArticles() throws Exception {
        // two sub-columns, of which the special data lists only the first
        NewsServer.Route served = NewsServer.ROUTES.get("/api/getSpecialDataDy");
        NewsServer.ROUTES.put("/api/getSpecialDataDy", r -> {
            com.google.gson.JsonObject reply = ((com.google.gson.JsonElement) served.handle(r)).getAsJsonObject().deepCopy();
            // Removing index 1 drops the second section, leaving one section served under a topic
            // with two sub-columns.
            reply.getAsJsonArray("columnDataList").remove(1);
            return reply;
        });
        try {
            NewsColumnActivity activity = open("301");
            waitFor("the section's rows", () -> Open.shows(activity.lvSpecial, "春耕备耕一线见闻"));
        } finally {
            NewsServer.ROUTES.put("/api/getSpecialDataDy", served);
        }
    }

    @Test
    public void videoRowOfATopicPlaysInTheList() throws Exception {
        // The style is set before open so the adapter is built as SubAdapter; the adapter casts
        // below rely on it.
        ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style = 1;   // the card list (SubAdapter)
        NewsColumnActivity activity = open("303");
        waitFor("the video row", () -> Open.shows(activity.lvSpecial, "春耕现场视频"));
        // Only the video row has this play icon, so the lookup in the list finds that row's icon.
        View play = activity.lvSpecial.findViewById(R.id.center_play_icon);
        assertEquals(View.VISIBLE, play.getVisibility());
        JobRig.click(play);
        // the player stand-in is put in the row and given the row's video
        SubAdapter adapter = (SubAdapter) ((HeaderViewListAdapter) activity.lvSpecial.getAdapter()).getWrappedAdapter();
        assertEquals("https://h5.newsapp.example/api/video/file?id=3301", adapter.getPlayerView().currentUrl);
        // After play, the row's player_layout shows and holds the adapter's player view as its
        // first child.
        ViewGroup frame = activity.lvSpecial.findViewById(R.id.player_layout);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(adapter.getPlayerView(), frame.getChildAt(0));
    }

    @Test
    public void rotatedWhileTheTopicsVideoPlaysTheVideoGoesFullScreenAndBack() throws Exception {
        ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style = 1;
        ActivityController<NewsColumnActivity> controller = start("303");
        NewsColumnActivity activity = controller.get();
        waitFor("the video row", () -> Open.shows(activity.lvSpecial, "春耕现场视频"));
        JobRig.click(activity.lvSpecial.findViewById(R.id.center_play_icon));
        SubAdapter adapter = (SubAdapter) ((HeaderViewListAdapter) activity.lvSpecial.getAdapter()).getWrappedAdapter();
        // video_layout is the full-screen holder on the activity itself, outside the list.
        ViewGroup full = activity.findViewById(R.id.video_layout);
        // The change starts from a copy of the current configuration, so only the orientation
        // differs.
        Configuration c = new Configuration(activity.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(c);
        // The same instance after the change means the activity handled the rotation itself
        // instead of being recreated.
        assertEquals(activity, controller.get());   // the screen keeps its player, not started anew
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(adapter.getPlayerView(), full.getChildAt(0));
        c.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(c);
        // Back in portrait the full-screen holder hides and the player view returns to the row's
        // player_layout.
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(adapter.getPlayerView(), ((ViewGroup) activity.lvSpecial.findViewById(R.id.player_layout)).getChildAt(0));
    }
}
