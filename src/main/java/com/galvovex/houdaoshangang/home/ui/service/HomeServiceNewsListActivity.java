/*
 * Hosts a NewsColumnListFragment under a toolbar. initExtras reads the column and its display name
 * from the launch extras, getTitleText shows that name, and initViews converts the NewColumn with
 * ExchangeColumnBean.exchangeNewColumn before passing it to the fragment. initViews relies on
 * column having been read first, because it reads the field directly.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.os.Bundle;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * The article list of a service news column ("column", a NewColumn) under its name ("columnName").
 */
public class HomeServiceNewsListActivity extends BaseActivity {
    private NewColumn column;
    private String columnName;

    @Override
    protected void initExtras(Bundle extras) {
        // With no extras, both fields stay null: the title is null and the fragment is handed the
        // conversion of a null column.
        if (extras != null) {
            column = (NewColumn) extras.getSerializable("column");
            columnName = extras.getString("columnName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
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
    protected String getTitleText() {
        return columnName;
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
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        Bundle args = new Bundle();
        // The list fragment takes the converted column under the lower-case "column" key.
        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        fragment.setArguments(args);
        // replace clears anything already in fragment_container, so only this list is shown there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    /**
     * Network changes get no reaction at this level.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
