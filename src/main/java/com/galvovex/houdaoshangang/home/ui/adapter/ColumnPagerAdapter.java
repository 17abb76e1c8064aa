/*
 * Serves pages and tab titles from two lists held by reference, so the caller's list order sets
 * the page order and the fragments list sets the page count.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 栏目页签的分页：每个栏目一页（fragments），页签标题为 titles。
 */
public class ColumnPagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public ColumnPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter titles list gives an empty title instead of throwing.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    public Fragment getFragment(int position) {
        // A bounds-checked lookup: out-of-range positions return null, unlike getItem, which would
        // throw.
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }
}
