/*
 * A FrameLayout with no behaviour of its own: both constructors only forward to FrameLayout, so
 * children are laid out by the plain frame rules.
 */
package com.galvovex.houdaoshangang.cardslideview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 卡片轮播容器
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
