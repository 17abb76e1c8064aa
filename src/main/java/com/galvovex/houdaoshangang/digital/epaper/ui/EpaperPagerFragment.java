package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * The 读报 column of epaper_style other than 1: the same reader, given only the column id (no
 * column, so no access check).
 */
public class EpaperPagerFragment extends EpaperFragment {

    public EpaperPagerFragment() {
    }

    public EpaperPagerFragment(Toolbar toolbar, LinearLayout left, View leftView, LinearLayout right, View rightView, int index, View extraView) {
        super(toolbar, left, leftView, right, rightView, index, extraView);
    }
}
