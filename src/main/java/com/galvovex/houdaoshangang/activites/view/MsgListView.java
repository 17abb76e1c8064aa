package com.galvovex.houdaoshangang.activites.view;

import com.galvovex.houdaoshangang.activites.bean.MsgListBean;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

/**
 * Receives system messages: one message's details, and the ids of the unread ones.
 */
public interface MsgListView extends LoadingView {
    void getMsgDetails(MsgListBean bean);

    void getUnReadIdList(ArrayList<String> ids);
}
