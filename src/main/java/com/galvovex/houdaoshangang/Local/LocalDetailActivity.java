/*
 * Shows one local column as a full page. The column and its display name come from the launch
 * extras, and the name becomes the page title. The page body is a LocalFragment, given the column
 * and a span count of 3, placed in local_detail_container. There is no toolbar, the page has its
 * own light and dark themes, and network changes are ignored.
 */
package com.galvovex.houdaoshangang.Local;

import android.os.Bundle;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * A local column with children ("column"), shown by LocalFragment: its header image, its name
 * and its child columns.
 */
public class LocalDetailActivity extends BaseActivity {
    private NewColumn column;
    private String columnDetailName;

    @Override
    protected void initExtras(Bundle extras) {
        // Without extras both fields stay null, so the title is null and the fragment receives a
        // null column.
        if (extras != null) {
            column = (NewColumn) extras.getSerializable("column");
            columnDetailName = extras.getString("columnDetailName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.local_detail_activity;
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
        return columnDetailName;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        LocalFragment fragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putInt("spanCount", 3);
        fragment.setArguments(args);
        // replace swaps out whatever fragment is already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.local_detail_container, fragment).commit();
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
