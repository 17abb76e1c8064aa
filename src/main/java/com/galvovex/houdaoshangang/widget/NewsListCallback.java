package com.galvovex.houdaoshangang.widget;

/** The list that holds a header view (the banner header takes it from its host; it asks nothing of it yet). */
public interface NewsListCallback {
}
