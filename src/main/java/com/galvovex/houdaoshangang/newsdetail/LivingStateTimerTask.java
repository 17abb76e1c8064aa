package com.galvovex.houdaoshangang.newsdetail;

import java.util.List;
import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts the view work to the main thread, which then cancels
 * and clears the owner's timer and task, so it fires once.
 */
class LivingStateTimerTask extends TimerTask {
    final LivingListItemDetailActivity owner;
    final List items;

    LivingStateTimerTask(LivingListItemDetailActivity listItemDetailActivity, List list) {
        owner = listItemDetailActivity;
        items = list;
    }

    @Override
    public void run() {
        owner.hideOnUiThread(this, new LivingStateUpdateTask(this));
    }
}
