package com.galvovex.houdaoshangang.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

/**
 * A TV/radio column on its own page: TvCastParentFragment for the column in extra "column"
 * (its list, or the live or video details of a channel: extras isLive, childList, parentID,
 * childPosition, currentPostion are handed on), under a title bar.
 */
public class TvCastDetailsActivity extends BaseActivity {
    private ColumnClassifyResponse.ColumnBean column;
    private View titleBar;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return column == null ? null : column.getColumnName();
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) column = (ColumnClassifyResponse.ColumnBean) extras.getSerializable("column");
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        titleBar = (View) titleView.getParent();
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        setTitle2(getTitleText());
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (column != null) args.putInt("thisAttID", column.getColumnID());
        args.putBoolean("isHomeScroll", false);
        TvCastParentFragment fragment = new TvCastParentFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /** The title bar shows over a list; a details page (player on top) goes without it. */
    public void initTopView(boolean isDetails) {
        titleBar.setVisibility(isDetails ? View.GONE : View.VISIBLE);
    }

    public void setTitle2(String title) {
        titleView.setText(title);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
