/*
 * Shows one small-video column on its own page. The extras give the column and its name, the name
 * goes into the title bar, and a SmallVideoFragment built for the column fills fragment_container.
 * A column that arrives as a NewColumn is converted to a Column before the fragment receives it,
 * and the back button finishes the activity.
 */
package com.galvovex.houdaoshangang.smallVideo;

import android.os.Bundle;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.houdaoshangang.util.NetworkUtils;

import java.io.Serializable;

/**
 * A small-video column on its own page (extras column, columnName): SmallVideoFragment's grid
 * under a title bar (tv_title, which the fragment sets to the list's column name).
 */
public class SmallVideoActivity extends BaseActivity {
    /**
     * Public, so code outside this class can change the title text.
     */
    public TextView tv_title;
    private Column column;
    private String columnName;

    @Override
    protected int getLayoutId() {
        return R.layout.small_video_activity;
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
        return columnName;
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
        // Without extras, column and columnName both stay null, so the title is empty and the
        // fragment gets a null column.
        if (extras == null) return;
        columnName = extras.getString("columnName");
        Serializable extra = extras.getSerializable("column");
        // A missing extra yields null here; a Serializable that is neither a NewColumn nor a
        // Column makes the cast throw ClassCastException.
        column = extra instanceof NewColumn ? Column.NewColumn2ColumnBean((NewColumn) extra) : (Column) extra;
    }

    @Override
    protected void initViews() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(columnName);
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        // The fragment receives this activity in its constructor and the column as its "column"
        // argument.
        SmallVideoFragment fragment = new SmallVideoFragment(this);
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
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
