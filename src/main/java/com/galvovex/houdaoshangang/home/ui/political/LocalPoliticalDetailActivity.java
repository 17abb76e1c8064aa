/*
 * Hosts one HomePoliticalFragment for a column chosen in LocalPoliticalActivity's grid. initExtras
 * reads the column id and name sent with the click. initViews places the fragment in the frame
 * with the id as its "thisAttID" argument, and initData puts the name in the title bar.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

public class LocalPoliticalDetailActivity extends BaseActivity{


    @BindView(R.id.fl_local_political_detail_contaner)
    FrameLayout flLocalPoliticalDetailContaner;
    private int columnId;
    private String columnName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political_detail;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // These keys match the extras written by LocalPoliticalActivity's item click handler.
        columnId = extras.getInt("localColumnId");
        columnName=extras.getString("localColumnName");
    }

    @Override
    protected String getTitleText() {
        // Returns null because the title is set from columnName in initData instead.
        return null;
    }
    @Override
    protected void initViews() {
        //开启全透明状态栏
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //沉浸式状态栏
        applyStatusBarColor();

        // The hosted fragment receives only the column id under "thisAttID"; the column name is
        // used here only for the title.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment=new HomePoliticalFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("thisAttID",columnId);
        fragment.setArguments(bundle);
        transaction.replace(R.id.fl_local_political_detail_contaner, fragment);
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void initData() {

        setTitle(columnName);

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
    public void onNetConnected(NetworkUtils.NetType connectionType) {

    }

    @Override
    public void onNetDisConnect() {

    }



    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }
}
