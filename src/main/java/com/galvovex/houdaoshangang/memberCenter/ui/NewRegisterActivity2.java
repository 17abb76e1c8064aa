/*
 * Drives the SMS-code forms for registration, password reset and phone binding. requestCode and
 * submit build a shared parameter map from baseParams and send it through post, whose step number
 * picks the result handler: 0 for the code request, 1 for registration, anything else for a reset.
 * The bind and change flows instead send the map to modifyUserInfo with the logged-in account's
 * uid. Results come back through the AccountView methods, which toast and finish the page on
 * success.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.api.ModifyUserInfoRequester;
import com.galvovex.houdaoshangang.api.UserApiUrls;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.user.view.AccountView;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

/**
 * Phone number with an SMS code: registration (isForgetOrRegist 0), new password (2), or binding /
 * changing the account's phone (isBingPhone, isChangePhone).
 */
public class NewRegisterActivity2 extends BaseActivity implements AccountView {
    /**
     * Value of isForgetOrRegist; 2 means password reset. It is also sent as the "type" of the code
     * request, so 0 asks for a registration code.
     */
    private int mode;
    private boolean isBingPhone;
    private boolean isChangePhone;
    private boolean needLoginIntoApp;
    private String forgetPhone;
    /**
     * Sent with every request; no code in this class changes it.
     */
    private String countryCode = "0086";

    @Override
    protected int getLayoutId() {
        return R.layout.new_register_activity;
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
        // The bind and change flags win over mode, and any mode other than 2 titles the page as
        // registration.
        return (isBingPhone || isChangePhone) ? "绑定手机号" : mode == 2 ? "找回密码" : "注册";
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
        mode = extras.getInt("isForgetOrRegist");
        isBingPhone = extras.getBoolean("isBingPhone");
        isChangePhone = extras.getBoolean("isChangePhone");
        needLoginIntoApp = extras.getBoolean("need_login_into_app");
        forgetPhone = extras.getString("forgetPhone");
    }

