/*
 * Shows and edits the logged-in account's profile: avatar, nickname, address and bound phone, plus
 * a logout flow. initData loads the cached Account, copies it into fields and views, and creates
 * the ModifyInfoPresenter. Both save paths send a parameter map from buildModifyParams to
 * modifyUserInfo: the confirm button (submitModifyInfo, checkInput) and the avatar upload (picker,
 * handleMediaResult, applyPickedImage, retryUploadHead, uploadHeadImage). The server reply comes
 * back through modifyInfo, which updates the cached account, posts sticky EventBus events and
 * finishes. EventBus is registered in initViews and unregistered in onDestroy, so the sticky
 * phone-change event arrives while the screen is open.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activity.ActivityPresenter;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.bean.AuditBean;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.OssUploader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.user.presenter.ModifyInfoPresenter;
import com.galvovex.houdaoshangang.user.presenter.UserCenterPresenter;
import com.galvovex.houdaoshangang.user.view.LoginView;
import com.galvovex.houdaoshangang.user.view.ModifyInfoView;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.widget.PictureCreatorHelper;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.galvovex.houdaoshangang.widget.materialdialogs.Theme;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.youzan.androidsdk.YouzanSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  type = 1   : 头像
 *  type = 2   : 用户名
 */
public class PersonalInfoActivity extends BaseActivity implements ModifyInfoView, LoginView, IBridgePictureBehavior {
    /**
     * Its click opens the logout confirmation in onClick; initViews sets it INVISIBLE.
     */
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.personal_info_head)
    CircleImageView personalInfoHead;
    @BindView(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;
    @BindView(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;
    @BindView(R.id.personal_info_et_adress)
    TypefaceEditText personalInfoEtAdress;
    @BindView(R.id.personal_info_oldpassword)
    TypefaceEditText personalInfoOldpassword;
    @BindView(R.id.personal_info_et_newpassword)
    TypefaceEditText personalInfoEtNewpassword;
    @BindView(R.id.personal_info_et_repeat_password)
    TypefaceEditText personalInfoEtRepeatPassword;
    @BindView(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;
    @BindView(R.id.personal_info_confirm)
    TextView personalInfoConfirm;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * refreshAccountView sets the text, hasBoundPhone and canChangePhone from whether the account
     * has a mobile number.
     */
    @BindView(R.id.tv_bing_phone_btn)//是否绑定手机
    TypefaceTextViewInCircle tvOthersPhoneBtn;
    @BindView(R.id.tv_others_phone)
    TypefaceTextViewInCircle tvOthersPhone;
    /**
     * Tapping this row toggles masking of the new-password field only; passwordVisible tracks the
     * state.
     */
    @BindView(R.id.lay_person_pwd_show)
    LinearLayout layPwdShow;
    @BindView(R.id.layout_phone)
    LinearLayout layout_phone;
    @BindView(R.id.iv_person_pwd_show)
    ImageView ivPwdShow;
    /**
     * Shown in place of the editable nickname while readApp.isAuditingName is set;
     * auditing_nickname then shows the pending name.
     */
    @BindView(R.id.name_audit_tv)
    TextView name_audit_tv;
    @BindView(R.id.auditing_nickname)
    TextView auditing_nickname;

    /**
     * These password rows are hidden in initViews, so the user cannot fill in the password fields
     * on this screen.
     */
    @BindView(R.id.layout_password_old)
    LinearLayout layout_password_old;
    @BindView(R.id.pwd_hint_parent_layout)
    LinearLayout pwd_hint_parent_layout;
    @BindView(R.id.pwd_hint_1)
    TextView pwd_hint_1;
    @BindView(R.id.pwd_hint_2)
    TextView pwd_hint_2;
    @BindView(R.id.layout_password_new)
    LinearLayout layout_password_new;
    @BindView(R.id.layout_password_new_repeat)
    LinearLayout layout_password_new_repeat;

    @BindView(R.id.nickname_parent_layout)
    LinearLayout nickname_parent_layout;


    /**
     * Only dividerView4 stays visible; initViews hides the other three together with the password
     * rows.
     */
    @BindView(R.id.v1)
    View dividerView1;
    @BindView(R.id.v2)
    View dividerView2;
    @BindView(R.id.v3)
    View dividerView3;
    @BindView(R.id.v4)
    View dividerView4;

    /**
     * Overlay on the avatar, made visible in initData while a new avatar is under audit.
     */
    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;
    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    /**
     * Rebuilt on each call to applyPickedImage, which decodes picked images with it.
     */
    private BitmapFactory.Options bitmapOptions;
    /**
     * Set by fillAccountFields, overwritten from the visible nickname view in submitModifyInfo,
     * and written back into the cached account in modifyInfo.
     */
    private String nickName;
    private String email;
    private String address;
    /**
     * Filled in submitModifyInfo; checkInput reads the same field again into its own local
     * variable.
     */
    private String newPasswordInput;
    private ActivityPresenter presenter;
    private ArrayList<String> cachedPaths = new ArrayList<>();
    private ArrayList<String> cachedNames = new ArrayList<>();

    /**
     * Created in initData; both submitModifyInfo and the upload success path call modifyUserInfo
     * on it, and the reply arrives in modifyInfo.
     */
    private ModifyInfoPresenter modifyPresenter = null;
    private UserCenterPresenter loginPresenter = null;
    /**
     * The "user_info" preferences opened in initData; its "password" entry is the stored
     * credential sent as the "password" parameter and compared with the encrypted old password in
     * checkInput.
     */
    private SharedPreferences userPrefs = null;
    private String mobile;

    /**
     * headPickDialog is the camera or gallery chooser; loadingDialog is the non-cancelable
     * progress dialog from showMdDialog, closed through dismissLoadingDialog.
     */
    private MaterialDialog headPickDialog, loadingDialog;
    /**
     * Set to true by buildModifyParams whenever a non-empty new password is passed in, before
     * encryption is attempted.
     */
    private boolean passwordChanged = false;
    protected int requestCodePickPhoto = 1000;
    protected int requestCodeTakePhoto = 1001;
    protected int requestCodeGallery = 1002;

    protected int requestCodeSettings = 9973;
    /**
     * Loaded from userPrefs inside checkInput just before the old-password comparison.
     */
    private String savedPassword = null;
    /**
     * Reloaded from getAccountInfo in initData, modifyInfo and updateOtherPhone; it may be null if
     * no account is cached.
     */
    public Account account = null;
    /**
     * String form of the account uid, for example 42 becomes "42"; sent as "uid" and copied into
     * account.userID in modifyInfo.
     */
    private String uid;
    /**
     * Current avatar URL; used to restore the avatar view when an upload fails and replaced by the
     * uploaded URL in uploadHeadImage.
     */
    private String faceUrl;
    /**
     * Local file of the picked image, chosen in handleMediaResult and deleted after a failed
     * upload.
     */
    protected String picturePath;

    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * From the "isRegistLogin" extra; when true, initData shows a toast asking for a user name.
     */
    private boolean isRegisterLogin = false;
    /**
     * "1" marks a third-party login: the phone row is shown, and the third-party code or
     * account.userID is sent in place of the stored password.
     */
    private String loginType = "";

    /**
     * Counts upload attempts for the current image; applyPickedImage resets it to 0 and
     * retryUploadHead stops after 3.
     */
    private int uploadRetryCount = 0;
    /**
     * Chooses between the profile-saved and the avatar-saved success message in modifyInfo.
     */
    private boolean isHeadUpdate = false;

    /**
     * Passed to NewRegisterActivity2 as "isBingPhone" and "isChangePhone"; refreshAccountView sets
     * hasBoundPhone true exactly when the account has no mobile, and canChangePhone true when it
     * has one.
     */
    private boolean hasBoundPhone = false;
    private boolean canChangePhone = false;

    private boolean passwordVisible = false;

    /**
     * Runs before initViews and initData, so loginType is already known when the layout decides
     * whether to show the phone row.
     */
    @Override
    protected void initExtras(Bundle extras) {
        isRegisterLogin = extras.getBoolean("isRegistLogin", false);
        Account accountInfo = getAccountInfo();
        // getAccountInfo may return null, for example when no account is cached; loginType then
        // stays "".
        if (accountInfo != null && accountInfo.isIsThirdPartyLogin()) {
            loginType = "1";
        }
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
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.login_persion_info);
    }

    /**
     * Styles the window and inputs, and sets which rows are visible; account data is filled in
     * later by initData.
     */
    @Override
    protected void initViews() {
        // Where supported, the window draws the system bar background, so the colour set by
        // applyStatusBarColor can be shown.
        if (DeviceUtils.supportsSystemBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        applyStatusBarColor();

        // The guard matters because EventBus throws if the same subscriber registers twice;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ViewTintUtils.setTint(personalInfoEtNickname, dialogColor);
        ViewTintUtils.setTint(personalInfoEtEmail, dialogColor);
        ViewTintUtils.setTint(personalInfoEtAdress, dialogColor);
        ViewTintUtils.setTint(personalInfoOldpassword, dialogColor);
        ViewTintUtils.setTint(personalInfoEtNewpassword, dialogColor);
        ViewTintUtils.setTint(personalInfoEtRepeatPassword, dialogColor);

        imgRightSubmit.setVisibility(View.INVISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(
                getResources().getDrawable(R.drawable.ok),
                ColorStateList.valueOf(iconColor)));

        // The phone-binding row only applies to third-party logins; password accounts never see
        // it.
        if ("1".equalsIgnoreCase(loginType)) {
            layout_phone.setVisibility(View.VISIBLE);
        } else {
            layout_phone.setVisibility(View.GONE);
        }

        layout_password_old.setVisibility(View.GONE);
        pwd_hint_parent_layout.setVisibility(View.GONE);
        layout_password_new.setVisibility((View.GONE));
        layout_password_new_repeat.setVisibility(View.GONE);
        dividerView1.setVisibility(View.GONE);
        dividerView2.setVisibility(View.GONE);
        dividerView3.setVisibility(View.GONE);
        dividerView4.setVisibility(View.VISIBLE);
        // Normal state of the confirm button: a rounded rectangle filled and stroked with
        // dialogColor, with a 15 px corner radius; every other state uses the pressed drawable.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(dialogColor);
        drawable.setCornerRadius(15);
        drawable.setStroke(1, dialogColor);

        personalInfoConfirm.setBackgroundDrawable(BitmapUtils.createSelectorFromResources(this, drawable,
                R.drawable.first_quick_customize_ok_press,
                R.drawable.first_quick_customize_ok_press,
                R.drawable.first_quick_customize_ok_press));

        // Highlighted state for the phone button with a 32 px radius; the other states use the
        // light or dark drawable chosen below.
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(dialogColor);
        drawable2.setCornerRadius(32);
        drawable2.setStroke(1, dialogColor);

        int resId1;
        if(readApp.isDarkMode) {
            resId1 = R.drawable.forgetpwd_nomal_dark;
        }else {
            resId1 = R.drawable.forgetpwd_nomal;
        }
        Drawable d=getResources().getDrawable(resId1);

        tvOthersPhoneBtn.setBackgroundDrawable(BitmapUtils.createSelector(this, d,
                drawable2,
                d,
                d));

        ViewTintUtils.setTint(personalInfoEtRepeatPassword, dialogColor);

    }


    /**
     * Reads the stream to its end in 1024-byte chunks and returns every byte read. For example, a
     * 2500-byte stream takes three reads of 1024, 1024 and 452 bytes. The input stream is not
     * closed, so the caller still owns it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.close();
        return byteBuffer.toByteArray();
    }

    /**
     * Order matters: fillAccountFields must run before the avatar load because it sets faceUrl;
     * the presenter is created last.
     */
    @Override
    protected void initData() {
        if (isRegisterLogin)
            ToastUtils.show(getResources().getString(R.string.login_persion_username));
        userPrefs = getSharedPreferences("user_info", 0);
        account = getAccountInfo();

        fillAccountFields(account);
        // An avatar still under audit shows the pending image. The memory and disk caches are
        // skipped so that a replaced image at the same URL is fetched again.
        if (readApp.isAuditingPic) {
            Glide.with(context)
                    .load(readApp.AuditingPic)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(personalInfoHead);
        } else if (faceUrl == null || faceUrl.equals("")) {
            personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
        } else {
            Glide.with(context)
                    .load(faceUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(personalInfoHead);
        }
        // In the gray theme the avatar view is desaturated as well.
        if (themeData.themeGray == 1) {
            ViewGrayUtils.setGray(personalInfoHead);
        }

        if (readApp.isAuditingPic) {
            header_shadow_img.setVisibility(View.VISIBLE);
            header_shadow_tv.setVisibility(View.VISIBLE);
        }
        // While a nickname is under audit the editable field is hidden and the read-only pending
        // name is shown instead.
        if (readApp.isAuditingName) {
            name_audit_tv.setVisibility(View.VISIBLE);
            personalInfoEtNickname.setVisibility(View.GONE);
            auditing_nickname.setVisibility(View.VISIBLE);
        }
        refreshAccountView();

        modifyPresenter = new ModifyInfoPresenter(this);
        modifyPresenter.init();
    }

    /**
     * Copies account data into fields; when account is null every field keeps its old value. If
     * the account has no nickname, the nickname is a fixed prefix followed by
     * StringUtils.mobileTail of the mobile. Otherwise it is taken from the application's
     * originName rather than from the account.
     */
    private void fillAccountFields(Account account) {
        if (account != null) {
            uid = account.getUid() + "";
            faceUrl = account.getFaceUrl();

            if (StringUtils.isEmpty(account.getNickName())) {
                nickName = "示例应用" + StringUtils.mobileTail(account.getMobile());

            } else {
                nickName = ReaderApplication.getInstace().originName;
            }
            mobile = account.getMobile();
            address = account.getAddress();
        }
    }


    /**
     * Builds the map that modifyUserInfo sends. account must be non-null because toString is
     * called on it first, and address must be non-null because equals is called on it. "password"
     * always carries userID. "nickName" is added only when non-empty, and "faceUrl" only when
     * non-empty and different from the account's. "address" is always sent: the new value if it
     * changed, else the old one.
     */
    private HashMap buildModifyParams(Account account, String nickName, String address, String faceUrl, String userID, String newPwd) {
        Logger.i("getModifyInfo ", account.toString());
        HashMap params = new HashMap<String, String>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", uid);

        params.put("password", userID);
        params.put("encryptMode", "1");
        if (!StringUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }

        if (!address.equals(account.getAddress())) {
            params.put("address", address);
        } else {
            params.put("address", account.getAddress());
        }
        if (!StringUtils.isEmpty(faceUrl) && !faceUrl.equals(account.getFaceUrl())) {
            params.put("faceUrl", faceUrl);
        }

        // A new password is encrypted with SignUtil.encrypt, and any spaces in the result become
        // '+'. If encryption throws, "newPassword" is left out. With no new password, the current
        // credential is sent again: newPwd "" and userID "abc" give password=abc and
        // newPassword=abc.
        if (!StringUtils.isEmpty(newPwd)) {
            passwordChanged = true;
            try {
                String pwd = SignUtil.encrypt("YOUR_ENCRYPTION_KEY", newPwd);
                params.put("newPassword", pwd.replaceAll(" ", "+"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!StringUtils.isEmpty(userID)) {
            params.put("newPassword", userID);
        }

        return params;
    }

    /**
     * One handler for the five bound views; the switch on the view id picks the action.
     */
    @OnClick({R.id.img_right_submit, R.id.personal_info_change_head, R.id.personal_info_confirm, R.id.tv_bing_phone_btn, R.id.lay_person_pwd_show})
    public void onClick(View view) {
        InputMethodManager inputManager;
        switch (view.getId()) {
            case R.id.lay_person_pwd_show:
                // Drops rapid repeat taps so the state does not flip twice.
                if (ClickUtils.isFastClick()) return;
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    Glide.with(context).load(R.drawable.icon_eye_open).placeholder(R.drawable.icon_eye_close).into(ivPwdShow);
                    personalInfoEtNewpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Glide.with(context).load(R.drawable.icon_eye_close).placeholder(R.drawable.icon_eye_close).into(ivPwdShow);
                    personalInfoEtNewpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // The target screen learns which flow to run from the two flags set in
            // refreshAccountView.
            case R.id.tv_bing_phone_btn://绑定手机
                if (ClickUtils.isFastClick()) return;
                Intent intent = new Intent(context, NewRegisterActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", hasBoundPhone);
                bundle.putBoolean("isChangePhone", canChangePhone);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            //退出登录
            case R.id.img_right_submit:
                // Logout asks for confirmation first. When the config does not require login, it
                // clears the "login" cache, posts the sticky ApproveEvent and "LoginOut" events,
                // and closes this screen. When login is required, a second dialog warns first,
                // then does the same plus reportExit and exitApp.
                new MaterialDialog.MaterialDialogBuilder(context)
                        .content(getResources().getString(R.string.login_exit))
                        .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                        .negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor)
                        .onPositive(new MaterialDialog.MaterialDialogCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (!readApp.configBean.UserCenterSetting.is_need_login_into_app) {
                                    boolean isDelete = mCache.remove("login");
                                    Logger.d(activityName, activityName + "-personal_info_confirm-is delete-" + isDelete);
                                    EventBus.getDefault().postSticky(new EventMessages.ApproveEvent(true));
                                    readApp.isLogins = false;
                                    EventBus.getDefault().postSticky(new EventMessages.ShareTextEvent("LoginOut"));
                                    // The YouzanSDK logout is called only when privacy consent was
                                    // given and the config switch for that SDK is on.
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.userLogout(context);//有赞登出
                                    }

                                    finish();
                                } else {
                                    //退出时
                                    new MaterialDialog.MaterialDialogBuilder(context)
                                            .content(getResources().getString(R.string.logout_tips))
                                            .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                                            .negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor)
                                            .onPositive(new MaterialDialog.MaterialDialogCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    ActionTracker.getInstance().reportExit();
                                                    boolean isDelete = mCache.remove("login");
                                                    Logger.d(activityName, activityName + "-personal_info_confirm-is delete-" + isDelete);
                                                    EventBus.getDefault().postSticky(new EventMessages.ApproveEvent(true));
                                                    readApp.isLogins = false;
                                                    EventBus.getDefault().postSticky(new EventMessages.ShareTextEvent("LoginOut"));
                                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                                        YouzanSDK.userLogout(context);//有赞登出
                                                    }
                                                    finish();
                                                    // Runs after finish because the app cannot be used
                                                    // without a login when is_need_login_into_app is
                                                    // set.
                                                    getBaseApplication().exitApp();//退出app
                                                }
                                            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
                                }
                            }
                        }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
                break;

            case R.id.personal_info_change_head:
                // The avatar cannot be changed while a previous one is under audit.
                if (readApp.isAuditingPic) {
                    return;
                }
                // Both rows of the chooser share pickerClickListener, which tells camera from
                // gallery by view id.
                headPickDialog = new MaterialDialog.MaterialDialogBuilder(context)
                        .customView(R.layout.view_personal_header, true)
                        .theme(readApp.isDarkMode ? Theme.DARK : Theme.LIGHT)
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
                View dialogView = headPickDialog.getCustomView();
                LinearLayout layout = dialogView.findViewById(R.id.view_personal_lay1);
                ImageView iv1 = dialogView.findViewById(R.id.view_personal_iv1);
                LinearLayout layout2 = dialogView.findViewById(R.id.view_personal_lay2);
                ImageView iv2 = dialogView.findViewById(R.id.view_personal_iv2);

                // Icons are loaded and grayed only in the gray theme; otherwise the images from
                // the layout are kept.
                if (themeData.themeGray == 1) {
                    Glide.with(context).load(R.drawable.icon_person_photo).into(iv1);
                    Glide.with(context).load(R.drawable.icon_person_gallery).into(iv2);

                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.setGray(iv2);
                        ViewGrayUtils.setGray(iv1);
                    }
                }

                layout.setOnClickListener(pickerClickListener);
                layout2.setOnClickListener(pickerClickListener);
                break;

            case R.id.personal_info_confirm:
                // Hides the keyboard before validation, so any error toast or dialog is not
                // covered.
                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                submitModifyInfo();
                break;

            default:
                break;
        }
    }

    /**
     * Returns false at the first failed rule, after focusing and selecting the field at fault. It
     * reads nickName and email from the fields set by submitModifyInfo, and reads the password
     * views directly. A nickname must be non-empty and at most 12 characters, so 13 characters are
     * rejected. An email is checked only when one was entered.
     */
    private boolean checkInput() {
        String oldPasswordInput = personalInfoOldpassword.getText().toString().trim();
        String newPasswordInput = personalInfoEtNewpassword.getText().toString().trim();
        String newPasswordInputRepeat = personalInfoEtRepeatPassword.getText().toString().trim();


        if (StringUtils.isEmpty(nickName)) {
            new MaterialDialog.MaterialDialogBuilder(context)
                    .content(getResources().getString(R.string.login_username_error))
                    .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                    .onPositive(new MaterialDialog.MaterialDialogCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        } else if (!StringUtils.isEmpty(nickName) && nickName.length() > 12) {
            ToastUtils.show(getResources().getString(R.string.login_username_error1));
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        } else if (!(StringUtils.isEmpty(email)) && !TextFormatUtils.isEmail(email)) {
            ToastUtils.show(getResources().getString(R.string.login_email_error));
            personalInfoEtEmail.requestFocus();
            personalInfoEtEmail.selectAll();
            return false;
        }

        // Password rules apply only when a new password is typed. The old password is then
        // required. It is encrypted the same way as in buildModifyParams and compared with the
        // stored "password" preference. If encryption throws, the plain text is compared. The
        // comparison is skipped when nothing is stored.
        if (!StringUtils.isEmpty(newPasswordInput)) {
            if (StringUtils.isEmpty(oldPasswordInput)) {
                ToastUtils.show(getResources().getString(R.string.login_notoldpwd_error));
                personalInfoOldpassword.requestFocus();
                personalInfoOldpassword.selectAll();
                return false;
            } else {
                savedPassword = userPrefs.getString("password", "");

                String digest = oldPasswordInput;
                try {
                    digest = SignUtil.encrypt("YOUR_ENCRYPTION_KEY", oldPasswordInput);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                if (!StringUtils.isEmpty(oldPasswordInput) && !StringUtils.isEmpty(savedPassword)
                        && !savedPassword.equals(digest)) {
                    ToastUtils.show(getResources().getString(R.string.login_oldpwd_error));
                    personalInfoOldpassword.requestFocus();
                    personalInfoOldpassword.selectAll();
                    return false;
                }
            }
            // The new password must pass StringUtils.isValidPassword; a failure focuses the
            // repeat-password field.
            if (!StringUtils.isValidPassword(newPasswordInput)) {
                this.customEasyDalog(this, dialogColor, "", getResources().getString(R.string.login_pwd_error), "确定", true, null, null);
                personalInfoEtRepeatPassword.requestFocus();
                personalInfoEtRepeatPassword.selectAll();
                return false;
            }
        }

        return true;
    }

    /**
     * 删除图片文件
     */
    private void deletePictureFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            if (file.getParentFile().exists()) {
                file.getParentFile().delete();
            }
        }
    }

    /**
     * Handles both chooser rows; each case also accepts a second id. The chooser is dismissed
     * first. Camera needs the CAMERA and storage permissions; its result comes back through a
     * callback. Gallery needs storage permission; its result comes back through onActivityResult
     * with code 188. Both paths crop to 1:1 and compress.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (presenter != null) {
                throw new NullPointerException();
            }
            if (headPickDialog != null) {
                headPickDialog.dismiss();
            }
            switch (view.getId()) {
                case R.id.view_personal_lay1:   //照相
                case R.id.modify_userinfo_take_photo: {
                    PermissionActivity.PermissionResultCallback callback = new PermissionActivity.PermissionResultCallback() {
                        @Override
                        public void onPermissionDenied() {
                            // The denial text depends on the isAuthorityDenied config flag; the
                            // other variant formats a fixed app name into the rationale.
                            onPermissionsGoSetting(readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_camera_rationale) : String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "示例应用"));
                        }

                        @Override
                        public void onPermissionGranted() {
                            // The camera result is passed straight to handleMediaResult as a list,
                            // with no Intent involved.
                            PictureSelector.create(PersonalInfoActivity.this).openCamera(SelectMimeType.ofImage()).setCropEngine(new FileTypeUtil.CropEngine(1, 1)).setCompressEngine(new FileTypeUtil.CompressInterceptor()).setSandboxFileEngine(new FileTypeUtil.FileNameGenerator()).isOriginalControl(true).forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (result != null) {
                                        handleMediaResult(null, result);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    };
                    checkPermissions(callback, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_camera_rationale) : String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "示例应用"), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    break;
                }

                case R.id.view_personal_lay2:
                case R.id.modify_userinfo_pick_photo: {
                    checkPermissions(new PermissionActivity.PermissionResultCallback() {
                        @Override
                        public void onPermissionDenied() {
                            if (readApp.configBean.OverallSetting.isAuthorityDenied) {
                                onPermissionsGoSetting(getResources().getString(R.string.permission_picture_selected));
                            } else {
                                onPermissionsGoSetting(String.format(getResources().getString(R.string.permission_picture_selected_1), "示例应用"));
                            }
                        }

                        @Override
                        public void onPermissionGranted() {
                            // Exactly one still image (max and min select 1, no GIFs, no camera
                            // tile) shown in a 4-column grid; 188 is the request code that
                            // onActivityResult checks for.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(PictureCreatorHelper.createEngine())
                                    .setMaxSelectNum(1)
                                    .setMinSelectNum(1)
                                    .setImageSpanCount(4)
                                    .setSelectionMode(2)
                                    .isPreviewImage(true)
                                    .isDisplayCamera(false)
                                    .isPreviewZoomEffect(true)
                                    .setOutputCameraDir(DeviceUtils.getPictureSelectorStyle(context))
                                    .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                                    .setCropEngine(new FileTypeUtil.CropEngine(1, 1))
                                    .isGif(false)
                                    .forResult(188);
                        }
                    }, getString(R.string.permission_picture_selected), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * Only the gallery request 188 with a non-null Intent is handled. resultCode is not checked,
     * and handleMediaResult does nothing on an empty selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 188 && data != null) {
            handleMediaResult(data, null);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Last avatar bitmap shown here; posted in a BitmapEvent by modifyInfo and loginComplete, and
     * still null if no image was picked.
     */
    private Bitmap headBitmap = null;

    /**
     * Decodes the image from each map entry, rotates it to match its EXIF orientation, shows it
     * and starts the upload. Keys: "JPG" holds a file path, "Camera" a ready Bitmap, and "Video"
     * uses a fixed icon. handleMediaResult only passes one "JPG" entry, so the loop runs once.
     */
    private void applyPickedImage(HashMap<String, Object> map) {

        if (map != null && map.size() > 0) {
            // inSampleSize 4 cuts each side to a quarter, so a 1200×1200 file decodes to 300×300
            // and uses 1/16 of the pixels; ARGB_4444 halves the bytes per pixel again.
            bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = 4;
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmapOptions.inPurgeable = true;
            bitmapOptions.inInputShareable = true;

            Set<Map.Entry<String, Object>> set = map.entrySet();

            if (set == null) {
                return;
            }

            Bitmap bitmap = null;
            String path = null;
            for (Map.Entry<String, Object> entry : set) {
                System.out.println(entry.getKey() + ":" + entry.getValue() + ":" + entry.hashCode());
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key.equals("JPG")) {
                    path = (String) value;
                    Logger.d("log", "picturePath===" + path);
                    bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
                } else if (key.equals("Camera")) {
                    bitmap = (Bitmap) value;
                } else if (key.equals("Video")) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_icon2);
                }

                // A file that cannot be decoded aborts with a toast before any upload starts.
                if (bitmap == null) {
                    ToastUtils.show(getResources().getString(R.string.login_updateinfo_imgerror));
                    return;
                }

                int degree = 0;

                ExifInterface exif = null;

                // With a null path (the "Camera" key) or an unreadable file, the constructor
                // throws, the exception is caught, and no rotation is applied.
                try {
                    exif = new ExifInterface(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (exif != null) {
                    int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    // Only the three pure rotations are handled; mirrored or undefined
                    // orientations leave degree at 0.
                    switch (ori) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                    }
                }

                if (degree != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    // Rotating by 90 or 270 swaps the sides, so a 300×400 bitmap becomes 400×300.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                if (personalInfoHead != null) {
                    personalInfoHead.setImageBitmap(bitmap);
                    personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    headBitmap = bitmap;
                    // Each new image starts with a fresh retry budget before the first attempt.
                    uploadRetryCount = 0;
                    retryUploadHead(path);
                }
            }
        }
    }

    /**
     * Each call uses one attempt, replaces the progress dialog and refreshes the upload
     * parameters. A failed refresh calls this method again. Three failures set the count to 1, 2
     * and 3, and the fourth call shows the failure toast. A successful refresh with a false result
     * starts no upload.
     */
    private void retryUploadHead(final String path) {
        if (uploadRetryCount < 3) {
            uploadRetryCount += 1;
            dismissLoadingDialog();
            showMdDialog(getResources().getString(R.string.login_update_header_wait));
            OssUploader.getInstance().refreshUploadParams(new ResponseCallback<Boolean>() {
                @Override
                public void onFail(Boolean o) {
                    retryUploadHead(path);
                }

                @Override
                public void onSuccess(Boolean success) {
                    if (success) {
                        uploadHeadImage(path);
                    }
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtils.show(getResources().getString(R.string.login_update_header_fail));
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uploads the file, type 1, to the OssUploader. On failure faceUrl still holds the old URL, so
     * the old avatar is restored, and the local file is deleted. On success faceUrl is replaced
     * even by an empty URL, and a non-empty URL is saved through modifyUserInfo.
     */
    private void uploadHeadImage(final String path) {
        OssUploader.getInstance().uploadAvatar(1, path, new ResponseCallback<String>() {
            @Override
            public void onFail(String o) {
                if (faceUrl == null || faceUrl.equals("")) {
                    personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                } else {
                    Glide.with(context)
                            .load(faceUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.sub_normal_icon11)
                            .into(personalInfoHead);
                }
                ToastUtils.show(getResources().getString(R.string.login_update_header_fail));
                deletePictureFile(picturePath);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(final String url) {
                Logger.d(activityName, activityName + "upLoadUseHead:" + url);
                Logger.d(activityName, activityName + "-uploadImage-" + url);
                // Set before the empty check, so an empty URL clears faceUrl and the view below
                // falls back to the default avatar.
                faceUrl = url;
                if (!StringUtils.isEmpty(url)) {
                    // Builds and sends the request on the UI thread because it reads the nickname
                    // and address views. The loading dialog stays open until modifyInfo dismisses
                    // it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap params = null;
                            Account mAccount = getAccountInfo();
                            // An empty nickname field falls back to the prefix plus mobile tail;
                            // mAccount is used here before the null check below.
                            String userName = StringUtils.isEmpty(personalInfoEtNickname.getText().toString().trim()) ? "示例应用" + StringUtils.mobileTail(mAccount.getMobile()) : personalInfoEtNickname.getText().toString().trim();

                            // newPwd is null, so buildModifyParams sends the credential again as
                            // newPassword: the third-party code for loginType "1", else the stored
                            // password.
                            if ("1".equals(loginType)) {
                                String userID = mCache.getAsString("thirdCode");
                                if (StringUtils.isEmpty(userID)) {
                                    if (mAccount != null) {
                                        userID = mAccount.userID;
                                    }
                                }
                                address = personalInfoEtAdress.getText().toString().trim();
                                params = buildModifyParams(mAccount, userName, address, url, userID + "", null);
                            } else {
                                address = personalInfoEtAdress.getText().toString().trim();
                                String pwd = userPrefs.getString("password", "");
                                params = buildModifyParams(mAccount, userName, address, url, pwd, null);
                            }
                            isHeadUpdate = true;
                            modifyPresenter.modifyUserInfo(params);
                        }
                    });
                } else {
                    if (faceUrl == null || faceUrl.equals("")) {
                        personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                    } else {
                        Glide.with(context)
                                .load(faceUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.sub_normal_icon11)
                                .into(personalInfoHead);
                    }
                    ToastUtils.show(getResources().getString(R.string.login_update_header_fail));
                    deletePictureFile(picturePath);
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_personal_info;
    }

    /**
     * Shows a non-cancelable, indeterminate progress dialog. The previous one is overwritten
     * without being dismissed, so callers dismiss it first, as retryUploadHead does.
     */
    private void showMdDialog(String msg) {
        loadingDialog = new MaterialDialog.MaterialDialogBuilder(this)
                .content(msg)
                .cancelable(false).widgetColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    /**
     * Pairs with the registration in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void showError(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {

    }

    /**
     * LoginView callback: it saves the account, marks the user logged in, and posts the account
     * and avatar events before closing. A null account shows a failure toast and also closes.
     */
    @Override
    public void loginComplete(Account account, boolean existAccount) {
        if (account != null) {
            updateAccountInfo(new Gson().toJson(account));
            dismissLoadingDialog();
            mCache.put("user_id", account.getUid() + "");

            readApp.isLogins = true;
            EventBus.getDefault().postSticky(new EventMessages.AccountEvent(account));
            EventBus.getDefault().postSticky(new EventMessages.BitmapEvent(headBitmap));
            finish();
        } else {
            ToastUtils.show(getResources().getString(R.string.login_fail));
            finish();
        }
    }

    /**
     * Handles the server reply to modifyUserInfo. A non-empty "auditStatusList" counts as
     * accepted: type 1 marks the avatar and type 2 the nickname as under audit, and no toast is
     * shown. Otherwise "success" and "msg" decide. Empty or invalid JSON leaves success false, so
     * a failure toast appears and the screen stays open. For example, {"success":true} shows a
     * success message chosen by isHeadUpdate.
     */
    @Override
    public void modifyInfo(String jsonContent) {
        String errorMsg = getResources().getString(R.string.login_update_fail);
        boolean success = false;
        List<AuditBean> auditBeans = new ArrayList();

        if (!StringUtils.isEmpty(jsonContent)) {
            try {

                JSONObject object = new JSONObject(jsonContent);
                JSONArray array = object.optJSONArray("auditStatusList");
                if (array != null) {
                    auditBeans = AuditBean.arrayAuditBeanFromData(array.toString());
                }
                if (auditBeans != null && auditBeans.size() > 0) {
                    errorMsg = "";
                    for (int i = 0; i < auditBeans.size(); i++) {
                        if (auditBeans.get(i).type == 1) {
                            readApp.AuditingPic = auditBeans.get(i).auditFaceUrl;
                            readApp.isAuditingPic = true;
                        }
                        if (auditBeans.get(i).type == 2) {
                            readApp.AuditingName = auditBeans.get(i).auditNickName;
                            readApp.isAuditingName = true;
                        }
                    }
                } else {
                    success = object.optBoolean("success");
                    errorMsg = object.optString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The screen stays open on failure so the user can try again; only the dialog is closed.
        if (!success && (auditBeans == null || auditBeans.isEmpty())) {
            ToastUtils.show(StringUtils.isEmpty(errorMsg) ? getResources().getString(R.string.login_update_fail) : errorMsg);
            dismissLoadingDialog();
            return;
        }
        if (success) {
            if (success) {
                errorMsg = !isHeadUpdate ? getResources().getString(R.string.login_update_info_success) : getResources().getString(R.string.login_update_header_success);
            }
            ToastUtils.show(errorMsg);
        }
        dismissLoadingDialog();

        // Writes this screen's fields into the cached account, so the saved nickname is the local
        // field even when originName was the value sent.
        account = getAccountInfo();
        account.setFaceUrl(faceUrl);
        account.setNickName(nickName);
        account.setAddress(address);
        account.userID = uid;
        mCache.put("user_id", account.getUid() + "");
        updateAccountInfo(new Gson().toJson(account));
        readApp.isLogins = true;
        EventBus.getDefault().postSticky(new EventMessages.AccountEvent(account));
        // headBitmap is null when only text fields were saved.
        EventBus.getDefault().postSticky(new EventMessages.BitmapEvent(headBitmap));
        finish();
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Closes the screen on this move event; leftMoveEvent does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void showLoading() {

    }

    public void setLayoutErrorShow(boolean error) {

    }

    public void showException(String message) {
    }

    /**
     * Sticky subscriber, so a phone change made in NewRegisterActivity2 is delivered even if it
     * was posted while this screen was not registered. The event name carries the country code and
     * its url carries the mobile. The cached "login" JSON is rewritten to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateOtherPhone(EventMessages.NameUrlEvent event) {
        account = getAccountInfo();
        account.setCountryCode(event.name);
        account.setMobile(event.url);
        refreshAccountView();

        mCache.remove("login");
        mCache.put("user_id", account.getUid() + "");
        mCache.put("login", new Gson().toJson(account));

        // Removed after use so the next registration does not deliver the same change again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Nickname display order: the pending audited name, then the prefix plus mobile tail for an
     * empty nickname, then the account nickname. An empty mobile shows the bind text with
     * hasBoundPhone true. Any mobile shows the bind-again text with canChangePhone true.
     */
    private void refreshAccountView() {
        if (account != null) {
            if (readApp.isAuditingName) {
                auditing_nickname.setText(readApp.AuditingName);
            } else if (StringUtils.isEmpty(account.getNickName())) {
                personalInfoEtNickname.setText("示例应用" + StringUtils.mobileTail(account.getMobile()));
            } else {
                personalInfoEtNickname.setText(account.getNickName());
            }

            personalInfoEtAdress.setText(account.getAddress());
            //个人中心手机号
            tvOthersPhone.setText(account.getMobile());
            //个人中心绑定手机文字
            if (StringUtils.isEmpty(account.getMobile())) {
                tvOthersPhoneBtn.setText(context.getResources().getString(R.string.other_bing_phone_text));
                hasBoundPhone = true;
                canChangePhone = false;
            } else {
                tvOthersPhoneBtn.setText(context.getResources().getString(R.string.other_bing_phone_again_text));
                hasBoundPhone = false;
                canChangePhone = true;
            }
        }
    }

    /**
     * Takes the selection from the Intent (gallery) or from the direct list (camera); a null
     * selection becomes an empty list, which does nothing. Only the first item is used. Cropped
     * but not compressed gives the crop path. Neither cropped nor compressed gives the sandbox
     * path under scoped storage, else the original path. Any compressed item uses the compressed
     * path.
     */
    private void handleMediaResult(Intent data, List<LocalMedia> obtainMultipleResult) {
        if (data != null) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
        } else if (obtainMultipleResult != null) {
            selectedMedia = obtainMultipleResult;
        }
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        HashMap<String, Object> map = new HashMap<>();
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(0);
            if (media.isCut() && !media.isCompressed()) {
                picturePath = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                if (DeviceUtils.isScopedStorage()) {
                    picturePath = media.getSandboxPath();
                } else {
                    picturePath = media.getPath();
                }
            } else {
                picturePath = media.getCompressPath();
            }
            map.put("JPG", picturePath);
            applyPickedImage(map);
        }
    }

    /**
     * Reads the form into fields, validates it, and sends the update. Validation runs before the
     * address check. While a nickname is under audit, the nickname comes from the pending label
     * and readApp.originName is sent instead. An address over 60 characters is rejected, so 61
     * fails. Third-party logins send the third-party code, or account.userID when none is cached.
     * Other logins send the stored password and the typed new password.
     */
    private void submitModifyInfo() {
        nickName = null;
        if (readApp.isAuditingName) {
            nickName = auditing_nickname.getText().toString().trim();
        } else {
            nickName = personalInfoEtNickname.getText().toString().trim();
        }
        email = personalInfoEtEmail.getText().toString().trim();
        address = personalInfoEtAdress.getText().toString().trim();
        newPasswordInput = personalInfoEtNewpassword.getText().toString().trim();

        if (!checkInput())
            return;

        String userID = "";
        if (address != null) {
            if (address.length() > 60) {
                ToastUtils.show(getResources().getString(R.string.login_address_error));
                return;
            }
        }

        HashMap params = null;

        if ("1".equals(loginType)) {
            userID = mCache.getAsString("thirdCode");
            if (StringUtils.isEmpty(userID)) {
                if (account != null) {
                    userID = account.userID;
                }
            }
            params = buildModifyParams(account, readApp.isAuditingName ? readApp.originName : nickName, address, null, userID, "");
        } else {
            String pwd = userPrefs.getString("password", "");
            params = buildModifyParams(account, readApp.isAuditingName ? readApp.originName : nickName, address, null, pwd, newPasswordInput);
        }

        if (params != null) {
            // Cleared so modifyInfo shows the profile-saved message rather than the avatar one.
            isHeadUpdate = false;
            showMdDialog(getResources().getString(R.string.login_updateinfo_waiting));
            modifyPresenter.modifyUserInfo(params);

        } else {
            ToastUtils.show(getResources().getString(R.string.login_updateinfo_not));
        }
    }
}
