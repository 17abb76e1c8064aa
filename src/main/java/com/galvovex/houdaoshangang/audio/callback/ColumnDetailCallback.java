/*
 * Receiver for a column's detail bean and for two lists of that column's ListBean entries, each
 * delivered through its own method.
 */
package com.galvovex.houdaoshangang.audio.callback;

import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.subscribe.view.BaseView;

import java.util.ArrayList;

public interface ColumnDetailCallback extends BaseView {
    void getColumnsDetailsData(AudioColumnsBean.ColumnBean columnBean);
    void getNewData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> result);
    void getNextData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> result);
}
