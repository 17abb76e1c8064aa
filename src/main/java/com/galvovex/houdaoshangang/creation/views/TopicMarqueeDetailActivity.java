/*
 * Shows a topic's title in the toolbar and its text content in a single TextView, both read from
 * the launching extras. It loads no data and ignores network changes.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

public class TopicMarqueeDetailActivity extends BaseActivity {
    @BindView(R.id.textview)
    TextView textview;
    private String title;
    private String content;

    @Override
    protected void initExtras(Bundle extras) {
        // Without extras both fields stay null, so getTitleText returns null and the text view
        // keeps its layout text.
        if (extras != null) {
            title = extras.getString("title", "");
            content = extras.getString("content", "");
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void initViews() {
        applyStatusBarColor();

        // Content that is empty leaves the TextView unchanged.
        if(!StringUtils.isEmpty(content)) {
            textview.setText(content+"");
        }
    }

    @Override
    protected void initData() {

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
    protected int getLayoutId() {
        return R.layout.topic_marquee_detail_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType currentNetType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
