package com.galvovex.houdaoshangang.base;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the Q&A (问答+) screens: a comment screen (CommentBaseActivity) whose subclass fills
 * commitBundle in initExtras, after beforeInitExtras. aid is the Q&A column of the shown question.
 * A screen may hide the navigation bar and colour its toolbar (0 keeps the theme's); it has no
 * older-mode layout.
 */
public abstract class AskBarBaseActivity extends CommentBaseActivity {
    protected String aid;

    protected abstract boolean shouldHideNavigationBar();

    protected abstract int getToolbarColor();

    protected void beforeInitExtras(Bundle savedInstanceState) {
    }

    @Override
    protected void initCommitData(Bundle bundle) {
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideNavigationBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (getToolbarColor() != 0 && mToolbar != null) {
            mToolbar.setBackgroundColor(getToolbarColor());
        }
    }
}
