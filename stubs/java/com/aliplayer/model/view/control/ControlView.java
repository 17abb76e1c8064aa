package com.aliplayer.model.view.control;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;

// Stand-in for the Aliyun player view's control bar (not served here): it keeps the state the app
// sets, but draws no buttons, so none of its click listeners is ever called.
public class ControlView extends RelativeLayout {
    /** Whether the channel (line) list is open. */
    public boolean channelListShown;
    /** Whether the control bar serves a live stream. */
    public boolean isLive;
    /** The channel button; never shown here. */
    public View channelButton;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private String title;
    private boolean mute;

    public ControlView(Context context) {
        super(context);
        channelButton = new View(context);
        channelButton.setVisibility(GONE);
        addView(channelButton);
    }

    public interface OnBackClickListener { void onBackClick(); }

    public interface OnControlHideShowListener { void onHideShow(boolean isShow); }

    public interface OnPIPClickListener { void onPIPClick(); }

    public interface OnScreenLineClickListener { void onScreenLineClick(boolean show); }

    public interface OnChannelClickListener { void onChannelClick(boolean isShow); }

    public void setOnBackClickListener(OnBackClickListener l) {
    }

    public void setOnControlHideShowListener(OnControlHideShowListener l) {
    }

    public void setOnScreenLineClickListener(OnScreenLineClickListener l) {
    }

    public void setOnChannelClickListener(OnChannelClickListener l) {
    }

    public void hide(ViewAction.HideType type) {
        setVisibility(GONE);
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        screenMode = mode;
    }

    public void setTitleTxt(String title) {
        this.title = title;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setBackVisible(boolean visible) {
    }

    public void setTitleVisible(boolean visible) {
    }

    public void setTitleBarVisible(boolean visible) {
    }

    public void setShowTitle(boolean show) {
    }

    public void setMarquee(boolean marquee) {
    }

    public void setChannelHidden(boolean hidden) {
    }

    public void setSeekBarVisible(boolean visible) {
    }

    public void setCutScene(boolean cutScene) {
    }
}
