package com.galvovex.houdaoshangang.base;

import android.widget.BaseAdapter;

/**
 * Base of the app's list and grid adapters (AbsListView adapters: getCount/getItem/getItemId/getView
 * are the subclass's).
 */
public abstract class BaseRecyclerAdapter extends BaseAdapter {
}
