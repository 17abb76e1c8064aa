package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The picture picker's image loader: pictures and album covers loaded with Glide. Callers get it under several names. */
public class PictureCreatorHelper implements ImageEngine {

    private static final PictureCreatorHelper INSTANCE = new PictureCreatorHelper();

    public static PictureCreatorHelper getInstance() { return INSTANCE; }
    public static PictureCreatorHelper getEngine() { return INSTANCE; }
    public static PictureCreatorHelper createEngine() { return INSTANCE; }
    public static PictureCreatorHelper createImageEngine() { return INSTANCE; }
    public static PictureCreatorHelper getStyle() { return INSTANCE; }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A grid thumbnail: centre-cropped and small. */
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
