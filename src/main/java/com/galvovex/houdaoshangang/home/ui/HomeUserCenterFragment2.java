package com.galvovex.houdaoshangang.home.ui;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.home.ui.adapter.UserTabGridAdapter;
import com.galvovex.houdaoshangang.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user center of the bottom "个人中心" tab in its second style: the user center page
 * (HomeUserCenterFragment) in this tab, its tabs shown as pages of a grid in place of its tab rows.
 * messageTabName is the configured title of the messages (站内信) tab, whose cell carries the unread
 * badge in the tab grid.
 */
public class HomeUserCenterFragment2 extends Fragment {
    public static String messageTabName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                showTabGrid((HomeUserCenterFragment) f, (ListView) v.findViewById(R.id.user_center_mlv));
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String entry = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.home_left_name.home_left_zhanneixin;
        if (entry != null) {
            messageTabName = entry.split(",")[0];
        }
        return inflater.inflate(R.layout.user_center_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.user_center_container) == null) {
            HomeUserCenterFragment center = new HomeUserCenterFragment();
            center.setArguments(getArguments() != null ? getArguments() : new Bundle());
            getChildFragmentManager().beginTransaction().replace(R.id.user_center_container, center).commit();
        }
    }

    /**
     * Puts the user center's tabs, 10 a page, in a ViewPager of grids as its list's content in place
     * of its tab rows, below its header. A cell runs the tab's action as its row does (row position
     * index + 1, below the header); the unread counts the user center hands its rows go to the grid too.
     */
    private void showTabGrid(final HomeUserCenterFragment center, final ListView list) {
        final List<HomeTab> tabs = center.getVisibleTabs();
        final List<UserTabGridAdapter> pages = new ArrayList<>();
        UserTabGridAdapter page;
        do {
            page = new UserTabGridAdapter(getContext(), tabs, pages.size(), center.themeColor);
            page.setInteractionInfo(center.getInteractionEntity());
            pages.add(page);
        } while (pages.size() * page.pageSize < tabs.size());
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                for (UserTabGridAdapter each : pages) {
                    each.setInteractionInfo(center.getInteractionEntity());
                }
            }
        });
        ViewPager pager = new ViewPager(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // as tall as its tallest page: a list measures its rows with no height of its own
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, getChildAt(i).getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                GridView grid = new MyGridView(getContext());
                grid.setNumColumns(pages.get(position).gridColumns);
                grid.setAdapter(pages.get(position));
                grid.setOnItemClickListener((parent, cell, index, id) ->
                        list.performItemClick(cell, position * pages.get(position).pageSize + index + 1, id));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        list.addFooterView(pager, null, false);
        list.setAdapter(null);   // the header and the grid stay, the tab rows go
    }
}
