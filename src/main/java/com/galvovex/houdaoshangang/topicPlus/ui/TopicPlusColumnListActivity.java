/*
 * Hosts a TopicPlusColumnListFragment for one column under a toolbar titled with the column name.
 * initExtras keeps the NewColumn and the top-image flag from the launch bundle, and getTitleText
 * and initData read them. initData converts the column with ExchangeColumnBean, passes both values
 * to the fragment as arguments, and places the fragment in the topic container.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.util.NetworkUtils;

public class TopicPlusColumnListActivity extends BaseActivity {
    private NewColumn column;
    private TopicPlusColumnListFragment listFragment;
    private boolean addTopImage;

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initExtras(Bundle bundle) {
        // column stays null if the extra is absent, yet getTitleText reads its name.
        column = (NewColumn) bundle.getSerializable("column");
        // The top image is added unless the caller passes false.
        addTopImage=bundle.getBoolean("isAddTopImage", true);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return column.columnName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        applyStatusBarColor();
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        Bundle bundle=new Bundle();
        listFragment=new TopicPlusColumnListFragment();
        // The fragment reads a converted column, so the NewColumn goes through exchangeNewColumn
        // before being stored under the same "column" key.
        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        bundle.putBoolean("isAddTopImage", addTopImage);
        listFragment.setArguments(bundle);
        // replace removes any fragment already in the topic container, so only one list is shown;
        // commit only schedules the change.
        transaction.replace(R.id.topic , listFragment);
        transaction.commit();
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
