/*
 * Runs a two-step handshake through YouzanLoginPresenter. initData requests a token with the
 * common sid and deviceID. onTokenResult then either requests a login with the account uid or,
 * when no account exists, opens the shop straight from the token reply. openShop reads "url" from
 * whichever reply comes last and loads it into the browser created in initViews. Back first steps
 * back through the shop pages.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newslist.YouzanLoginPresenter;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.views.LoginCallback;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The Youzan points shop: asks the portal for a shop token (and, for a signed-in user, a shop
 * login), then shows the shop page the reply names ("url") in the shop browser.
 */
public class YouZanBasicActivity extends BaseActivity implements LoginCallback {
    private YouzanBrowser browser;
    /**
     * Created in initData and reused by onTokenResult for the login call, so the login step
     * depends on initData having run first.
     */
    private YouzanLoginPresenter presenter;

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.youzan_activity;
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
        // The title comes from the global user-center config.
        return readApp.configBean.UserCenterSetting.UserLeftSetting.youZanLeftName;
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
        // The browser is built in code and added to the frame in initViews, so it exists before
        // any reply can reach openShop.
        browser = new YouzanBrowser(this);
        browser.getSettings().setJavaScriptEnabled(true);
        ((FrameLayout) findViewById(R.id.youzan_web_layout)).addView(browser);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        presenter = new YouzanLoginPresenter(this, null, this);
        // The token request carries only the common sid and deviceID, with no user id.
        presenter.initToken(params.get("sid"), params.get("deviceID"));
    }

    @Override
    public void onTokenResult(String result) {
        Account account = getAccountInfo();
        // For a signed-in user the token reply is not used for the URL; the login reply supplies
        // it.
        if (account != null) {
            HashMap<String, String> params = ApiUrls.getCommonParams();
            // The numeric uid is turned into text by concatenation.
            presenter.login(params.get("sid"), "" + account.getUid(), params.get("deviceID"));
        } else {
            openShop(result);
        }
    }

    @Override
    public void onLoginResult(String result) {
        openShop(result);
    }

    private void openShop(String reply) {
        try {
            // optString gives an empty string for a missing key, so a reply without "url" loads
            // nothing. A reply that is not JSON, or a null reply, throws and is only logged.
            String url = new JSONObject(reply).optString("url");
            if (!StringUtils.isEmpty(url)) {
                browser.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when browser is null or pageGoBack returns false.
        if (browser == null || !browser.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
