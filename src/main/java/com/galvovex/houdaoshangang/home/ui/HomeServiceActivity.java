/*
 * Supplies a new HomeServiceFragment as the page content each time createFragment is called, so no
 * fragment instance is reused.
 */
package com.galvovex.houdaoshangang.home.ui;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment;

/**
 * 服务、服务分类栏目的单独页面（thisAttID、theParentColumnName、columnStyle）。
 */
public class HomeServiceActivity extends ColumnHostActivity {
    @Override
    protected Fragment createFragment() {
        return new HomeServiceFragment();
    }
}