    @Override
    protected void initViews() {
        ((EditText) findViewById(R.id.reg_phone)).setText(forgetPhone);
        // Binding needs no password, so its field is hidden and submit skips the password checks.
        findViewById(R.id.reg_password).setVisibility(isBingPhone || isChangePhone ? View.GONE : View.VISIBLE);
        findViewById(R.id.reg_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        findViewById(R.id.reg_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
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

    /**
     * Trims the field, so a value of only spaces counts as empty in the checks below; the id must
     * refer to an EditText.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void post(String url, HashMap<String, String> params, final int step) {
        ApiClient.getInstance().post(url, params, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                Account account = null;
                try {
                    account = new Gson().fromJson(data, Account.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparseable response yields a null account, which is treated as failure with
                // an empty message. For step 0 the toast is then blank, and registComplete returns
                // before touching the null account.
                boolean ok = account != null && account.isSuccess();
                String msg = account != null ? account.getMsg() : "";
                if (step == 0) {
                    loadvalidateCode(ok, msg);
                } else if (step == 1) {
                    registComplete(ok, account, msg);
                } else {
                    forgetPwd(ok, msg);
                }
            }

            @Override
            public void onFail(String msg) {
                // The server's failure text is ignored, and a fixed network-error toast is shown
                // for every step.
                showNetError();
            }
        });
    }

    /**
     * The mobile number is reread from the field on each call, so edits made after the code
     * request are what submit sends.
     */
    private HashMap<String, String> baseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("countryCode", countryCode);
        params.put("mobile", text(R.id.reg_phone));
        return params;
    }

    private void requestCode() {
        if (StringUtils.isEmpty(text(R.id.reg_phone))) {
            ToastUtils.show(getString(R.string.login_input_mobile));
            return;
        }
        HashMap<String, String> params = baseParams();
        params.put("type", String.valueOf(mode));
        post(UserApiUrls.getInstance().getSmsVerifyCodeUrl(), params, 0);
    }

    private void submit() {
        String code = text(R.id.reg_code);
        String password = text(R.id.reg_password);
        // Phone is checked before code, so with both empty the phone prompt is shown.
        if (StringUtils.isEmpty(text(R.id.reg_phone)) || StringUtils.isEmpty(code)) {
            ToastUtils.show(getString(StringUtils.isEmpty(text(R.id.reg_phone)) ? R.string.login_input_mobile : R.string.reg_input_code));
            return;
        }
        HashMap<String, String> params = baseParams();
        params.put("code", code);
        // The bind map carries sid, countryCode, mobile and code; bindPhone adds the rest.
        if (isBingPhone || isChangePhone) {
            bindPhone(params);
            return;
        }
        if (!StringUtils.isValidPassword(password)) {
            ToastUtils.show(getString(R.string.login_pwd_error));
            return;
        }
        try {
            // If encryption throws, the exception is printed and the request is still posted,
            // without a password entry.
            params.put("password", SignUtil.encrypt("YOUR_ENCRYPTION_KEY", password).replaceAll(" ", "+"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reset posts to the forget-password URL with step 2; every other mode registers with step
        // 1.
        post(mode == 2 ? UserApiUrls.getInstance().getForgetPasswordUrl() : UserApiUrls.getInstance().getRegisterUrl(), params, mode == 2 ? 2 : 1);
    }

    /**
     * A verified number is written to the account through modifyUserInfoDy.
     */
    private void bindPhone(final HashMap<String, String> params) {
        // With no stored account the method returns silently, showing no toast.
        Account account = getAccountInfo();
        if (account == null) {
            return;
        }
        String thirdCode = mCache.getAsString("thirdCode");
        params.put("uid", account.getUid() + "");
        // A cached thirdCode takes precedence over the account's userID as the password value.
        params.put("password", StringUtils.isEmpty(thirdCode) ? account.userID : thirdCode);
        params.put("encryptMode", "1");
        ModifyUserInfoRequester.getInstance().modifyUserInfo(params, new com.galvovex.houdaoshangang.digital.callback.ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Uses the countryCode and mobile captured when submit built the map, not the
                // current field text.
                EventBus.getDefault().postSticky(new EventMessages.NameUrlEvent(params.get("countryCode"), params.get("mobile")));
                ToastUtils.show(getString(R.string.other_bing_phone_success));
                finish();
            }

            @Override
            public void onFail(String result) {
                ToastUtils.show(getString(R.string.login_update_fail));
            }
        });
    }

    @Override
    public void loadvalidateCode(boolean flag, String msg) {
        ToastUtils.show(flag ? getString(R.string.reg_code_sent) : msg);
    }

    @Override
    public void loadVoiceCode(boolean flag, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void registComplete(boolean flag, Account account, String msg) {
        if (!flag) {
            ToastUtils.show(msg);
            return;
        }
        // Stores the uid and the whole account as JSON in mCache, then marks the app as logged in,
        // before any event is posted.
        mCache.put("user_id", account.getUid() + "");
        mCache.put("login", new Gson().toJson(account));
        readApp.isLogins = true;
        // Mode 0 opens a private preferences file.
        getSharedPreferences("user_info", 0).edit().putString("mobile", text(R.id.reg_phone)).apply();
        // Sticky events reach pages that subscribe after this one closes.
        EventBus.getDefault().postSticky(new EventMessages.AccountEvent(account));
        EventBus.getDefault().postSticky(new EventMessages.LoadingEvent(true));
        ToastUtils.show(getString(R.string.login_success));
        // Opens a home screen only when the caller asked for it, and readApp.userNewHome picks
        // which one. The page finishes in both cases.
        if (needLoginIntoApp) {
            startActivity(new Intent(context, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class));
        }
        finish();
    }

    @Override
    public void forgetPwd(boolean flag, String msg) {
        // The server message is shown whether or not the reset succeeded; the page stays open on
        // failure so the user can retry.
        ToastUtils.show(msg);
        if (flag) {
            finish();
        }
    }

    @Override
    public void registInvitedCode(boolean flag, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void showNetError() {
        ToastUtils.show(getString(R.string.login_neterror));
    }
}
