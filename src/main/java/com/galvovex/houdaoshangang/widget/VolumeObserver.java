/*
 * Wraps a broadcast receiver for the volume-changed action. register() creates it and registers it
 * on the application context, each broadcast reads the music stream volume and passes it to the
 * listener, and unregister() removes it. Calls are meant to be paired, and a repeated register()
 * is ignored while a receiver exists.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/** Tells a listener the media volume whenever the system volume changes. */
public class VolumeObserver {

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    /**
     * The system action is matched by its literal name.
     */
    private static final String ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private final Context context;
    private final AudioManager audio;
    private VolumeChangeListener listener;
    private BroadcastReceiver receiver;

    public VolumeObserver(Context context) {
        // Registering on the application context keeps the receiver independent of any activity's
        // lifecycle.
        this.context = context.getApplicationContext();
        this.audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Whichever stream changed, the value reported is the current STREAM_MUSIC level.
                // A missing listener makes the broadcast a no-op.
                if (listener != null && audio != null) {
                    listener.onVolumeChanged(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION));
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets register() create a fresh receiver later.
            receiver = null;
        }
    }
}
