/*
 * Drives a phone-number one-key login or phone binding through the gateway auth SDK, falling back
 * to the regular login or bind-phone screen. The constructor reads the launch extras, then starts
 * the SDK only when the app's pnvs key is non-blank and pnvsStatus is "1". requestToken shows the
 * SDK auth page and, once it has a token, fetches a key from ApiClient, builds a signed
 * getAppDypnsUserInfo request, decrypts the account reply and stores it in CacheManager and
 * ReaderApplication. The flags read from the extras then pick where the user goes after success.
 * Failures along the way are routed into the listener's onTokenFailed, and one ProgressDialog is
 * reused for every loading message.
 */
package com.galvovex.houdaoshangang.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.memberCenter.ui.NewLoginActivity;
import com.galvovex.houdaoshangang.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Each instance starts its flow from the constructor, so creating one immediately either opens a
 * fallback screen or shows a loading dialog and the SDK page.
 */
public class OneKeyLoginHelper {

    private boolean autoLoginEnabled = true;
    /**
     * Set from the SDK result with code 600000, then sent both in the signed payload and in the
     * query string.
     */
    private String token;
    /**
     * The constructor hands its listener to PhoneNumberAuthHelper.getInstance; requestToken
     * overwrites this field with the listener that performs the server login and registers it
     * through setAuthListener.
     */
    private TokenResultListener tokenListener;
    /**
     * Assigned only after the pnvs check passes, so code reached through the early fallback must
     * not touch it.
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Used for startActivityForResult, setResult and finish, and to decide whether the loading
     * dialog may be shown.
     */
    private Activity activity;
    /**
     * Used to start the fallback and home screens, to clear the saved password in
     * SharedPreferences and to build the ProgressDialog.
     */
    private Context context;
    /**
     * May be null; when present it is forwarded unchanged to NewLoginActivity so the fallback
     * screen sees the same entry flags.
     */
    private Bundle extras;
    /**
     * Filled lazily at the top of startOneKeyLogin, before any listener can read or write the
     * saved login.
     */
    private CacheManager cache = null;
    /**
     * 登录入口来源标记
     */
    private boolean isMallCredit, isYouzanLogin, isYouzanFrom, isAskBarLogin, isTopicLogin, isRedirectLogin;//检测有赞是否登录
    private String redirectUrl;
    /**
     * Set from the "isdetail" extra; after a successful login it posts a BindPhoneEvent and closes
     * the screen.
     */
    private boolean isDetail;

    /**
     * 登录成功后是否进入首页
     */
    private boolean needLoginIntoApp;
    /**
     * Only used by the non-binding fallback: when true and an activity exists, NewLoginActivity is
     * started for a result with needForResultCode.
     */
    private boolean needForResult;
    private int needForResultCode;
    /**
     * Configured on every requestToken call, so the SDK page is rebuilt before each token request.
     */
    private AuthPageView authPageView;
    /**
     * Created on the first showLoading call; dismissLoading does nothing until then.
     */
    private ProgressDialog progressDialog;
    private String logTag = "OneKeyLoginCommon";
    /**
     * Shown on most login token failures; onTokenFailed skips it for codes 700001 and 600009.
     */
    private String loginFailTip = "一键登录失败,为您切换到其他登录方式";
    /**
     * Shown by goToLoginPage whenever the binding flow falls back to the manual bind screen.
     */
    private String bindFailTip = "一键绑定失败,为您切换到其他绑定方式";
    private boolean isNewLogin;
    /**
     * Switches the fallback screen, the user_type sent to the server ("bind" or "login") and what
     * cancelling with code 700000 does.
     */
    private boolean isBinding = false;

    /**
     * readArguments must run before startOneKeyLogin, because startOneKeyLogin may call
     * goToLoginPage at once and that reads needForResult and needForResultCode.
     */
    public OneKeyLoginHelper(Activity activity, Context context, Bundle extras) {
        this.activity = activity;
        this.context = context;
        this.extras = extras;
        readArguments();
        startOneKeyLogin();
    }

