/*
 * Singleton that wraps one lazily created Aliyun player. getPlayer builds the player once and
 * wires its prepared, info, completion and error listeners, which update the position fields and
 * flags and forward events through dispatch. Playback goes through play or setPlayList, then
 * playArticle, which sets the data source and prepares. The prepared listener then calls
 * startPlayback, so each newly loaded article starts by itself. The static flags outlive the
 * player and are reset by resetState.
 */
package com.galvovex.houdaoshangang.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.player.listener.PlayerListenerRegistry;
import com.galvovex.houdaoshangang.player.listener.PlayerStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The now-playing player (CastDialogActivity): one Aliyun player going through playList, the
 * article at currentIndex; events go to the PlayerListenerRegistry listeners.
 */
public class PlayerManager {
    /**
     * Of these, this class clears the three seek flags in resetState, ties resumeAfterSeek to
     * setPlaying, and keeps isIdle false while an article loads or plays.
     */
    public static boolean seekFromUser, hasPendingSeek, resumeAfterSeek, isIdle = true;
    public static long pendingSeekPosition;
    private static boolean playing;
    private static PlayerManager instance;

    /**
     * position follows CurrentPosition info events, duration is read once the article is prepared,
     * and this class only resets bufferPosition to 0.
     */
    public long position, duration, bufferPosition;
    /**
     * False from setDataSource until prepared; startPlayback does nothing while it is false.
     */
    public boolean playerReady;
    public int currentColumnId = -1;
    public List<AudioArticleBean> playList = new ArrayList<>();
    private int currentIndex;
    /**
     * The article last given to the player; playArticle compares it by reference to decide whether
     * to resume instead of reloading.
     */
    private AudioArticleBean preparedArticle;
    private Player player;
    private PlayerCallback playerCallback;

    public interface PlayerCallback {
        void onPrepared();
    }

    /** The Aliyun player and the screen it currently plays for (detached: that screen is gone). */
    public static class Player {
        final AliPlayer aliPlayer;
        public boolean detached;
        Context context;

        Player(Context context) {
            this.context = context;
            // The player is built on the application context, not on the context passed in.
            aliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        }

        public void setContext(Context context) {
            this.context = context;
            detached = context == null;
        }

        public void seekTo(long position) {
            aliPlayer.seekTo(position);
        }

        public MediaInfo getMediaInfo() {
            return aliPlayer.getMediaInfo();
        }
    }

    /**
     * Lazy and synchronized, so concurrent first calls share one instance.
     */
    public static synchronized PlayerManager getInstance() {
        if (instance == null) instance = new PlayerManager();
        return instance;
    }

    public static boolean isPlaying() {
        return playing;
    }

    /** Stops and forgets the player (the app's first screen calls it). */
    public static void resetState(boolean release) {
        // Without release, the player is stopped but kept, listeners included, for reuse.
        if (instance != null && instance.player != null) {
            instance.player.aliPlayer.stop();
            if (release) {
                instance.player.aliPlayer.release();
                instance.player = null;
            }
        }
        playing = false;
        isIdle = true;
        // The flags are reset even when no player exists.
        hasPendingSeek = seekFromUser = resumeAfterSeek = false;
    }

    public Player getPlayer() {
        // Listeners are attached only here, once per player; after resetState(true), the next call
        // builds and wires a fresh one.
        if (player == null) {
            player = new Player(ReaderApplication.getInstace());
            player.aliPlayer.setOnPreparedListener(() -> {
                playerReady = true;
                duration = player.aliPlayer.getDuration();
                if (playerCallback != null) playerCallback.onPrepared();
                dispatch(l -> l.firstFrameStart((int) duration));
                // Each prepare ends in playback, including after playNext or a pick from the list.
                startPlayback();
            });
            player.aliPlayer.setOnInfoListener(info -> {
                // Only CurrentPosition updates position; other info codes are ignored.
                if (info.getCode() == InfoCode.CurrentPosition) {
                    position = info.getExtraValue();
                    dispatch(l -> l.playInfoListener(position));
                }
            });
            player.aliPlayer.setOnCompletionListener(() -> {
                setPlaying(false);
                isIdle = true;
                dispatch(PlayerStateListener::onCompletion);
                // Stops at the last article; for example, with 3 articles, finishing index 2
                // leaves the player idle.
                if (currentIndex < playList.size() - 1) playNext();
            });
            player.aliPlayer.setOnErrorListener(error -> {
                // An error only stops playback and reports noMediaSource; it does not skip to the
                // next article.
                setPlaying(false);
                isIdle = true;
                dispatch(PlayerStateListener::noMediaSource);
            });
        }
        return player;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        playerCallback = callback;
    }

    public List<AudioArticleBean> getPlayList() {
        return playList;
    }

    public void setPlayList(List<AudioArticleBean> list) {
        // The caller's list is copied into a new list, so adding or removing items in it later
        // does not change playback; null becomes an empty list.
        playList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        currentIndex = 0;
    }

