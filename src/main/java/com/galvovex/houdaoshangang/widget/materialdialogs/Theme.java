package com.galvovex.houdaoshangang.widget.materialdialogs;

/** Light or dark dialog background. */
public enum Theme {
    LIGHT, DARK
}