    /**
     * 绑定手机号弹出一键登录
     *
     * @param isBinding 是否是绑定手机号
     */
    public OneKeyLoginHelper(Activity activity, Context context, Bundle extras, boolean isBinding) {
        // Same order as the other constructor; the isBinding flag is set first so even the
        // immediate fallback opens the bind-phone screen.
        this.activity = activity;
        this.context = context;
        this.extras = extras;
        this.isBinding = isBinding;
        readArguments();
        startOneKeyLogin();
    }

    /**
     * Missing keys give false, 0 or null from the Bundle getters; with null extras every flag
     * stays false and needForResultCode stays 0.
     */
    private void readArguments() {
        if (extras != null) {
            needForResult = extras.getBoolean("needForResult");
            needForResultCode = extras.getInt("needForResult_FLAG");
            isMallCredit = extras.getBoolean("isMallCredit");

            isYouzanLogin = extras.getBoolean("isYouzanLogin");//检测有赞是否登录
            // isYouzanFrom and isNewLogin are only overwritten when their key is present,
            // otherwise they keep their false default.
            if (extras.containsKey("isYouzanFrom")) {
                isYouzanFrom = extras.getBoolean("isYouzanFrom");
            }
            isAskBarLogin = extras.getBoolean("isAskBarLogin");
            isTopicLogin = extras.getBoolean("isTopicLogin");
            isRedirectLogin = extras.getBoolean("isRedirectLogin");
            redirectUrl = extras.getString("redirect");
            isDetail = extras.getBoolean("isdetail");

            // An explicit false default; this flag overrides every other entry flag after a
            // successful login.
            needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
            if (extras.containsKey("isNewLogin")) {
                isNewLogin = extras.getBoolean("isNewLogin");
            }
        }
    }

