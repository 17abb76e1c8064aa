package com.galvovex.houdaoshangang.topicPlus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 话题讨论提交框：宿主实现 PermissionChecker（看图/选图前先查存储、相机权限），CommitDialog 是提交框本身。
 * 选中的图片经看大图页（请求码 200，extra "dataList"）交回宿主，宿主再 setSelectedPhotos。
 */
public class ShowCommitDiscussDialogView {

    /** The host asks for storage and camera permission; granted -> showImageSelectDialog, denied -> dismiss. */
    public interface PermissionChecker {
        void checkPemission();
    }

    public static class CommitDialog extends Dialog {

        private final Activity activity;
        private final ArrayList<String> selectedPhotos = new ArrayList<>();

        public CommitDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Opens the chosen images in TopicDiscussImageShowActivity with delete allowed; the images
         * left come back to the host's onActivityResult under request 200, extra "dataList".
         */
        public void showImageSelectDialog() {
            Intent intent = new Intent(activity, TopicDiscussImageShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("topic_discuss_images_list", selectedPhotos);
            bundle.putInt("current_image_positon", 0);
            bundle.putBoolean("isDelete", true);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 200);
        }

        public void setSelectedPhotos(ArrayList photos) {
            selectedPhotos.clear();
            if (photos != null) {
                for (Object photo : photos) {
                    selectedPhotos.add(String.valueOf(photo));
                }
            }
        }
    }
}
