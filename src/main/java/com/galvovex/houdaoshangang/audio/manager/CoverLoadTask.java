/*
 * Runs on the UI thread when loadCoverImage posts it. It picks a cover URL for the current track,
 * and either draws the notification at once with the placeholder or has Glide load a 500×500
 * bitmap into a CoverTarget, which draws it later.
 */
package com.galvovex.houdaoshangang.audio.manager;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.player.listener.AudioListenerManager;
import com.galvovex.houdaoshangang.util.StringUtils;

class CoverLoadTask implements Runnable {
    final AudioNotificationManager manager;
    final boolean refresh;

    CoverLoadTask(AudioNotificationManager manager, boolean refresh) {
        this.manager = manager;
        this.refresh = refresh;
    }
    public void run() {

        // Adds the manager to AudioListenerManager on the first run only, so that player events
        // reach updatePlayState from then on.
        if (manager.registered) {
            AudioListenerManager.getInstance().addListener(manager);
            manager.registered = false;
        }



        String currentItem = "";
        // pic1 is preferred and the audio poster is the fallback; an index past the list end or
        // two empty values leave the placeholder cover.
        if (  AudioPlayerManager.currentIndex < AudioPlayerManager.getInstance().audioList.size()) {
            currentItem = AudioPlayerManager.getInstance().getAudioList().get(AudioPlayerManager.currentIndex).getPic1();
            if (StringUtils.isEmpty(currentItem )) {
                currentItem  = AudioPlayerManager.getInstance().getAudioList().get(AudioPlayerManager.currentIndex).getAudioPoster();
            }
        }

        if (StringUtils.isEmpty(currentItem )) {
            manager.refreshNotificationViews(false, null, refresh);
        } else {
            Glide.with(ReaderApplication.getInstace()).asBitmap().load(currentItem).into(new CoverTarget(CoverLoadTask.this, 500, 500));
        }
    }
}
