/*
 * Reuses the service grid fragment under a bookcase name: both constructors only forward their
 * arguments to HomeServiceFragment, so all layout, loading and click behaviour come from that
 * class.
 */
package com.galvovex.houdaoshangang.bookcase.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment;

/**
 * 书架栏目：与服务栏目同样以宫格列出栏目的各项（thisAttID），点开各项。
 */
public class HomeServiceBookCaseFragment extends HomeServiceFragment {

    public HomeServiceBookCaseFragment() {
    }

    public HomeServiceBookCaseFragment(Toolbar toolbar, LinearLayout topLayout, View headerView, LinearLayout bottomLayout, View footerView, int toolbarType, View view) {
        super(toolbar, topLayout, headerView, bottomLayout, footerView, toolbarType, view);
    }
}
