/*
 * Runs the login screen: phone-and-password login, plus QQ, Weibo, WeChat or Facebook login
 * through ShareSDK, each gated on a privacy-agreement flag. A password login goes attemptLogin →
 * buildLoginParams → UserCenterPresenter.login. A social login goes onClick → authorizePlatform →
 * ShareSDK's onComplete → handleThirdPartyLogin → loginThirdParty. Both results come back to
 * loginComplete. Progress and errors travel as EventMessages codes that the activity posts to
 * itself over EventBus and turns into toasts in registLoginToast on the main thread. The
 * loginInProgress and authorizing flags, the shared readApp login fields and mCache entries carry
 * state between these steps.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.jifenMall.JifenMallPresenter;
import com.galvovex.houdaoshangang.jifenMall.JifenMallView;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.safekeyboard.KeywordTouchListener;
import com.galvovex.houdaoshangang.safekeyboard.SafeKeyboard;
import com.galvovex.houdaoshangang.safekeyboard.SafeKeyboardListener;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.user.presenter.UserCenterPresenter;
import com.galvovex.houdaoshangang.user.view.LoginView;
import com.galvovex.houdaoshangang.util.AppInstallUtil;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.CountryConfigUtils;
import com.galvovex.houdaoshangang.util.LocationHelper;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's LoginView (loginComplete and the show* error callbacks), as ShareSDK's
 * PlatformActionListener for every platform it authorizes, and as the mall presenter's
 * JifenMallView; its EventBus subscriptions are registered in initViews and dropped in onDestroy.
 */
public class NewLoginActivity extends BaseActivity implements LoginView, PlatformActionListener, TextView.OnEditorActionListener, JifenMallView {

