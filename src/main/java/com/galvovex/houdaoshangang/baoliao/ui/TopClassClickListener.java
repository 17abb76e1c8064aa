/*
 * Handles a tap on a class tag: it marks the tag selected, makes it the list's class filter and
 * refreshes the list from the first page. skipNextLoad is set first so the refresh reloads items
 * without reloading the tags.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.view.View;

import com.galvovex.houdaoshangang.baoliao.adapter.BaoliaoTagAdapter;
import com.galvovex.houdaoshangang.home.model.TipOffClassBean;

class TopClassClickListener implements BaoliaoTagAdapter.TagItemClickListener {
    final TopClassCallback callback;
    TopClassClickListener( TopClassCallback tc_top) {
        callback = tc_top;
    }

    @Override
    public void onItemClick(View view, int position, TipOffClassBean classBean) {
        callback.fragment.skipNextLoad = true;
        callback.fragment.classAdapter.selectedId = classBean.id;
        callback.fragment.classAdapter.notifyDataSetChanged();
        callback.fragment.classId = classBean.id;
        callback.fragment.baoliaoRecycler.refresh();
    }
}
