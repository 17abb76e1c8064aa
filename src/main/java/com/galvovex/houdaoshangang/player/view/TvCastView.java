package com.galvovex.houdaoshangang.player.view;

import com.galvovex.houdaoshangang.tvcast.bean.TvcastProgrammeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen showing a channel's programme guide (TvCastPresenter's view).
 */
public interface TvCastView {
    /** The programmes of one day; result is the index of the one on air (-1: none). */
    void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> dataLists, int result);

    /** The days that have a guide. */
    void initTvcastProData(ArrayList<TvcastProgrammeBean> dataLists);

    void emptyData();
}