    @BindView(R.id.img_checkbox)
    AppCompatCheckBox imgCheckbox;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    @BindView(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @BindView(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @BindView(R.id.tv_login_userprotocol_text)
    TypefaceTextView tvLoginUserprotocolText;
    @BindView(R.id.tv_protocol_html)
    TypefaceTextView tvProtocolHtml;
    @BindView(R.id.tv_privcay_html)
    TypefaceTextView tv_privcay_html;
    @BindView(R.id.keyboardview)
    KeyboardView keyboardview;
    /**
     * Messages loaded once in initData and shown by registLoginToast for the matching event codes;
     * they stay null until initData has run.
     */
    private String serverErrorText;
    private String netErrorText;
    private String inputMobileText;
    private String passwordMismatchText;
    private String inputPasswordText;
    private String emailErrorText;
    private String agreeText;
    private String redirectUrl;
    /**
     * Created in initData; attemptLogin and handleThirdPartyLogin call it, so neither may run
     * before initData.
     */
    private UserCenterPresenter loginPresenter;
    /**
     * Holds only the most recent progress dialog: showMdDialog replaces the reference on each
     * call, and dismissLoadingDialog acts on whichever dialog it points to at that moment.
     */
    private MaterialDialog loadingDialog;
    private JifenMallPresenter mallPresenter;

    // imageView qq facebook sina wx
    @BindView(R.id.iv_newlogin_qq)
    ImageView ivNewLoginQq;
    @BindView(R.id.iv_newlogin_facebook)
    ImageView ivNewloginFacebook;
    @BindView(R.id.iv_newlogin_wb)
    ImageView ivNewloginWb;
    @BindView(R.id.iv_newlogin_wx)
    ImageView ivNewloginWx;
    @BindView(R.id.tv_thrid_login_top_msg)
    TextView tvThridLoginTopMsg;
    @BindView(R.id.newlogin_forget_password)
    ImageView newloginForgetPassword;
    @BindView(R.id.newlogin_forget_password_tv)
    TextView newLoginForgetPasswordTv;

    @BindView(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;
    @BindView(R.id.country_back_iv)
    ImageView country_back_iv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    AnalyticsPresenter maidianPresenter;

    private SafeKeyboard safeKeyboard;

    private final String logTag = "NewLoginActivity";
    /**
     * Platform type chosen in handleThirdPartyLogin ("1" Weibo, "2" QQ, "3" WeChat, "4" Facebook)
     * and read back in loginComplete to name the platform for analytics; it stays empty until a
     * social login has returned user data.
     */
    String thirdPartyType = "";
    private boolean isFromDetail;
    /**
     * Gate for register, password login and every social login; it is changed by onClick for the
     * checkbox and by the privacy dialog listener, while the checkbox's own change listener leaves
     * it alone.
     */
    private boolean privacyAgreed = false;

    /**
     * Public event codes posted by loginComplete and handled by registLoginToast. Together with
     * the private codes below they cover 0x1 to 0x10 with no repeats, and one switch handles them
     * all, so any new code must take an unused value.
     */
    public final static int LOGIN_SUCCESS = 0xc;
    public final static int LOGIN_FAIL = 0xd;

    public static String passWord;
    public static String userName;

    private String countryName;
    private String countryCode;

    private final int codeLoginStart = 0x1;
    private final int codeLoggingIn = 0x2;

    private final int codeAuthCancel = 0x3;
    private final int codeAuthError = 0x4;
    private final int codeAuthComplete = 0x5;
    private final int codeServerError = 0x6;
    private final int codeNetError = 0x7;
    private final int codeInputMobile = 0x8;
    private final int codeEmailError = 0x9;
    private final int codeInputPassword = 0xa;
    private final int codeInputAgree = 0xb;
    private final int codeRetry = 0xe;
    private final int codeRefresh = 0xf;
    private final int codeDismiss = 0x10;
    /**
     * Result code passed to setResult after a password login when the caller came in with
     * isYouzanLogin or isYouzanFrom, unless needLoginIntoApp sends the user home instead.
     */
    public final static int REQUEST_CODE_LOGIN = 0x11;

    private String platformName = "";
    private HashMap<String, String> pendingParams = new HashMap<>();

    private boolean loginInProgress = false; // 账号登录中标识
    private boolean qqAuthorizing = false; // qq授权中标识
    private boolean sinaAuthorizing = false; // 新浪授权中标识
    private boolean wechatAuthorizing = false; // 微信授权中标识
    private boolean facebookAuthorizing = false; // facebook授权中标识
    /**
     * Set by authorizePlatform and cleared on cancel, on error, by the back key and in onDestroy;
     * onComplete does nothing while it is false, so a ShareSDK callback arriving after the user
     * left is ignored.
     */
    private boolean authorizing; // 授权中标识

    private boolean flagOne = true;
    private boolean flagTwo = true;
    private boolean flagThree = true;

    private Account previousAccount = null;
    private Account currentAccount = null;
    private boolean needRegisterRedirect = false;

    private boolean isVerifyRegister = false;// 表示调到的是否是用户验证注册页面

    /**
     * Opened in initViews and read in initData for the saved mobile, so initViews must run first;
     * loginComplete writes the mobile and the encrypted password here after a successful password
     * login.
     */
    private SharedPreferences userPrefs = null;// 读取本地SharedPreferences数据
    /**
     * Both values are filled by buildLoginParams on each password attempt and are persisted only
     * when that attempt succeeds; a failed encryption leaves encryptedPassword at its previous
     * value.
     */
    private String encryptedPassword = null;
    private String mobile;

    /**
     * Caller flags read in initExtras; loginComplete tests them in a fixed order to decide whether
     * to return a result, finish, or post extra sticky events after login.
     */
    private Boolean isMallCredit = false;// 从商城跳转的登录
    private Boolean isYouzanLogin = false;// 从有赞跳转的登录
    private Boolean isYouzanFrom = false;
    private Boolean isAskBarLogin = false;// 从问吧跳转的登录
    private Boolean isTopicLogin = false;// 从话题页面跳转的登录
    private Boolean isRedirectLogin = false;
    private Boolean isNewLogin = false;
    /**
     * True while the secure keyboard reports code 1 through its listener; while it is true,
     * onKeyDown hides that keyboard instead of passing the key on.
     */
    private boolean keyboardUpper = false;

    /**
     * 最后登录成功后需要返回到app主页
     */
    private boolean needLoginIntoApp = false;

    /**
     * Filled by loadAgreementUrls from readApp.configUrl and opened in HomeServiceWebViewActivity
     * when the protocol or privacy text is tapped.
     */
    private String protocolUrl = "";
    private String privacyUrl = "";

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_login_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.new_login_activity_older;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // getBoolean yields false for a missing key, so absent flags mean a plain login;
        // isYouzanFrom and isNewLogin are read only when present and otherwise keep their field
        // default of false.
        isMallCredit = extras.getBoolean("isMallCredit");
        isYouzanLogin = extras.getBoolean("isYouzanLogin");
        if (extras.containsKey("isYouzanFrom")) {
            isYouzanFrom = extras.getBoolean("isYouzanFrom");
        }
        isAskBarLogin = extras.getBoolean("isAskBarLogin");
        isTopicLogin = extras.getBoolean("isTopicLogin");
        isRedirectLogin = extras.getBoolean("isRedirectLogin");
        redirectUrl = extras.getString("redirect");
        isFromDetail = extras.getBoolean("isdetail");
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
        if (extras.containsKey("isNewLogin")) {
            isNewLogin = extras.getBoolean("isNewLogin");
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.login_left_login_name);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        // Logs a page-view analytics event only when the config forces the analytics SDK on.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            AnalyticsPresenter presenter = new AnalyticsPresenter();
            presenter.trackEvent("login_page_view", "{\"page_title\":\"" + getResources().getString(R.string.login_left_login_name) + "\",\"page_source\":\"个人中心\"}");

        }


        // EventBus throws when the same subscriber registers twice, hence the check. Registering
        // also hands any pending sticky KeyValueEvent or LoadingEvent straight to getCountryCode
        // and RegistToLogin.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        //适配全面屏
        if (DeviceUtils.isMiui()) {
            // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it off; with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window paints the status bar itself. This runs
            // on MIUI devices only.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        applyStatusBarColor();
        // Returning false from onCreateActionMode stops the selection menu from being created, so
        // text in the password field cannot be copied, cut or pasted through that menu.
        edtLoginPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {//设置取消粘贴复制等监听

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // 设置 EditText 的 ActiveColor
        ViewTintUtils.setTint(edtLoginPhone, dialogColor);
        ViewTintUtils.setTint(edtLoginPassword, dialogColor);


        // Builds one shuffled SafeKeyboard bound to the phone field and the keyboardview; its
        // listener is the only writer of keyboardUpper.
        safeKeyboard = SafeKeyboard.with(this).setShuffle(true).setSecureMode(false).bindInput(edtLoginPhone)
                .bindKeyboardView(keyboardview).setKeyboardType(1)
                .setInputType(2).setListener(new SafeKeyboardListener() {
                    @Override
                    public void onKeyboardChanged(int code, EditText edittext) {
                        keyboardUpper = code == 1;
                    }
                }).build();

        // The touch listeners that route the phone and password fields through safeKeyboard are
        // attached only when the matching config flag is on; otherwise the fields keep their
        // normal input.
        if (readApp.configBean.LeakSetting.openPhoneKeywordRandom) {
            edtLoginPhone.setOnTouchListener(new KeywordTouchListener(safeKeyboard, 1));
        }

        if (readApp.configBean.LeakSetting.openPasswordKeywordRandom) {
            edtLoginPassword.setOnTouchListener(new KeywordTouchListener(safeKeyboard, 5));
        }

        /**
         * 实现用户隐私弹出框，进入页面时默认取消勾选同意按钮
         */
        mCache.getAsString("cache_private_where_or_not_approve");
        if (!StringUtils.isEmpty("")) {
            StringUtils.isEmpty("");
            if (!StringUtils.isEmpty("")) {
                StringUtils.isEmpty("");
            }
        } else {
            Logger.info("privacy", "没有同意隐私条款，需要取消选择同意按钮");
            privacyAgreed = false;
            imgCheckbox.setChecked(false);
        }

        loadAgreementUrls();
        // 隐私政策弹窗

        setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
            @Override
            public void onPrivacyResult(boolean agree) {
                // The privacy dialog reports here. privacyAgreed and the checkbox follow the
                // answer, and materialPrivacyDialog is cleared so the next showPrivacyDialog
                // builds a new dialog. setChecked fires the checkbox change listener set below
                // whenever the state changes, and that listener also writes the cache and
                // readApp.isAgreePrivacy.
                Logger.info("privacy", "listener :" + agree);
                privacyAgreed = agree;
                imgCheckbox.setChecked(agree);
                materialPrivacyDialog = null;
                if (agree) {
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                }
            }
        });

        userPrefs = getSharedPreferences("user_info", 0);
        // Each social icon is shown only when its own config flag is on.
        if (readApp.configBean.UserCenterSetting.isShowFacebook) {
            ivNewloginFacebook.setVisibility(View.VISIBLE);
        } else {
            ivNewloginFacebook.setVisibility(View.GONE);
        }

        if (readApp.configBean.UserCenterSetting.isShowQQLogin) {
            ivNewLoginQq.setVisibility(View.VISIBLE);
        } else {
            ivNewLoginQq.setVisibility(View.GONE);
        }

        if (readApp.configBean.UserCenterSetting.isShowWeiXinLogin) {
            ivNewloginWx.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWx.setVisibility(View.GONE);
        }

        if (readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            ivNewloginWb.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWb.setVisibility(View.GONE);
        }
        // The heading over the social icons appears when QQ, WeChat or Weibo is shown; a Facebook
        // icon alone does not bring it up.
        if (readApp.configBean.UserCenterSetting.isShowQQLogin || readApp.configBean.UserCenterSetting.isShowWeiXinLogin || readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            tvThridLoginTopMsg.setVisibility(View.VISIBLE);
        } else {
            tvThridLoginTopMsg.setVisibility(View.GONE);
        }

        // A themeGray of 1 renders all four social icons in grey.
        if (themeData.themeGray == 1) {
            ViewGrayUtils.makeGray(ivNewloginFacebook);
            ViewGrayUtils.makeGray(ivNewloginWb);
            ViewGrayUtils.makeGray(ivNewloginWx);
            ViewGrayUtils.makeGray(ivNewLoginQq);
        }
        tvThridLoginTopMsg.setTextColor(dialogColor);
        tvProtocolHtml.setTextColor(dialogColor);
        tv_privcay_html.setTextColor(dialogColor);

        //夜间模式更改颜色
        if (readApp.isDarkMode) {
            country_back_iv.setColorFilter(getResources().getColor(R.color.gray));
        }
        // The register button gets an outlined look: a white or dark card background by theme, a
        // 1px dialogColor border, radius 15 and dialogColor text. The login button below is filled
        // with dialogColor instead.
        GradientDrawable gdNomal = new GradientDrawable();// 正常般的状态
        gdNomal.setColor(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : getResources().getColor(R.color.white)); // 背景颜色√
        gdNomal.setCornerRadius(15); // 圆角半径√
        gdNomal.setStroke(1, dialogColor); // 边框宽度和颜色
        // 文字颜色：由白色变为dialogColor

        btnRegist.setTextColor(dialogColor);
        btnRegist.setBackgroundDrawable(BitmapUtils.createPressedDrawable(this, gdNomal, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));


        GradientDrawable gdPress = new GradientDrawable();
        gdPress.setColor(dialogColor); // 背景颜色√
        gdPress.setCornerRadius(15); // 圆角半径√
        gdPress.setStroke(1, dialogColor); // 边框宽度和颜色
        btnLogin.setBackgroundDrawable(BitmapUtils.createPressedDrawable(this, gdPress, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));
        GradientDrawable gdNomalTv = new GradientDrawable();
        gdNomalTv.setColor(dialogColor); // 背景颜色√
        gdNomalTv.setCornerRadius(32); // 圆角半径√
        gdNomalTv.setStroke(1, dialogColor); // 边框宽度和颜色
        Drawable drawableSel = getResources().getDrawable(readApp.isDarkMode ? R.drawable.forgetpwd_nomal_dark : R.drawable.forgetpwd_nomal);
        newLoginForgetPasswordTv.setBackgroundDrawable(BitmapUtils.createStateDrawable(this, drawableSel, gdNomalTv, drawableSel, drawableSel));

        // The info is split on commas. For example "中国大陆,0086" gives the name 中国大陆 and the code
        // 0086, while any other number of parts falls back to 中国 and 0086. When the info is empty,
        // countryName and countryCode stay null and buildLoginParams sends a null countryCode
        // until getCountryCode sets one.
        String info = CountryConfigUtils.getCountryInfo("中国大陆,0086");
        if (!StringUtils.isEmpty(info)) {
            String[] s = info.split(",");
            if (s.length == 2) {
                countryName = s[0];
                countryCode = s[1];
            } else {
                countryName = "中国";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }
        // The button is grey when unchecked and dialogColor when checked. Each change stores
        // "true" or "false" in the cache and in readApp.isAgreePrivacy, and checking also runs SDK
        // setup and the phone-state permission check.
        imgCheckbox.setSupportButtonTintList(BitmapUtils.createTintColorList(dialogColor, dialogColor, dialogColor, dialogColor));
        imgCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                imgCheckbox.setSupportButtonTintList(BitmapUtils.createTintColorList(isChecked ? dialogColor : Color.GRAY, dialogColor, dialogColor, dialogColor));
                mCache.put("cache_private_where_or_not_approve", isChecked ? "true" : "false");//点击第一次弹窗的同意或者否同意
                mCache.put("cache_private_where_click", isChecked ? "true" : "false");//点击第一次弹出框的同意或否同意
                if (isChecked) {
                    readApp.isAgreePrivacy = true;
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                } else {
                    readApp.isAgreePrivacy = false;
                }
            }
        });
    }


    /**
     * Sticky, so a country chosen while this screen was away is applied on registration, or at
     * once if already registered. The label shows 中国 for 中国大陆, while countryCode keeps the event
     * value for login requests. Removing the sticky event stops it from being replayed to the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCountryCode(EventMessages.KeyValueEvent event) {
        countryName = event.key;
        countryCode = event.value;
        if (countryName.equals("中国大陆"))
            countryName = "中国";
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Stores the current account and starts a JifenMallPresenter with this activity as its view;
     * onDestroy cancels that presenter's request.
     */
    public void getMalllUrlInfo() {
        currentAccount = getAccountInfo();
        mallPresenter = new JifenMallPresenter(this);
        mallPresenter.start();
    }

    public void getHomeMallUrl(String json) {
    }


    @Override
    protected void initData() {
        serverErrorText = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorText = getResources().getString(R.string.NET_ERROR_INFO);
        inputMobileText = getResources().getString(R.string.login_input_mobile);
        inputPasswordText = getResources().getString(R.string.login_input_pwd);
        emailErrorText = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        agreeText = getResources().getString(R.string.login_input_agree);
        passwordMismatchText = getResources().getString(R.string.login_input_pwd_not);
        // Prefills the phone field with the mobile saved by the last successful password login, if
        // there is one.
        String savedMobile = userPrefs.getString("mobile", "");
        if (!StringUtils.isEmpty(savedMobile)) {
            edtLoginPhone.setText(savedMobile);
        }
        // The presenter reports back through loginComplete and the show* methods of this activity.
        loginPresenter = new UserCenterPresenter(this, this);
        loginPresenter.start();
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean shouldAnimateEnter() {
        return true;
    }

    @Override
    protected boolean shouldAnimateExit() {
        return true;
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * loginInProgress is cleared before dismissLoadingDialog because that method leaves the dialog
     * up while a login is in progress; the readApp login flags are reset to not logged in.
     */
    @Override
    public void showError(String error) {
        readApp.isLogins = false;
        loginInProgress = false;
        readApp.isLoginOthers = false;
        dismissLoadingDialog();
        ToastUtils.show(error);
    }

    /**
     * Performs the same reset, dismissal and toast as showError.
     */
    public void showException(String error) {
        readApp.isLogins = false;
        readApp.isLoginOthers = false;
        loginInProgress = false;
        dismissLoadingDialog();
        ToastUtils.show(error);
    }

    /**
     * Performs the same reset as showError, with the fixed network-error text instead of a passed
     * message.
     */
    @Override
    public void showNetError() {
        readApp.isLogins = false;
        readApp.isLoginOthers = false;
        loginInProgress = false;
        dismissLoadingDialog();
        ToastUtils.show(getResources().getString(R.string.login_neterror));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }


    /**
     * Most branches start with ClickGuard.isFastDoubleClick to drop a second tap that arrives too
     * soon. The checkbox and forget-password entries skip it here, though openForgetPassword runs
     * the guard itself.
     */
    @OnClick({R.id.btn_login, R.id.btn_regist, R.id.tv_protocol_html, R.id.tv_privcay_html, R.id.img_checkbox,
            R.id.iv_newlogin_qq, R.id.iv_newlogin_facebook, R.id.iv_newlogin_wb, R.id.iv_newlogin_wx,
            R.id.newlogin_forget_password, R.id.newlogin_forget_password_tv, R.id.tv_login_country_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regist:// 注册
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                // Registering needs privacy agreement; without it the privacy dialog is shown and
                // nothing else happens.
                if (!privacyAgreed) {
                    showPrivacyDialog();
                    return;
                }
                goToRegister();

                break;
            case R.id.btn_login:// 登录
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                // attemptLogin checks the privacy flag itself, so no check is made here.
                attemptLogin();
                break;
            case R.id.img_checkbox:
                // Toggles privacyAgreed and writes the new state to the cache and
                // readApp.isAgreePrivacy; setChecked also fires the checkbox change listener when
                // the state differs.
                if (!privacyAgreed) {
                    privacyAgreed = true;
                    imgCheckbox.setChecked(true);
                    mCache.put("cache_private_where_or_not_approve", "true");
                    readApp.isAgreePrivacy = true;
                } else {
                    privacyAgreed = false;
                    imgCheckbox.setChecked(false);
                    mCache.put("cache_private_where_or_not_approve", "false");
                    readApp.isAgreePrivacy = false;
                }
                break;
            case R.id.iv_newlogin_qq: // qq登录
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    showPrivacyDialog();
                    return;
                }
                // The QQ, Weibo and WeChat branches stop with a toast when the client app is not
                // installed; Facebook has no such check. The progress dialog is then shown, and a
                // tap while that platform's flag is still set only shows a wait message instead of
                // authorizing again.
                if (!AppInstallUtil.isAppInstalled(context, "com.tencent.mobileqq")) {
                    ToastUtils.show(context.getString(R.string.open_error_not_install_qq));
                    return;
                }
                showMdDialog(getResources().getString(R.string.login_shouquanzhong));// 显示授权加载dialog
                if (qqAuthorizing) {
                    ToastUtils.show(getResources().getString(R.string.login_waiting));
                } else {
                    Platform plat = new QZone();
                    authorizePlatform(plat, "isAuthorizeQQ");
                }
                break;
            case R.id.iv_newlogin_facebook: // facebook登录
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    showPrivacyDialog();
                    return;
                }
                showMdDialog(getResources().getString(R.string.login_shouquanzhong));// 显示授权加载dialog
                if (facebookAuthorizing) {
                    ToastUtils.show(getResources().getString(R.string.login_waiting));
                } else {
                    Platform plat = new Facebook();
                    authorizePlatform(plat, "isAuthorizeFacebook");
                }
                break;
            case R.id.iv_newlogin_wb: // 微博登录
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    showPrivacyDialog();
                    return;
                }
                if (!AppInstallUtil.isAppInstalled(context, "com.sina.weibo")) {
                    ToastUtils.show(context.getString(R.string.open_error_not_install_sina));
                    return;
                }
                showMdDialog(getResources().getString(R.string.login_shouquanzhong));// 显示授权加载dialog
                if (sinaAuthorizing) {
                    ToastUtils.show(getResources().getString(R.string.login_waiting));
                } else {
                    Platform plat = new SinaWeibo();
                    authorizePlatform(plat, "isAuthorizeSina");
                }
                break;
            case R.id.iv_newlogin_wx: // 微信
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    showPrivacyDialog();
                    return;
                }
                if (!AppInstallUtil.isAppInstalled(context, "com.tencent.mm")) {
                    ToastUtils.show(context.getString(R.string.open_error_not_install_wechat));
                    return;
                }
                showMdDialog(getResources().getString(R.string.login_shouquanzhong));// 显示授权加载dialog
                if (wechatAuthorizing) {
                    ToastUtils.show(getResources().getString(R.string.login_waiting));
                } else {
                    Platform plat = new Wechat();
                    authorizePlatform(plat, "isAuthorizeWechat");
                }

                break;
            case R.id.newlogin_forget_password:// 忘记密码
                openForgetPassword();
                break;
            case R.id.newlogin_forget_password_tv: //忘记密码
                openForgetPassword();
                break;
            case R.id.tv_login_country_code:// 选择国家
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                // Passes the current code to the picker; a chosen country reaches this screen
                // through getCountryCode.
                Intent countryIntent = new Intent(context, CountryCodeChoiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("currentCode", countryCode);
                countryIntent.putExtras(bundle);
                startActivity(countryIntent);
                break;
            case R.id.tv_protocol_html:// 用户协议
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                // Opens the agreement page with sharing hidden; the protocol and privacy entries
                // differ only in URL and title.
                Intent intent = new Intent(this, HomeServiceWebViewActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", protocolUrl);
                bundle1.putString("columnName", getResources().getString(R.string.user_rule));
                bundle1.putBoolean("isShowShare", false);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.tv_privcay_html:// 隐私保护
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }
                Intent intent2 = new Intent(this, HomeServiceWebViewActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", privacyUrl);
                bundle2.putString("columnName", getResources().getString(R.string.privacy_title_nor));
                bundle2.putBoolean("isShowShare", false);

                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            default:
                break;
        }

    }

    /**
     * Both targets receive isForgetOrRegist 0 for registration and the needLoginIntoApp flag from
     * this screen's extras.
     */
    private void goToRegister() { // 跳转到注册
        isVerifyRegister = true;
        needRegisterRedirect = false;
        // When the config's verify_base_user_sid equals the site id used in login requests,
        // registration goes through UserInfoVerifyActivity first; otherwise it goes straight to
        // NewRegisterActivity2 with an empty otherID.
        if ("YOUR_SITE_ID".equals(readApp.configBean.FenceSetting.verify_base_user_sid)) {//需要跳转到用户验证页
            Intent intent5 = new Intent(context, UserInfoVerifyActivity.class);
            Bundle bundle5 = new Bundle();
            bundle5.putInt("isForgetOrRegist", 0);
            bundle5.putBoolean("need_login_into_app", needLoginIntoApp);
            intent5.putExtras(bundle5);
            startActivity(intent5);
        } else {
            Intent intent = new Intent(context, NewRegisterActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putString("otherID", "");
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Opens NewRegisterActivity2 in forget-password mode (isForgetOrRegist 2) and passes the
     * trimmed phone text along.
     */
    private void openForgetPassword() { // 打开忘记密码
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        isVerifyRegister = false;
        needRegisterRedirect = false;
        Intent intent1 = new Intent(context, NewRegisterActivity2.class);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("isForgetOrRegist", 2);// 忘记密码
        bundle1.putString("forgetPhone", edtLoginPhone.getText().toString().trim());// 忘记密码带上手机号码
        intent1.putExtras(bundle1);
        startActivity(intent1);
    }

    /**
     * showLoading
     */
    private void showMdDialog(String message) {
        // The dialog is not cancelable, so back or outside taps leave it up; within this code only
        // dismissLoadingDialog closes it.
        loadingDialog = new MaterialDialog.MaterialDialogBuilder(this).content(message).cancelable(false).titleColor(dialogColor).progress(true, 0).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    /**
     * Leaves the dialog up while loginInProgress is true, so a password login's dialog survives
     * dismiss calls made during the request; callers that end a login clear the flag first.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!loginInProgress) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 授权
     *
     * @param plat         qq、微信等
     * @param authorizeTag 授权标识
     */
    private void authorizePlatform(Platform plat, String authorizeTag) {
        // The per-platform flag blocks a second tap on the same platform. All the flags are
        // cleared together on cancel, on error, or when loginComplete receives a null or failed
        // account.
        authorizing = true;
        Logger.debug("NewLoginActivity", "authorize执行了");
        Logger.debug("NewLoginActivity", "plat==" + plat.toString() + "-authorize-" + authorizeTag);
        // Tags other than the four known ones set no per-platform flag; only the Facebook tag is
        // compared ignoring case.
        if (authorizeTag != null && authorizeTag.equals("isAuthorizeQQ")) {
            qqAuthorizing = true;
        } else if (authorizeTag != null && authorizeTag.equals("isAuthorizeSina")) {
            sinaAuthorizing = true;
        } else if (authorizeTag != null && authorizeTag.equals("isAuthorizeWechat")) {
            wechatAuthorizing = true;
        } else if (authorizeTag != null && authorizeTag.equalsIgnoreCase("isAuthorizeFacebook")) {
            facebookAuthorizing = true;
        }
        // Removing the stored authorization makes ShareSDK ask again each time; showUser(null)
        // then authorizes and fetches the user's own profile, which is reported to onComplete with
        // ACTION_USER_INFOR.
        plat.removeAccount(true);// 移除授权信息
        plat.setPlatformActionListener(this); // 设置分享事件回调
        plat.SSOSetting(false); // 应用客户端授权
        plat.showUser(null);
    }

    /*********************************** 请求网络登录后的回调 ********************************************************/


    @Override
    public void loginComplete(Account account, boolean isLoginOthers) {
        // Called by the presenter for both kinds of login; isLoginOthers tells a social login from
        // a password one. A non-null account is stored as currentAccount so registLoginToast can
        // read its message later.
        if (account != null) {
            currentAccount = account;
            readApp.isLoginOthers = isLoginOthers;
            if (account != null) {
                // Joins the group ids with commas; for groups 3 and 7 the result is "3,7", and an
                // account without groups leaves it empty.
                if (account.getUserGroupInfo() != null && currentAccount.getUserGroupInfo().size() > 0) {
                    readApp.userGroupIDStr = "";
                    for (AccountBaseInfo.UserGroupInfoEntity item : account.getUserGroupInfo()) {
                        readApp.userGroupIDStr += StringUtils.isEmpty(readApp.userGroupIDStr) ? "" : ",";
                        readApp.userGroupIDStr += item.getId();
                    }
                } else {
                    readApp.userGroupIDStr = "";
                }
            }
            // 账号登录
            if (!isLoginOthers) {
                // On success the account is cached as JSON under login, with its uid under
                // user_id, readApp.isLogins is set, and LOGIN_SUCCESS is posted. registLoginToast
                // handles it on the main thread by posting the AccountEvent, toasting and
                // finishing unless the caller was the mall.
                if (account.isSuccess()) {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (maidianPresenter == null) {
                            maidianPresenter = new AnalyticsPresenter();
                        }
                        maidianPresenter.trackEvent("login_app", "{\"bottom_tab_name\":\"手机号密码登录\",\"is_success\":true}");
                    }
                    mCache.remove("login");
                    mCache.put("user_id", account.getUid() + "");
                    mCache.put("login", new Gson().toJson(account));
                    String jsonStr = mCache.getAsString("login");
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-baseActivity-get-" + jsonStr);
                    readApp.isLogins = true;
                    if (!needLoginIntoApp && (isYouzanLogin || isYouzanFrom)) {
                        setResult(REQUEST_CODE_LOGIN, new Intent());
                    }
                    EventBus.getDefault().post(new EventMessages(LOGIN_SUCCESS, account.getMsg()));

                    // A first registration commits behaviours 1 and 2; any other login commits
                    // only 2.
                    if (account.isFirstRegister()) {
                        /**
                         * 首次注册的用户行为
                         */
                        UserInfoManager.getInstance().commitUserBehavior("1", "0");
                        UserInfoManager.getInstance().commitUserBehavior("2", "0");
                    } else {
                        /**
                         * 非首次注册的用户行为
                         */
                        UserInfoManager.getInstance().commitUserBehavior("2", "0");
                    }

                    // 记录用户登录的手机号及密码
                    userPrefs.edit().putString("password", encryptedPassword).apply();
                    userPrefs.edit().putString("mobile", mobile).apply();

                    // Routing checks needLoginIntoApp first, then the isYouzan flags, then
                    // ask-bar, topic and redirect, then mall and detail, and only the first match
                    // applies. Going home starts HomeActivityNew or HomeActivity depending on
                    // readApp.userNewHome.
                    if (needLoginIntoApp) {
                        Intent intent = new Intent();
                        intent.setClass(this.getApplication().getApplicationContext(), readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
                        this.startActivity(intent);
                        ToastUtils.show(getResources().getString(R.string.login_success));
                        this.finish();
                    } else if (isYouzanLogin || isYouzanFrom) {
                        ToastUtils.show(getResources().getString(R.string.login_success));
                        EventBus.getDefault().postSticky(new EventMessages.VisibilityEvent(true));
                        setResult(REQUEST_CODE_LOGIN, new Intent());
                    } else if (isAskBarLogin || isTopicLogin || isRedirectLogin) {
                        ToastUtils.show(getResources().getString(R.string.login_success));
                        EventBus.getDefault().postSticky(new EventMessages.VisibilityEvent(true));
                        finish();
                    } else if (isMallCredit || isFromDetail) {
                        if (isFromDetail) {
                            // Detail callers get a sticky BindPhoneEvent tagged from_event before
                            // the screen closes.
                            BindPhoneEvent bindPhoneEvent = new BindPhoneEvent(0, 0, "from_event", "", 0, null);
                            EventBus.getDefault().postSticky(bindPhoneEvent);
                            finish();
                        } else {
                            // Mall callers set CreditActivity.IS_WAKEUP_LOGIN and receive a sticky
                            // NoticeEvent before the screen closes.
                            CreditActivity.IS_WAKEUP_LOGIN = true;
                            EventBus.getDefault().postSticky(new EventMessages.NoticeEvent(""));
                            dismissLoadingDialog();
                            finish();
                        }

                    } else {
                        Logger.info("=====isMallCredit====" + isMallCredit, "=====isFromDetail====" + isFromDetail);
                    }

                    // Re-reads the stored account through getAccountInfo and fetches the full
                    // profile for its uid when an account is found.
                    Account currentAccount = getAccountInfo();
                    if (currentAccount != null) {
                        //登录后 获取用户信息
                        UserInfoManager.getInstance().fetchUserBaseInfo(currentAccount.getUid() + "");
                    }
                } else {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (maidianPresenter == null) {
                            maidianPresenter = new AnalyticsPresenter();
                        }
                        maidianPresenter.trackEvent("login_app", "{\"login_type\":\"手机号密码登录\",\"fail_reason\":\"" + account.getMsg() + "\"}");
                    }

                    // On failure, analytics logs the server message and LOGIN_FAIL makes
                    // registLoginToast toast currentAccount's message, which was set to this
                    // account above.
                    loginInProgress = false;
                    readApp.isLogins = false;
                    EventBus.getDefault().post(new EventMessages(LOGIN_FAIL, account.getMsg()));

                }
            } else { // 第三方登录
                // Turns the stored thirdPartyType back into a platform name for analytics; when no
                // type matches, the name stays empty.
                String thirdPartyName = "";
                if (thirdPartyType.equals("2")) {
                    thirdPartyName = "QQ";
                } else if (thirdPartyType.equals("1")) {
                    thirdPartyName = "SinaWeibo";
                } else if (thirdPartyType.equals("3")) {
                    thirdPartyName = "Wechat";
                } else if (thirdPartyType.equals("4")) {
                    thirdPartyName = "facebook";
                }

                // A social success repeats the password path's caching, but posts the sticky
                // AccountEvent and the toast directly rather than going through LOGIN_SUCCESS.
                if (account.isSuccess()) {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (maidianPresenter == null) {
                            maidianPresenter = new AnalyticsPresenter();
                        }
                        maidianPresenter.trackEvent("login_app", "{\"login_type\":\"" + thirdPartyName + "\",\"is_success\":true}");
                    }
                    mCache.remove("login");
                    mCache.put("user_id", account.getUid() + "");
                    mCache.put("login", new Gson().toJson(account));
                    readApp.isLogins = true;
                    EventBus.getDefault().postSticky(new EventMessages.AccountEvent(account));
                    ToastUtils.show(getResources().getString(R.string.login_success));

                    if (account.isFirstRegister()) {
                        /**
                         * 首次注册的用户行为
                         */
                        UserInfoManager.getInstance().commitUserBehavior("1", "0");
                        UserInfoManager.getInstance().commitUserBehavior("2", "0");
                    } else {
                        /**
                         * 非首次注册的用户行为
                         */
                        UserInfoManager.getInstance().commitUserBehavior("2", "0");
                    }
                    // Most branches here do not finish by themselves; the finish after the routing
                    // closes the screen in every success case, and the mall branch finishes
                    // earlier as well.
                    if (needLoginIntoApp) {
                        Intent intent = new Intent();
                        intent.setClass(this.getApplication().getApplicationContext(), readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
                        this.startActivity(intent);
                        ToastUtils.show(getResources().getString(R.string.login_success));
                    } else if (isYouzanLogin || isAskBarLogin || isTopicLogin || isRedirectLogin) {
                        ToastUtils.show(getResources().getString(R.string.login_success));
                    } else if (isMallCredit) {
                        CreditActivity.IS_WAKEUP_LOGIN = true;
                        EventBus.getDefault().postSticky(new EventMessages.NoticeEvent(""));
                        dismissLoadingDialog();
                        finish();
                    } else if (isFromDetail) {//从评论点击登陆
                        BindPhoneEvent bindPhoneEvent = new BindPhoneEvent(0, 0, "from_event", "", 0, null);
                        EventBus.getDefault().postSticky(bindPhoneEvent);
                    } else {
                        // In the fallback route, an account with uType above 0 and no mobile is
                        // sent to bind a phone through OneKeyLoginHelper, but only when the config
                        // requires a bound phone; the profile fetch follows in either case.
                        Account currentAccount = this.getAccountInfo();
                        if (currentAccount != null) {
                            if (currentAccount.getuType() > 0) {
                                //拉起手机认证
                                new Intent();
                                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                    //没有绑定手机号
                                    if (StringUtils.isEmpty(currentAccount.getMobile())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isBingPhone", true);
                                        bundle.putBoolean("isChangePhone", false);
                                        // 绑定手机号
                                        new OneKeyLoginHelper(this, context, bundle, true);
                                    }
                                }
                            }
                            // 更新用户信息
                            UserInfoManager.getInstance().fetchUserBaseInfo(currentAccount.getUid() + "");
                        }
                    }
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                    finish();
                } else {
                    // A social failure clears every per-platform flag so any icon can be tried
                    // again, then shows the server message.
                    clearPlatformAuthorizing();
                    readApp.isLogins = false;
                    readApp.isLoginOthers = false;
                    dismissLoadingDialog();
                    ToastUtils.show(account.getMsg());
                }
            }
            // Posted for every non-null account, successful or not, as is the UserLogin tracking
            // call.
            EventBus.getDefault().postSticky(new EventMessages.ApproveEvent(true));
            // 登陆后，统计用户登陆
            ActionTracker.getInstance().trackEvent("UserLogin", null);
        } else {
            // A null account means the request gave nothing usable: the platform flags and
            // readApp.isLogins are reset and a generic failure message is shown.
            clearPlatformAuthorizing();
            readApp.isLogins = false;
            dismissLoadingDialog();
            ToastUtils.show(getResources().getString(R.string.login_fail));
        }

        // Reset after every outcome, so onKeyDown handles keys normally again.
        loginInProgress = false;
    }

    /**
     * 第三方授权完成的回调
     *
     * @param platform
     * @param action
     * @param res
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        // Acts only while authorizing is set. For the user-info action it posts both the
        // auth-complete and the logging-in codes. registLoginToast shows only the logging-in
        // message, formatted with QQ, the Weibo or WeChat label, or the platform's own name.
        if (authorizing) {
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(new EventMessages(codeAuthComplete, getResources().getString(R.string.auth_complete)));
                String name = QZone.NAME.equals(platform.getName()) ? "QQ" : SinaWeibo.NAME.equals(platform.getName()) ? getResources().getString(R.string.ssdk_sinaweibo) : Wechat.NAME.equals(platform.getName()) ? getResources().getString(R.string.weixin) : platform.getName();
                EventBus.getDefault().post(new EventMessages(codeLoggingIn, getResources().getString(R.string.logining, name)));
            }

            Logger.debug("NewLoginActivity", "res===" + res);


            Logger.debug("NewLoginActivity", "User Name===" + platform.getDb().getUserName());
            Logger.debug("NewLoginActivity", "User ID===" + platform.getDb().getUserId());

            // platformName is matched against the platform's toString and is a field, so when
            // nothing matches it keeps the value from an earlier call, which starts as empty. The
            // ShareSDK user id is passed on as the third-party id.
            if (platform.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo";
            } else if (platform.toString().contains("QZone")) {
                platformName = "QZone";
            } else if (platform.toString().contains("Wechat")) {
                platformName = "Wechat";
            } else if (platform.toString().contains("facebook")) {
                platformName = "facebook";
            }
            handleThirdPartyLogin(platformName, res, platform.getDb().getUserId());

        }
    }

    /**
     * 显示一个Toast
     *
     * @param msg
     */
    private void showToast(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clearing authorizing makes onComplete ignore a ShareSDK callback that arrives after the
        // screen is gone; the mall request is cancelled and the EventBus registration made in
        // initViews is dropped.
        super.onDestroy();
        dismissLoadingDialog();
        authorizing = false;
        if (mallPresenter != null) {
            mallPresenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions can arrive with a null event, hence the null check; either GO or an Enter
        // key starts attemptLogin and consumes the action.
        if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            attemptLogin();
            return true;
        }
        return false;
    }

    /**
     * Reads the password untrimmed and stores the encrypted text and the untrimmed phone in fields
     * for loginComplete to save. If SignUtil.encrypt throws, the exception is only printed and the
     * previous encryptedPassword, null on the first attempt, goes into the map.
     */
    private HashMap<String, String> buildLoginParams() {
        String passWordInput = edtLoginPassword.getText().toString();
        try {
            encryptedPassword = SignUtil.encrypt("YOUR_ENCRYPTION_KEY", passWordInput);
            encryptedPassword = encryptedPassword.replaceAll(" ", "+"); // 空格还原为'+'
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();

        mobile = edtLoginPhone.getText().toString();
        map.put("countryCode", countryCode);
        map.put("mobile", mobile);
        map.put("password", encryptedPassword);
        map.put("sid", "YOUR_SITE_ID");

        return map;
    }


    /**
     * @param type 1：新浪微博登录，2：QQ登录，3：微信登录，4：facebook登录
     */
    private HashMap buildThirdLoginParams(String type, String userName, String code, String unionid) {
        // The third-party user id goes in as code and is also cached as thirdCode. Names longer
        // than 12 characters are cut to their first 12, so a 15-character nickname keeps 12.
        // unionid is added only for type 3, and the city comes from LocationHelper.
        HashMap map = new HashMap();
        map.put("sid", "YOUR_SITE_ID");
        map.put("code", code);
        mCache.put("thirdCode", code);
        map.put("uType", type);
        if (userName != null && userName.length() > 12) {
            userName = userName.substring(0, 12);
        }
        if (type.equals("3")) {
            map.put("unionid", unionid);
        }

        map.put("nickName", userName);
        map.put("owncity", LocationHelper.getCity());
        return map;
    }

    /**
     * 账号登录
     */
    private void attemptLogin() {
        // Privacy comes first; materialPrivacyDialog is cleared so showPrivacyDialog builds a
        // fresh dialog.
        if (!privacyAgreed) {
            materialPrivacyDialog = null;
            showPrivacyDialog();
            return;
        }
        if (edtLoginPhone.getText().toString().trim().equals("")) {// 判断手机号是否为空，则提示
            new MaterialDialog.MaterialDialogBuilder(context)
                    .content(getResources().getString(R.string.login_input_mobile))
                    .positiveText(getString(R.string.base_sure))
                    .positiveColor(dialogColor)
                    .callback(new MaterialDialog.MaterialDialogCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            return;
        }

        // The checks use the trimmed phone text. An empty phone opens a confirm dialog, and more
        // than 11 characters shows an error toast, so 0086 followed by an 11-digit number (15
        // characters) is refused while an 11-digit number passes.
        if (edtLoginPhone.getText().toString().trim().length() > 11) {
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
            return;
        }


        if (edtLoginPassword.getText().toString().trim().equals("")) {// 判断密码是否为空，则提示
            // An empty password posts codeInputPassword, which registLoginToast turns into a
            // toast. Otherwise loginInProgress is set before the dialog appears, so dismiss calls
            // during the request leave the dialog up until the presenter replies.
            EventBus.getDefault().post(new EventMessages(codeInputPassword, ""));
        } else {
            loginInProgress = true;
            showMdDialog(getResources().getString(R.string.ssdk_instapaper_logining)); // 账号登录进度
            loginPresenter.login(buildLoginParams());
        }
    }

    private void handleThirdPartyLogin(String thirdPartyName, HashMap<String, Object> res,
                                       String thirdPartyId) {
        // readApp's login flags are set before the request, and showError, showNetError or a
        // failed loginComplete resets them. A null or empty res sends nothing.
        readApp.isLogins = true;
        readApp.isLoginOthers = true;
        if (res != null && res.size() > 0) {
            String userPhoto = "";
            String userName = "";
            String unionid = "";
            String type = "";
            // Each platform keeps the nickname and avatar under different keys, and only WeChat
            // supplies unionid; an unknown platform name leaves type empty.
            if (thirdPartyName.equals("QZone")) {// QQ
                userName = MapUtils.getString(res, "nickname");// 用户昵称
                userPhoto = MapUtils.getString(res, "figureurl_qq_2");// 用户头像
                type = "2";
            } else if (thirdPartyName.equals("SinaWeibo")) {// 新浪微博
                userName = MapUtils.getString(res, "name");
                userPhoto = MapUtils.getString(res, "avatar_large");
                type = "1";
            } else if (thirdPartyName.equals("Wechat")) {// 微信
                userName = MapUtils.getString(res, "nickname");// 用户昵称
                userPhoto = MapUtils.getString(res, "headimgurl");// 用户头像
                unionid = MapUtils.getString(res, "unionid");
                type = "3";
            } else if (thirdPartyName.equals("facebook")) {
                userName = MapUtils.getString(res, "nickname");// 用户昵称
                userPhoto = MapUtils.getString(res, "headimgurl");// 用户头像
                type = "4";
            }
            if (userName != null && userName.length() > 12) {
                userName = userName.substring(0, 12);
            }
            // thirdPartyType is kept for loginComplete's analytics. The user id is cached as
            // thirdPartyUserId and sent as code, with the avatar passed beside the map.
            thirdPartyType = type;
            Logger.debug(logTag, "NICKNAME===" + userName + ",userPhoto===" + userPhoto + ",userId===" + thirdPartyId);

            mCache.put("thirdPartyUserId", thirdPartyId);
            HashMap hashMap = buildThirdLoginParams(type, userName, thirdPartyId, unionid);
            loginPresenter.loginThirdParty(hashMap, userPhoto);// 登陆微信，新浪，qq后在后台保存用户信息
        }
    }

    /**
     * Derives both agreement URLs by appending fixed page names to readApp.configUrl.
     */
    private void loadAgreementUrls() {
        protocolUrl = readApp.configUrl + "/protocol.html";
        privacyUrl = readApp.configUrl + "/privacy.html";
    }


    /** Clears every platform's authorizing flag, so the user can try any platform again. */
    private void clearPlatformAuthorizing() {
        qqAuthorizing = false;
        sinaAuthorizing = false;
        wechatAuthorizing = false;
        facebookAuthorizing = false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only the user-info action counts here. It clears authorizing and every platform flag,
        // then posts codeAuthCancel so registLoginToast shows a toast and dismisses the dialog on
        // the main thread.
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false;
            clearPlatformAuthorizing();
            EventBus.getDefault().post(new EventMessages(codeAuthCancel, getResources().getString(R.string.auth_cancel)));
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Performs the same reset as onCancel but posts codeAuthError; the throwable is printed
        // for any action.
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false;
            clearPlatformAuthorizing();
            EventBus.getDefault().post(new EventMessages(codeAuthError, getResources().getString(R.string.auth_error)));
        }
        t.printStackTrace();
    }

    // 调用注册界面回调
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RegistToLogin(EventMessages.LoadingEvent event) {
        // The sticky event is removed first so it is not replayed to a later subscriber; a loading
        // value of true closes this screen.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.loading) {
            NewLoginActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a password login runs, every key returns false without calling super, so the
        // activity's default back handling does not start. Otherwise a shown safe keyboard is
        // hidden and the key is consumed. A pending authorization is also abandoned, so a late
        // onComplete is ignored.
        if (loginInProgress) {
            return false;
        }
        if (keyboardUpper && safeKeyboard != null) {
            safeKeyboard.hide();
            return true;
        }
        if (authorizing) {
            authorizing = false;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 注册、登陆失败、确认 eventcode事件的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(EventMessages msg) {
        // Non-sticky main-thread subscriber for this activity's own EventMessages; codes without a
        // case, including codeAuthComplete, are ignored. The cancel and error cases show resource
        // text rather than the posted message.
        switch (msg.eventCode) {
            case codeLoggingIn:// 登录中..
                String login_info = msg.eventMessage;
                showToast(login_info);
                break;
            case codeAuthCancel:// 取消授权
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoadingDialog();
                break;
            case codeAuthError:// 授权失败
                showToast(getResources().getString(R.string.auth_error));
                dismissLoadingDialog();
                break;
            case codeServerError:// 服务器异常提示
                showToast(serverErrorText);
                break;
            case codeNetError:// 网络错误异常
                showToast(netErrorText);
                break;
            case codeInputMobile:// 手机号为空，请填写手机号码!
                showToast(inputMobileText);
                break;
            case codeEmailError:// 邮箱格式错误
                showToast(emailErrorText);
                break;
            case codeInputPassword:// 密码为空
                showToast(inputPasswordText);
                break;
            case codeInputAgree:// 请同意协议
                showToast(agreeText);
                break;
            // Posts currentAccount as a sticky AccountEvent and finishes unless the caller was the
            // mall; detail callers finish in either case.
            case LOGIN_SUCCESS:// 登录成功
                EventBus.getDefault().postSticky(new EventMessages.AccountEvent(currentAccount));
                ToastUtils.show(getResources().getString(R.string.login_success));
                dismissLoadingDialog();
                if (!isMallCredit) { // 如果不是从积分商城跳转至登录界面的，则登录成功后finish返回
                    finish();
                }
                if (isFromDetail) {
                    finish();
                }
                break;
            case LOGIN_FAIL:// 登录失败
                // Shows the message of currentAccount, which loginComplete set before posting
                // LOGIN_FAIL.
                ToastUtils.show(currentAccount.getMsg());
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * Closes the screen on this gesture callback; the opposite gesture does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void leftMoveEvent() {

    }
}
