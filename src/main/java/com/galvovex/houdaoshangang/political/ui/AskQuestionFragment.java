/*
 * Builds and submits a question form with these parts: a title and content, a question category, a
 * handling department and a nested region. It also has an optional name and phone with
 * public/private toggles, a privacy-agreement checkbox, and up to nine images, one video and one
 * audio clip. Catalog data arrives in getPoliticalCatalogList and fills the three choice lists
 * used by the wheel and region dialogs. On submit, checkAndSubmit validates the fields and
 * startUpload fills the shared params map, then uploads attachments as a chain: images set
 * attachmentJson, video and audio append to it, and the last step calls submitQuestion. Each
 * attachment grid keeps a path list whose trailing "camera_default" entry is the add tile, and
 * worker threads refresh the grids through a Handler registered on ReminderManager2. onLiked
 * receives the submission result and resets the attachment state.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.discuss.presenter.DiscussCommitPresenter;
import com.galvovex.houdaoshangang.discuss.view.CompressUploadListener;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.political.adapter.ImageGridAdapter;
import com.galvovex.houdaoshangang.political.adapter.PoliticalCityCheckAdapter;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalColumnsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalDetailsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalStatResponse;
import com.galvovex.houdaoshangang.politics.presenter.PoliticalPresenter;
import com.galvovex.houdaoshangang.politics.presenter.UploadPresenter;
import com.galvovex.houdaoshangang.political.view.ArticleActionView;
import com.galvovex.houdaoshangang.political.view.PoliticalDataView;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.MyGridView;
import com.galvovex.houdaoshangang.widget.PictureCreatorHelper;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.WheelView;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is handed to PoliticalPresenter, UploadPresenter and DiscussCommitPresenter as
 * their view or listener. Of the PoliticalDataView methods only getPoliticalCatalogList does work.
 * The submission chain is driven by onShared, onCommented and onLiked, and by the image compress
 * and upload callbacks.
 */
