/*
 * Holds the views of a creation-list row with one small image. Both image slots are looked up
 * once, when the holder is built, so binding code only picks which side to show.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.view.View;
import android.widget.ImageView;

import com.galvovex.houdaoshangang.R;

/**
 * 创作列表的普通行：标题和左边或右边一张小图
 */
public class CreateNormalItemHolder extends CreateItemHolder {
    public final ImageView left_image;
    public final ImageView right_image;

    public CreateNormalItemHolder(View view) {
        super(view);
        left_image = view.findViewById(R.id.creation_item_left_image);
        right_image = view.findViewById(R.id.creation_item_right_image);
    }
}
