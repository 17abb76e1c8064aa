/*
 * Plain holder for one tab's title, icon resource id, icon name, visibility, sort key and
 * selection flag, filled through setters. Until set, show and selected are false and sort is 0.
 * selected has only a setter in this class.
 */
package com.galvovex.houdaoshangang.home.ui;

/**
 * A tab of the user center grid, from one configured "name,label,flag,order" entry.
 */
public class HomeTab {
    private String title;
    private int iconId;
    private String iconName;
    private boolean show;
    private int sort;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the id stored by setIconId, although the getter is named getIconRes.
     */
    public int getIconRes() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
