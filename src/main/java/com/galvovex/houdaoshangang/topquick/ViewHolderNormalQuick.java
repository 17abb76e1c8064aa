/*
 * Holds the marquee view of a quick-news list row.
 */
package com.galvovex.houdaoshangang.topquick;

import com.galvovex.houdaoshangang.widget.MarqueeView;

/**
 * 快讯条目：滚动显示的快讯标题
 */
public class ViewHolderNormalQuick {

    public static class ViewHolderQuick {
        public MarqueeView quickMarquee;
    }
}
