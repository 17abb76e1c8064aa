package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;

// Stand-in for the Aliyun player (not served here). Nothing is decoded or drawn: the player is a
// clock over the source. prepare() opens the source on the player's own thread (500 ms) and then,
// as the player does, reports onPrepared through the main looper (and starts when auto-play is on
// or start() came meanwhile), or onError for a missing or unreadable source; start() reports the
// started state and, posted, the first frame, then the position every 500 ms; a medium whose
// duration is known (local files) reports onCompletion when the clock reaches it, others (network
// and live streams) play until stopped.
public class AliPlayer implements IPlayer {
    public static final int ERROR_SOURCE = 0x20010001;
    private static final long TICK = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private int state = idle;
    private boolean autoPlay;
    private boolean loop;
    private boolean renderedOnce;
    private boolean startOnPrepared;
    private Object opening;   // the prepare() whose source is being opened (stop or a new prepare drops it)
    private int duration;
    private long position;
    private long startedAt;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnRenderingStartListener onRenderingStart;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnSeekCompleteListener onSeekComplete;
    private OnLoadingStatusListener onLoadingStatus;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != started) return;
            long now = getCurrentPosition();
            if (duration > 0 && now >= duration) {
                position = duration;
                if (loop) {
                    seekTo(0);
                } else {
                    setState(completion);
                    if (onCompletion != null) onCompletion.onCompletion();
                    return;
                }
            }
            if (onInfo != null) onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, getCurrentPosition(), null));
            handler.postDelayed(this, TICK);
        }
    };

    private final Runnable firstFrame = () -> {
        if (onRenderingStart != null) onRenderingStart.onRenderingStart();
    };

    AliPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        renderedOnce = false;
        position = 0;
        setState(initalized);
    }

    public void prepare() {
        String uri = source == null ? null : source.getUri();
        if (TextUtils.isEmpty(uri) || (isLocal(uri) && !new File(localPath(uri)).canRead())) {
            setState(error);
            // reported later, as the real player reports a source it cannot open (a listener may prepare again)
            final ErrorInfo info = new ErrorInfo(ERROR_SOURCE, "invalid source: " + uri, uri);
            handler.postDelayed(() -> {
                if (onError != null) onError.onError(info);
            }, TICK);
            return;
        }
        duration = isLocal(uri) ? readDuration(localPath(uri)) : 0;
        final Object call = opening = new Object();
        startOnPrepared = false;
        new Thread(() -> {
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException ignored) {
            }
            handler.post(() -> {
                if (opening != call) return;
                opening = null;
                setState(prepared);
                if (onPrepared != null) onPrepared.onPrepared();
                if (autoPlay || startOnPrepared) start();
            });
        }).start();
    }

    public void start() {
        if (opening != null) {
            startOnPrepared = true;
            return;
        }
        if (state != prepared && state != paused && state != completion) return;
        if (state == completion) position = 0;
        startedAt = System.currentTimeMillis();
        setState(started);
        if (!renderedOnce) {
            renderedOnce = true;
            handler.post(firstFrame);
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (state != started) return;
        position = getCurrentPosition();
        handler.removeCallbacks(tick);
        setState(paused);
    }

    public void stop() {
        opening = null;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(firstFrame);
        if (state != idle) setState(stopped);
    }

    public void reload() {
        stop();
        prepare();
    }

    public void release() {
        stop();
        source = null;
        state = idle;
    }

    public void seekTo(long ms) {
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        startedAt = System.currentTimeMillis();
        if (onSeekComplete != null) onSeekComplete.onSeekComplete();
    }

    public long getCurrentPosition() {
        return state == started ? position + System.currentTimeMillis() - startedAt : position;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayerState() {
        return state;
    }

    public MediaInfo getMediaInfo() {
        return state == idle || state == initalized || state == error ? null : new MediaInfo(duration);
    }

    /**
     * Always 0 in this stub, unlike the Aliyun player, which gives the video's width once it is
     * prepared.
     */
    public int getVideoWidth() {
        return 0;
    }

    /**
     * Always 0 in this stub, whereas the Aliyun player gives the video's height once it is
     * prepared.
     */
    public int getVideoHeight() {
        return 0;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * The mode is ignored here; the Aliyun player uses it to fit the picture to the view.
     */
    public void setScaleMode(ScaleMode mode) {
    }

    public void enableHardwareDecoder(boolean enable) {
    }

    /**
     * The surface is ignored because nothing is drawn, whereas the Aliyun player renders video
     * onto it.
     */
    public void setSurface(Surface surface) {
    }

    public void redraw() {
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    public void setOnErrorListener(OnErrorListener l) { onError = l; }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }

    /**
     * The listener is kept but never called, since nothing buffers here; the Aliyun player reports
     * the beginning, progress and end of loading to it.
     */
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { onLoadingStatus = l; }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }

    private static boolean isLocal(String uri) {
        return uri.startsWith("/") || uri.startsWith("file:");
    }

    private static String localPath(String uri) {
        return uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Integer.parseInt(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
