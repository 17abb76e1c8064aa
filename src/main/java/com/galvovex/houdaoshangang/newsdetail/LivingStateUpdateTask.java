/*
 * Runs on the main thread after LivingStateTimerTask posts it, reading and changing the owning
 * activity's live player state through the timer task's owner and items. It first hides the zoom
 * background and the status text and clears streamRemoved, then takes one of three paths. The
 * cover path stops the player and shows a fixed message. The banner path checks the current
 * channel's line status to start playback or show a message, and the last path resumes the current
 * stream. isCoverShown is checked before isBannerShown, so the cover path wins when both are true.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;

import com.galvovex.houdaoshangang.newsdetail.model.LiveExtParamsBean;

class LivingStateUpdateTask implements Runnable {
    /**
     * The owner's fields and the channel list are reached through this task rather than being
     * copied here.
     */
    final LivingStateTimerTask timerTask;

    LivingStateUpdateTask(LivingStateTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // Every path starts from this reset, so a branch that needs the status text has to set it
        // again.
        timerTask.owner.zoomBg.setVisibility(View.GONE);
        timerTask.owner.liveStateText.setText("");
        timerTask.owner.liveStateText.setVisibility(View.GONE);
        timerTask.owner.liveStateText.setOnClickListener(null);
        timerTask.owner.streamRemoved = false;
        if (timerTask.owner.isCoverShown) {
            timerTask.owner.loading_bar.setVisibility(View.GONE);
            timerTask.owner.liveStateText.setText("\u5f53\u524d\u7ebf\u8def\u5df2\u6682\u505c\u64ad\u653e\uff0c\u8bf7\u5207\u6362\u5230\u5176\u4ed6\u7ebf\u8def\u89c2\u770b\u76f4\u64ad");
            timerTask.owner.setupToggleChannelList();
            if (timerTask.owner.playerView != null) {
                timerTask.owner.playerView.stop();
            }
            timerTask.owner.zoomBg.setVisibility(View.VISIBLE);
            if (timerTask.owner.playerView != null) {
                timerTask.owner.playerView.currentUrl = "";
            }
        } else if (timerTask.owner.isBannerShown) {
            timerTask.owner.loading_bar.setVisibility(View.GONE);
            // currentChannelIndex must be a valid index into items and every element must be a
            // LiveStreamArrayBean, or the get or the cast throws here.
            if (((LiveExtParamsBean.LiveStreamArrayBean) timerTask.items.get(timerTask.owner.currentChannelIndex)).getLiveLineStatus() == 3) {
                // A null playback URL becomes an empty string so the equals check below covers
                // both cases; for example, a status 3 line with a null URL takes the error path.
                String playbackUrl = ((LiveExtParamsBean.LiveStreamArrayBean) timerTask.items.get(timerTask.owner.currentChannelIndex)).getPlaybackUrl() == null ? "" : ((LiveExtParamsBean.LiveStreamArrayBean) timerTask.items.get(timerTask.owner.currentChannelIndex)).getPlaybackUrl();
                if (playbackUrl.equals("")) {
                    timerTask.owner.liveStateText.setText("\u64ad\u653e\u9519\u8bef");
                    timerTask.owner.setBackVS();
                    timerTask.owner.setupToggleChannelList();
                    timerTask.owner.releasePlayer();
                } else {
                    if (timerTask.owner.loading_bar.getVisibility() != View.VISIBLE) {
                        timerTask.owner.loading_bar.setVisibility(View.VISIBLE);
                    }
                    if (timerTask.owner.playerView != null) {
                        // In zoomState 1 the pause overlay is removed and re-added, so it becomes
                        // the last child and is drawn on top. The controls view is dropped.
                        if (timerTask.owner.zoomState == 1) {
                            timerTask.owner.playerView.removeView(timerTask.owner.playerView.mControlView);
                            timerTask.owner.playerView.removeView(timerTask.owner.pauseOverlayView);
                            timerTask.owner.playerView.addView(timerTask.owner.pauseOverlayView);
                        }
                        timerTask.owner.playerView.play(playbackUrl, timerTask.owner.headerEvent.liveTitle);
                    } else {
                        // Without a player view, whether the URL contains ".mp4" decides the flag
                        // passed to initPlayer.
                        if (playbackUrl.contains(".mp4")) {
                            // For example, a URL ending in clip.mp4 calls initPlayer(true), while
                            // one ending in live.m3u8 calls initPlayer(false).
                            timerTask.owner.initPlayer(true);
                        } else {
                            timerTask.owner.initPlayer(false);
                        }
                    }
                }
            } else {
                // Any status other than 3 skips the playback lookup and only shows this message
                // and the channel list.
                timerTask.owner.liveStateText.setText("\u5f53\u524d\u7ebf\u8def\u5df2\u7ed3\u675f\uff0c\u8bf7\u5207\u6362\u5230\u5176\u4ed6\u7ebf\u8def\u89c2\u770b\u76f4\u64ad");
                timerTask.owner.setupToggleChannelList();
            }
            // Runs on every banner path: the live line's URL is cleared (the playback started
            // above keeps playing), as the screen does when a line ends.
            if (timerTask.owner.playerView != null) {
                timerTask.owner.playerView.currentUrl = "";
            }
            timerTask.owner.zoomBg.setVisibility(View.VISIBLE);
        } else {
            timerTask.owner.liveStateText.setText("");
            timerTask.owner.liveStateText.setVisibility(View.GONE);
            timerTask.owner.liveStateText.setOnClickListener(null);
            if (timerTask.owner.playerView != null) {
                if (timerTask.owner.zoomState == 1) {
                    timerTask.owner.playerView.removeView(timerTask.owner.playerView.mControlView);
                    timerTask.owner.playerView.removeView(timerTask.owner.pauseOverlayView);
                    timerTask.owner.playerView.addView(timerTask.owner.pauseOverlayView);
                }
                timerTask.owner.zoomBg.setVisibility(View.GONE);
                // Neither the cover nor the banner is shown, so the current stream resumes. The
                // early return skips the initPlayer fallback.
                timerTask.owner.playerView.play(timerTask.owner.currentStreamUrl, timerTask.owner.headerEvent.liveTitle);
                return;
            }
            // Reached only when playerView is null, because the branch above returns.
            timerTask.owner.initPlayer(false);
        }
    }
}
