/*
 * The builder collects an activity, a live item's file id and whether to open the keyboard. show
 * then starts CommentActivity with source type 1 and the live flag set.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * 直播页的评论面板：直播条目的评论列表与输入框（评论页，sourceType 1）。
 */
public class CommentPanel {

    public static class CommentPanelBuilder {
        private final Activity activity;
        private final String fileId;
        private boolean showKeyboard;

        public CommentPanelBuilder(Activity activity, String fileId, int height) {
            this.activity = activity;
            this.fileId = fileId;
        }

        public CommentPanelBuilder setShowKeyboard(boolean showKeyboard) {
            this.showKeyboard = showKeyboard;
            return this;
        }

        public void show() {
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("isInput", showKeyboard);
            // A non-numeric fileId throws NumberFormatException here, before the screen starts.
            intent.putExtra("newsid", Integer.parseInt(fileId));
            intent.putExtra("sourceType", 1);
            intent.putExtra("isLive", true);
            activity.startActivity(intent);
        }
    }
}
