package com.galvovex.houdaoshangang.home.ui;

import java.util.Comparator;

/**
 * Orders the user center's tabs by their configured sort value ("title,icon,show,sort").
 */
public class TabComparator implements Comparator<HomeTab> {
    @Override
    public int compare(HomeTab a, HomeTab b) {
        return Integer.compare(a.getSort(), b.getSort());
    }
}
