/*
 * Contract for the home screen to receive all of its column data in one call. This covers the root
 * column, the column lists, the user's own columns, the channels and a map of visited columns
 * keyed by integer, with an index and a data-changed flag.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;

import java.util.ArrayList;
import java.util.HashMap;

public interface HomeColumnsView extends LoadingView {
    void showHomeColumns(NewColumn column,
                         ArrayList<NewColumn> columnArrayList ,
                         ArrayList<NewColumn> myColumns,
                         ArrayList<ColumnsResponse.ChannelBean> channelList,
                         HashMap<Integer, ArrayList<NewColumn>> currentNewsVisitMap,
                         int currentNewsVisitIndex, boolean isDataModify);
}
