/*
 * Holds one drawer or list row's display data, which is fixed at construction except for hasNew;
 * hasNew can be switched to show or clear the row's badge. The two public constructors differ only
 * in where the icon comes from, and both delegate to the private one.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.graphics.drawable.Drawable;

/**
 * A row of the left drawer or of the interaction list, built from one configured
 * "name,label,flag,order" entry: its title, icon, whether it shows, its place and its badge.
 */
public class DrawerItem {
    private final String name;
    private final int iconRes;
    private final Drawable icon;
    private final String iconName;
    private final boolean visible;
    private final int order;
    private boolean hasNew;

    public DrawerItem(String name, int iconRes, String iconName, boolean visible, int order, boolean hasNew) {
        this(name, iconRes, null, iconName, visible, order, hasNew);
    }

    /**
     * A Drawable icon leaves iconRes at 0, and the int constructor leaves icon null, so each row
     * sets just one of the two.
     */
    public DrawerItem(String name, Drawable icon, String iconName, boolean visible, int order, boolean hasNew) {
        this(name, 0, icon, iconName, visible, order, hasNew);
    }

    private DrawerItem(String name, int iconRes, Drawable icon, String iconName, boolean visible, int order, boolean hasNew) {
        this.name = name;
        this.iconRes = iconRes;
        this.icon = icon;
        this.iconName = iconName;
        this.visible = visible;
        this.order = order;
        this.hasNew = hasNew;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getOrder() {
        return order;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
