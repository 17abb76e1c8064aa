/*
 * Robolectric tests for the live room, LivingListItemDetailActivity, each opened through
 * ContentNavigator.openLivingListDetail against the NewsServer the tests talk to. They cover the
 * header and tabs, real-time polling of messages and comments behind a "new" badge, the order
 * switch, player lines, rotation and zoom, the start reminder's alarm, sharing, rewards, and
 * paging edge cases. The last test covers text cutting in DetailLivingListAdapter.
 * NewsServer.ROUTES and NewsServer.STORE are static and shared by every test, so tests that change
 * a route or add messages put them back in a finally block or through the AutoCloseable that
 * replies() returns. Small static helpers (open, page, tap, turn, line, labelled, replies, settle,
 * post) keep the tests short.
 */
package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragment;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragmentNew;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.reminder.ReminderHelper;
import com.galvovex.houdaoshangang.newsdetail.adapter.DetailLivingListAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.pay.PayCommentBean;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest extends ServerBase {

    /**
     * fileID names the article and linkID the room; the room id is what later requests carry, as
     * rootID 401 on a stored comment shows. The activity is returned after setup, before any
     * server reply is handled.
     */
    static LivingListItemDetailActivity open(String fileId, String linkId) {
        Intent intent = Open.by(a -> ContentNavigator.openLivingListDetail(a, Open.row("fileID", fileId, "linkID", linkId,
                "columnID", "2", "title", "直播：城市马拉松开跑"), null));
        return Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
    }

    @Test
    public void liveRoomShowsItsHeaderAndMessages() throws Exception {
        // Room 4001 with linkID 401 is the real-time room used by several tests below.
        LivingListItemDetailActivity activity = open("4001", "401");
        waitFor("the live header", () -> Open.shows(activity.getWindow().getDecorView(), "城市马拉松今晨开跑"));
        // At least 20 rows in the live fragment means a first page of messages has been bound.
        waitFor("a page of live messages", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DetailLivingFragment && f.getView() != null && Open.rows(f.getView()) >= 20));
    }

    /** The room's page of that kind, once its view is made. */
    static <T extends androidx.fragment.app.Fragment> T page(LivingListItemDetailActivity activity, Class<T> kind) {
        // Only fragments whose view already exists count, so this returns null until the tab is
        // built, and callers wait for a non-null result. With several matches the first in manager
        // order wins.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> kind.isInstance(f) && f.getView() != null)
                .map(kind::cast).findFirst().orElse(null);
    }

    @Test
    public void unknownRoomShowsTheErrorPage() throws Exception {
        // The server has no room 4999 or 499, so the error layout shows and the content layout is
        // gone.
        LivingListItemDetailActivity activity = open("4999", "499");
        waitFor("the error page", () -> activity.layoutError.getVisibility() == View.VISIBLE
                && activity.layoutLivingContent.getVisibility() == View.GONE);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for the list under the header and player
    public void realTimeStreamPollsAndTheBadgeShowsNewMessages() throws Exception {
        LivingListItemDetailActivity activity = open("4001", "401");
        waitFor("the tabs", () -> page(activity, DetailLivingFragment.class) != null);
        // Every click in these tests is preceded by this pause, as the note at the end of the test
        // says the click guard needs.
        Open.pauseBeforeTap();
        // This button selects the live tab; polling runs only while that tab is chosen.
        activity.findViewById(R.id.see_list_item_detail_btn_living).performClick();
        DetailLivingFragment live = page(activity, DetailLivingFragment.class);
        View list = live.getView();
        waitFor("the newest page", () -> Open.rows(list) == 20);
        // 300 ms of looper time lets the fragment schedule its poll, which the assertion below
        // needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull("polling runs on the live tab", live.refreshTask);
        live.refreshTimer.cancel();   // the test runs each poll itself
        // a reporter posts a message; the next poll finds it and the badge counts it, the list waits
        JsonObject m = new JsonObject();
        m.addProperty("liveID", "401");
        m.addProperty("content", "选手冲过终点");
        m.addProperty("publishTime", "2024-06-01 12:00:00");
        // add returns the stored object, so fileID 40126 is set on the message the server now
        // holds.
        NewsServer.STORE.add("liveMessage", m).addProperty("fileID", 40126);
        // The poll runs here on the test thread instead of on the cancelled timer.
        live.refreshTask.run();
        waitFor("the badge", () -> Open.shows(list, "1条新报道"));
        // The new message sits behind the badge: the list still has its 20 rows.
        assertEquals(20, Open.rows(list));
        // Tapping the badge merges the held message, giving 21 rows and hiding the badge.
        list.findViewById(R.id.more_tv_view).performClick();
        waitFor("merged", () -> Open.rows(list) == 21 && list.findViewById(R.id.more_tv_view).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // it scrolls down to it
        assertTrue(JobRig.texts(list), JobRig.texts(list).contains("选手冲过终点"));
        // the next poll goes on from the newest: nothing new, no badge
        live.refreshTask.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(21, Open.rows(list));
        assertEquals(View.GONE, list.findViewById(R.id.more_tv_view).getVisibility());
        // a pull from the top brings the earlier messages above
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        // The pull from the top adds the five earlier messages above: 21 becomes 26.
        waitFor("the earlier messages", () -> Open.rows(list) == 26);
        // leaving the tab stops polling
        Open.pauseBeforeTap();
        activity.findViewById(R.id.see_list_item_Introduction_btn_living).performClick();
        // Switching tabs clears refreshTask, which is how the test sees that polling has stopped.
        assertEquals(null, live.refreshTask);
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click guard (static) open again for the next test
    }

    @Test
    public void liveCommentsArriveInRealTime() throws Exception {
        JobRig.login("观众");
        // Twenty-one comments: a first page of 20 and one more for the load-more call.
        for (int i = 1; i <= 21; i++) {   // a page and one more
            JsonObject earlier = new JsonObject();
            for (String[] kv : new String[][]{{"rootID", "401"}, {"parentID", "-1"}, {"sourceType", "1"}, {"content", "加油" + i},
                    {"userID", "999999"}, {"userName", "跑友"}, {"createTime", "2024-06-01 08:30:00"}}) {
                earlier.addProperty(kv[0], kv[1]);
            }
            earlier.addProperty("praiseCount", 0);
            // add returns the stored object, so commentID copies the fileID the server assigned
            // and the two ids match.
            NewsServer.STORE.add("comment", earlier).add("commentID", earlier.get("fileID"));
        }
        LivingListItemDetailActivity activity = open("4001", "401");
        waitFor("the tabs", () -> page(activity, DetailLivingFragment.class) != null);
        Open.pauseBeforeTap();
        activity.findViewById(R.id.see_list_item_detail_btn_discussing).performClick();
        waitFor("the comments page", () -> page(activity, CommentListFragmentNew.class) != null);
        CommentListFragmentNew comments = page(activity, CommentListFragmentNew.class);
        View list = comments.getView();
        // The timer is cancelled only once refreshTask exists, so the wait checks both the first
        // page and the task.
        waitFor("the first page", () -> Open.rows(list) == 20 && comments.refreshTask != null);
        comments.refreshTimer.cancel();   // the test runs each poll itself
        comments.loadMoreComments();   // as the list's pull-up does
        // The 21st comment arrives from the second page.
        waitFor("the rest", () -> Open.rows(list) == 21);
        // a comment written in the room's bottom bar goes to the room (linkID, live source and type)
        Open.pauseBeforeTap();
        // The bottom bar's comment button opens mMyBottomSheetDialog, whose edit field and send
        // button are used next.
        activity.findViewById(R.id.see_list_item_detail_comment).performClick();
        ((EditText) activity.mMyBottomSheetDialog.findViewById(R.id.comment_init_edit)).setText("我也在现场");
        Open.pauseBeforeTap();
        activity.mMyBottomSheetDialog.findViewById(R.id.comment_btn_right).performClick();
        waitFor("comment stored", () -> NewsServer.STORE.list("comment", "content", "我也在现场").size() == 1);
        JsonObject c = NewsServer.STORE.list("comment", "content", "我也在现场").get(0).getAsJsonObject();
        // rootID, sourceType and articleType are joined with "/" so a single assertion checks all
        // three: room 401, source 1, type 6.
        assertEquals("401/1/6", c.get("rootID").getAsString() + "/" + c.get("sourceType").getAsString() + "/" + c.get("articleType").getAsString());
        // the next poll, on a timer thread as the fragment's Timer runs it, brings it behind the badge, a tap shows it
        Thread poll = new Thread(comments.refreshTask, "Timer-1");
        poll.start();
        poll.join();
        waitFor("the badge", () -> Open.shows(list, "1条新消息"));
        // As with live messages, the new comment waits behind the badge until tapped.
        assertEquals(21, Open.rows(list));
        list.findViewById(R.id.more_tv_view).performClick();
        waitFor("merged", () -> Open.rows(list) == 22 && list.findViewById(R.id.more_tv_view).getVisibility() == View.GONE);
    }

    /**
     * After the click the main looper is idled, so work the click posted is done before the next
     * assertion.
     */
    static void tap(View v) {
        Open.pauseBeforeTap();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain (not real-time) stream lists the newest first; the order switch turns it round. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for the list under the not-started header
    public void liveOrderSwitch() throws Exception {
        // Room 4002 with linkID 402 is a plain, not-yet-started room with three messages, used by
        // most tests below.
        LivingListItemDetailActivity a = open("4002", "402");
        JobRig.waitText(a, "乐团正在排练");
        View list = page(a, DetailLivingFragment.class).getView();
        String shown = JobRig.texts(list);
        // Before the switch, the message mentioning the start time comes earlier in the shown text
        // than the rehearsal message.
        assertTrue(shown, shown.indexOf("音乐会将于19:30开始") < shown.indexOf("乐团正在排练"));
        // The order switch reverses the list; the row count stays at 3, so nothing is duplicated
        // or dropped.
        tap(a.findViewById(R.id.ll_live_order));
        waitFor("oldest first", () -> JobRig.texts(list).indexOf("乐团正在排练") < JobRig.texts(list).indexOf("音乐会将于19:30开始")
                && Open.rows(list) == 3);
    }

    /** A room of two tabs ("2,3") shows those two buttons alone. */
    @Test
    public void twoTabRoomShowsTwoTabButtons() throws Exception {
        LivingListItemDetailActivity a = open("4002", "402");
        waitFor("the stream", () -> page(a, DetailLivingFragment.class) != null);
        assertEquals("直播", ((TextView) a.findViewById(R.id.see_list_item_Introduction_btn_living)).getText().toString());
        assertEquals("评论", ((TextView) a.findViewById(R.id.see_list_item_detail_btn_living)).getText().toString());
        // With two tabs, the first button takes the live label, the second takes comments, and the
        // third is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.see_list_item_detail_btn_discussing).getVisibility());
    }

    /** A room opened with its comments closed has the live text alone. */
    @Test
    public void closedCommentsLeaveOutTheCommentsPage() throws Exception {
        // discussClosed "1" on the row is what leaves the comments page out.
        Intent intent = Open.by(h -> ContentNavigator.openLivingListDetail(h, Open.row("fileID", "4002", "linkID", "402",
                "columnID", "2", "title", "新年音乐会", "discussClosed", "1"), null));
        LivingListItemDetailActivity a = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
        waitFor("the stream", () -> page(a, DetailLivingFragment.class) != null);
        // One page in the pager: the live text alone.
        assertEquals(1, a.viewpagerDetailFragmentContent.getAdapter().getCount());
        assertEquals(null, page(a, CommentListFragment.class));
    }

    /** The player is a stand-in: what it is given to play stands for the picture. */
    @Test
    public void watchTheStreamSwitchLinesAndGoFullScreen() throws Exception {
        LivingListItemDetailActivity a = open("4001", "401");
        View goOn = a.findViewById(R.id.btn_refresh_start);
        // The go-on button of the non-Wi-Fi prompt has to be tapped before anything plays.
        waitFor("the not-Wi-Fi prompt", goOn::isShown);   // the host's network is not Wi-Fi
        tap(goOn);
        waitFor("line 1 plays", () -> a.playerView != null && a.playerView.currentUrl.endsWith("cid=401-1"));
        RecyclerView lines = a.channelRecyclerView;
        assertEquals(3, lines.getAdapter().getItemCount());
        // line() binds a fresh row for position 1, and clicking it runs the listener the adapter
        // set, which selects the second line.
        tap(line(lines, 1));
        waitFor("line 2 plays", () -> a.playerView.currentUrl.endsWith("cid=401-2"));
        // a paused line plays nothing and says so
        tap(line(lines, 2));
        // For the paused third line the player is given an empty URL and the state text explains
        // why.
        assertEquals("", a.playerView.currentUrl);
        assertEquals("当前线路已暂停播放，请切换到其他线路观看直播", a.liveStateText.getText().toString());
        // turned sideways the player fills the screen with its own back button; upright again it does not
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly, so the activity is not recreated and its
        // fields stay the same objects.
        a.onConfigurationChanged(c);
        assertEquals(View.VISIBLE, a.findViewById(R.id.alivc_title_back_small).getVisibility());
        c.orientation = Configuration.ORIENTATION_PORTRAIT;
        a.onConfigurationChanged(c);
        assertEquals(View.GONE, a.findViewById(R.id.alivc_title_back_small).getVisibility());
    }

    /** Turned sideways and back while the room's data is still on its way, the room stays open and gets its lines bar after. */
    @Test
    public void turnedBeforeTheRoomLoads() throws Exception {
        // The latch holds the room reply until both turns are done; the route wrapper waits on it
        // on the server's thread.
        java.util.concurrent.CountDownLatch reply = new java.util.concurrent.CountDownLatch(1);
        NewsServer.Route plain = NewsServer.ROUTES.get("/api/getLiveListDy");
        NewsServer.ROUTES.put("/api/getLiveListDy", r -> {
            reply.await();
            return plain.handle(r);
        });
        try {
            LivingListItemDetailActivity a = open("4002", "402");   // a room with its lines bar at the bottom
            turn(a, Configuration.ORIENTATION_LANDSCAPE);
            turn(a, Configuration.ORIENTATION_PORTRAIT);
            // Releasing the reply after turning upright lets the room data arrive into the
            // re-laid-out screen.
            reply.countDown();
            // The lines bar adapter is made only after the room data is handled, so its presence
            // shows the activity survived the turns and went on loading.
            waitFor("the lines bar", () -> a.channelBottomAdapter != null);
        } finally {
            // Counting down again costs nothing after success and, after a failure, keeps the
            // server thread from waiting forever; the plain route is then put back.
            reply.countDown();
            NewsServer.ROUTES.put("/api/getLiveListDy", plain);
        }
    }

    /** Sideways, a room's bottom lines bar moves over the picture; upright again, back above the footer. */
    @Test
    public void bottomLinesBarMovesWhenTurned() throws Exception {
        LivingListItemDetailActivity a = open("4002", "402");
        waitFor("the lines bar", () -> a.channelBottomAdapter != null);
        turn(a, Configuration.ORIENTATION_LANDSCAPE);
        // Landscape moves the lines bar into bottomImgLayout, over the picture.
        assertEquals(a.bottomImgLayout, a.bottomChannelView.getParent());
        turn(a, Configuration.ORIENTATION_PORTRAIT);
        // Upright again, it goes back into liveBottomLL.
        assertEquals(a.liveBottomLL, a.bottomChannelView.getParent());
    }

    static void turn(LivingListItemDetailActivity a, int orientation) {
        // The current configuration is copied so that only the orientation changes before it is
        // handed straight to the activity.
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.orientation = orientation;
        a.onConfigurationChanged(c);
    }

    /** The zoom button shrinks the playing picture to half, pinned top-right, the live text moving up; again, back to full. */
    @Test
    public void zoomThePlayerToHalfAndBack() throws Exception {
        LivingListItemDetailActivity a = open("4001", "401");
        View goOn = a.findViewById(R.id.btn_refresh_start);
        waitFor("the not-Wi-Fi prompt", goOn::isShown);
        tap(goOn);
        waitFor("line 1 ready", () -> a.playerView != null && a.playerView.currentUrl.endsWith("cid=401-1") && a.playerView.isPrepared());
        View zoom = a.findViewById(R.id.ll_live_zoom);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // h is the height of a full-width 16:9 player, using integer division: a 1080 px width
        // gives 1080/16 = 67, times 9 = 603.
        int h = com.galvovex.houdaoshangang.util.DensityUtils.getScreenWidth(a) / 16 * 9;
        tap(zoom);
        // 400 ms lets the zoom animation finish before the scale and margin are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // zoomState 1 is the half size: scale 0.5, with the text below moved up to h/2, which is
        // 301 for the 603 example.
        assertEquals(1, a.zoomState);
        assertEquals(0.5f, a.player_parent_video_layout.getScaleX(), 0.001f);
        assertEquals(h / 2, ((ViewGroup.MarginLayoutParams) a.liveBottomLL.getLayoutParams()).topMargin);
        // In half size the pause overlay is attached to the player view, and tapping it stops
        // playback.
        assertEquals(a.playerView, a.pauseOverlayView.getParent());   // a tap on the small picture pauses it
        tap(a.pauseOverlayView);
        assertFalse(a.playerView.isPlaying());
        tap(zoom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A second tap returns to state 0: full scale, margin h, and the overlay detached.
        assertEquals(0, a.zoomState);
        assertEquals(1f, a.player_parent_video_layout.getScaleX(), 0.001f);
        assertEquals(h, ((ViewGroup.MarginLayoutParams) a.liveBottomLL.getLayoutParams()).topMargin);
        assertEquals(null, a.pauseOverlayView.getParent());
    }

    /** The row of the line list at that position, bound by its adapter. */
    static View line(RecyclerView lines, int position) {
        // The row is made with the view type for that position and bound by the adapter, but is
        // never attached to the RecyclerView; it is only a clickable view.
        RecyclerView.ViewHolder h = lines.getAdapter().createViewHolder(lines, lines.getAdapter().getItemViewType(position));
        lines.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void startReminderIsSetAndCleared() throws Exception {
        LivingListItemDetailActivity a = open("4002", "402");
        TextView alert = a.findViewById(R.id.btn_startAlert);
        // The button must be showing and carry the "set reminder" label before it is tapped.
        waitFor("the reminder button", () -> alert.isShown() && a.getString(R.string.live_start_alert).equals(alert.getText().toString()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        tap(alert);
        // The reminder is kept per file id 4002 and room 402.
        assertTrue(ReminderHelper.isReminderSet(a, 4002, 402));
        assertEquals(a.getString(R.string.live_started_alert), alert.getText().toString());
        // two minutes before the start
        assertEquals(DateUtils.parseDate("2099-01-01 19:28", "yyyy-MM-dd HH:mm").getTime(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        tap(alert);
        assertFalse(ReminderHelper.isReminderSet(a, 4002, 402));
        // Cancelling removes the alarm, shows the cancel toast and restores the first label.
        assertEquals(null, alarms.peekNextScheduledAlarm());
        assertEquals(a.getString(R.string.special_cancle_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.live_start_alert), alert.getText().toString());
    }

    @Test
    public void shareTheRoomLink() throws Exception {
        LivingListItemDetailActivity a = open("4002", "402");
        waitFor("the room", () -> Open.shows(a.getWindow().getDecorView(), "新年音乐会即将开演"));
        tap(a.findViewById(R.id.see_list_item_detail_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The copy-link entry is found by its shown text, since the dialog's rows are reached only
        // through the view tree.
        tap(labelled(share.getWindow().getDecorView(), "复制链接"));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the room's detail path carrying newsid "4002_sdgtjt", the file
        // id with a suffix.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/live_detail?newsid=4002_sdgtjt"));
    }

    /** Screenshot share first asks leave to capture the screen; refused, it shares with the app's icon. */
    @Test
    public void screenshotShareAsksToCaptureTheScreen() throws Exception {
        LivingListItemDetailActivity a = open("4002", "402");
        waitFor("the room", () -> Open.shows(a.getWindow().getDecorView(), "新年音乐会即将开演"));
        tap(a.findViewById(R.id.see_list_item_detail_share));
        tap(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "截屏分享"));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // 221 is the request code the activity uses to ask for screen capture.
        assertEquals(221, asked.requestCode);
        // The refusal is fed straight back through onActivityResult, with no data intent.
        a.onActivityResult(221, android.app.Activity.RESULT_CANCELED, null);   // refused: shares the bundled icon instead
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }

    /** The view under v that shows exactly this text. */
    static View labelled(View v, String text) {
        // contentEquals compares only the characters, so a styled text with the same characters
        // also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first in child order: the first match is returned, and null comes back when
        // nothing under v shows the text. A leaf that is not a ViewGroup ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelled(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rewards: the payment stand-in answers unpaid, so no payer shows unless the test itself reports one. */
    @Test
    public void rewardStaysUnpaid() throws Exception {
        // Rewards need a signed-in reader.
        JobRig.login("听众");
        LivingListItemDetailActivity a = open("4002", "402");
        View pay = a.findViewById(R.id.see_list_item_detail_tv_pay);
        ImageView payer = a.findViewById(R.id.see_list_item_detail_iv_user);
        waitFor("the reward button", () -> pay.isShown() && a.findViewById(R.id.btn_startAlert).isShown());
        tap(pay);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText amount = d.findViewById(R.id.pay_view_amount_tv);
        // The amount field starts with the room's suggested amount.
        assertEquals("8.00", amount.getText().toString());   // the room's suggested amount
        amount.setText("0");
        // A zero amount is refused: the dialog stays and the no-amount toast shows.
        tap(d.findViewById(R.id.pay_view_sure_tv));
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.pay_no_amount_tip), ShadowToast.getTextOfLatestToast());
        amount.setText("5");
        tap(d.findViewById(R.id.pay_view_sure_tv));
        // A positive amount is accepted and the dialog closes.
        assertFalse(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds on, the payer avatar is still empty because the payment reply was unpaid.
        assertEquals(null, payer.getDrawable());   // no payer's face
        // A payer list with one entry, handed straight to the activity, gives the avatar view a
        // drawable and shows the payer row.
        a.getArticalPayUserListView(new Gson().fromJson("{\"success\":true,\"list\":[{\"faceUrl\":\"\"}]}", PayCommentBean.class));
        assertNotNull(payer.getDrawable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.see_list_item_detail_lay_user).getVisibility());
    }
    /** Until closed, the route's replies come as change leaves a copy of them; served counts them. */
    static AutoCloseable replies(String route, AtomicInteger served, Consumer<JsonObject> change) {
        // The route in place when replies is called is kept; closing the returned handle puts it
        // back.
        NewsServer.Route plain = NewsServer.ROUTES.get(route);
        NewsServer.ROUTES.put(route, r -> {
            // Each reply is deep-copied before change runs, so edits never reach the JSON the
            // plain route keeps.
            JsonObject copy = ((com.google.gson.JsonElement) plain.handle(r)).getAsJsonObject().deepCopy();
            change.accept(copy);
            // served counts only replies that went through the wrapper, which tests use to see
            // that a new request was answered.
            served.incrementAndGet();
            return copy;
        });
        return () -> NewsServer.ROUTES.put(route, plain);
    }

    /** Runs the main looper a while, so replies already on their way are handled. */
    static void settle() throws InterruptedException {
        // Sixty rounds of 50 ms looper time plus 25 ms of real sleep: the sleep lets server
        // threads deliver their replies, and idleFor handles them, about 3 s of looper time in
        // all.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** A reporter's message in the room on the stand-in, with its pictures (no links). */
    static void post(String room, String content, String... pics) {
        // Gson parses leniently, so the unquoted keys are accepted; the four attachment arrays
        // start empty.
        JsonObject m = new Gson().fromJson("{attachments:{pics:[],picLinks:[],videos:[],videoPics:[]}}", JsonObject.class);
        m.addProperty("liveID", room);
        m.addProperty("content", content);
        m.addProperty("publishTime", "2098-12-31 18:00:00");
        // Pictures go into the pics array only; picLinks stays empty, so none of the pictures has
        // a link.
        for (String pic : pics) {
            m.getAsJsonObject("attachments").getAsJsonArray("pics").add(pic);
        }
        NewsServer.STORE.add("liveMessage", m);
    }

    @Test
    public void descriptionButtonHidesAndShowsTheDescription() throws Exception {
        LivingListItemDetailActivity a = open("4002", "402");
        // The description must be shown with the room's text before the toggle is tapped.
        waitFor("the description", () -> a.tvLiveDescription.isShown() && "新年音乐会即将开演".contentEquals(a.tvLiveDescription.getText()));
        tap(a.img_live_desc_show);
        // Hiding fades out, so the view is GONE only after the looper has run through the
        // animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // it fades out
        assertEquals(View.GONE, a.tvLiveDescription.getVisibility());
        tap(a.img_live_desc_show);
        // Showing again takes effect at once, with no wait.
        assertEquals(View.VISIBLE, a.tvLiveDescription.getVisibility());
    }

    @Test
    public void comingRoomWithoutEndTimeOffersTheReminder() throws Exception {
        try (AutoCloseable room = replies("/api/getLiveListDy", new AtomicInteger(),
                o -> o.getAsJsonObject("main").getAsJsonObject("articleInfo").remove("直播结束时间"))) {
            LivingListItemDetailActivity a = open("4002", "402");
            waitFor("the reminder button", a.findViewById(R.id.btn_startAlert)::isShown);
        }
    }

    /** The room's stream settings refused for an expired app token: asked again at once with a new one, not at the next 10 s poll. */
    @Test
    public void extParamsAskedAgainAfterAnExpiredToken() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        NewsServer.Route plain = NewsServer.ROUTES.get("/api/getLiveExtParamsDy");
        // Requests for other aids pass through untouched; the first request for room 4091 fails
        // with the expired-token message and every later one is answered normally.
        NewsServer.ROUTES.put("/api/getLiveExtParamsDy", r -> !"4091".equals(r.param("aid")) ? plain.handle(r)   // rooms of earlier cases still poll
                : asked.incrementAndGet() == 1 ? NewsServer.fail("appToken已过期") : plain.handle(r));
        try {
            // File 4091 is opened on room 401, so only this test's room hits the failing branch.
            open("4091", "401");
            // The loop waits up to 6 s of real time, idling the looper every 25 ms; two asks
            // within that window are well before a 10 s poll would come.
            for (long end = System.currentTimeMillis() + 6000; asked.get() < 2 && System.currentTimeMillis() < end; Thread.sleep(25)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, asked.get());
        } finally {
            NewsServer.ROUTES.put("/api/getLiveExtParamsDy", plain);
        }
    }

    /** A room that orders itself on opening (reportType 1) reloads its real-time list in place. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    public void selfOrderingRoomShowsEachMessageOnce() throws Exception {
        AtomicInteger pages = new AtomicInteger();
        // reportType 1 is added to the room's main object on every reply, and pages counts each
        // reply.
        try (AutoCloseable room = replies("/api/getLiveListDy", pages, o -> o.getAsJsonObject("main").addProperty("reportType", 1))) {
            LivingListItemDetailActivity a = open("4001", "401");
            // Two or more replies show the room reloaded itself after opening.
            waitFor("the reordered page", () -> page(a, DetailLivingFragment.class) != null && pages.get() >= 2);
            settle();
            // Exactly 20 rows after the reload: the page was replaced, not appended, so no message
            // shows twice.
            assertEquals(20, Open.rows(page(a, DetailLivingFragment.class).getView()));
        }
    }

    /** A plain stream of exactly one full page: the pull-up finds no more and the list stays. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    public void pullUpAfterTheLastFullPageKeepsTheList() throws Exception {
        // Seventeen posts plus the room's own 3 make exactly 20, one full page.
        for (int i = 1; i <= 17; i++) {   // with the room's 3, a page of 20
            post("402", "返场曲目" + i);
        }
        AtomicInteger pages = new AtomicInteger();
        try (AutoCloseable room = replies("/api/getLiveListDy", pages, o -> { })) {
            LivingListItemDetailActivity a = open("4002", "402");
            waitFor("the page", () -> page(a, DetailLivingFragment.class) != null && Open.rows(page(a, DetailLivingFragment.class).getView()) == 20);
            View list = page(a, DetailLivingFragment.class).getView();
            int asked = pages.get();
            ((RecyclerView) list.findViewById(R.id.see_detail_living_list2)).scrollToPosition(19);
            shadowOf(Looper.getMainLooper()).idle();
            View pull = list.findViewById(R.id.refreshLayout);   // at the end of the list, a pull up
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState: down at y
            // 600, then 50 ms later a move to y 200, a 400 px drag up.
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 600, 0));
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 100, 200, 0));
            // A reply counted beyond the snapshot shows the pull-up really asked for the next
            // page.
            waitFor("the next page", () -> pages.get() > asked);
            settle();
            assertEquals(View.VISIBLE, list.findViewById(R.id.see_detail_living_list2).getVisibility());
            // The empty next page leaves the list visible with its 20 rows.
            assertEquals(20, Open.rows(list));
        } finally {
            // Removing room 402's added messages brings it back to its own 3 for later tests.
            NewsServer.STORE.remove("liveMessage", "liveID", "402");
        }
    }

    /** A pull from the top of a real-time stream with nothing earlier keeps the list. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    public void pullDownWithNothingEarlierKeepsTheList() throws Exception {
        AtomicInteger pages = new AtomicInteger();
        // The no-op change only counts replies.
        try (AutoCloseable room = replies("/api/getLiveListDy", pages, o -> { })) {
            LivingListItemDetailActivity a = open("4001", "401");
            waitFor("the tabs", () -> page(a, DetailLivingFragment.class) != null);
            tap(a.findViewById(R.id.see_list_item_detail_btn_living));
            View list = page(a, DetailLivingFragment.class).getView();
            SmartRefreshLayout pull = list.findViewById(R.id.refreshLayout);
            waitFor("the newest page", () -> Open.rows(list) == 20);
            pull.autoRefresh();
            // The first pull from the top brings earlier messages, so the row count passes 20.
            waitFor("the earlier messages", () -> Open.rows(list) > 20);
            int shown = Open.rows(list);
            int asked = pages.get();
            // autoRefresh returns true when a refresh starts, so the second pull really sends a
            // request.
            assertTrue(pull.autoRefresh());   // nothing earlier now
            waitFor("the reply", () -> pages.get() > asked);
            settle();
            assertEquals(View.VISIBLE, list.findViewById(R.id.see_detail_living_list2).getVisibility());
            // The empty reply leaves the count as it was after the first pull.
            assertEquals(shown, Open.rows(list));
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    public void picturePostsWithoutLinksShow() throws Exception {
        // Picture addresses sit on the app's own server, read from the system property named by
        // ServiceFactory.SERVER_PROPERTY, under an oss path.
        String oss = System.getProperty(com.galvovex.houdaoshangang.network.core.service.ServiceFactory.SERVER_PROPERTY) + "/oss/live/";
        post("402", "终场合影", oss + "1.png");
        post("402", "后台花絮", oss + "2.png", oss + "3.png");
        try {
            // One post has a single picture and one has two; both texts must appear.
            JobRig.waitText(open("4002", "402"), "终场合影", "后台花絮");
        } finally {
            NewsServer.STORE.remove("liveMessage", "liveID", "402");
        }
    }

    /** A message of paragraphs loses the two blank lines they end with once, not on each draw; a row reused for another starts uncut. */
    @Test
    public void paragraphMessageIsCutOnce() throws Exception {
        LivingListItemDetailActivity a = open("4002", "402");
        java.util.ArrayList<LivingResponse.MainEntity> messages = new java.util.ArrayList<>();
        // One message of HTML paragraphs and one of br-separated lines: positions 0 and 1.
        for (String content : new String[]{"<p>第一段</p><p>第二段</p>", "第一行<br>第二行<br>第三行"}) {
            messages.add(new Gson().fromJson("{publishTime:'2098-12-31 18:00:00',content:'" + content + "'}", LivingResponse.MainEntity.class));
        }
        // The adapter is built directly with the activity as both of its first two arguments,
        // outside any list.
        DetailLivingListAdapter adapter = new DetailLivingListAdapter(a, a, messages);
        // The FrameLayout is only a parent for inflating the row; the row is never attached to it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(a), 0);
        adapter.bindViewHolder(row, 0);
        TextView body = row.itemView.findViewById(R.id.living_list_item_content);
        // Three measure, layout and pre-draw rounds stand for repeated draws of the same bound
        // row.
        for (int i = 0; i < 3; i++) {
            body.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            body.layout(0, 0, 480, body.getMeasuredHeight());
            body.getViewTreeObserver().dispatchOnPreDraw();
        }
        // maxLines equals the line count minus 2 after three rounds, so the two trailing blank
        // lines were cut once and not again; no further layout is pending.
        assertEquals(body.getLineCount() - 2, body.getMaxLines());
        assertFalse(body.isLayoutRequested());
        adapter.bindViewHolder(row, 1);
        // Rebinding the row to the other message resets maxLines to Integer.MAX_VALUE, so the cut
        // does not carry over.
        assertEquals(Integer.MAX_VALUE, body.getMaxLines());
    }
}
