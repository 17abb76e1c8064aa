package com.galvovex.houdaoshangang.widget.materialdialogs;

/** The buttons of a MaterialDialog. */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
