/*
 * Drives the TV and radio screens through the same navigator calls the app uses, under
 * Robolectric. Each test builds a launching activity, lets ContentNavigator start the target,
 * takes the started intent from the launcher's shadow and builds the target activity from that
 * intent. The column tests reach the parent fragment in the host's fragment container and inspect
 * its child fragments, episode grid and player. The now-playing tests first hand a two-item list
 * to the shared PlayerManager, then check the dialog screen against that player's state and
 * position.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.player.PlayerManager;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The TV/radio column (TvCastParentFragment) as ContentNavigator opens it from the TV grid. */
@RunWith(RobolectricTestRunner.class)
public class TvCastJobsTest extends ServerBase {

    /** A column as the grid opens it: a channel column by openTvCastDetail, a programme by openTvCastDetailWithList (isLive false). */
    static TvCastParentFragment open(int id, String name, String style, boolean programme) {
        // Only id, name and style are set on the bean; besides the navigator method chosen, these
        // values are all that tells the channel case (70, 电视) from the programme case (721, 视频).
        ColumnClassifyResponse.ColumnBean column = new ColumnClassifyResponse.ColumnBean();
        column.columnID = id;
        column.columnName = name;
        column.columnStyle = style;
        // setup() takes the launcher through create, start and resume, so it can start an activity
        // as a live screen would; its shadow records the intent instead of opening anything.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();   // the screen whose grid is tapped
        if (programme) {
            // The list passed holds only this same column, wrapped in a new ArrayList so it is a
            // modifiable one-element list.
            ContentNavigator.openTvCastDetailWithList(grid, column, new ArrayList<>(Collections.singletonList(column)), 72, 0, false);
        } else {
            ContentNavigator.openTvCastDetail(grid, column);
        }
        // getNextStartedActivity consumes the recorded intent, so it is read once here; a null
        // would mean the navigator started nothing, and building the host from it would fail.
        Intent open = shadowOf(grid).getNextStartedActivity();
        // The host is built from that very intent, so it sees the extras the navigator wrote; the
        // cast below fails if the container holds anything but a TvCastParentFragment.
        TvCastDetailsActivity host = Robolectric.buildActivity(TvCastDetailsActivity.class, open).setup().get();
        return (TvCastParentFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A column with channels shows their list; a programme column without children shows its video details. */
    @Test
    public void channelsListOrVideoDetails() throws Exception {
        TvCastParentFragment channels = open(70, "看电视", "电视", false);
        // Both conditions must hold at once: the list container visible and exactly one child
        // fragment attached, so the wait cannot pass before the child is added.
        waitFor("channel list", () -> channels.container_child_tvcast_list.getVisibility() == View.VISIBLE
                && channels.getChildFragmentManager().getFragments().size() == 1);

        TvCastParentFragment programme = open(721, "法治在线", "视频", true);
        // For a programme the list container is GONE, not just invisible, and its single child is
        // checked by simple class name below.
        waitFor("video details", () -> programme.container_child_tvcast_list.getVisibility() == View.GONE
                && programme.getChildFragmentManager().getFragments().size() == 1);
        assertEquals("TvCastVideoDetailsFragment", programme.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    /** A programme's episode grid: the first episode plays at once; tapping another plays it in a new player and marks it. */
    @Test
    public void episodeTapPlaysThatEpisode() throws Exception {
        TvCastParentFragment programme = open(721, "法治在线", "视频", true);
        waitFor("video details", () -> programme.getChildFragmentManager().getFragments().size() == 1);
        TvCastVideoDetailsFragment details = (TvCastVideoDetailsFragment) programme.getChildFragmentManager().getFragments().get(0);
        // At least two episodes are needed so there is a second row to tap; the player view is
        // tested for null before isPlaying so the condition cannot throw while no view exists yet.
        waitFor("first episode playing", () -> details.videoItems.size() >= 2 && details.getVodPlayerView() != null && details.getVodPlayerView().isPlaying());
        // The first player instance is kept so the later wait can tell a new player from the same
        // one resumed.
        AliyunVodPlayerView first = details.getVodPlayerView();
        RecyclerView grid = details.getView().findViewById(R.id.video_list);
        // RecyclerView creates and binds row views only during layout, so a fixed 1080 by 1920
        // pass is forced; without it the text search below would find no row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        TextView second = (TextView) JobRig.withText(grid, details.videoItems.get(1).get("title"));
        View row = second;
        // The title TextView sits inside the row layout; climbing parents until the grid's direct
        // child reaches the item view, which is what receives the tap.
        while (row.getParent() != grid) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The condition compares references, so the tap must replace the player rather than reuse
        // the first one.
        waitFor("second episode playing", () -> details.getVodPlayerView() != first && details.getVodPlayerView().isPlaying());
        // The grid is laid out again so its rows show the state after the tap before the title's
        // colour is read.
        grid.layout(0, 0, 1080, 1920);
        assertEquals(ReaderApplication.getInstace().getThemeColor(), ((TextView) JobRig.withText(grid, details.videoItems.get(1).get("title"))).getCurrentTextColor());
    }

    /** The now-playing screen as ContentNavigator.openCastDialog opens it over the cast player's list (its first playing). */
    static CastDialogActivity castDialog() {
        // The shared player starts on a two-item list at index 0, so the dialog opens with 新闻广播
        // playing and 交通广播 next.
        PlayerManager.getInstance().play(AudioArticleBean.jsonDataArticleList("[{\"fileID\":7401,\"columnID\":74,\"title\":\"新闻广播\","
                + "\"audioUrl\":\"https://h5.newsapp.example/api/live/stream?cid=7401\"},{\"fileID\":7402,\"columnID\":74,\"title\":\"交通广播\","
                + "\"audioUrl\":\"https://h5.newsapp.example/api/live/stream?cid=7402\"}]"), 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContentNavigator.openCastDialog(from);
        return Robolectric.buildActivity(CastDialogActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The now-playing screen shows the playing title; 下一个 plays the next. */
    @Test
    public void castDialogFollowsThePlayer() throws Exception {
        CastDialogActivity dialog = castDialog();
        TextView title = dialog.findViewById(R.id.center_title);
        // The wait needs the player state and the shown title to agree before the next button is
        // tapped.
        waitFor("playing", () -> PlayerManager.isPlaying() && "新闻广播".equals(title.getText().toString()));
        dialog.findViewById(R.id.next_check_btn).performClick();
        waitFor("next playing", () -> PlayerManager.isPlaying() && "交通广播".equals(title.getText().toString()));
    }

    /** On the now-playing screen play/pause pauses the playing stream; the next tap goes on from where it paused. */
    @Test
    public void playPauseGoesOnFromThePause() throws Exception {
        CastDialogActivity dialog = castDialog();
        waitFor("playing", () -> PlayerManager.isPlaying() && PlayerManager.getInstance().playerReady);
        // A real-time sleep plus 600 ms of main-looper time gives the stream time to advance and
        // post a position report, so position can be read before the pause.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // a position report
        long at = PlayerManager.getInstance().position;
        JobRig.click(dialog.findViewById(R.id.center_play_btn));
        // isPlaying is checked right after the tap with no idling, so the pause has to take effect
        // within the click itself.
        assertFalse(PlayerManager.isPlaying());
        JobRig.click(dialog.findViewById(R.id.center_play_btn));
        // Resuming gets 600 ms of looper time to start and report a new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(PlayerManager.isPlaying());
        // at above 500 shows playback had advanced before the pause, and the position after
        // resuming must not be below it.
        assertTrue(at > 500 && PlayerManager.getInstance().position >= at);
    }
}
