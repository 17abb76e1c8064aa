package com.galvovex.houdaoshangang.widget;

import android.content.Context;

/** The subscription list's item-action handler, bound to the list's screen. */
public class ActionHelper implements ItemActionListener {

    private final Context context;

    public ActionHelper(Context context) {
        this.context = context;
    }
}
