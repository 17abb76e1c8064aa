package com.galvovex.houdaoshangang.digital;

import com.galvovex.houdaoshangang.base.BaseFragment2;

/**
 * Base of the e-paper reader fragments, which build their own views in onCreateView: the home tab
 * index they sit in, their page index in a column pager, whether their data was asked for, and the
 * top padding under the status bar on the scrolling home.
 */
public abstract class DigitalBaseFragment extends BaseFragment2 {
    protected int tabIndex = -1;
    protected int fragmentIndex;
    protected boolean dataRequested;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /** The reader's pager has its pages and adapter. */
    protected void onPagerReady() {
        dataRequested = true;
    }

    protected int getTopPadding() {
        return getStatusBarHeight();
    }
}
