/*
 * Receives Glide's cover result and always ends in refreshNotificationViews with the task's
 * refresh flag, passing the bitmap on success and false with null on failure, so the notification
 * is posted in both cases.
 */
package com.galvovex.houdaoshangang.audio.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CoverTarget extends SimpleTarget<Bitmap> {

    final CoverLoadTask task;

    CoverTarget(CoverLoadTask coverLoadTask, int width, int height) {
        super(width, height);
        task = coverLoadTask;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        task.manager.refreshNotificationViews(false, null, task.refresh);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        task.manager.refreshNotificationViews(true, bitmap, task.refresh);
    }
}
