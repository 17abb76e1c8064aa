/*
 * Chooses AskQuestionFragment or AskPoliticalParentFragment from the launch extras, hands it the
 * whole extras bundle as arguments and shows it in the container. For the ask form it also puts a
 * submit text in the toolbar that calls that fragment's submit. The title comes from the
 * columnName extra.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

/**
 * Hosts the ask form (extra isAskQuesPolitical; the toolbar gets its submit action) or the political home / my questions
 * (column, isMyPolitical); the extras are the fragment's arguments.
 */
public class MyPoliticalListActivity extends BaseActivity {
    /**
     * Starts empty so the title and fragment choice read defaults when no extras arrive: no title
     * and the parent fragment.
     */
    private Bundle args = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            // The extras bundle itself becomes the fragment's arguments, so every extra reaches
            // the fragment.
            args = extras;
        }
    }

    @Override
    protected String getTitleText() {
        String title = args.getString("columnName");
        // A missing or empty columnName gives an empty title, never null.
        return StringUtils.isEmpty(title) ? "" : title;
    }

    @Override
    protected void initViews() {
        // getBoolean returns false for a missing key, so without isAskQuesPolitical the parent
        // fragment is shown.
        final Fragment fragment = args.getBoolean("isAskQuesPolitical") ? new AskQuestionFragment() : new AskPoliticalParentFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss commits even after the state has been saved; the transaction may
        // then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        // The ask form is sent from the toolbar's submit action (AskQuestionFragment.submit validates first).
        if (fragment instanceof AskQuestionFragment && mToolbar != null) {
            // The submit view is made only for the ask form and only when a toolbar exists; the
            // fragment is captured as final so the click can reach it.
            TextView submit = new TextView(this);
            submit.setId(R.id.political_submit);
            submit.setText(R.string.submit);
            // These padding values are pixels, not dp.
            submit.setPadding(24, 0, 24, 0);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AskQuestionFragment) fragment).submit();
                }
            });
            // Gravity.END places the submit at the toolbar's trailing edge.
            mToolbar.addView(submit, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
