package com.galvovex.houdaoshangang.widget;

/** Handles the actions on a list item (the subscription list keeps one; it calls nothing on it yet). */
public interface ItemActionListener {
}
