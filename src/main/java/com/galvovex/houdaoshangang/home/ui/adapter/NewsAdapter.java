package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;

import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The article rows of a special column's list: the column list adapter (SubAdapter, with its
 * inline video player), built without a host list fragment.
 */
public class NewsAdapter extends SubAdapter {
    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> articles, int group, Column column) {
        super(context, null, articles, group, column, 0, 1, false);
    }
}
