/*
 * Contract for a screen that receives a ColumnsResponse, plus the loading indicators from
 * LoadingView.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;

public interface ColumnsView extends LoadingView {
    void showColumns(ColumnsResponse columnsResponse);
}
