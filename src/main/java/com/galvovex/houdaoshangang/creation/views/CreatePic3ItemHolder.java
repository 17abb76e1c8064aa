/*
 * Holds the views of a creation-list row with three pictures. Each picture and the
 * RatioFrameLayout around it are looked up once, at construction, so binding code can size and
 * fill them without searching again.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.view.View;
import android.widget.ImageView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;

/**
 * 创作列表的三图行
 */
public class CreatePic3ItemHolder extends CreateItemHolder {
    /**
     * Frame i wraps picture i, and both sets are numbered 1 to 3.
     */
    public final RatioFrameLayout pic_layout1;
    public final RatioFrameLayout pic_layout2;
    public final RatioFrameLayout pic_layout3;
    public final ImageView pic1;
    public final ImageView pic2;
    public final ImageView pic3;

    public CreatePic3ItemHolder(View view) {
        super(view);
        pic_layout1 = view.findViewById(R.id.creation_item_pic_layout1);
        pic_layout2 = view.findViewById(R.id.creation_item_pic_layout2);
        pic_layout3 = view.findViewById(R.id.creation_item_pic_layout3);
        pic1 = view.findViewById(R.id.creation_item_pic1);
        pic2 = view.findViewById(R.id.creation_item_pic2);
        pic3 = view.findViewById(R.id.creation_item_pic3);
    }
}
