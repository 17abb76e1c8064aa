/*
 * A row holder that adds one image, looked up by id, to the shared fields that CreateItemHolder
 * fills.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.view.View;
import android.widget.ImageView;

import com.galvovex.houdaoshangang.R;

/**
 * 创作列表的大图行
 */
public class CreateBigItemHolder extends CreateItemHolder {
    public final ImageView image;

    public CreateBigItemHolder(View view) {
        super(view);
        image = view.findViewById(R.id.creation_item_image);
    }
}
