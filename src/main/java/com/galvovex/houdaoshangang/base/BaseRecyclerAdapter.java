package com.galvovex.houdaoshangang.base;

import android.graphics.Color;
import android.widget.BaseAdapter;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.util.StringUtils;

/**
 * Base of the app's list and grid adapters (AbsListView adapters: getCount/getItem/getItemId/getView
 * are the subclass's). themeColor is the theme colour (gray in the gray theme), as the fragments have it.
 */
public abstract class BaseRecyclerAdapter extends BaseAdapter {
    protected int themeColor;

    public BaseRecyclerAdapter() {
        ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
        if (theme.themeGray == 1) {
            themeColor = Color.GRAY;
        } else if (!StringUtils.isEmpty(theme.themeColor)) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = ReaderApplication.getInstace().getThemeColor();
        }
    }
}
