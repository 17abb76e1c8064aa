/*
 * Lists the contents of the current issue, one entry per page with its bold name and article rows.
 * Pages arrive through EventBus while the view exists: the sticky EpaperLayoutsBean is delivered
 * on registration and again on each new post, and each delivery replaces dataList. loadData
 * reapplies the latest issue on request, and scrollToPosition jumps to an entry.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.digital.epaper.bean.EpaperLayoutsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's contents (目录): an entry per page of the issue, its name and article titles; a tap
 * on a title opens the article. Pages come from the reader's loader (sticky EpaperLayoutsBean).
 */
public class EpaperListFragment extends Fragment {
    /**
     * Holds "paperID:date" of the shown issue; for example, paperID 7 with date d gives "7:d".
     */
    public String curLayoutIdAndDate;
    private final List<EpaperLayoutsBean.Layout> dataList = new ArrayList<>();
    private ListView listView;

    /** Shows the loader's latest issue (now, or once the view exists). */
    public void loadData(boolean refresh) {
        EpaperLayoutsBean bean = EventBus.getDefault().getStickyEvent(EpaperLayoutsBean.class);
        // Does nothing unless refresh is true, the view exists and an issue was posted. Otherwise
        // the sticky delivery at registration is what fills the list.
        if (refresh && listView != null && bean != null) {
            onLayouts(bean);
        }
    }

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    public List<EpaperLayoutsBean.Layout> getDataList() {
        return dataList;
    }

    public void scrollToPosition(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getContext());
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Object getItem(int position) {
                return dataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EpaperLayoutsBean.Layout layout = dataList.get(position);
                LinearLayout item = new LinearLayout(parent.getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                TextView name = new TextView(parent.getContext());
                name.setText(layout.name);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                item.addView(name);
                // The page's article rows come from EpaperPageFragment.addArticles and sit below
                // the page name.
                EpaperPageFragment.addArticles(item, layout.articles);
                return item;
            }
        });
        // Registration comes after listView exists because sticky delivery can call onLayouts at
        // once, and onLayouts touches the adapter.
        EventBus.getDefault().register(this);
        return listView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLayouts(EpaperLayoutsBean bean) {
        curLayoutIdAndDate = bean.paperID + ":" + bean.date;
        // The whole list is replaced with the new issue's pages, not merged with the old ones.
        dataList.clear();
        dataList.addAll(bean.layouts);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before listView is cleared keeps onLayouts from reaching a dead view.
        // dataList survives and is shown again with the next view.
        EventBus.getDefault().unregister(this);
        listView = null;
        super.onDestroyView();
    }
}
