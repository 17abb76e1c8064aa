package com.galvovex.houdaoshangang.tvcast.adapter;

import android.content.Context;

import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

import java.util.List;

/**
 * The programme columns of a row (video, small video, links ...): poster and name.
 */
public class TvVideoGridAdapter extends TvLiveGridAdapter {
    public TvVideoGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> list) {
        super(context, list);
    }

    @Override
    protected String picOf(ColumnClassifyResponse.ColumnBean column) {
        return column.homePoster != null && !column.homePoster.isEmpty() ? column.homePoster : column.imgUrl;
    }
}
