/*
 * Robolectric tests of the audio screens: the column list, a column's episode page, the
 * now-playing dialog, sharing, downloads and the playback notification. All run against the server
 * that ServerBase serves. setUp runs before each test. It makes MediaPlayer prepare every URL as a
 * five-minute track, reports a connected Wi-Fi network and installs the download manager. Playback
 * state lives in AudioPlayerManager's static fields, which outlive a single test, so tests that
 * need a fresh start call stopAudio(true) first. columnPage opens column 81 and waits for its
 * three episodes. laidOut lays a list out so its rows can be tapped. The notification tests reset
 * AudioNotificationManager through reflection and press its buttons with broadcasts built by
 * button.
 */
package com.galvovex.houdaoshangang.audio;

import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.audio.download.DownloadActivity;
import com.galvovex.houdaoshangang.audio.download.DownloadQueeActivity;
import com.galvovex.houdaoshangang.audio.download.DownloadedFragment;
import com.galvovex.houdaoshangang.audio.manager.AudioNotificationManager;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.audio.ui.AudioContentActivity;
import com.galvovex.houdaoshangang.audio.ui.AudioDetailsListFragment;
import com.galvovex.houdaoshangang.audio.ui.AudioDialogActivity;
import com.galvovex.houdaoshangang.audio.ui.AudioListActivity;
import com.galvovex.houdaoshangang.download.manager.DownloadManagerProvider;
import com.galvovex.houdaoshangang.download.task.DownloadTask;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Audio columns, the column page, playback (MediaPlayer as Robolectric's player stand-in reports it) and downloads. */
@SuppressWarnings("deprecation")   // NetworkInfo: the app reads the network this way
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest extends ServerBase {

    @Before
    public void setUp() {
        // the player stand-in: every episode URL prepares at once and lasts five minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        // Code that reads the active NetworkInfo gets a connected Wi-Fi network, not the empty
        // default.
        ConnectivityManager cm = (ConnectivityManager) ReaderApplication.getInstace().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // as the splash screen's firstInitSDKMethod sets it up
        ReaderApplication.getInstace().downloadManager = DownloadManagerProvider.getInstance();
        // The manager must be in place and initialised before any test opens the download picker
        // or my downloads.
        ReaderApplication.getInstace().downloadManager.init(ReaderApplication.applicationContext, 1);
    }

    /**
     * Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its rows. Without
     * it, findViewHolderForAdapterPosition finds no holder to click.
     */
    static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** As ContentNavigator.openAudioContent starts it (the column's own extras). */
    AudioContentActivity columnPage() throws Exception {
        // The extras describe column 81 under parent column 80. "total" is 3, the number of
        // episodes the wait below expects.
        AudioContentActivity page = start(AudioContentActivity.class, "ratio", 1, "topTitle", "早间新闻", "clickCount", "1200",
                "total", "3", "columnName", "早间新闻", "description", "早上七点的新闻播报", "allowShare", 1, "ShowColRead", 1,
                "ShowColPubTime", 1, "columnID", "81", "parentColumnID", "80");
        // episodes(page) is null until the fragment is attached, so the null check comes first.
        waitFor("episodes", () -> episodes(page) != null && episodes(page).audioList.size() == 3);
        return page;
    }

    /**
     * Returns the first AudioDetailsListFragment the activity holds, or null if none has been
     * added yet.
     */
    static AudioDetailsListFragment episodes(AudioContentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioDetailsListFragment) {
                return (AudioDetailsListFragment) f;
            }
        }
        return null;
    }

    /** As ContentNavigator.openAudioList starts it: the column's sub-columns are listed. */
    @Test
    public void audioColumnListShowsTheSubColumns() throws Exception {
        AudioListActivity activity = start(AudioListActivity.class, "columnID", "80", "title", "听新闻");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Column 80 is expected to have two sub-columns; the adapter appears only after the fetch,
        // so it is checked for null first.
        waitFor("audio columns", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /** The column page lists its episodes; a tap plays that episode and opens the now-playing dialog, which follows the player. */
    @Test
    public void episodeTapPlaysAndTheDialogFollowsThePlayer() throws Exception {
        AudioContentActivity page = columnPage();
        RecyclerView list = laidOut(episodes(page).getView());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("playing", () -> AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
        assertEquals(episodes(page).audioList.get(1).getTitle(), AudioPlayerManager.getInstance().getAudioList().get(AudioPlayerManager.currentIndex).getTitle());
        // Robolectric records the started dialog but does not run it, so it is built below from
        // the recorded intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AudioDialogActivity.class.getName(), next.getComponent().getClassName());

        AudioDialogActivity dialog = Robolectric.buildActivity(AudioDialogActivity.class, next).setup().get();
        dialog.findViewById(R.id.next_check_btn).performClick();
        // Next from index 1 moves to index 2, the column's last episode.
        waitFor("next episode", () -> AudioPlayerManager.currentIndex == 2 && AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
        assertEquals(episodes(page).audioList.get(2).getTitle(), ((TextView) dialog.findViewById(R.id.center_title)).getText().toString());
        dialog.findViewById(R.id.center_play_btn).performClick();
        // Tapping the play button while playing pauses at once, so no wait is needed.
        assertEquals(AudioPlayerManager.PlayState.Paused, AudioPlayerManager.playState);
    }

    /** As a push of type 22 opens it (isLinkInto, columnID, playingID): that episode plays; an unknown column only tells. */
    @Test
    public void linkedDialogPlaysTheNamedEpisodeOrTellsWhenTheColumnIsGone() throws Exception {
        // Earlier tests may leave the player in Playing; stopping first makes the wait below
        // reflect this start.
        AudioPlayerManager.stopAudio(true);
        AudioDialogActivity dialog = start(AudioDialogActivity.class, "isLinkInto", true, "columnID", "81", "playingID", 8102, "showLoading", true);
        waitFor("episode 8102 playing", () -> AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
        // The current entry's fileID proves the episode named by playingID is the one playing, not
        // the column's first.
        assertEquals(8102, AudioPlayerManager.getInstance().getAudioList().get(AudioPlayerManager.currentIndex).getFileID());

        // Column 999 has no episodes, so the dialog only shows the audio_intro_network_hint toast.
        start(AudioDialogActivity.class, "isLinkInto", true, "columnID", "999", "playingID", 1, "showLoading", true);
        String hint = dialog.getString(R.string.audio_intro_network_hint);
        waitFor("failure hint", () -> hint.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The column page's share button opens the share sheet; 复制链接 copies the column's audio list page. */
    @Test
    public void columnPageSharesItsLink() throws Exception {
        AudioContentActivity page = columnPage();
        page.findViewById(R.id.share_btn).performClick();
        // The dialog is taken right after the click; the wait then checks that it is showing and
        // holds the copy-link entry.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor("share sheet", () -> sheet.isShowing() && withText(sheet.getWindow().getDecorView(), "复制链接") != null);
        withText(sheet.getWindow().getDecorView(), "复制链接").performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is the assertion message. The link must hold the column ID and then the parent
        // column ID: 81_80_.
        assertTrue(String.valueOf(clip.getPrimaryClip()), clip.getPrimaryClip().getItemAt(0).getText().toString().contains("audioList/81_80_"));
    }

    /** The column page's download button hands its episodes to the picker; all picked are fetched into app storage and listed in my downloads. */
    @Test
    public void pickedEpisodesAreDownloaded() throws Exception {
        AudioContentActivity page = columnPage();
        page.findViewById(R.id.download_btn).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The picker is built from the intent the download button recorded, carrying the column's
        // episodes.
        DownloadQueeActivity picker = Robolectric.buildActivity(DownloadQueeActivity.class, next).setup().get();
        picker.findViewById(R.id.bottom_download_button).performClick();
        // Tapping download with nothing ticked only gives a toast.
        assertEquals("请勾选音频", ShadowToast.getTextOfLatestToast());

        // The bottom checkbox ticks every episode, so three tasks are expected.
        picker.findViewById(R.id.bottom_checkbox).performClick();
        picker.findViewById(R.id.bottom_download_button).performClick();
        waitFor("downloads done", () -> ReaderApplication.getInstace().downloadManager.getTasks(true).size() == 3);
        for (DownloadTask task : ReaderApplication.getInstace().downloadManager.getTasks(true)) {
            // Each task's file must exist with content; its path is the failure message.
            assertTrue(task.path, new File(task.path).length() > 0);
        }

        // A DownloadedFragment's view is null until it is created, so the wait returns false until
        // then.
        DownloadActivity mine = start(DownloadActivity.class, "fromInteractionActivity", true);   // 我的下载 from the interaction menu
        waitFor("my downloads", () -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                if (f instanceof DownloadedFragment && f.getView() != null) {
                    return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3;
                }
            }
            return false;
        });
    }

    /** The playback notification: posted with the episode's title; its buttons pause, skip and open the dialog. */
    @Test
    public void notificationButtonsDriveThePlayer() throws Exception {
        NotificationManager nm = playingWithNotification(8103);
        ReaderApplication app = ReaderApplication.getInstace();

        // Broadcasts are handled on the main looper, so each effect is awaited rather than
        // asserted at once.
        app.sendBroadcast(button("audio_stop"));
        waitFor("paused", () -> AudioPlayerManager.playState == AudioPlayerManager.PlayState.Paused);
        // Starting from episode 8103, next must land on index 1, so 8103 sits at index 0 of column
        // 81's list.
        app.sendBroadcast(button("audio_next"));
        waitFor("next playing", () -> AudioPlayerManager.currentIndex == 1 && AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
        // The dialog is started from the application, so the recorded intent is read from app and
        // not from an activity.
        app.sendBroadcast(button("audio_notification_click"));
        waitFor("dialog opened", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && AudioDialogActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    /** The notification's close button: the notification stays closed when the episode (the column's last) ends. */
    @Test
    public void closedNotificationStaysClosedWhenTheEpisodeEnds() throws Exception {
        NotificationManager nm = playingWithNotification(8101);
        ReaderApplication app = ReaderApplication.getInstace();

        app.sendBroadcast(button("audio_notification_cancelled"));
        waitFor("notification closed", () -> shadowOf(nm).getAllNotifications().isEmpty());
        // Advancing the main looper by five minutes matches the 300000 ms length that setUp gives
        // every track, so playback reaches its end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        waitFor("episode ended", () -> AudioPlayerManager.isPlayEnd);
        // Reaching the end must not post the notification again after it was closed.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /** Plays that episode of column 81 from the dialog until its notification is posted. */
    static NotificationManager playingWithNotification(int playingID) throws Exception {
        // the manager registers its receiver with the running application once a process: each test has its own application
        java.lang.reflect.Field instance = AudioNotificationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Stopping first lets the wait below see this start; showLoading false opens the dialog
        // without its loading state.
        AudioPlayerManager.stopAudio(true);
        start(AudioDialogActivity.class, "isLinkInto", true, "columnID", "81", "playingID", playingID, "showLoading", false);
        waitFor("playing", () -> AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
        NotificationManager nm = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a leftover one from an earlier player would
        // fail this wait.
        waitFor("notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        return nm;
    }

    /** The intent a notification button sends. */
    static Intent button(String action) {
        // The package makes the broadcast explicit to this app's receivers; action_type selects
        // which notification button is pressed.
        return new Intent("NotificationClickReceiver").setPackage(ReaderApplication.getInstace().getPackageName()).putExtra("action_type", action);
    }
}
