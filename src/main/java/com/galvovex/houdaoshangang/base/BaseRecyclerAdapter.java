package com.galvovex.houdaoshangang.base;

import android.graphics.Color;
import android.widget.BaseAdapter;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.util.StringUtils;

/**
 * Base of the app's list and grid adapters (AbsListView adapters: getCount/getItem/getItemId/getView
 * are the subclass's); themeColor is the theme colour the rows are drawn in (gray in the gray theme).
 */
public abstract class BaseRecyclerAdapter extends BaseAdapter {
    protected int themeColor = currentThemeColor();

    private static int currentThemeColor() {
        ThemeData theme = ThemeData.current;
        if (theme == null || theme.themeGray == 1) {
            return Color.GRAY;
        }
        return !StringUtils.isEmpty(theme.themeColor) ? Color.parseColor(theme.themeColor) : theme.getResources().getColor(R.color.theme_color);
    }
}