    /** Plays list[index] from the start. */
    public void play(List<AudioArticleBean> list, int index) {
        setPlayList(list);
        // Clamps the index into range: index 5 on a 3-item list plays index 2. On an empty list,
        // min gives -1 and max raises it to 0, and playArticle then returns early.
        currentIndex = Math.max(0, Math.min(index, playList.size() - 1));
        playArticle(true);
    }

    public AudioArticleBean getCurrentArticle() {
        // Past the end, an empty AudioArticleBean is returned rather than null.
        return currentIndex < playList.size() ? playList.get(currentIndex) : new AudioArticleBean();
    }

    /** Prepares the current article (it starts when ready), or goes on with it where it was paused; fromList: picked in the play list. */
    public void playArticle(boolean fromList) {
        if (playList.isEmpty()) return;
        AudioArticleBean article = getCurrentArticle();
        // Resumes only for a non-list request on the same prepared article while it is paused;
        // anything else reloads from the start.
        if (!fromList && article == preparedArticle && getPlayer().aliPlayer.getPlayerState() == IPlayer.paused) {
            startPlayback();
            return;
        }
        preparedArticle = article;
        currentColumnId = article.columnID;
        UrlSource source = new UrlSource();
        source.setUri(article.getAudioUrl());
        source.setTitle(article.getTitle());
        // Cleared before prepare so startPlayback waits for the prepared listener; listeners see
        // position and duration restart at 0.
        playerReady = false;
        position = duration = bufferPosition = 0;
        isIdle = false;
        getPlayer().aliPlayer.setDataSource(source);
        // player was set by the getPlayer call just above.
        player.aliPlayer.prepare();
        dispatch(PlayerStateListener::loadingStart);
        dispatch(l -> l.playingArticleData(article));
        // At index 0 of 3, CanPlayLast gets false and CanPlayNext gets true.
        dispatch(l -> l.CanPlayLast(currentIndex > 0));
        dispatch(l -> l.CanPlayNext(currentIndex < playList.size() - 1));
        if (fromList) dispatch(PlayerStateListener::fromListClickPlay);
    }

    public void startPlayback() {
        // Before prepare completes this does nothing; the prepared listener calls it again.
        if (!playerReady) return;
        getPlayer().aliPlayer.start();
        setPlaying(true);
        isIdle = false;
        dispatch(PlayerStateListener::start);
    }

    public void pausePlayback() {
        // The flags and listeners update even when no player exists yet.
        if (player != null) player.aliPlayer.pause();
        setPlaying(false);
        dispatch(PlayerStateListener::pause);
    }

    /** Playing, a tap on the now-playing screen's play/pause pauses (resumeAfterSeek). */
    public void setPlaying(boolean isPlaying) {
        // After this call resumeAfterSeek always equals playing.
        playing = resumeAfterSeek = isPlaying;
    }

    public void playNext() {
        // At the end of the list, or on an empty list, nothing changes and no event fires.
        if (currentIndex >= playList.size() - 1) return;
        currentIndex++;
        dispatch(PlayerStateListener::playNext);
        playArticle(false);
    }

    public void playPrevious() {
        if (currentIndex <= 0) return;
        currentIndex--;
        dispatch(PlayerStateListener::playLast);
        playArticle(false);
    }

    /** Shows the current article's cover (blurred behind when withBackground) and title. */
    public void updateCoverInfo(boolean withBackground, ImageView background, ImageView cover, TextView title, int placeholder) {
        AudioArticleBean article = getCurrentArticle();
        title.setText(article.getTitle());
        String pic = article.getPic1();
        // Without a picture, only the cover gets holder_11; the background is left as it was.
        if (pic == null || pic.isEmpty()) {
            cover.setImageResource(R.drawable.holder_11);
            return;
        }
        Glide.with(cover.getContext()).load(pic).into(cover);
        // The background loads the same URL as the cover.
        if (withBackground) Glide.with(background.getContext()).load(pic).into(background);
    }

    /** The play list as a dialog; a tap plays that article. */
    public void showPlayList(Activity activity, int themeColor) {
        String[] titles = new String[playList.size()];
        // The current article's title gets a "▶ " prefix.
        for (int i = 0; i < titles.length; i++) titles[i] = (i == currentIndex ? "▶ " : "") + playList.get(i).getTitle();
        new AlertDialog.Builder(activity).setTitle("播放列表").setItems(titles, (dialog, which) -> {
            // which indexes the titles built when the dialog opened; a pick always reloads from
            // the start, even if it is the article already playing.
            currentIndex = which;
            playArticle(true);
        }).show();
    }

    private static void dispatch(Consumer<PlayerStateListener> event) {
        // Every event goes through the shared registry, so listeners need no reference to this
        // manager.
        PlayerListenerRegistry.getInstance().dispatch(event);
    }
}
