/*
 * Tracks the connection as none, Wi-Fi or mobile, checks it again on each connectivity broadcast
 * while started, and reports only transitions to the two optional callbacks. startWatch registers
 * the receiver and checks at once; stopWatch unregisters it. The watching flag makes repeated
 * start or stop calls do nothing.
 */
package com.galvovex.houdaoshangang.smallVideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connection while started and reports its changes:
 * NetworkStateCallback.onNetWifi when it moves from Wi-Fi to mobile data (or starts on mobile data),
 * onNetLost when it moves from mobile data to Wi-Fi, onNetChanged when it drops;
 * PlayStateCallback.onPlayStarted(true) when it comes back after a drop, onPlayPaused when it drops.
 */
public class NetworkStateMonitor {
    private static final int NONE = 0, WIFI = 1, MOBILE = 2;

    public interface NetworkStateCallback {
        void onNetWifi();

        void onNetLost();

        void onNetChanged();
    }

    public interface PlayStateCallback {
        void onPlayStarted(boolean isPlay);

        void onPlayPaused();
    }

    private final Context context;
    private NetworkStateCallback networkCallback;
    private PlayStateCallback playCallback;
    /**
     * -1 means not yet checked, so the first check always counts as a change.
     */
    private int state = -1;
    private boolean watching;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            check();
        }
    };

    public NetworkStateMonitor(Context context) {
        // The application context keeps the registered receiver from holding on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setNetworkStateCallback(NetworkStateCallback callback) {
        networkCallback = callback;
    }

    public void setPlayStateCallback(PlayStateCallback callback) {
        playCallback = callback;
    }

    public void startWatch() {
        if (watching) return;
        watching = true;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        check();
    }

    public void stopWatch() {
        if (!watching) return;
        watching = false;
        // state is kept, so after a restart only a change since the last check is reported.
        context.unregisterReceiver(receiver);
    }

    void check() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as NONE; any connected type
        // other than Wi-Fi counts as MOBILE.
        int now = info == null || !info.isConnected() ? NONE : info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
        int before = state;
        state = now;
        if (now == before) return;
        // A drop notifies both callbacks and returns, so no Wi-Fi or mobile callback follows it.
        if (now == NONE) {
            if (networkCallback != null) networkCallback.onNetChanged();
            if (playCallback != null) playCallback.onPlayPaused();
            return;
        }
        // Only recovery from NONE restarts play; the first check, coming from -1, does not.
        if (before == NONE && playCallback != null) playCallback.onPlayStarted(true);
        if (networkCallback == null) return;
        // Examples: -1 to MOBILE or WIFI to MOBILE calls onNetWifi, MOBILE to WIFI calls
        // onNetLost, and -1 or NONE to WIFI calls neither.
        if (now == MOBILE) networkCallback.onNetWifi();
        else if (before == MOBILE) networkCallback.onNetLost();
    }
}