public class AskQuestionFragment extends BaseFragment2 implements PoliticalDataView, ArticleActionView, CompressUploadListener {
    @BindView(R.id.privacy_url)
    TypefaceTextView privacy_url;
    @BindView(R.id.political_privacy_bottom_splite1)
    View political_privacy_bottom_splite1;
    @BindView(R.id.political_privacy_bottom_splite2)
    View political_privacy_bottom_splite2;
    @BindView(R.id.privacy_parent_layout)
    RelativeLayout privacy_parent_layout;
    @BindView(R.id.privacy_parent_layout_tv)
    RelativeLayout privacy_parent_layout_tv;
    @BindView(R.id.political_privacy_hint_tv)
    TypefaceTextView political_privacy_hint_tv;
    @BindView(R.id.political_privacy_pub)
    RadioButton political_privacy_pub;
    @BindView(R.id.political_privacy_pri)
    RadioButton political_privacy_pri;
    @BindView(R.id.political_privacy_check)
    CheckBox political_privacy_check;
    @BindView(R.id.user_privacy_parent_layout)
    RelativeLayout user_privacy_parent_layout;
    @BindView(R.id.user_privacy_hint_tv)
    TypefaceTextView user_privacy_hint_tv;
    @BindView(R.id.user_privacy_pub)
    RadioButton user_privacy_pub;
    @BindView(R.id.user_privacy_pri)
    RadioButton user_privacy_pri;
    @BindView(R.id.user_privacy_splite1)
    View user_privacy_splite1;
    @BindView(R.id.user_privacy_splite2)
    View user_privacy_splite2;
    @BindView(R.id.user_privacy_hint_layout)
    RelativeLayout user_privacy_hint_layout;
    @BindView(R.id.user_name_layout)
    RelativeLayout user_name_layout;
    @BindView(R.id.user_name_bottom_splite)
    View user_name_bottom_splite;
    @BindView(R.id.user_phone_layout)
    RelativeLayout user_phone_layout;
    @BindView(R.id.user_phone_bottom_splite)
    View user_phone_bottom_splite;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.class_more)
    ImageView class_more;
    @BindView(R.id.group_more)
    ImageView group_more;
    @BindView(R.id.city_more)
    ImageView city_more;
    /**
     * Decides in handleImageResult whether an Intent-delivered selection replaces imageMedia
     * (false) or is appended to it (true). The gallery button sets it false and
     * CameraClickListener sets it true.
     */
    boolean isAppendMode;
    private MaterialDialog waitingDialog;
    private String columnName;
    private int anonymousType;  // 是否显示用户名 1:显示 0:不显示
    private int agreementType; //是否显示隐私协议 1:显示 0:不显示
    /**
     * Stays false unless the private identity radio is checked; startUpload sends it as
     * isAnonymous "1" or "0", and when it is true the phone is sent empty.
     */
    private boolean isUserPrivate; //用户身份公开/保密
    /**
     * Stays false while the question privacy section is hidden, so startUpload then sends
     * isSecrecy "0".
     */
    private boolean isSecrecy;  //问题公开/保密
    /**
     * Loads the catalog, which arrives in getPoliticalCatalogList, plus the list data; onDestroy
     * detaches and nulls it.
     */
    private PoliticalPresenter compressPresenter;
    /**
     * Runs the video and audio uploads through uploadMedia and sends the final form through
     * submitQuestion. Their completion callbacks are documented as onShared for video and
     * onCommented for audio. onDestroy nulls it, which is why the direct-submit path checks it.
     */
    private UploadPresenter postPresenter;

    @OnClick({R.id.political_class_dialog, R.id.class_more, R.id.political_group_dialog, R.id.group_more, R.id.political_city_dialog, R.id.city_more, R.id.privacy_url})
    public void onViewClicked(View view) {
        // The privacy link is left out of this shared guard because its own case runs a separate
        // isFastClick check.
        if (view.getId() != R.id.privacy_url && ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.political_class_dialog:
            case R.id.class_more:
                //问题类别
                showRegionWheelDialog(classList, context.getResources().getString(R.string.political_select_hint_2), 1);
                break;
            case R.id.political_group_dialog:
            case R.id.group_more:
                //承办部门
                showRegionWheelDialog(groupList, context.getResources().getString(R.string.political_select_hint_1), 2);
                break;
            case R.id.political_city_dialog:
            case R.id.city_more:
                //所在区域
                showCityDialog(classList, context.getResources().getString(R.string.political_select_hint_3));
                break;
            case R.id.privacy_url:
                //查看隐私协议
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(activity, HomeServiceWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The page address is the API base with its api/ segment stripped, followed by the
                // privacy page path; the web activity opens it with sharing turned off.
                String url = "https://h5.newsapp.example/api/".replace("api/", "") + "politics/privacy/" + "app.html";
                bundle.putString("url", url);
                bundle.putString("columnName", "用户协议");
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @BindView(R.id.grideview_images_bl)
    MyGridView grideview_images_bl;
    @BindView(R.id.grideview_video_bl)
    MyGridView grideview_video_bl;
    @BindView(R.id.grideview_audio_bl)
    MyGridView grideview_audio_bl;
    @BindView(R.id.political_attachments_img_size)
    TypefaceTextView political_attachments_img_size;
    @BindView(R.id.political_attachments_video_size)
    TypefaceTextView political_attachments_video_size;
    @BindView(R.id.political_attachments_audio_size)
    TypefaceTextView political_attachments_audio_size;
    @BindView(R.id.political_title_edit)
    TypefaceEditText political_title_edit;
    @BindView(R.id.political_class_dialog)
    TypefaceTextView political_class_dialog;
    @BindView(R.id.political_group_dialog)
    TypefaceTextView political_group_dialog;
    @BindView(R.id.political_city_dialog)
    TypefaceTextView political_city_dialog;
    @BindView(R.id.political_content_edit)
    TypefaceEditText political_content_edit;
    @BindView(R.id.political_user_name_edit)
    TypefaceEditText political_user_name_edit;
    @BindView(R.id.political_user_phone_edit)
    TypefaceEditText political_user_phone_edit;

    private ImageGridAdapter imageAdapter;
    private ImageGridAdapter videoAdapter;
    private ImageGridAdapter audioAdapter;
    private SoftInputManager keyboardHelper;//软件盘助手
    /**
     * Display paths for the image grid, in the same order as imageMedia. While fewer than nine
     * images are chosen, the "camera_default" add tile is the last entry.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The LocalMedia selection behind imagePaths; it is passed back to the picker as preselected
     * data, so a new gallery pick returns the whole set.
     */
    private ArrayList<LocalMedia> imageMedia = new ArrayList<>();
    /**
     * Holds at most one video path, or on Android Q the generated thumbnail path. Once a file is
     * chosen the add tile is absent, which is what limits video to one.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<LocalMedia> videoMedia = new ArrayList<>();
    /**
     * Same shape as the video list: one audio path or its Android Q thumbnail, with no add tile
     * once chosen.
     */
    private ArrayList<String> audioPaths = new ArrayList<>();
    private ArrayList<LocalMedia> audioMedia = new ArrayList<>();

    private DiscussCommitPresenter ossUploader;
    private int uploadCount = 0;
    /**
     * JSON array text of uploaded attachments. onEndUploadedImages sets it, and onShared and
     * onCommented append by cutting the closing bracket and adding ",{...}]". startUpload resets
     * it to null for each submission.
     */
    private String attachmentJson;  //上传成功后的附件数组
    /**
     * The chosen video's path: getSandboxPath() on Android Q, getPath() otherwise. Only the
     * Android Q upload reads it, and onLiked and removeVideo clear it.
     */
    private String videoPath = "";
    /**
     * Set only by the Android Q audio branch of onActivityResult to the sandbox file, which
     * uploadSingleFile sends on Android Q.
     */
    private String audioPath = "";
    /**
     * Upload flags cleared together in onLiked. uploadImageList and uploadVideoFile raise theirs,
     * and onShared checks isAudioUploading before starting the audio step.
     */
    private boolean isImageUploading = false;
    private boolean isVideoUploading = false;
    private boolean isAudioUploading = false;
    /**
     * These mirror agreementType and anonymousType once the setup methods run; checkAndSubmit uses
     * isUserInfoVisible to decide whether name and phone are required.
     */
    private boolean isPrivacyVisible = true;
    private boolean isUserInfoVisible = true;
    /**
     * Name sent as userName. checkAndSubmit replaces it with the entered text, or with this same
     * fixed anonymous name when a private identity is chosen.
     */
    private String userName = "匿名";
    private String userPhone = "";
    private String questionTitle = "";
    private String questionContent = "";

    /**
     * Ids of the chosen category, department and region, blank until chosen. checkAndSubmit
     * rejects blank ones, and startUpload sends them as groupID, acceptDep and regionID
     * respectively.
     */
    private String classId = "";
    private String groupId = "";
    private String regionId = "";
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> classList;//问题类别
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> groupList;//承办部门
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regionList;//所在区域
    private ArrayList<String> pendingPaths = new ArrayList<>();
    /**
     * Form fields for submitQuestion, built by startUpload; the attachment key is added only once
     * all uploads are done. The map lives across submissions, so startUpload removes the old
     * attachment first.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Written on the UI thread by uploadSingleFile just before its worker thread reads it.
     */
    String uploadPath = "";
    private MaterialDialog progressDialog;
    private Handler messageHandler;
    /**
     * Wheel positions chosen so far, where -1 means nothing is picked yet for that list. The
     * isFirst flags make the first wheel callback per list commit the starting item. selectedIndex
     * is shared by both wheels and holds the last starting position.
     */
    int classIndex = -1;
    boolean isFirstClassSelect = true;
    int groupIndex = -1;
    boolean isFirstGroupSelect = true;
    int selectedIndex = 0;
    /**
     * Indices into regionList, then its children, then their children, recorded as the region
     * dialog drills down.
     */
    int cityIndex = 0;
    int districtIndex = 0;
    int townIndex = 0;

    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        // The agreement box starts unchecked on each view setup, so it must be ticked before
        // checkAndSubmit lets a submission through. Ticking records consent in appSettings and, on
        // a BaseActivity host, runs its SDK setup and phone-state permission check; unticking only
        // clears the flag.
        political_privacy_check.setChecked(false);
        political_privacy_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    appSettings.isAgreePrivacy = true;
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).initSDKMethod();
                        ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                    }
                } else {
                    appSettings.isAgreePrivacy = false;
                }
            }
        });
        // Prefills name and phone from the stored account; the phone is filled only when the
        // account's mobile is non-blank.
        if (appSettings.getAccountInfo() != null) {
            political_user_name_edit.setText(appSettings.getAccountInfo().getNickName());
            if (!StringUtils.isBlank(appSettings.getAccountInfo().getMobile())) {
                political_user_phone_edit.setText(appSettings.getAccountInfo().getMobile());
            }
        }
        // In dark mode the bottom bar gets the dark item background and every input gets a fixed
        // gray hint color.
        if ((appSettings.isDarkMode)) {
            bottom_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            political_title_edit.setHintTextColor(Color.parseColor("#666666"));
            political_class_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_group_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_city_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_content_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_name_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_phone_edit.setHintTextColor(Color.parseColor("#666666"));
        }
        privacy_url.setTextColor(themeColor);
        ViewTintUtils.setTint(political_content_edit, themeColor);
        // Bound to the title field; each grid's click handler calls hide() on it before showing
        // the picker popup.
        keyboardHelper = SoftInputManager.attach(political_title_edit);
        // The catalog request is asynchronous: classList, groupList and regionList stay null until
        // getPoliticalCatalogList runs, and showRegionWheelDialog does nothing meanwhile.
        compressPresenter = new PoliticalPresenter(context, this);
        postPresenter = new UploadPresenter(context, this, this);
        postPresenter.start();
        compressPresenter.loadCatalog();
        compressPresenter.loadData();
        // These read agreementType and anonymousType, which readArguments stores from the fragment
        // arguments.
        setupPrivacyViews();
        setupUserInfoViews();
        // initImageGrid also creates ossUploader and calls initOSS on the host activity, so it has
        // to run before any image upload.
        initImageGrid();
        initVideoGrid();
        initAudioGrid();
        // The handler refreshes videoAdapter and audioAdapter, which the grid setup above has
        // created by this point.
        initMessageHandler();
    }

    /**
     * 是否显示问题公开隐私按钮
     */
    private void setupPrivacyViews() {
        // setButtonTintList exists only from API 21, so older devices keep the default button
        // colors.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            political_privacy_pub.setButtonTintList(ColorStateList.valueOf(themeColor));
            political_privacy_pri.setButtonTintList(ColorStateList.valueOf(themeColor));
            user_privacy_pub.setButtonTintList(ColorStateList.valueOf(themeColor));
            user_privacy_pri.setButtonTintList(ColorStateList.valueOf(themeColor));
            political_privacy_check.setButtonTintList(ColorStateList.valueOf(themeColor));
        }

        // An agreement value of 1 shows the question public/private choice; 0 hides it and leaves
        // isSecrecy false.
        isPrivacyVisible = agreementType == 1 ? true : false;
        if (isPrivacyVisible) {
            privacy_parent_layout.setVisibility(View.VISIBLE);
            privacy_parent_layout_tv.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite1.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite2.setVisibility(View.VISIBLE);
            // A checked button sets the hint and isSecrecy, and an unchecked one switches the hint
            // to the other option, so the hint follows whichever button is current.
            political_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pub));
                        isSecrecy = false;
                    } else {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pri));
                    }
                }
            });
            political_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pri));
                        isSecrecy = true;
                    } else {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pub));
                    }
                }
            });
        } else {
            privacy_parent_layout.setVisibility(View.GONE);
            privacy_parent_layout_tv.setVisibility(View.GONE);
            political_privacy_bottom_splite1.setVisibility(View.GONE);
            political_privacy_bottom_splite2.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示用户名和电话输入
     */
    private void setupUserInfoViews() {
        // An anonymous value of 1 shows the identity choice with the name and phone rows.
        // Otherwise the choice is hidden and name and phone are seeded from the account;
        // checkAndSubmit later replaces them with the edit fields' text.
        isUserInfoVisible = anonymousType == 1 ? true : false;
        if (isUserInfoVisible) {
            user_privacy_parent_layout.setVisibility(View.VISIBLE);
            user_privacy_hint_layout.setVisibility(View.VISIBLE);
            user_name_layout.setVisibility(View.VISIBLE);
            user_phone_layout.setVisibility(View.VISIBLE);
            user_phone_bottom_splite.setVisibility(View.VISIBLE);
            user_name_bottom_splite.setVisibility(View.VISIBLE);
            user_privacy_splite1.setVisibility(View.VISIBLE);
            user_privacy_splite2.setVisibility(View.VISIBLE);
            user_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Choosing public reveals the name and phone rows and clears isUserPrivate;
                    // the private listener below hides them and sets it.
                    if (isChecked) {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pub));
                        user_name_layout.setVisibility(View.VISIBLE);
                        user_phone_layout.setVisibility(View.VISIBLE);
                        user_phone_bottom_splite.setVisibility(View.VISIBLE);
                        user_name_bottom_splite.setVisibility(View.VISIBLE);
                        isUserPrivate = false;
                    } else {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pri));
                    }
                }
            });
            user_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pri));
                        user_name_layout.setVisibility(View.GONE);
                        user_phone_layout.setVisibility(View.GONE);
                        user_phone_bottom_splite.setVisibility(View.GONE);
                        user_name_bottom_splite.setVisibility(View.GONE);
                        isUserPrivate = true;
                    } else {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pub));
                    }
                }
            });
        } else {
            user_privacy_parent_layout.setVisibility(View.GONE);
            user_privacy_hint_layout.setVisibility(View.GONE);
            user_privacy_splite1.setVisibility(View.GONE);
            user_privacy_splite2.setVisibility(View.GONE);
            // If getAccountInfo returns null, the field defaults of the anonymous name and an
            // empty phone stay.
            Account account = appSettings.getAccountInfo();
            if (account != null) {
                userName = ReaderApplication.getInstace().originName;
                userPhone = account.getMobile();
            }
        }
    }


    private void initImageGrid() {
        // Image compression and upload go through this presenter, and the ResponseCallback given
        // here has empty bodies. Progress and results come back through this fragment's
        // onStartCompressImages up to onEndUploadedImages.
        ossUploader = new DiscussCommitPresenter(context, this, new ResponseCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean response) {

            }

            @Override
            public void onFail(Boolean error) {

            }
        });
        // initOSS runs on a BaseActivity host before any image upload can start.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).initOSS();
        }

        // Adds the add tile when fewer than nine entries are present, which on a fresh fragment
        // gives a one-entry list.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter = new ImageGridAdapter(context, imagePaths, this, 1);
        grideview_images_bl.setAdapter(imageAdapter);
        // One cell: 60dp wide with one column.
        updateGridWidth(1, 1);
        grideview_images_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the add tile opens the picker: the tapped entry must contain "default", be
                // last, and the list must not hold nine chosen items. Example: three images plus
                // the tile give size 4, and 4-1 = 3 is not 9, so a type 1 popup opens. The popup
                // shows itself in its constructor.
                if (imagePaths.get(i).contains("default")) {
                    if (i == imagePaths.size() - 1) {
                        if (imagePaths.size() - 1 != 9) {
                            keyboardHelper.hide();
                            new MediaPickerPopup(context, 1).setOutsideTouchable(true);
                        }
                    }
                }
            }
        });
    }

    private void initVideoGrid() {
        // Videos use the same adapter class in mode 2. A chosen video replaces the whole list with
        // one entry and no tile, so the picker cannot reopen until removeVideo puts the tile back.
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        videoAdapter = new ImageGridAdapter(context, videoPaths, this, 2);
        grideview_video_bl.setAdapter(videoAdapter);
        updateGridWidth(1, 2);
        grideview_video_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (videoPaths.get(i).contains("default")) {
                    if (i == videoPaths.size() - 1) {
                        if (videoPaths.size() - 1 != 9) {
                            keyboardHelper.hide();
                            new MediaPickerPopup(context, 2).setOutsideTouchable(true);
                        }
                    }
                }
            }
        });
    }

    private void initAudioGrid() {
        // Audio uses mode 3, and a picked audio file likewise replaces the list with a single
        // entry without the tile.
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        audioAdapter = new ImageGridAdapter(context, audioPaths, this, 3);
        grideview_audio_bl.setAdapter(audioAdapter);
        updateGridWidth(1, 3);
        grideview_audio_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (audioPaths.get(i).contains("default")) {
                    if (i == audioPaths.size() - 1) {
                        if (audioPaths.size() - 1 != 9) {
                            keyboardHelper.hide();
                            new MediaPickerPopup(context, 3).setOutsideTouchable(true);
                        }
                    }
                }
            }
        });
    }

    //注册上传提示的handler
    @SuppressLint("HandlerLeak")
    private void initMessageHandler() {
        // Replaces the shared handler on the ReminderManager2 singleton, so only the most recent
        // fragment receives messages. It is created on the thread running initViews, and
        // handleMessage runs on that thread's looper, so the worker threads can refresh adapters
        // through it.
        ReminderManager2.getInstance().handler = messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Dispatch is on arg1, not what. Values 0 and 1 are sent by the thumbnail threads
                // after the video or audio list was swapped, and 5 and 10 carry progress text in
                // obj.
                switch (msg.arg1) {
                    case 0: // 视频缩略图生成之后，通知刷新UI
                        videoAdapter.notifyDataSetChanged();
                        break;
                    case 1: // 音频缩略图生成之后，通知刷新UI
                        audioAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        break;
                    case 5: // 显示上传进度
                        // Switches the shared upload dialog to a determinate 0 to 100 bar and
                        // shows arg2 as the percent. For example, arg2 of 40 draws the bar at 40
                        // of 100 with the text from obj.
                        ReminderManager2.getInstance().uploadDialog.getProgressBar().setIndeterminate(false);
                        ReminderManager2.getInstance().uploadDialog.getProgressBar().setMax(100);
                        ReminderManager2.getInstance().uploadDialog.getProgressBar().setSecondaryProgress(100);
                        ReminderManager2.getInstance().uploadDialog.getProgressLabel().setVisibility(View.VISIBLE);
                        ReminderManager2.getInstance().uploadDialog.setProgress(msg.arg2);
                        ReminderManager2.getInstance().uploadDialog.setContent("" + msg.obj);
                        break;
                    case 10: // 上传中，通知刷新UI
                        showUploadProgress("" + msg.obj);
                        break;
                    case 11: // 通知取消上传中提示
                        removeMessages(10);
                        break;
                }
            }
        };
    }

    /**
     * 提交结果
     *
     * @param result true 提交成功 false 提交失败
     */
    @Override
    public void onLiked(boolean result) {
        // Whatever the result, all three attachment groups go back to only the add tile with zero
        // counters, and the upload flags are cleared. The title, content and other fields keep
        // their text.
        imagePaths.clear();
        imageMedia = new ArrayList<>();
        political_attachments_img_size.setText("0/9");
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }

        videoPath = "";
        videoPaths.clear();
        videoMedia = new ArrayList<>();
        political_attachments_video_size.setText("0/1");
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        audioPath = "";
        audioPaths.clear();
        audioMedia = new ArrayList<>();
        political_attachments_audio_size.setText("0/1");
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        if (audioAdapter != null) {
            audioAdapter.notifyDataSetChanged();
        }

        isImageUploading = false;
        isVideoUploading = false;
        isAudioUploading = false;

        // On success the hosting activity is closed unless it is HomeActivity; on failure the
        // presenter shows its upload error.
        if (result) {
            ToastUtils.show("提交成功");
            if (!(activity instanceof HomeActivity)) {
                activity.finish();
            }
        } else {
            postPresenter.showUploadError();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onCountUpdated(long count, int type) {
        // A type of 1 labels the hint as video and any other value as audio, with count shown as a
        // percent. uploadMedia is called from worker threads, so the dialog is updated through
        // runOnUiThread.
        String hint = "正在上传" + (type == 1 ? "视频" : "音频") + ",上传进度:" + count + "%";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(hint);
            }
        });

    }

    /**
     * Removes the entry at position from audioPaths and audioMedia, which are index-aligned,
     * clears audioPath and re-adds the add tile if missing. Example: with one file at 0, removal
     * empties the list, the counter reads 0/1, the tile returns and the grid shrinks to one 60dp
     * cell.
     */
    public void removeAudio(int position) {
        if (position <= audioPaths.size()) {
            audioPaths.remove(position);
            audioMedia.remove(position);
            audioPath = "";
            political_attachments_audio_size.setText(audioMedia.size() + "/1");
            if (audioPaths.size() < 9) {
                if (!audioPaths.contains("camera_default")) {
                    audioPaths.add("camera_default");
                }
            }
            audioAdapter.notifyDataSetChanged();
            updateGridWidth(audioPaths.size(), 3);
        }


    }

    /**
     * 视频上传完成回调
     */
    @Override
    public void onShared(String url) {
        // A blank URL stops the chain with the upload error. Otherwise an mp4 entry with order "1"
        // is appended: an existing array [A] becomes [A,V] by dropping its last "]" and adding
        // ",V]". With no images the array is just [V].
        if (!StringUtils.isBlank(url)) {
            JSONObject item = new JSONObject();

            try {
                item.put("url", url);
                item.put("order", "1");
                item.put("type", "mp4");

                if (!StringUtils.isBlank(attachmentJson)) {
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + item.toString() + "]";
                } else {
                    JSONArray items = new JSONArray();
                    items.put(item);
                    attachmentJson = items.toString();
                }

                // startUpload removed the add tiles, so a non-empty audioPaths or a set audioPath
                // means an audio file is still to go. It is uploaded next and onCommented submits;
                // otherwise the form is submitted here.
                if ((!isAudioUploading) && (audioPaths.size() > 0 || !StringUtils.isBlank(audioPath))) {
                    uploadSingleFile();
                } else {
                    params.put("attachment", attachmentJson);
                    //提交所有数据
                    postPresenter.submitQuestion(params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            postPresenter.showUploadError();
        }
    }

    /**
     * Same removal for images, with the width computed before the tile is re-added. Removing one
     * of nine full entries gives size 8 and a width capped at three cells, and the tile then
     * brings the list back to nine.
     */
    public void removeImage(int position) {
        if (position <= imagePaths.size()) {
            imagePaths.remove(position);
            imageMedia.remove(position);
            political_attachments_img_size.setText(imageMedia.size() + "/9");
            updateGridWidth(imagePaths.size(), 1);
            if (imagePaths.size() < 9) {
                if (!imagePaths.contains("camera_default")) {
                    imagePaths.add("camera_default");
                }
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Video removal also clears videoPath, so startUpload no longer sees a video.
     */
    public void removeVideo(int position) {
        if (position <= videoPaths.size()) {
            videoPaths.remove(position);
            videoMedia.remove(position);
            videoPath = "";
            political_attachments_video_size.setText(videoMedia.size() + "/1");
            if (videoPaths.size() < 9) {
                if (!videoPaths.contains("camera_default")) {
                    videoPaths.add("camera_default");
                }
            }
            videoAdapter.notifyDataSetChanged();
            updateGridWidth(videoPaths.size(), 2);
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        columnName = bundle.getString("columnName");
        // A missing anonymous or agreement key reads as 0, which hides the matching section during
        // setup.
        anonymousType = bundle.getInt("anonymous");
        agreementType = bundle.getInt("agreement");
    }

    /**
     * Dismisses only when visible is true and the dialog is showing; passing false does nothing.
     */
    public void dismissProgress(boolean visible) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (visible) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Asks MediaStore for a MINI_KIND thumbnail of the row with this id. Both the video and audio
     * Android Q flows call it, and a null bitmap means no thumbnail file is written.
     */
    private Bitmap getVideoThumbnail(ContentResolver cr, long id) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    @Override
    public void getMyPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> politicalData) {

    }

    @Override
    public void getPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> politicalData) {

    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse politicalData) {

    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse politicalData) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse response) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {
        // The casts need the bean lists to be ArrayList instances, otherwise a ClassCastException
        // is thrown here. applyDefaultRegions then presets any list with a single option.
        classList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getType();
        groupList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getAcceptDep();
        regionList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getRegion();
        applyDefaultRegions();
    }

    /**
     * Full-screen popup with the actions for one attachment kind: type 1 for images (gallery,
     * camera), 2 for video (gallery, record), anything else for audio (pick, help page). Cancel or
     * a tap on its root dismisses it. As an inner class it reads the fragment's lists and flags
     * directly.
     */
    public class MediaPickerPopup extends PopupWindow {
        public MediaPickerPopup(Context context, int type) {
            View popupView = View.inflate(context, R.layout.political_select_images_popupwindow, null);
            LinearLayout popupLayout = popupView.findViewById(R.id.see_select_images_popupwindow_ll);

            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(popupView);
            // The popup shows itself during construction, anchored to the fragment's root view, so
            // getView() must be non-null when it is built.
            showAtLocation(AskQuestionFragment.this.getView(), Gravity.BOTTOM, 0, 0);

            update();
            Button btn1 = popupView.findViewById(R.id.see_select_images_popupwindow_btn_1);//从相册选择图片
            Button btn3 = popupView.findViewById(R.id.see_select_images_popupwindow_btn_3);//拍摄图片
            Button btn5 = popupView.findViewById(R.id.see_select_images_popupwindow_btn_5);//取消
            Button btn2 = popupView.findViewById(R.id.see_select_images_popupwindow_btn_2);//从相册选择视频
            Button btn4 = popupView.findViewById(R.id.see_select_images_popupwindow_btn_4);//拍摄视频
            Button btn6 = popupView.findViewById(R.id.see_select_images_popupwindow_btn_6);//选择音频
            Button bt7 = popupView.findViewById(R.id.see_select_images_popupwindow_btn_7);//音频上传说明

            // 全部gone,根据type显示不同按钮
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn6.setVisibility(View.GONE);
            bt7.setVisibility(View.GONE);

            if (type == 1) {
                btn1.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                btn2.setVisibility(View.VISIBLE);
                btn4.setVisibility(View.VISIBLE);
            } else {
                btn6.setVisibility(View.VISIBLE);
                bt7.setVisibility(View.VISIBLE);
            }

            //从相册选择图片
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A gallery pick replaces the image list. Replacing works because the picker
                    // is seeded with imageMedia and returns the whole selection.
                    isAppendMode = false;
                    ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionResultCallback() {
                        @Override
                        public void onPermissionDenied() {
                            dismiss();
                            // The config flag only chooses between two texts for the settings
                            // prompt.
                            if (appSettings.configBean.OverallSetting.isAuthorityDenied) {
                                ((PermissionActivity) getActivity()).onPermissionsGoSetting(getResources().getString(R.string.permission_picture_selected));
                            } else {
                                ((PermissionActivity) getActivity()).onPermissionsGoSetting(String.format(getResources().getString(R.string.permission_picture_selected_1), "示例新闻"));
                            }
                        }

                        @Override
                        public void onPermissionGranted() {
                            // Allows up to nine images in selection mode 2 (multiple), with GIFs
                            // excluded and the current images preselected. The result returns to
                            // onActivityResult under request code 188.
                            PictureSelector.create(AskQuestionFragment.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(PictureCreatorHelper.getStyle())
                                    .setMaxSelectNum(9)
                                    .setMinSelectNum(1)
                                    .setImageSpanCount(4)
                                    .setSelectionMode(2)
                                    .isPreviewImage(true)
                                    .isPreviewVideo(true)
                                    .isDisplayCamera(false)
                                    .isPreviewZoomEffect(true)
                                    .setOutputCameraDir(DeviceUtils.getSandboxPath(context))
                                    .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                                    .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                                    .isGif(false)
                                    .setSelectedData(imageMedia)
                                    .forResult(188);
                            dismiss();
                        }
                    }, appSettings.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例新闻"), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                }
            });

            //从相册选择视频
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One MP4 video in single selection mode 1, returned to onActivityResult under
                    // request code 909.
                    PictureSelector.create(AskQuestionFragment.this)
                            .openGallery(SelectMimeType.ofVideo())
                            .setImageEngine(PictureCreatorHelper.getStyle())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(1)
                            .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                            .isPreviewVideo(true)
                            .isDisplayCamera(false)
                            .isPreviewZoomEffect(true)
                            .setOutputCameraDir(DeviceUtils.getSandboxPath(context))
                            .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                            .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                            .isGif(false)
                            .forResult(909);
                    dismiss();
                }
            });

            //拍摄图片
            btn3.setOnClickListener(new CameraClickListener(this, AskQuestionFragment.this, context));

            //录视频
            btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records a video of at most 300 seconds. The result comes to this callback
                    // rather than onActivityResult and is passed to handleVideoResult without an
                    // Intent.
                    PictureSelector.create(AskQuestionFragment.this)
                            .openCamera(SelectMimeType.ofVideo())
                            .setVideoQuality(0)
                            .setRecordVideoMaxSecond(300)
                            .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                            .isOriginalControl(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (result != null) {
                                        handleVideoResult(null, result);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    dismiss();
                }
            });

            //选择音频
            btn6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One MPEG audio file, with files above 52428800 bytes (50 MiB) filtered out,
                    // returned under request code 1115.
                    PictureSelector.create(AskQuestionFragment.this)
                            .openGallery(SelectMimeType.ofAudio())
                            .setImageEngine(PictureCreatorHelper.getStyle())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setFilterMaxFileSize(52428800L)
                            .setQueryOnlyMimeType("audio/mpeg")
                            .setSelectionMode(1)
                            .isPreviewAudio(true)
                            .isDisplayCamera(false)
                            .forResult(1115);
                    dismiss();
                }
            });

            //取消
            btn5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // The popup fills the screen, so a tap on its root outside the buttons closes it.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            //音频上传说明
            bt7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(activity, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // Builds the address the same way as the privacy link, for the audio help
                    // page. The title is the select-audio hint with its full-width question mark
                    // removed.
                    String url = "https://h5.newsapp.example/api/".replace("api/", "") + "politics/radioMethod/" + "app.html";
                    bundle.putString("url", url);
                    bundle.putString("columnName", context.getString(R.string.select_audio_hint).replace("？", ""));
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    dismiss();
                }
            });
        }
    }

    //上传音频
    private void uploadSingleFile() {
        // On Android Q audioPaths holds a thumbnail, so audioPath (the sandbox file) is uploaded;
        // elsewhere it is the first entry once the add tile is dropped. The type 2 upload runs on
        // a new thread and its completion continues in onCommented.
        if (DeviceUtils.isAndroidQ()) {
            uploadPath = audioPath;
        } else {
            if (audioPaths.contains("camera_default")) {
                audioPaths.remove("camera_default");
            }
            if (audioPaths.size() > 0) {
                uploadPath = audioPaths.get(0);
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                //上传音频
                postPresenter.uploadMedia(uploadPath, 2);
            }
        }).start();
    }


    //上传视频
    private void uploadVideoFile() {
        // Marks video as uploading and calls uploadMedia with type 1 off the UI thread. It sends
        // videoPath on Android Q, otherwise the first list entry once the tile is gone; onShared
        // continues the chain.
        isVideoUploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isAndroidQ()) {
                    postPresenter.uploadMedia(videoPath, 1);
                } else {
                    if (videoPaths.contains("camera_default")) {
                        videoPaths.remove("camera_default");
                    }
                    if (videoPaths.size() > 0) {
                        postPresenter.uploadMedia(videoPaths.get(0), 1);
                    }
                }
            }
        }).start();
    }

    //上传图片
    private void uploadImageList() {
        isImageUploading = true;
        // Keyed and valued by path in grid order; the LinkedHashMap keeps that order, and a path
        // listed twice collapses to one entry. Compression reports through onStartCompressImages
        // and onEndCompressImages, which starts the upload.
        LinkedHashMap<String, String> images = new LinkedHashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            images.put(imagePaths.get(i), imagePaths.get(i));
        }
        ossUploader.compressImages(images);
    }

    //处理选择的图片
    final void handleImageResult(final Intent data, ArrayList<LocalMedia> selectList) {
        // An Intent with append mode off replaces imageMedia and with it on appends to it, while a
        // camera result list (no Intent) replaces it whatever the mode. A null outcome becomes an
        // empty list.
        if (data != null && !isAppendMode) {
            imageMedia = PictureSelector.obtainSelectorList(data);
        } else if (data != null && isAppendMode) {
            imageMedia.addAll(PictureSelector.obtainSelectorList(data));
        } else if (selectList != null) {
            imageMedia = selectList;
        }
        if (imageMedia == null) {
            imageMedia = new ArrayList<>();
        }
        imagePaths.clear();

        for (int i = 0; i < imageMedia.size(); i++) {
            LocalMedia item = imageMedia.get(i);
            // The path is taken from getSandboxPath() on Android Q and from getPath() on other versions.
            String path = DeviceUtils.isAndroidQ() ? item.getSandboxPath() : item.getPath();
            imagePaths.add(path);
        }
        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        // The counter and tile follow the count. Four chosen gives four paths plus the tile and
        // "4/9"; exactly nine gives no tile and "9/9"; more than nine keeps no tile and leaves the
        // counter as it was.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
            political_attachments_img_size.setText((imagePaths.size() - 1) + "/9");
        } else if (imagePaths.size() > 9) {
            if (imagePaths.contains("camera_default")) {
                imagePaths.remove("camera_default");
            }
        } else {
            political_attachments_img_size.setText(imagePaths.size() + "/9");
        }
        imageAdapter.notifyDataSetChanged();
        // Width uses the full list size, tile included, capped at three cells.
        updateGridWidth(imagePaths.size(), 1);
    }

    //处理选择或拍摄的视频
    private void handleVideoResult(Intent data, ArrayList<LocalMedia> selectList) {
        // Same source choice as handleImageResult but without an append mode: a new result always
        // replaces videoMedia.
        if (data != null) {
            videoMedia = PictureSelector.obtainSelectorList(data);
        } else if (selectList != null) {
            videoMedia = selectList;
        }
        if (videoMedia == null) {
            videoMedia = new ArrayList<>();
        }
        // On Android Q the upload path comes from getSandboxPath(); elsewhere from getPath().
        if (DeviceUtils.isAndroidQ() && videoMedia.size() > 0) {
            videoPath = videoMedia.get(0).getSandboxPath();
        } else {
            videoPath = videoMedia.get(0).getPath();
        }
        if (DeviceUtils.isAndroidQ()) {
            try {
                // The MediaStore id is the last "/" segment of getPath(): a value ending in "/123" gives
                // 123. A segment that is not a number throws, and the catch below only logs it.
                String[] segments = videoMedia.get(0).getPath().split("/");
                long mediaId = Long.valueOf(segments[segments.length - 1]);
                Bitmap thumbnail = getVideoThumbnail(context.getContentResolver(), mediaId);
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                (waitingDialog = new MaterialDialog.MaterialDialogBuilder(getActivity()).progress(true, 0)
                        .title(getString(R.string.uploadfile_waiting_title)).setColor(themeColor).cancelable(false)
                        .content("正在生成缩略图...")
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .build()).setCanceledOnTouchOutside(false);
                waitingDialog.setCancelable(false);
                waitingDialog.show();
                // The JPEG (quality 80) is written off the UI thread under a name stamped with the
                // yyyyMMdd_HHmmss pattern, and that path is used even when no bitmap was saved.
                // The list swap is posted to the UI thread before the arg1 0 message. With the
                // handler on the main looper, the grid refresh runs after the swap.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (thumbnail != null) {
                            BitmapUtils.saveBitmap(thumbnail, "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                        }
                        String thumbnailPath = BitmapUtils.saveDir + "/tempVideoThumbnail" + timeStamp + ".jpg";
                        Logger.log("log", "临时缩略图path : " + thumbnailPath);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoPaths.clear();
                                videoPaths.add(thumbnailPath);
                            }
                        });
                        Message msg = new Message();
                        msg.arg1 = 0;
                        if (ReminderManager2.getInstance().handler != null) {
                            ReminderManager2.getInstance().handler.sendMessage(msg);
                        }
                        waitingDialog.dismiss();
                    }
                }).start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Without Android Q the file's own path is shown as the single entry and the grid
            // refreshes at once.
            videoPaths.clear();
            videoPaths.add(videoMedia.get(0).getPath());
            videoAdapter.notifyDataSetChanged();
        }
        // Set in both branches, including when the thumbnail step threw.
        political_attachments_video_size.setText("1/1");
    }

    private void startUpload() {
        // Each submission starts with no attachments and no leftover attachment key, since params
        // is reused.
        attachmentJson = null;
        params.remove("attachment");
        params.put("title", questionTitle);
        params.put("content", questionContent);
        params.put("isAnonymous", isUserPrivate ? "1" : "0");
        // A private identity sends an empty phone. The name is sent in both cases, and it is
        // already the fixed anonymous name when checkAndSubmit saw private chosen.
        if (!isUserPrivate) {
            params.put("userName", userName);
            params.put("phone", userPhone);
        } else {
            params.put("userName", userName);
            params.put("phone", "");
        }
        params.put("isSecrecy", isSecrecy ? "1" : "0");
        params.put("groupID", classId);
        params.put("acceptDep", groupId);
        params.put("regionID", regionId);
        // The add tiles are dropped so the size checks below count only chosen files. Example: a
        // single video gives an empty imagePaths and a one-entry videoPaths, so uploadVideoFile
        // starts.
        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        if (videoPaths.contains("camera_default")) {
            videoPaths.remove("camera_default");
        }
        if (audioPaths.contains("camera_default")) {
            audioPaths.remove("camera_default");
        }
        ToastUtils.show("正在提交");
        Logger.log("log", "uploadImages前:" + params.toString());
        // Only the first kind present starts here. onEndUploadedImages moves on to video or audio
        // and onShared to audio, and onCommented or a step with nothing left submits the form.
        if (imagePaths.size() > 0) {
            //上传图片
            uploadImageList();
        } else if (videoPaths.size() > 0) {
            //上传视频
            uploadVideoFile();
        } else if (audioPaths.size() > 0) {
            //上传音频
            uploadSingleFile();
        } else {
            Logger.log("log", "无附件上传:" + params.toString());
            //直接上传数据
            if (postPresenter != null) {
                postPresenter.submitQuestion(params);
            }
        }
    }

    private void checkAndSubmit() {
        // Checks run in this order and the first failure shows a toast and stops: category,
        // region, department, title, content, name, phone, phone length, agreement. Title and
        // content are trimmed and stored only as each check passes.
        String title = political_title_edit.getText().toString().trim();
        String content = political_content_edit.getText().toString().trim();
        String userName = political_user_name_edit.getText().toString().trim();
        String userPhone = political_user_phone_edit.getText().toString().trim();
        if (StringUtils.isBlank(classId)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_class) + "不能为空");
            return;
        }
        if (StringUtils.isBlank(regionId)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_city) + "不能为空");
            return;
        }
        if (StringUtils.isBlank(groupId)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_group) + "不能为空");
            return;
        }
        if (StringUtils.isBlank(title)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_title_1) + "不能为空");
            return;
        }
        questionTitle = title;
        if (StringUtils.isBlank(content)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_content) + "不能为空");
            return;
        }
        questionContent = content;
        // The name is required when the identity section is hidden, or when it is shown and
        // private is not selected. For example, a shown section with private checked accepts a
        // blank name.
        if (!isUserInfoVisible && StringUtils.isBlank(userName)
                || isUserInfoVisible && StringUtils.isBlank(userName) && !user_privacy_pri.isChecked()) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_user_name) + "不能为空");
            return;
        }
        // A shown section with private chosen sends the fixed anonymous name; otherwise the
        // entered text is sent.
        if (isUserInfoVisible && (user_privacy_pri.isChecked() || isUserPrivate)) {
            this.userName = "匿名";
        } else {
            this.userName = userName;
        }
        // With the section shown and public selected the phone is required and taken from the
        // field. A hidden section also takes the field text. A shown section with private keeps
        // the current value, and a blank one becomes empty.
        if (isUserInfoVisible && StringUtils.isBlank(userPhone) && !user_privacy_pri.isChecked()) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_user_phone) + "不能为空");
            return;
        }
        if (isUserInfoVisible && !user_privacy_pri.isChecked()) {
            this.userPhone = userPhone;
        } else if (!isUserInfoVisible) {
            this.userPhone = userPhone;
        } else if (StringUtils.isBlank(this.userPhone)) {
            this.userPhone = "";
        }
        // A hidden section needs a non-blank phone, and any non-blank phone must be 11 characters
        // unless private is checked. For example, a 10-character entry with public selected shows
        // the phone error.
        if (!isUserInfoVisible && StringUtils.isBlank(userPhone)
                || !StringUtils.isBlank(userPhone) && userPhone.length() != 11 && !user_privacy_pri.isChecked()) {
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
            return;
        }

        // The agreement box is checked last, after every field check has passed.
        if (!political_privacy_check.isChecked()) {
            ToastUtils.show("需要同意" + context.getResources().getString(R.string.political_ask_privacy_agreed_tv));
            return;
        }

        startUpload();
    }

    //所在区域的三级选择弹窗
    private void showCityDialog(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> models, String title) {
        // A bottom-anchored, full-width dialog on a transparent window background, holding the
        // three level tabs and one list.
        Dialog dialog = new Dialog(context, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
        View view = getLayoutInflater().inflate(R.layout.view_political_city_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        TextView titleTv = (TypefaceTextView) view.findViewById(R.id.dialog_title);
        LinearLayout provincesLayout = view.findViewById(R.id.provinces_layout);
        TextView provincesTv = (TypefaceTextView) view.findViewById(R.id.provinces_tv);
        ImageView provincesLine = view.findViewById(R.id.provinces_line);
        LinearLayout cityLayout = view.findViewById(R.id.city_layout);
        TextView cityTv = (TypefaceTextView) view.findViewById(R.id.city_tv);
        ImageView cityLine = view.findViewById(R.id.city_line);
        LinearLayout countryLayout = view.findViewById(R.id.country_layout);
        TextView countryTv = (TypefaceTextView) view.findViewById(R.id.country_tv);
        ImageView countryLine = view.findViewById(R.id.country_line);
        ListViewOfNews listview = view.findViewById(R.id.listview);
        // With the gray theme the three tab underline images turn gray; otherwise they are tinted
        // with the theme color.
        if (themeConfig.themeGray == 1) {
            ViewGrayUtils.applyGray(provincesLine);
            ViewGrayUtils.applyGray(cityLine);
            ViewGrayUtils.applyGray(countryLine);
        } else {
            provincesLine.setColorFilter(themeColor);
            cityLine.setColorFilter(themeColor);
            countryLine.setColorFilter(themeColor);
        }
        titleTv.setText(title);
        titleTv.setTextColor(themeColor);
        PoliticalCityCheckAdapter adapter = new PoliticalCityCheckAdapter(context, regionList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions are shifted by one, so position 1 is index 0 at every level.
                int indexW = position - 1;
                // Level 0 picks a top node and switches the adapter to its children; if it has
                // none, the choice ends with that node's id.
                if (adapter.getLevel() == 0) {
                    provincesTv.setText(regionList.get(indexW).getName());
                    provincesLine.setVisibility(View.INVISIBLE);
                    cityIndex = indexW;
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> child = (ArrayList) regionList.get(indexW).getChildren();
                    adapter.setLevel(1);
                    adapter.setChildren(child);
                    cityLayout.setVisibility(View.VISIBLE);
                    cityLine.setVisibility(View.VISIBLE);
                    if (regionList.get(cityIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(regionList.get(cityIndex).getName());
                        regionId = "" + regionList.get(cityIndex).getId();
                        dialog.dismiss();
                    }
                } else if (adapter.getLevel() == 1) {
                    // Level 1 picks a child of the chosen top node. If it has no children the
                    // label joins both names (A then B gives "AB") and regionId becomes B's id.
                    cityTv.setText(regionList.get(cityIndex).getChildren().get(indexW).getName());
                    cityLine.setVisibility(View.INVISIBLE);
                    districtIndex = indexW;
                    PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean district = regionList.get(cityIndex).getChildren().get(districtIndex);
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> chid = (ArrayList) district.getChildren();
                    adapter.setLevel(2);
                    adapter.setSubChildren(chid);
                    countryLayout.setVisibility(View.VISIBLE);
                    countryLine.setVisibility(View.VISIBLE);
                    if (district.getChildren().size() <= 0) {
                        political_city_dialog.setText(regionList.get(cityIndex).getName() + district.getName());
                        regionId = "" + district.getId();
                        dialog.dismiss();
                    }
                } else if (adapter.getLevel() == 2) {
                    // Level 2 always ends the choice: the label joins all three names and regionId
                    // is the town's id.
                    PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean district = regionList.get(cityIndex).getChildren().get(districtIndex);
                    countryTv.setText(district.getChildren().get(indexW).getName());
                    townIndex = indexW;
                    PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean town = district.getChildren().get(townIndex);
                    political_city_dialog.setText(regionList.get(cityIndex).getName() + district.getName() + town.getName());
                    regionId = "" + town.getId();
                    dialog.dismiss();
                }
            }
        });

        provincesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public MaterialDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Must run on the UI thread, and callers on other threads wrap it in runOnUiThread. One
     * indeterminate, non-cancelable dialog is created lazily and reused; later calls change its
     * text and reshow it if hidden. Nothing happens once the fragment is detached or the activity
     * is finishing.
     */
    public void showUploadProgress(String hint) {
        if (isDetached() || activity.isFinishing())
            return;

        if (progressDialog == null) {
            progressDialog = new MaterialDialog.MaterialDialogBuilder(context).content(hint).cancelable(false).setColor(themeColor)
                    .progress(true, 0).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).create();
            progressDialog.setCancelable(false);
            progressDialog.showIn(activity);
        } else {
            progressDialog.setContent(hint);
            if (!progressDialog.isShowing() && !isDetached()) {
                progressDialog.showIn(activity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and the request codes match the gallery calls in
        // MediaPickerPopup: 188 for images, 909 for video and 1115 for audio.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                if (data != null) {
                    handleImageResult(data, null);
                }
            } else if (requestCode == 909) {
                if (data != null) {
                    handleVideoResult(data, null);
                }
            } else if (requestCode == 1115 && data != null) {
                // The picker was opened with a minimum of one, so get(0) below is the chosen file.
                audioMedia = PictureSelector.obtainSelectorList(data);
                if (DeviceUtils.isAndroidQ()) {
                    // Same Android Q flow as handleVideoResult: getSandboxPath() is uploaded and a thumbnail
                    // built from the id in getPath() is shown. arg1 1 refreshes the audio grid.
                    audioPath = audioMedia.get(0).getSandboxPath();
                    Logger.log("log", "AndroidQVideoPath:" + audioPath);
                    try {
                        String[] segments = audioMedia.get(0).getPath().split("/");
                        long mediaId = Long.valueOf(segments[segments.length - 1]);
                        Bitmap thumbnail = getVideoThumbnail(context.getContentResolver(), mediaId);
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        (waitingDialog = new MaterialDialog.MaterialDialogBuilder(getActivity()).progress(true, 0)
                                .title(getString(R.string.uploadfile_waiting_title))
                                .setColor(themeColor).cancelable(false).content("正在生成缩略图...")
                                .typeface(ReaderApplication.getInstace().getTypeface(),
                                        ReaderApplication.getInstace().getTypeface()).build())
                                .setCanceledOnTouchOutside(false);
                        waitingDialog.setCancelable(false);
                        waitingDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (thumbnail != null) {
                                    BitmapUtils.saveBitmap(thumbnail, "tempAudioThumbnail" + timeStamp + ".jpg", 80);
                                }
                                String thumbnailPath = BitmapUtils.saveDir + "/tempAudioThumbnail" + timeStamp + ".jpg";
                                Logger.log("log", "临时缩略图path : " + thumbnailPath);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        audioPaths.clear();
                                        audioPaths.add(thumbnailPath);
                                    }
                                });
                                Message msg = new Message();
                                msg.arg1 = 1;
                                if (ReminderManager2.getInstance().handler != null) {
                                    ReminderManager2.getInstance().handler.sendMessage(msg);
                                }
                                waitingDialog.dismiss();
                            }
                        }).start();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without Android Q the file's own path becomes the single entry, which
                    // removes the add tile.
                    audioPaths.clear();
                    audioPaths.add(audioMedia.get(0).getPath());
                    audioAdapter.notifyDataSetChanged();
                }
                political_attachments_audio_size.setText("1/1");
            }
        }
    }

    @Override
    public void onStartCompressImages() {
        showUploadProgress(getResources().getString(R.string.upload_compress_start_hint, "图片"));
        Logger.log("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onCompressImagesProgress(int progress) {
        Logger.log("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);
        // runOnUiThread runs the update at once on the UI thread and posts it otherwise, so this
        // works from either thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> images) {
        Logger.log("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + images);
        // The compressed map goes straight to the image upload, and onEndUploadedImages follows.
        ossUploader.uploadImages("politics", "pic", images);
    }

    @Override
    public void onStartUploadedImages() {
        showUploadProgress(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> images) {
        dismissProgress(true);
        Logger.log("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + images);
        ArrayList<String> urls = new ArrayList<>();
        // Nothing is built once onDestroy has nulled postPresenter.
        if (postPresenter != null) {
            for (Map.Entry<String, String> item : images.entrySet()) {
                urls.add(item.getValue());
            }
            try {
                JSONArray items = new JSONArray();
                for (int i = 0; i < urls.size(); i++) {
                    JSONObject item = new JSONObject();
                    item.put("url", urls.get(i));
                    // Each map value becomes one jpg entry with a 1-based order in iteration
                    // order; two URLs give entries with orders "1" and "2".
                    item.put("order", (i + 1) + "");
                    item.put("type", "jpg");
                    items.put(item);
                }
                attachmentJson = items.toString();
                // With no video and no audio the form goes out now. Otherwise video is next, or
                // audio when there is no video.
                if (videoPaths.size() == 0 && StringUtils.isBlank(videoPath) && audioPaths.size() == 0 && StringUtils.isBlank(audioPath)) {
                    params.put("attachment", attachmentJson);
                    //上传后上传到审核
                    postPresenter.submitQuestion(params);
                } else if (videoPaths.size() > 0 || !StringUtils.isBlank(videoPath)) {
                    uploadVideoFile();
                } else {
                    if (audioPaths.size() > 0 || !StringUtils.isBlank(audioPath)) {
                        uploadSingleFile();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //只有一个选项时直接选中
    private void applyDefaultRegions() {
        // Set Class List
        if (classList != null && classList.size() == 1) {
            // A list with exactly one entry is chosen without opening a dialog. The region is
            // preset only when its single node has no children, since otherwise a deeper level
            // must still be picked.
            classId = classList.get(0).getId() + "";
            political_class_dialog.setText(classList.get(0).getName());
        }
        //Set Group List
        if (groupList != null && groupList.size() == 1) {
            groupId = groupList.get(0).getId() + "";
            political_group_dialog.setText(groupList.get(0).getName());
        }
        // Set Region List
        if (regionList != null && regionList.size() == 1 && regionList.get(0).getChildren().size() == 0) {
            regionId = regionList.get(0).getId() + "";
            political_city_dialog.setText(regionList.get(0).getName());
        }
    }

    public void submit() {
        // Entry point for the host: runs validation and, when it passes, the upload chain.
        checkAndSubmit();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_political_layout;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters are detached and nulled, the progress dialog is dismissed and pending handler
        // messages are dropped. The singleton's handler is cleared only if it is still this
        // fragment's, since a newer fragment may have installed its own.
        if (compressPresenter != null) {
            compressPresenter.detachView();
            compressPresenter = null;
        }
        if (postPresenter != null) {
            postPresenter.detach();
            postPresenter = null;
        }
        if (getProgressDialog() != null) {
            getProgressDialog().dismiss();
            progressDialog = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            if (ReminderManager2.getInstance().handler == messageHandler) {
                ReminderManager2.getInstance().handler = null;
            }
            messageHandler = null;
        }
    }

    /*
    根据选中数量调整网格宽度和列数(最多3列)
     */
    public void updateGridWidth(int imgnums, int type) {
        // Width is 60dp per entry, capped at three: one entry gives 60dp and one column, and five
        // give 180dp and three columns. Only the grid named by type changes: 1 for images, 2 for
        // video, any other value for audio.
        LinearLayout.LayoutParams images_bl_params = (LinearLayout.LayoutParams) grideview_images_bl.getLayoutParams();
        LinearLayout.LayoutParams video_bl_params = (LinearLayout.LayoutParams) grideview_video_bl.getLayoutParams();
        LinearLayout.LayoutParams audio_bl_params = (LinearLayout.LayoutParams) grideview_audio_bl.getLayoutParams();
        if (imgnums > 3) {
            imgnums = 3;
        }
        images_bl_params.width = DensityUtils.dipToPx(context, imgnums * 60);
        if (type == 1) {
            grideview_images_bl.setLayoutParams(images_bl_params);
        } else if (type == 2) {
            video_bl_params.width = DensityUtils.dipToPx(context, imgnums * 60);
            grideview_video_bl.setLayoutParams(video_bl_params);
        } else {
            audio_bl_params.width = DensityUtils.dipToPx(context, imgnums * 60);
            grideview_audio_bl.setLayoutParams(audio_bl_params);
        }

        if (imgnums <= 3) {
            if (type == 1) {
                grideview_images_bl.setNumColumns(imgnums);
            } else if (type == 2) {
                grideview_video_bl.setNumColumns(imgnums);
            } else {
                grideview_audio_bl.setNumColumns(imgnums);
            }
        } else {
            if (type == 1) {
                grideview_images_bl.setNumColumns(3);//设置每行列数
            } else if (type == 2) {
                grideview_video_bl.setNumColumns(3);
            } else {
                grideview_audio_bl.setNumColumns(3);
            }
        }
    }

    /**
     * 音频上传完成回调
     */
    @Override
    public void onCommented(String url) {
        // Audio is the last step of the chain. A non-blank URL appends an mp3 entry with order "1"
        // the same way onShared does, and the form is submitted; a blank one shows the upload
        // error.
        if (!StringUtils.isBlank(url)) {
            JSONObject item = new JSONObject();

            try {
                item.put("url", url);
                item.put("order", "1");
                item.put("type", "mp3");

                if (!StringUtils.isBlank(attachmentJson)) {
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + item.toString() + "]";
                } else {
                    JSONArray items = new JSONArray();
                    items.put(item);
                    attachmentJson = items.toString();
                }

                params.put("attachment", attachmentJson);
                //提交所有数据
                postPresenter.submitQuestion(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            postPresenter.showUploadError();
        }
    }

    //问题类别/承办部门的选择弹窗
    private void showRegionWheelDialog(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> models, String title, int type) {
        // Does nothing while the catalog list is null or empty.
        if (models == null || models.size() == 0) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
        View view = getLayoutInflater().inflate(R.layout.view_political_class_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WheelView wheelView = view.findViewById(R.id.wheelListview);
        LinearLayout parent_layout = view.findViewById(R.id.parent_layout);
        if ((appSettings.isDarkMode)) {
            ((GradientDrawable) parent_layout.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        TextView titleTv = (TypefaceTextView) view.findViewById(R.id.dialog_title);
        titleTv.setText(title);
        titleTv.setTextColor(themeColor);
        // Offset 2 pads the wheel with two rows above the items, so reported indexes run two
        // higher than list indexes. The listener subtracts 2, so wheel index 2 is list item 0.
        wheelView.setOffset(2);
        wheelView.setItems(models);
        //选中当前项
        int selected = 0;
        // Starts on the list's saved index, or on selectedIndex when it has none; a value past the
        // end falls back to 0.
        if (type == 1) {
            // 问题分类
            selected = classIndex == -1 ? selectedIndex : classIndex;
        } else {
            //承办部门
            selected = groupIndex == -1 ? selectedIndex : groupIndex;
        }

        selectedIndex = selected;

        if (models.size() <= selectedIndex) {
            wheelView.setSeletion(0);
        } else {
            wheelView.setSeletion(selectedIndex);
        }

        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onWheelSelected(int indexW, String text) {
                indexW = indexW - 2;
                if (type == 1) {
                    // The first callback for this list after the fragment is created commits the
                    // starting item (selectedIndex, or 0 if out of range) and ignores the reported
                    // index.
                    if (isFirstClassSelect) {
                        classId = classList.get(selectedIndex >= classList.size() ? 0 : selectedIndex).getId() + "";
                        political_class_dialog.setText(classList.get(selectedIndex >= classList.size() ? 0 : selectedIndex).getName());
                        isFirstClassSelect = false;
                        return;
                    }

                    // Later callbacks restore the saved choice first. They then override it with
                    // the reported item when it lies inside the list, and remember its index.
                    if (classIndex != -1) {
                        classId = classList.get(classIndex).getId() + "";
                        political_class_dialog.setText(classList.get(classIndex).getName());
                    }

                    if (indexW >= classList.size()) {
                        return;
                    }
                    classId = classList.get(indexW).getId() + "";
                    political_class_dialog.setText(text);

                    classIndex = indexW;

                } else if (type == 2) {
                    // The department list follows the same rules, writing groupId and groupIndex.
                    if (isFirstGroupSelect) {
                        groupId = groupList.get(selectedIndex >= groupList.size() ? 0 : selectedIndex).getId() + "";
                        political_group_dialog.setText(groupList.get(selectedIndex >= groupList.size() ? 0 : selectedIndex).getName());
                        isFirstGroupSelect = false;
                        return;
                    }

                    if (groupIndex != -1) {
                        groupId = groupList.get(groupIndex).getId() + "";
                        political_group_dialog.setText(groupList.get(groupIndex).getName());
                    }

                    if (indexW >= groupList.size()) {
                        return;
                    }
                    groupId = groupList.get(indexW).getId() + "";
                    political_group_dialog.setText(text);

                    groupIndex = indexW;
                }
            }
        });
    }
}
