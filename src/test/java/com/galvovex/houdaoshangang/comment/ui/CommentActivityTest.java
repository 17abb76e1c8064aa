/*
 * Exercises the comment screens of articles, social posts and videos against NewsServer. Comments
 * are written in a bottom-sheet dialog and checked both in the server's comment store and in the
 * texts of the window's views. The static click helper advances the main looper a second before
 * each tap and drains it afterwards. texts flattens every TextView under a view into one
 * '|'-separated string, which most waits search. setUp logs in and moves to the next newsId, so
 * counts by rootID see only that test's comments. Several tests replace a NewsServer route with
 * one that blocks on a latch or edits the reply, and restore it in finally.
 */
package com.galvovex.houdaoshangang.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.socialHub.SocialDynamicActivity;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoDetailsActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;

/** Comments of an article: write one, see it listed, empty ones refused, delete only one's own. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends ServerBase {
    /**
     * Static and incremented before each test, so the first test uses article 1002 and each later
     * one the next id.
     */
    static int newsId = 1001;
    String me;

    /** A tap a second after the last one (the app's double-tap guards), then the main looper runs its posts. */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth first, appending each TextView's text followed by '|'. A row showing a
     * name and a comment gives "别人|别人的评论|", which lets tests match whole texts and count
     * occurrences.
     */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        // The instanceof check is part of the loop condition, so a plain View skips the loop and
        // is never cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Before
    public void setUp() {
        me = FormRig.login("评论者");
        newsId++;   // each test its own article, so comments of one do not show in another
    }

    /** As NewsDetailService.gotoCommentActivity starts it. */
    CommentActivity open(boolean input) {
        // The topic contains an ampersand, and it is later compared unchanged with the topic
        // stored on the server.
        Intent i = new Intent(ReaderApplication.getInstace(), CommentActivity.class);
        i.putExtra("isInput", input);
        i.putExtra("newsid", newsId);
        i.putExtra("topic", "春耕 & 生产");
        i.putExtra("sourceType", 0);
        i.putExtra("articleType", 0);
        return Robolectric.buildActivity(CommentActivity.class, i).setup().get();
    }

    void send(CommentActivity a, String text) {
        send(a.mMyBottomSheetDialog, text);
    }

    /**
     * Fills the dialog's comment field and taps its send button through click, so the one-second
     * gap passes before the tap.
     */
    static void send(android.app.Dialog d, String text) {
        ((EditText) d.findViewById(R.id.comment_init_edit)).setText(text);
        click(d.findViewById(R.id.comment_btn_right));
    }

    @Test
    public void writeCommentIsStoredAndListed() throws Exception {
        CommentActivity a = open(true);
        assertTrue(a.mMyBottomSheetDialog.isShowing());
        send(a, "春耕很重要");
        // Filtering by this test's rootID ignores other tests' comments; exactly one means the
        // send stored a single record.
        waitFor("comment stored", () -> NewsServer.STORE.list("comment", "rootID", "" + newsId).size() == 1);
        JsonObject c = NewsServer.STORE.list("comment", "rootID", "" + newsId).get(0).getAsJsonObject();
        assertEquals("春耕很重要", c.get("content").getAsString());
        assertEquals(me, c.get("userID").getAsString());
        assertEquals("春耕 & 生产", c.get("topic").getAsString());
        // A top-level comment is stored with parentID -1, while the replies below carry the
        // parent's commentID.
        assertEquals("-1", c.get("parentID").getAsString());
        waitFor("comment listed", () -> texts(a.getWindow().getDecorView()).contains("春耕很重要"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        CommentActivity a = open(true);
        send(a, "   ");
        // String.valueOf turns a missing toast into "null", so the check stays false instead of
        // throwing until the toast appears.
        waitFor("toast", () -> a.getString(R.string.comment_not_null).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, NewsServer.STORE.list("comment", "rootID", "" + newsId).size());
    }

    @Test
    public void deleteOnlyOwnCommentAndReply() throws Exception {
        CommentActivity a = open(true);
        send(a, "我的评论");
        waitFor("mine stored", () -> NewsServer.STORE.list("comment", "rootID", "" + newsId).size() == 1);
        JsonObject other = new JsonObject();
        // A record of another reader, field by field; userID 999999 differs from the logged-in
        // user's id, so its row is not one's own.
        for (String[] kv : new String[][]{{"rootID", "" + newsId}, {"parentID", "-1"}, {"sourceType", "0"}, {"content", "别人的评论"},
                {"userID", "999999"}, {"userName", "别人"}, {"createTime", "2024-05-01 08:00:00"}}) {
            other.addProperty(kv[0], kv[1]);
        }
        other.addProperty("praiseCount", 0);
        // The fileID the store assigned becomes the commentID, the value a reply must later carry
        // as its parentID.
        NewsServer.STORE.add("comment", other).add("commentID", other.get("fileID"));
        // The record went straight into the store, so the list has to be refreshed before it can
        // show.
        a.commentListFragment.refreshComments();
        View root = a.getWindow().getDecorView();
        waitFor("both listed", () -> texts(root).contains("我的评论") && texts(root).contains("别人的评论"));
        // only one's own row offers delete
        assertEquals(View.GONE, JobRig.rowOf(root, "别人的评论").findViewById(R.id.comment_delete).getVisibility());
        click(JobRig.rowOf(root, "我的评论").findViewById(R.id.comment_delete));
        waitFor("deleted", () -> NewsServer.STORE.list("comment", "content", "我的评论").size() == 0
                && !texts(root).contains("我的评论") && "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only the other reader's comment is left under this article.
        assertEquals(1, NewsServer.STORE.list("comment", "rootID", "" + newsId).size());
        // a tap on the other's comment replies to it
        click(JobRig.rowOf(root, "别人的评论"));
        assertTrue(a.commentListFragment.commentDialog.isShowing());
        send(a.commentListFragment.commentDialog, "回复你");
        waitFor("reply stored", () -> NewsServer.STORE.list("comment", "content", "回复你").size() == 1);
        // The reply's parentID equals the tapped comment's commentID, so it was sent as a reply
        // and not as a top-level comment.
        assertEquals(other.get("commentID").getAsString(),
                NewsServer.STORE.list("comment", "content", "回复你").get(0).getAsJsonObject().get("parentID").getAsString());
    }

    /** Under a post (SocialDynamicActivity, as BaseActivity ty 302 opens it): written in the post's bar, kept for the post, listed, deleted; another's replied to. */
    @Test
    public void socialPostComments() throws Exception {
        JsonObject other = new JsonObject();
        for (String[] kv : new String[][]{{"rootID", "7101"}, {"parentID", "-1"}, {"sourceType", "11"}, {"content", "好照片"},
                {"userID", "999999"}, {"userName", "别人"}, {"createTime", "2024-05-01 08:00:00"}}) {
            other.addProperty(kv[0], kv[1]);
        }
        other.addProperty("praiseCount", 0);
        NewsServer.STORE.add("comment", other).add("commentID", other.get("fileID"));
        // The record above has rootID 7101 and sourceType 11, the post opened here, so it lists
        // under that post; the post's own text comes from NewsServer's data.
        SocialDynamicActivity a = JobRig.start(SocialDynamicActivity.class, "id", "7101", "title", "摄影爱好者");
        View root = a.getWindow().getDecorView();
        waitFor("the post and its comment", () -> texts(root).contains("清晨的湖面") && JobRig.rowOf(root, "好照片") != null);
        // The post's comment bar opens the activity's bottom-sheet dialog, which send then fills.
        click(a.findViewById(R.id.comment_publish_layout1));
        send(a.mMyBottomSheetDialog, "湖面真美");
        waitFor("comment stored", () -> NewsServer.STORE.list("comment", "content", "湖面真美").size() == 1);
        JsonObject c = NewsServer.STORE.list("comment", "content", "湖面真美").get(0).getAsJsonObject();
        // Joining the values lets one assertion check post id 7101, sourceType 11 and articleType
        // 23 as sent for a post comment.
        assertEquals("7101/11/23", c.get("rootID").getAsString() + "/" + c.get("sourceType").getAsString() + "/" + c.get("articleType").getAsString());
        waitFor("comment listed", () -> JobRig.rowOf(root, "湖面真美") != null);
        click(JobRig.rowOf(root, "湖面真美").findViewById(R.id.comment_delete));
        waitFor("deleted", () -> NewsServer.STORE.list("comment", "content", "湖面真美").size() == 0 && JobRig.rowOf(root, "湖面真美") == null
                && JobRig.rowOf(root, "好照片") != null);
        // The comment list sits in comment_fragment_container; its commentDialog is the one a row
        // tap opens for a reply.
        SocialCommentListFragment list = (SocialCommentListFragment) a.getSupportFragmentManager().findFragmentById(R.id.comment_fragment_container);
        click(JobRig.rowOf(root, "好照片"));
        send(list.commentDialog, "谢谢");
        waitFor("reply stored", () -> NewsServer.STORE.list("comment", "content", "谢谢").size() == 1);
        assertEquals(other.get("commentID").getAsString(), NewsServer.STORE.list("comment", "content", "谢谢").get(0).getAsJsonObject().get("parentID").getAsString());
    }

    /** A refresh started while another is on its way (a sent comment's and a pull's): the list shows each comment once. */
    @Test
    public void overlappingRefreshesListEachCommentOnce() throws Exception {
        CommentActivity a = open(false);
        JsonObject other = new JsonObject();
        for (String[] kv : new String[][]{{"rootID", "" + newsId}, {"parentID", "-1"}, {"sourceType", "0"}, {"content", "只有一条"},
                {"userID", "999999"}, {"userName", "别人"}, {"createTime", "2024-05-01 08:00:00"}}) {
            other.addProperty(kv[0], kv[1]);
        }
        other.addProperty("praiseCount", 0);
        NewsServer.STORE.add("comment", other).add("commentID", other.get("fileID"));
        // The second refresh starts before the first reply is handled, which is the overlap this
        // test is about.
        a.commentListFragment.refreshComments();
        a.commentListFragment.refreshComments();
        View root = a.getWindow().getDecorView();
        waitFor("listed", () -> texts(root).contains("只有一条"));
        // Forty rounds of idling plus a 25 ms sleep, about a second, let both background replies
        // reach the main looper.
        for (int i = 0; i < 40; i++) {   // both replies in
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // With limit -1 trailing empty parts are kept, so parts minus one is the number of
        // occurrences: one row gives two parts, a duplicate row three.
        assertEquals(1, texts(root).split("只有一条", -1).length - 1);
    }

    /** Another reader's comment on the test's article, kept on the stand-in. */
    JsonObject othersComment(String content) {
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][]{{"rootID", "" + newsId}, {"parentID", "-1"}, {"sourceType", "0"}, {"content", content},
                {"userID", "999999"}, {"userName", "别人"}, {"createTime", "2024-05-01 08:00:00"}}) {
            c.addProperty(kv[0], kv[1]);
        }
        c.addProperty("praiseCount", 0);
        // The fileID becomes the commentID, the key a later removal matches on.
        NewsServer.STORE.add("comment", c).add("commentID", c.get("fileID"));
        return c;
    }

    /** Pulled again after the only comment was deleted: the list says there are none, the comment is gone. */
    @Test
    public void refreshWithNoCommentsLeftShowsNone() throws Exception {
        JsonObject c = othersComment("很快就删了");
        CommentActivity a = open(false);
        View root = a.getWindow().getDecorView();
        waitFor("listed", () -> JobRig.rowOf(root, "很快就删了") != null);
        // Removed on the server directly, so only the refresh can tell the list the comment is
        // gone.
        NewsServer.STORE.remove("comment", "commentID", c.get("commentID").getAsString());
        a.commentListFragment.refreshComments();
        // The trailing '|' makes the match the whole text of one view, not the start of a longer
        // text.
        waitFor("none shown", () -> JobRig.texts(root).contains(a.getString(R.string.no_comment_data_video_list) + "|")
                && JobRig.rowOf(root, "很快就删了") == null);
    }

    /** A video without comments (as ContentNavigator opens it): its details (title, time) still head the list. */
    @Test
    public void videoWithoutCommentsShowsItsDetails() throws Exception {
        // Article 1026 is served without comments; the wait needs both the title view and the
        // publish time shown in the details header.
        VideoDetailsActivity a = JobRig.start(VideoDetailsActivity.class, "news_id", 1026, "news_title", "视频：航拍城市夜景");
        waitFor("video details", () -> a.findViewById(R.id.videoplayer_title) != null
                && JobRig.texts(a).contains("2024-05-01 08:00:00"));
        assertEquals("视频：航拍城市夜景", ((TextView) a.findViewById(R.id.videoplayer_title)).getText().toString());
    }

    /** A video page left before its article came back: the late reply starts no video there, and the video opened again shows. */
    @Test
    public void videoLeftBeforeItsArticleStartsNothing() throws Exception {
        NewsServer.Route article = NewsServer.ROUTES.get("/api/getArticle");
        // held keeps the article reply back until the page is destroyed; served drops to zero once
        // the reply has been produced.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1), served = new java.util.concurrent.CountDownLatch(1);
        NewsServer.ROUTES.put("/api/getArticle", r -> {
            // Waits at most 20 seconds, so the route thread is released even if the test never
            // counts down.
            held.await(20, java.util.concurrent.TimeUnit.SECONDS);
            try {
                return article.handle(r);
            } finally {
                // Counted down in finally, so the test's wait ends even if the original route
                // throws.
                served.countDown();
            }
        });
        VideoDetailsActivity gone;
        try {
            Intent i = new Intent(ReaderApplication.getInstace(), VideoDetailsActivity.class).putExtra("news_id", 7302).putExtra("news_title", "老城区的夜市");
            // The page runs through pause, stop and destroy while its article request is still
            // held, so the reply arrives after it is gone.
            gone = Robolectric.buildActivity(VideoDetailsActivity.class, i).setup().pause().stop().destroy().get();
            // The reply is released only now, and the wait below makes sure it was produced before
            // the route is put back.
            held.countDown();
            waitFor("reply sent", () -> served.getCount() == 0);
        } finally {
            // A repeated countDown changes nothing; this one frees the route thread if anything
            // above threw before the first.
            held.countDown();
            NewsServer.ROUTES.put("/api/getArticle", article);
        }
        VideoDetailsActivity a = JobRig.start(VideoDetailsActivity.class, "news_id", 7302, "news_title", "老城区的夜市");
        // playerView is read by reflection; its urlSource is set once a video is started.
        AliyunVodPlayerView shown = ReflectionHelpers.getField(a, "playerView");
        waitFor("video", () -> shown.urlSource != null);
        // The destroyed page's player got no source from the late reply.
        assertNull(((AliyunVodPlayerView) ReflectionHelpers.getField(gone, "playerView")).urlSource);
    }

    /** A video whose abstract is one paragraph: the abstract's line shows without the paragraph's blank lines, and the page comes to rest. */
    @Test
    public void videoParagraphAbstractComesToRest() throws Exception {
        NewsServer.Route served = NewsServer.ROUTES.get("/api/getArticle");
        NewsServer.ROUTES.put("/api/getArticle", r -> {
            // The original route's reply is copied before abstractX is set to one paragraph, so
            // the original data is left unchanged.
            JsonObject article = ((com.google.gson.JsonElement) served.handle(r)).getAsJsonObject().deepCopy();
            article.addProperty("abstractX", "<p>夜色中的城市</p>");
            return article;
        });
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);   // frames come only as the clock moves
        try {
            VideoDetailsActivity a = JobRig.start(VideoDetailsActivity.class, "news_id", 1026, "news_title", "视频：航拍城市夜景");
            waitFor("the abstract", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));   // a frame
                return JobRig.texts(a).contains("夜色中的城市");
            });
            TextView abstractView = a.findViewById(R.id.details_content);
            // A further second of frames; if every frame asked for a new layout, a layout would
            // still be requested afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The abstract is limited to one line.
            assertEquals(1, abstractView.getMaxLines());
            assertFalse("a layout asked for on every frame", abstractView.isLayoutRequested());
        } finally {
            NewsServer.ROUTES.put("/api/getArticle", served);
        }
    }
}
