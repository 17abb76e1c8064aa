/*
 * Receiver for a whole AudioColumnsBean and for two lists of its ColumnsBean entries, each
 * delivered through its own method.
 */
package com.galvovex.houdaoshangang.audio.callback;

import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.subscribe.view.BaseView;

import java.util.ArrayList;

public interface ColumnsCallback extends BaseView {
    void onAudioColumnsLoaded(AudioColumnsBean audioColumnsBean);
    void getNewData(ArrayList<AudioColumnsBean.ColumnsBean> result);
    void getNextData(ArrayList<AudioColumnsBean.ColumnsBean> result);
}
