/*
 * Robolectric tests cover small videos: the SmallVideoActivity grid with its SmallVideoFragment,
 * and SmallVideoListPlayerActivity, whose mListPlayerView holds an Aliyun AliListPlayer together
 * with a paging RecyclerView. The player is opened either from the intent that a grid tap or
 * ContentNavigator starts, or from an intent built here with dataMapList and a start video. The
 * tests set the network state and AppSettings.allowMobilePlay, swap the /api/getArticleStatDy
 * handler and restore it in finally, and wrap the player's error listener to count errors.
 */
package com.galvovex.houdaoshangang.smallVideo;

import static com.galvovex.houdaoshangang.JobRig.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.IPlayer;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.common.util.AppSettings;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.smallVideo.fragment.SmallVideoFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;

/** Small videos: the grid and the swipe player (the Aliyun list player stand-in reports prepared/started). */
@SuppressWarnings("deprecation")   // NetworkInfo: the app reads the network this way
@RunWith(RobolectricTestRunner.class)
public class SmallVideoJobsTest extends ServerBase {

    /** As ContentNavigator opens a 小视频 column (column, columnName): the grid fills; a tap on the third plays that video full screen, its cover lifted after the first frame. */
    @Test
    public void gridTapPlaysTheVideo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) ReaderApplication.getInstace().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set so the player starts at once instead of asking about
        // mobile data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewColumn column = new NewColumn();
        column.columnID = 73;
        column.columnName = "小视频";
        column.columnStyle = "小视频";
        SmallVideoActivity host = start(SmallVideoActivity.class, "column", column, "columnName", "小视频");
        SmallVideoFragment grid = (SmallVideoFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // At least three videos are needed to tap the third.
        waitFor("videos", () -> grid.dataList.size() >= 3);
        RecyclerView list = host.findViewById(R.id.recycler);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its child views,
        // without which getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View third = null;
        // Only SmallViewHolder rows are counted, so other kinds of row in the grid are skipped;
        // n++ == 2 matches on the third video row.
        for (int i = 0, n = 0; i < list.getChildCount() && third == null; i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName().equals("SmallViewHolder") && n++ == 2) {
                third = list.getChildAt(i);
            }
        }
        third.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        // The player is opened on the tapped video: its fileID is passed as aid.
        assertEquals(grid.dataList.get(2).get("fileID"), open.getStringExtra("aid"));

        SmallVideoListPlayerActivity player = Robolectric.buildActivity(SmallVideoListPlayerActivity.class, open).setup().get();
        waitFor("playing", () -> player.mListPlayerView.aliListPlayer != null
                && player.mListPlayerView.aliListPlayer.getPlayerState() == IPlayer.started);
        // The player starts on the tapped video's page, position 2.
        assertEquals(2, player.mListPlayerView.currentPosition);
        View cover = player.mListPlayerView.recyclerView.findViewHolderForLayoutPosition(2).itemView.findViewById(R.id.left_img);
        assertEquals(View.VISIBLE, cover.getVisibility());   // the first frame is shown: the cover stays 200 ms more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, cover.getVisibility());
    }

    /** A 小视频 column without videos: the grid shows its no-data view. */
    @Test
    public void emptyColumnShowsNoData() throws Exception {
        NewColumn column = new NewColumn();
        // Column 7399 has no videos on the server.
        column.columnID = 7399;
        column.columnName = "小视频";
        column.columnStyle = "小视频";
        SmallVideoActivity host = start(SmallVideoActivity.class, "column", column, "columnName", "小视频");
        waitFor("no data", () -> host.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    /** From a list row as ContentNavigator.openSmallVideoPlayer opens it, on mobile data: held with the 流量 prompt until 继续播放. */
    @Test
    public void mobileDataHoldsPlaybackUntilTheUserAgrees() throws Exception {
        // With mobile play turned off, the player has to ask before it plays on mobile data.
        AppSettings.getInstance().allowMobilePlay = false;
        HashMap<String, String> row = new HashMap<>();
        row.put("fileID", "7302");
        row.put("columnID", "73");
        row.put("title", "老城区的夜市");
        row.put("videoUrl", "https://h5.newsapp.example/api/video/file?id=7302");
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();   // the list the row is on
        // Opens the player for this row the way a list row does; the started intent is then used
        // to build the player.
        ContentNavigator.openSmallVideoPlayer(list, row, null);
        Intent open = shadowOf(list).getNextStartedActivity();
        SmallVideoListPlayerActivity player = Robolectric.buildActivity(SmallVideoListPlayerActivity.class, open).setup().get();
        waitFor("流量 prompt", () -> player.promptLayout.getVisibility() == View.VISIBLE);
        assertEquals("您正在使用流量播放", ((TextView) player.findViewById(R.id.prompt_text)).getText().toString());
        // While the prompt is shown, the player has not started.
        assertNotEquals(IPlayer.started, player.mListPlayerView.aliListPlayer.getPlayerState());
        // Tapping play_video is agreeing to play on mobile data, so playback starts.
        player.findViewById(R.id.play_video).performClick();
        waitFor("playing", () -> player.mListPlayerView.aliListPlayer.getPlayerState() == IPlayer.started);
    }

    /** 点赞 on the next video, whose counts did not come (their request failed): the praise is taken, the player stays. */
    @Test
    public void praiseOnVideoWithoutCounts() throws Exception {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (String id : new String[]{"7301", "7302"}) {
            HashMap<String, String> row = new HashMap<>();
            row.put("fileID", id);
            row.put("columnID", "73");
            row.put("videoUrl", "https://h5.newsapp.example/api/video/file?id=" + id);
            rows.add(row);
        }
        Column column = new Column();
        column.columnId = 73;
        NewsServer.Route counts = NewsServer.ROUTES.get("/api/getArticleStatDy");
        // The handler fails only for 7302, so the first video gets its counts and the second does
        // not.
        NewsServer.ROUTES.put("/api/getArticleStatDy", r -> {
            if ("7302".equals(r.param("aid"))) throw new java.io.IOException("counts not reachable");
            return counts.handle(r);
        });
        try {
            Intent open = new Intent(ReaderApplication.getInstace(), SmallVideoListPlayerActivity.class).putExtra("dataMapList", rows)
                    .putExtra("Column", column).putExtra("currentColumn", column).putExtra("aid", "7301").putExtra("columnID", "73");
            SmallVideoListPlayerActivity player = Robolectric.buildActivity(SmallVideoListPlayerActivity.class, open).setup().get();
            // articleStatCounts is keyed by fileID; waiting for 7301 makes sure the first video's
            // counts are in before the swipe.
            waitFor("counts of the first", () -> player.articleStatCounts.containsKey("7301"));
            RecyclerView list = player.mListPlayerView.recyclerView;
            list.scrollToPosition(1);   // swiped up to the next video
            waitFor("next video laid out", () -> list.findViewHolderForLayoutPosition(1) != null);
            // scrollToPosition jumps without a scroll-state change, so the settled state is passed
            // to the layout manager directly, as the end of a swipe would pass it.
            list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            JobRig.click(list.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.praise));
            // The praise succeeds even though this video has no counts.
            waitFor("praised", () -> player.getString(R.string.prise_sucess).equals(ShadowToast.getTextOfLatestToast()));
            // Running the main thread's remaining work lets anything queued after the praise run
            // inside this test.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            NewsServer.ROUTES.put("/api/getArticleStatDy", counts);
        }
    }

    /** A video whose file cannot be opened: tried once more, then left, not opened again and again. */
    @Test
    public void deadSourceIsNotRetriedForever() throws Exception {
        HashMap<String, String> row = new HashMap<>();
        row.put("fileID", "7302");
        // The file at this path cannot be opened, so every attempt to prepare it fails.
        row.put("videoUrl", "/no/such/clip.mp4");
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        rows.add(row);
        Intent open = new Intent(ReaderApplication.getInstace(), SmallVideoListPlayerActivity.class)
                .putExtra("dataMapList", rows).putExtra("currentPostion", 0);
        SmallVideoListPlayerActivity player = Robolectric.buildActivity(SmallVideoListPlayerActivity.class, open).setup().get();
        AliListPlayer p = player.mListPlayerView.aliListPlayer;
        // The app's own error listener is read from the player's onError field, then wrapped so
        // each error is counted and still handled by the app.
        IPlayer.OnErrorListener app = ReflectionHelpers.getField(p, "onError");
        int[] errors = {0};
        p.setOnErrorListener(e -> {
            errors[0]++;
            app.onError(e);
        });
        // Ten seconds of main-thread time give any retry, however delayed, time to run before the
        // errors are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, errors[0]);   // the first attempt and the one retry
    }
}
