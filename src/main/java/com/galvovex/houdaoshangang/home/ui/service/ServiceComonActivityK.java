/*
 * Turns the launch extras into a Column, a style string, a title and a numeric id. initViews then
 * builds one fragment from them and places it into fragment_container. Every branch passes
 * thisAttID as an int. The other arguments differ by branch, so each fragment receives only the
 * keys its own branch adds.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.houdaoshangang.util.NetworkUtils;

import java.io.Serializable;

/**
 * Shows one service column full screen, picking the page by "style" as the service pager does:
 * 政情 the political tabs, 服务 the service grid, 服务分类 the service catalogue, 话题+ the topic list, others the article
 * list. "column" is a NewColumn or a Column; "thisAttID" (a String) is the column id.
 */
public class ServiceComonActivityK extends BaseActivity {
    private Column column;
    private String style;
    private String columnName;
    private int attId;

    @Override
    protected void initExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        Serializable value = extras.getSerializable("column");
        // A NewColumn is converted and any other value is cast to Column. A missing extra gives
        // null, because instanceof fails on null and casting null succeeds. A Serializable of
        // another type throws ClassCastException.
        column = value instanceof NewColumn ? ExchangeColumnBean.exchangeNewColumn((NewColumn) value) : (Column) value;
        // A missing style becomes "", which matches none of the branches below and so selects the
        // article list.
        style = extras.getString("style", "");
        columnName = extras.getString("columnName");
        String id = extras.getString("thisAttID");
        // Only an all-digit id is parsed. "123" gives 123, while null, "", "-5" or "12a" give 0. A
        // digit string too long for an int, such as "9999999999", passes the pattern and makes
        // parseInt throw NumberFormatException.
        attId = id != null && id.matches("\\d+") ? Integer.parseInt(id) : 0;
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
        Fragment fragment;
        Bundle args = new Bundle();
        args.putInt("thisAttID", attId);
        // The style literal is the receiver of equalsIgnoreCase, so the comparison never
        // dereferences style.
        if ("政情".equalsIgnoreCase(style)) {
            fragment = new HomePoliticalTabFragment();
            args.putString("theParentColumnName", columnName);
        } else if ("服务".equalsIgnoreCase(style)) {
            fragment = new HomeServiceFragment();
            // The service grid takes the column under "Column" with a capital C, unlike the
            // "column" key used by the topic and article branches.
            args.putSerializable("Column", column);
        } else if ("服务分类".equalsIgnoreCase(style)) {
            // The catalogue branch passes no column, only thisAttID.
            fragment = new HomeServiceFragment2();
        } else if ("话题+".equalsIgnoreCase(style)) {
            fragment = new com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListFragment();
            args.putSerializable("column", column);
            // -1: the column has no detail type; the home pager gives 2 then
            int topicDetailType = getIntent().getIntExtra("topicDetailType", -1);
            // This value is read from the launching intent rather than the extras handled in
            // initExtras, and it must be stored as an int there. A stored 3 passes through as 3.
            args.putInt("topicDetailType", topicDetailType == -1 ? 2 : topicDetailType);
        } else {
            fragment = new NewsColumnListFragment();
            args.putSerializable("column", column);
        }
        // Arguments are attached before the transaction, so the fragment has them when it is
        // created.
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
