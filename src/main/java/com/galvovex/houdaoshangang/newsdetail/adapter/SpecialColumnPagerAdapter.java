/*
 * Supplies a pager with a list of special-column fragments and a parallel list of tab titles, both
 * indexed by the same position. Because getItemPosition reports every page as gone, a
 * notifyDataSetChanged call rebuilds all pages from the lists as they are at that moment.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galvovex.houdaoshangang.newsdetail.fragments.SpecialColumnFragment;

import java.util.List;

public class SpecialColumnPagerAdapter extends FragmentStatePagerAdapter {
    List<SpecialColumnFragment> fragments;
    List<String> titles;
    public SpecialColumnPagerAdapter(FragmentManager fm, List<SpecialColumnFragment> fragments,List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks for an item.
        return fragments == null ? 0 :fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null || fragments.size() <= 0 ? null : fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }
}
