/*
 * Receives a parent column and its child columns for a paged service screen, plus the indicators
 * from LoadingView.
 */
package com.galvovex.houdaoshangang.views;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.ArrayList;

public interface ServiceViewPagerView extends LoadingView {
    void getServiceViewPagerColumns(NewColumn newColumn, ArrayList<NewColumn> newColumnArrayList);
}