    /**
     * Called from the early checks and from both failure callbacks; it closes the loading dialog
     * first so the spinner never stays above the new screen.
     */
    private void goToLoginPage() {
        dismissLoading();

        // The bind fallback passes only its own two flags, not the caller's extras, and is always
        // started with startActivity, never for a result.
        if (isBinding) {//绑定手机号失败
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            intent.putExtras(bundle);
            intent.setClass(context, NewRegisterActivity2.class);
            context.startActivity(intent);
            ToastUtils.show(bindFailTip);
        } else {//成员登录失败
            // The login fallback shows no toast itself; onTokenFailed shows loginFailTip before
            // calling here when one is due.
            Intent intent = new Intent();
            intent.setClass(context, NewLoginActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Without an activity, startActivityForResult is impossible, so the request falls back
            // to a plain start and the caller gets no result.
            if (needForResult && activity != null) {
                activity.startActivityForResult(intent, needForResultCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    private void startOneKeyLogin() {
        // Created before the pnvs check so later callbacks find it non-null.
        if (cache == null) {
            cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        }
        String pnvsAndroidEncrypt = ReaderApplication.getInstace().pnvsAndroidEncrypt;
        String pnvsStatus = ReaderApplication.getInstace().pnvsStatus;
        // A blank key or any status other than "1" skips the SDK entirely and opens the manual
        // screen.
        if (StringUtils.isBlank(pnvsAndroidEncrypt) || !"1".equals(pnvsStatus)) {
            goToLoginPage();
            return;
        }
        // This first listener only logs the 600001 result and stores the token on 600000; it does
        // not contact the server.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                dismissLoading();
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600001".equals(tokenRet.getCode())) {
                        //唤起授权页成功
                        Logger.d("TAG", "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Logger.d("TAG", "获取token成功");
                        ToastUtils.show("获取token成功，调用一键登录的接口：" + ret);
                        token = tokenRet.getToken();
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String ret) {
                Logger.e(logTag, "获取token失败：" + ret);
                dismissLoading();
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // In this listener code 700000 only closes the current activity; every other
                    // parsed failure shows loginFailTip and falls back.
                    if ("700000".equals(tokenRet.getCode())) {
                        activity.finish();
                    } else {
                        if (!StringUtils.isEmpty(loginFailTip)) {
                            ToastUtils.show(loginFailTip);
                        }
                        goToLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing throws, so the listener is detached after every failure.
                authHelper.setAuthListener(null);
            }
        };
        // A null helper leaves the SDK unused and falls straight back to the manual screen.
        authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        if (authHelper == null) {
            goToLoginPage();
            return;
        }
        // SDK logging is turned off before the key is applied.
        authHelper.getReporter().setLoggerEnable(false);
        authHelper.setAuthSDKInfo(pnvsAndroidEncrypt);
        // The page view is built with the helper obtained from the caller's context; the helper is
        // then fetched again with the application context and that instance is kept in the field.
        authPageView = AuthPageView.create(0, activity, authHelper, isBinding);
        authHelper = PhoneNumberAuthHelper.getInstance(ReaderApplication.applicationContext, tokenListener);
        // The environment check runs before the page is configured and the token requested.
        authHelper.checkEnvAvailable();
        authPageView.configAuthPage();
        // Starts the token request with a timeout of 15000; requestToken configures the auth page
        // again, so it is configured twice on this path.
        requestToken(15000);
    }

    /**
     * Needs authPageView and authHelper, which are set only when startOneKeyLogin passed its
     * checks. The listener built here replaces the field, is registered with setAuthListener and
     * then getLoginToken starts the request with the given timeout.
     */
    public void requestToken(int timeOut) {
        authPageView.configAuthPage();
        //请求获取token
        showLoading("正在唤起授权页");
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                dismissLoading();
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600001".equals(tokenRet.getCode())) {
                        //唤起授权页成功
                        Logger.d(logTag, "唤起授权页成功：" + ret);
                    }
                    // Only code 600000 carries a token; 600001 results just log and wait for the
                    // next callback.
                    if ("600000".equals(tokenRet.getCode())) {
                        token = tokenRet.getToken();
                        //请求sdk一键登录接口
                        if (!StringUtils.isBlank(token)) {
                            showLoading(isBinding ? "绑定中" : "登录中");
                            // The string returned here is the key that buildSignKey uses for the
                            // signature and that requestWithSign receives again.
                            ApiClient.getInstance().requestToken(new ResponseCallback<String>() {
                                @Override
                                public void onSuccess(String str) {
                                    // This one params map supplies the signed values, the query
                                    // values and the nonce and deviceID used to decrypt the reply,
                                    // so it must not be rebuilt between these steps.
                                    HashMap<String, String> params = ApiUrls.getCommonParams();
                                    Account account = ReaderApplication.getInstace().getAccountInfo();
                                    //设置一键登录相关参数
                                    String user_type_str = "login";
                                    // The cached thirdPartyUserId is sent as password only when
                                    // binding; for a plain login it is replaced with an empty
                                    // string.
                                    String password = cache.getAsString("thirdPartyUserId");
                                    if (isBinding) {//绑定手机号
                                        user_type_str = "bind";
                                    }
                                    // With no current account the uid is "0", which is also what
                                    // the signed payload contains.
                                    String uid_str = account != null ? "" + account.getUid() : "0";
                                    //第三方登录时需要把第三方userid传递过去
                                    if (!isBinding) {
                                        password = "";
                                    }
                                    // The saved password under user_info is cleared on every
                                    // attempt, whether binding or logging in.
                                    context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                                            .edit().putString("password", "").apply();
                                    String verify_mode_str = "1";

                                    // Signed payload from the same values sent in the query; the
                                    // "1" is verify_mode. With token "abc", user_type "login", uid
                                    // "0" and empty password, this gives "abc1login0". Order
                                    // and values must match the query
                                    // parameters built below.
                                    String urlcont = token + "1" + user_type_str
                                            + uid_str + password;
                                    String signUrl = null;
                                    try {
                                        String url_str = StringUtils.buildSignKey(str, "/api/getAppDypnsUserInfo");
                                        String tenant = params.get("tenant");
                                        String nonce = params.get("nonce");
                                        String timestamp = params.get("timeStamp");
                                        String version = params.get("version");
                                        String resVersion = params.get("resVersion");
                                        String appVersion = params.get("appVersion");
                                        String deviceID = params.get("deviceID");
                                        String source = params.get("source");
                                        // Values are joined with no separators in this exact
                                        // order; appVersion comes before resVersion, unlike the
                                        // order they are read. A missing key adds the text "null".
                                        String signContent = tenant + nonce + timestamp +
                                                version + appVersion + resVersion + urlcont + deviceID + source;
                                        signUrl = SignUtil.sign(url_str, signContent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String appServer = ReaderApplication.getInstace().getUcUrl();
                                    // Query order here does not have to match the signature
                                    // string, but its values must; mobile is always sent empty.
                                    String string_url = appServer + "getAppDypnsUserInfo" +
                                            "?sid=" + params.get("sid") +
                                            "&mobile=" + "" +
                                            "&token=" + token +
                                            "&verify_mode=" + verify_mode_str +
                                            "&user_type=" + user_type_str +
                                            "&uid=" + uid_str +
                                            "&password=" + password +
                                            "&deviceID=" + params.get("deviceID") +
                                            "&source=" + params.get("source") +
                                            "&sign=" + signUrl;

                                    // A second signature is built over the whole URL and sent
                                    // along with the same nonce.
                                    String signAuth = StringUtils.buildRequestKey(string_url, null);
                                    ApiClient.getInstance().requestWithSign(signAuth, params.get("nonce"), string_url, params, str,
                                            new ResponseCallback<String>() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    // An empty response is treated as a failure and goes
                                                    // to onTokenFailed.
                                                    dismissLoading();
                                                    if (!StringUtils.isEmpty(response)) {
                                                        try {
                                                            // Decryption uses the same nonce and deviceID that
                                                            // were signed, so it only succeeds against this
                                                            // request's params.
                                                            String account_str = StringUtils.decrypt(params.get("nonce"),
                                                                    params.get("deviceID"), response);
                                                            // The raw decrypted string is stored in the
                                                            // application before it is parsed into an Account.
                                                            ReaderApplication.getInstace().updateAccountInfo(account_str);
                                                            Account account = Account.objectFromData(account_str);
                                                            // Reset for every reply; it becomes true again only
                                                            // for a binding, which also marks the account as a
                                                            // third-party login.
                                                            ReaderApplication.getInstace().isLoginOthers = false;
                                                            if (account != null) {
                                                                if (isBinding) {
                                                                    account.setIsThirdPartyLogin(true);
                                                                    ReaderApplication.getInstace().isLoginOthers = true;
                                                                }
                                                                // Group ids are joined with commas after the string
                                                                // is reset, so ids 3 and 7 give "3,7" with no
                                                                // leading comma, and no groups give "".
                                                                if (account.getUserGroupInfo() != null && account.getUserGroupInfo().size() > 0) {
                                                                    ReaderApplication.getInstace().userGroupIDStr = "";
                                                                    List<AccountBaseInfo.UserGroupInfoEntity> list = account.getUserGroupInfo();
                                                                    for (AccountBaseInfo.UserGroupInfoEntity groupInfo : list) {
                                                                        ReaderApplication.getInstace().userGroupIDStr += (StringUtils.isEmpty(ReaderApplication.getInstace().userGroupIDStr) ? "" : ",") + groupInfo.getId();
                                                                    }
                                                                } else {
                                                                    ReaderApplication.getInstace().userGroupIDStr = "";
                                                                }
                                                            }
                                                            // 如果是登录成功走这里
                                                            if (account.isSuccess()) {
                                                                // Analytics are sent only when the config's
                                                                // isOpenForce switch is on.
                                                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                                    AnalyticsPresenter mAnalyticsPresenter = new AnalyticsPresenter();
                                                                    mAnalyticsPresenter.trackEvent("login_app", "{\"bottom_tab_name\":\"手机号密码登录\",\"is_success\":true}");
                                                                }

                                                                // The old login entry is removed before the user id
                                                                // and the account JSON are written.
                                                                cache.remove("login");
                                                                cache.put("user_id", account.getUid() + "");
                                                                cache.put("login", new Gson().toJson(account)); // json形式保存的
                                                                ReaderApplication.getInstace().isLogins = true;
                                                                EventBus.getDefault().post(new EventMessages(12, account.getMsg()));
                                                                //登录成功提交用户行为
                                                                if (account.isFirstRegister()) {
                                                                    //首次注册时提交两次用户行为
                                                                    UserInfoManager.getInstance().commitUserBehavior("1", "0");
                                                                    UserInfoManager.getInstance().commitUserBehavior("2", "0");
                                                                } else {
                                                                    UserInfoManager.getInstance().commitUserBehavior("2", "0");
                                                                }
                                                                // needLoginIntoApp wins over every other entry flag:
                                                                // the home screen chosen by userNewHome is started,
                                                                // and the current screen is finished unless it is
                                                                // already a home screen.
                                                                if (needLoginIntoApp) {
                                                                    Intent intent = new Intent();
                                                                    intent.setClass(activity, ReaderApplication.getInstace().userNewHome ? HomeActivityNew.class : HomeActivity.class);
                                                                    context.startActivity(intent);
                                                                    ToastUtils.show(context.getResources().getString(R.string.login_success));
                                                                    if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                                                                    } else {
                                                                        activity.finish();
                                                                    }
                                                                } else {
                                                                    // The result code 17 is set on the activity, but
                                                                    // this branch does not finish it.
                                                                    if (isYouzanLogin || isYouzanFrom) {//有赞登录
                                                                        ToastUtils.show(context.getResources().getString(R.string.login_success));
                                                                        EventBus.getDefault().postSticky(new EventMessages.VisibilityEvent(true));
                                                                        Intent intent = new Intent();
                                                                        activity.setResult(17, intent);
                                                                    } else if (isAskBarLogin || isTopicLogin || isRedirectLogin) { // 问吧登录，需要返回登录成功
                                                                        ToastUtils.show(context.getResources().getString(R.string.login_success));
                                                                        EventBus.getDefault().postSticky(new EventMessages.VisibilityEvent(true));
                                                                        if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                                                                        } else {
                                                                            activity.finish();
                                                                        }
                                                                    } else if (isMallCredit || isDetail) {
                                                                        // Detail logins post a sticky BindPhoneEvent; mall
                                                                        // logins set CreditActivity.IS_WAKEUP_LOGIN and post
                                                                        // a NoticeEvent; both finish unless on a home
                                                                        // screen.
                                                                        if (isDetail) {//从稿件详情登录
                                                                            EventBus.getDefault().postSticky(new BindPhoneEvent(0, 0, "from_event", "", 0, null));
                                                                            if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                                                                            } else {
                                                                                activity.finish();
                                                                            }
                                                                        } else {//积分商城登录后的跳转
                                                                            CreditActivity.IS_WAKEUP_LOGIN = true;
                                                                            EventBus.getDefault().postSticky(new EventMessages.NoticeEvent(""));
                                                                            if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                                                                            } else {
                                                                                activity.finish();
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // With no entry flag set, nothing navigates; both
                                                                        // flags are only logged and the screen stays open.
                                                                        Logger.e("=====isMallCredit====" + isMallCredit,
                                                                                "=====isFromDetail====" + isDetail);
                                                                    }
                                                                }
                                                                // Runs after every successful routing branch to load
                                                                // the user's base info.
                                                                UserInfoManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
                                                            } else {
                                                                // Failure path: analytics include the server
                                                                // message, the app is marked logged out and event 13
                                                                // is posted.
                                                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                                    AnalyticsPresenter mAnalyticsPresenter = new AnalyticsPresenter();
                                                                    mAnalyticsPresenter.trackEvent("login_app", "{\"login_type\":\"手机号密码登录\",\"fail_reason\":\"" + account.getMsg() + "\"}");
                                                                }

                                                                ReaderApplication.getInstace().isLogins = false;
                                                                EventBus.getDefault().post(new EventMessages(13, account.getMsg()));
                                                            }

                                                            // Runs after both success and failure replies, so
                                                            // the SDK page closes and the listener is detached
                                                            // either way.
                                                            authHelper.quitLoginPage();
                                                            authHelper.setAuthListener(null);
                                                            //初始化第三方sdk
                                                            if (activity != null && activity instanceof BaseActivity) {
                                                                ((BaseActivity) activity).initSDKMethod();
                                                                ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                                            }
                                                            // The sticky ApproveEvent and the UserLogin tracking
                                                            // are sent whether or not the server accepted the
                                                            // login.
                                                            EventBus.getDefault().postSticky(new EventMessages.ApproveEvent(true));
                                                            ActionTracker.getInstance().track("UserLogin", null);
                                                        } catch (Exception e) {
                                                            // Any exception while parsing or routing the reply
                                                            // goes through the same failure handling as an SDK
                                                            // error.
                                                            onTokenFailed("");
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        onTokenFailed("");
                                                    }
                                                }

                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    // A failed signed request is handled like a token
                                                    // failure, passing the server message on.
                                                    onTokenFailed(msg);
                                                }
                                            });
                                }

                                @Override
                                public void onFail(String msg) {
                                    // Failure to fetch the signing key is also handled like a
                                    // token failure.
                                    onTokenFailed(msg);
                                }

                                @Override
                                public void onStart() {

                                }
                            });
                        } else {
                            onTokenFailed("token null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onTokenFailed("");
                }
            }

            @Override
            public void onTokenFailed(final String ret) {
                Logger.e(logTag, "获取token失败：" + ret);
                // Only the SDK's own loading indicator is hidden here; the ProgressDialog is
                // closed by goToLoginPage when a fallback happens.
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Any code other than 700000 opens the fallback screen; codes 700001 and
                    // 600009 do so silently, without loginFailTip.
                    if (!"700000".equals(tokenRet.getCode())) {
                        if (!"700001".equals(tokenRet.getCode()) && !"600009".equals(tokenRet.getCode())
                                && !StringUtils.isEmpty(loginFailTip)) {
                            ToastUtils.show(loginFailTip);
                        }
                        goToLoginPage();
                    } else if ("700000".equals(tokenRet.getCode()) && isBinding && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        // 必须绑定手机号时取消了绑定，清除账户信息
                        cache.remove("login");
                        cache.put("user_id", "");
                        EventBus.getDefault().postSticky(new EventMessages.ApproveEvent(true));
                        ReaderApplication.getInstace().isLogins = false;
                        EventBus.getDefault().postSticky(new EventMessages.ShareTextEvent("LoginOut"));
                    }
                } catch (Exception e) {
                    // A result that cannot be parsed falls back to the manual screen.
                    e.printStackTrace();
                    goToLoginPage();
                }
                // Every failure closes the SDK page and detaches the listener, including the cases
                // that fell back.
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }
        };
        // The listener must be registered before getLoginToken so this instance, not the
        // constructor's, receives the result.
        authHelper.setAuthListener(tokenListener);
        authHelper.getLoginToken(context, timeOut);
    }

    /**
     * Safe to call before showLoading; it only dismisses an existing dialog.
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The same dialog is reused and only its message changes, so "正在唤起授权页" is replaced by "登录中" or
     * "绑定中". It is shown only if it is not already showing and the activity exists and is not
     * finishing; it can be dismissed with the back key.
     */
    public void showLoading(String content) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        }
        progressDialog.setMessage(content);
        progressDialog.setCancelable(true);
        if (progressDialog != null && !progressDialog.isShowing()
                && activity != null && !activity.isFinishing()
                && context != null) {
            progressDialog.show();
        }
    }

}
