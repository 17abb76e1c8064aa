/*
 * Privacy menu screen with two rows: one opens personalized recommendation settings and one opens
 * the permission list. initViews styles the status bar and hides the recommendation row when the
 * app has no recommendation column and no saved setting state. onClick is wired to both rows and
 * starts the matching screen unless the tap comes too soon after a previous one.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;

public class PrivacyListActivity extends BaseActivity {


    @BindView(R.id.btn_setting_permission)
    RelativeLayout btn_setting_permission;
    @BindView(R.id.btn_setting_rec)
    RelativeLayout btn_setting_rec;




    @Override
    protected void initViews() {
        //状态栏透明和间距处理
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        applyStatusBarColor();

        // A null cached "recSettingState" means no state has been saved. The row stays visible if
        // the app reports a recommendation column or if any value is stored under that key.
        String state =  mCache.getAsString("recSettingState");
        if(!readApp.hasRecColumn  && state==null) {
            btn_setting_rec.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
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
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_list_activity_layout;
    }

    @Override
    protected String getTitleText() {
        return "隐私";
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    @OnClick({R.id.btn_setting_rec,R.id.btn_setting_permission})
    public void onClick(View v) {
        // Taps that ClickGuard.isFastClick reports as fast are ignored, so a quick double tap does
        // not open two screens.
        if (!ClickUtils.ClickGuard.isFastClick()) {
            // Ids other than the two rows fall through with no action.
            switch (v.getId()) {
                //个性化设置
                case R.id.btn_setting_rec:
                    Intent recGardIntent = new Intent();
                    recGardIntent.setClass(context, RecSettingListActivity.class);
                    startActivity(recGardIntent);
                    break;
                case R.id.btn_setting_permission:
                    Intent permissionttIntent = new Intent();
                    permissionttIntent.setClass(context, PermissionDetailsActivity.class);
                    startActivity(permissionttIntent);
                    break;
            }
        }
    }

}
