/*
 * Runs a form for submitting a report: title, content, contact name and phone, an agreement
 * checkbox, optional category tags, and a five-column grid holding either pictures or one video.
 * The grid draws mediaPaths, which mixes real paths with the "camera_default" and "video_default"
 * tiles, and most methods keep it in step with selectedImagePaths, selectedVideoPaths,
 * pictureMedia, videoMedia and videoThumbPaths. Picks arrive in onActivityResult. submitBaoliao
 * checks the input, strips tiles and branches on mediaType, and worker threads report back through
 * the Handler held by the ReminderManager2 singleton, keyed on Message.arg1. postBaoliao passes
 * everything to TipOffClassPresenter, and onSubmitResult resets the form.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.baoliao.adapter.BaoliaoTagAdapter;
import com.galvovex.houdaoshangang.baoliao.bean.MySourceReplyListResponse;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.model.BaoliaoBackBean;
import com.galvovex.houdaoshangang.home.model.BaoliaoPostBean;
import com.galvovex.houdaoshangang.home.model.BaoliaoResponse;
import com.galvovex.houdaoshangang.home.model.BaoliaoServiceBean;
import com.galvovex.houdaoshangang.home.model.TipOffClassBean;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter;
import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter2;
import com.galvovex.houdaoshangang.newslist.TipOffClassPresenter;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil.CameraBitmapLoader;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil.ImageFileSaver;
import com.galvovex.houdaoshangang.widget.MarQueeTextView;
import com.galvovex.houdaoshangang.widget.MyGridView;
import com.galvovex.houdaoshangang.widget.PictureCreatorHelper;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 爆料新页面fragment
 */

public class HomeBaoliaoFragment extends BaseFragment2 implements LoadingView {
    /**
     * Request code checked in onActivityResult for a result that reports one removed grid item
     * through the "position", "mediaType" and "path" extras.
     */
    private static final int REQUESTCODE_AND_POSITION = 300;
    @BindView(R.id.class_parent_layout)
    LinearLayout class_parent_layout;
    @BindView(R.id.class_recyclerview)
    RecyclerView class_recyclerview;
    @BindView(R.id.class_red_dot)
    ImageView class_red_dot;
    @BindView(R.id.tv_baoliao1)
    ImageView tvBaoliao1;
    @BindView(R.id.tv_baoliao3)
    ImageView tvBaoliao3;
    @BindView(R.id.tv_baoliao4)
    ImageView tvBaoliao4;
    @BindView(R.id.tv_baoliao5)
    ImageView tvBaoliao5;
    @BindView(R.id.tv_baoliao2)
    TypefaceTextView tvBaoliao2;
    @BindView(R.id.tv_baoliaoTitle)
    ImageView tvBaoliaoTitle;
    @BindView(R.id.iv_baoliao_marquee)
    ImageView ivBaoLiaoMarquee;
    @BindView(R.id.tv_baoliao_marquee)
    MarQueeTextView tvBaoLiaoMarquee;

    @BindView(R.id.et_baoliao_title)
    EditText etBaoliaoTitle;
    @BindView(R.id.et_baoliao_content)
    EditText etBaoliaoContent;
    @BindView(R.id.grid_recycler)
    RecyclerView gridRecycler;
    /**
     * Wraps the same mediaPaths and videoThumbPaths list objects, so the list methods below only
     * need notifyDataSetChanged to show their changes. The first delete replaces this adapter with
     * a new one over the same lists.
     */
    GridRecyclerAdapter gridAdapter;
    @BindView(R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;
    @BindView(R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;
    @BindView(R.id.cb_agreement)
    AppCompatCheckBox cbAgreement;
    @BindView(R.id.cb_agreement_layout)
    RelativeLayout cb_agreement_layout;
    @BindView(R.id.tv_agreement)
    TypefaceTextView tvAgreement;
    @BindView(R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;
    @BindView(R.id.baoliao_layout)
    LinearLayout baoliao_layout;
    @BindView(R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;
    @BindView(R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;
    @BindView(R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;
    @BindView(R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;
    @BindView(R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;
    /**
     * Built in startVideoService with every form field, so the service can finish the report
     * without this fragment.
     */
    Intent serviceIntent;
    /**
     * File that BaoliaoService writes the processed video to. On success, BaoliaoReceiver puts
     * this path in place of the picked video at the head of mediaPaths.
     */
    String outputVideoPath;
    @BindView(R.id.ll_baoliao_marquee)
    LinearLayout llBaoLiaoMarquee;
    /**
     * The upload dialog and its views are created only in uploadVideo. They stay null until the
     * first video submit, which is why every update through a handler message or the receiver
     * checks uploadDialog first.
     */
    AlertDialog uploadDialog;
    TextView uploadTitleView, progressNumView, videoContentView;
    MaterialProgressBar uploadProgressBar;
    /**
     * Shown while a video thumbnail is being written. It is dismissed by handler message 3 or 6,
     * whichever path created the thumbnail.
     */
    private MaterialDialog progressDialog;
    /**
     * Rebuilt on each postBaoliao call from the snapshot fields, so a retry always sends the
     * current form values.
     */
    BaoliaoPostBean postBean;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * 等待加载进度条
     */
    public MaterialDialog waitingDialog;

    @BindView(R.id.progressBar)
    MaterialProgressBar progressBar;
    @BindView(R.id.errorIv)
    ImageView errorIv;


    /**
     * 图片集合
     */
    private ArrayList<LocalMedia> pictureMedia;
    /**
     * 视频集合
     */
    private ArrayList<LocalMedia> videoMedia;

    /**
     * Resolved in readArguments. It defaults to 1, and a column value of 0 also becomes 1. Only
     * the value 3 changes behaviour here: it loads the category list in initViews.
     */
    private int tipOffType;
    public static final Object LOCK = new Object();
    /**
     * When true, a picture result is appended to pictureMedia instead of replacing it.
     */
    private boolean isPendingUpload;
    /**
     * topic, content, userName and phone are trimmed snapshots of the text fields. They are taken
     * before validation and read by checkInput, postBaoliao and startVideoService, so the edit
     * texts are not read again while an upload runs.
     */
    private String topic;
    private String content;
    private String userName;
    private String phone;
    private boolean isHomeLeft;
    private NewColumn column;
    /**
     * The existing report being edited. When it is non-null, the presenter works in edit mode, the
     * attachments are loaded into the grid, and remote pictures reduce the picker limit.
     */
    private MySourceReplyListResponse editResponse;
    private boolean isActivity;
    /**
     * Category id sent with the report. showClassTags sets it to the first tag, a tag click
     * changes it, and it stays 0 when no tags are shown.
     */
    private int classifyId;
    /**
     * Category list passed in the arguments. Its first entry is dropped before the tags are shown.
     */
    private ArrayList<TipOffClassBean> topClassTagList;
    private SoftInputManager contentTextHelper;
    /**
     * Mirrors the agreement checkbox through its change listener. checkInput refuses to submit
     * while this is false.
     */
    private boolean agreedPrivacy;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them. A fragment
     * built this way has no toolbar references, so the toolbar padding branches do not apply to
     * it.
     */
    public HomeBaoliaoFragment() {

    }

    private TipOffClassPresenter presenter;

    /**
     * The host chrome views are stored only when a toolbar is given. With a null toolbar every
     * field keeps its default (toolbarState 0, views null), and the padding logic then uses the
     * branch without the toolbar.
     */
    public HomeBaoliaoFragment(Toolbar toolbar, LinearLayout tabLayout, View headerView, LinearLayout
            headerLayout, View bottomView, int toolbarState, View footerView) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.tabLayout = tabLayout;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.bottomView = bottomView;
            this.toolbarState = toolbarState;
            this.footerView = footerView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
    }

    /**
     * A column in the arguments overrides the plain "tipOffType" extra. For example, a column with
     * tipOffType 0 yields 1, one with 3 yields 3, and with no column the extra is used, or 1 if it
     * is absent. The upload handler is installed last, so it exists before any picker result sends
     * message 6.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            isHomeLeft = bundle.getBoolean("isHomeLeft");
            isActivity = bundle.getBoolean("isActivity");
            isHomeScroll = bundle.getBoolean("isHomeScroll");
            tipOffType = bundle.getInt("tipOffType", 1);
            column = (NewColumn) bundle.getSerializable("column");
            if (column != null) {
                tipOffType = column.tipOffType;
                if (tipOffType == 0) {
                    tipOffType = 1;
                }
            } else {
                tipOffType = bundle.getInt("tipOffType", 1);
            }
            if (bundle.containsKey("data")) {
                editResponse = (MySourceReplyListResponse) bundle.getSerializable("data");
            }
            if (bundle.containsKey("topClassTagList")) {
                topClassTagList = (ArrayList<TipOffClassBean>) bundle.getSerializable("topClassTagList");
            }
        }
        initUploadHandler();
    }

    /**
     * Ordered entries the grid draws: local paths, remote http/https URLs, or the two tile
     * markers. Upload and submit code strips or re-adds the markers, so their presence is part of
     * the state.
     */
    private ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Thumbnails for the video entry. Local thumbnails are compressed and uploaded with the video,
     * while remote ones mark an already uploaded video in edit mode.
     */
    private ArrayList<String> videoThumbPaths = new ArrayList<>();
    /**
     * File names appended next to grid entries. Only the reset paths clear it.
     */
    private ArrayList<String> displayNames = new ArrayList<>();
    /**
     * Local picture paths in picker order. The preview screen receives it, and localPictureIndex
     * maps grid positions into it.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    private ArrayList<String> selectedVideoPaths = new ArrayList<>();
    private HashMap<Integer, String> typeNameMap = new HashMap<>();
    /**
     * "picture", "video", "" or null. submitBaoliao and postBaoliao pick their branch from it, so
     * any value other than the first two is sent as a report without media.
     */
    private String mediaType;
    /**
     * Draft loaded from the app cache under "baoliao_data", or null when none was saved.
     */
    BaoliaoBackBean backBean;
    private String cameraImagePath;
    /**
     * Set when the user moves a video upload to the background. onDetach then leaves the presenter
     * running for a fragment opened with isHomeLeft.
     */
    boolean submitted = false;
    boolean canUpload = true;


    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }


    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Holds the upload state that onItemClick and the commit button ask ReminderManager2 about
     * before acting.
     */
    private boolean isPendingUploadFlag = false;


    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        // The registration check keeps a second initViews call from registering twice, which
        // EventBus rejects with an exception. The matching unregister is in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Progress broadcasts from BaoliaoService use the action "BaoliaoReceiver".
        // RECEIVER_NOT_EXPORTED limits delivery to this app. The receiver is removed in onDetach.
        IntentFilter intentFilter = new IntentFilter("BaoliaoReceiver");
        getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        /*爆料页面右边滑动，左边滚动处理*/
        if (isHomeScroll && app.configBean.FenceSetting.isScroll && !isActivity) {
            if (toolbar != null && toolbarState == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                baoliao_layout.setPadding(0, DensityUtils.dpToPx(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
            } else
                baoliao_layout.setPadding(0, DensityUtils.dpToPx(context, 46) + getStatusBarHeight(), 0, 0);
        }
        // Every accent, including icons, the agreement link, the rounded submit button and the
        // edit-text tints, takes the theme color chosen by the base class.
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        ivBaoLiaoMarquee.setColorFilter(themeColor);
        tvBaoliaoTitle.setColorFilter(themeColor);
        tvBaoliao1.setColorFilter(themeColor);
        tvBaoliao3.setColorFilter(themeColor);
        tvBaoliao4.setColorFilter(themeColor);
        tvBaoliao5.setColorFilter(themeColor);
        tvAgreement.setTextColor(themeColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(themeColor);
        myGrad.setCornerRadius(15.0f);
        btnCommitBl.setBackgroundDrawable(myGrad);
        ViewTintUtils.tint(etBaoliaoTitle, themeColor);
        ViewTintUtils.tint(etBaoliaoContent, themeColor);
        ViewTintUtils.tint(etBaoliaoName, themeColor);
        ViewTintUtils.tint(etBaoliaoPhone, themeColor);

        // The length filter is applied only for a positive configured limit. A limit of 0 or less
        // leaves the content field unlimited.
        if (app.configBean.DetailsSetting.baoliao_input_text_length > 0) {
            etBaoliaoContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(app.configBean.DetailsSetting.baoliao_input_text_length)});
        }
        etBaoliaoContent.setHint(app.configBean.DetailsSetting.baoliao_input_font_length);
        tvAgreement.setText("“示例资讯”");

        pictureMedia = new ArrayList<>();
        videoMedia = new ArrayList<>();
        // Non-cancelable dialog shown while pictures are compressed before posting. The picture
        // branch of submitBaoliao builds a fresh one if this is null.
        waitingDialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .title(getString(R.string.uploadfile_waiting_title))
                .widgetColor(this.themeColor)
                .cancelable(false)
                .content(getString(R.string.uploadfile_waiting_content))
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();

        // The presenter is put into edit mode before initialize. For example, editing report 57 in
        // category 4 gives isEdit true, editId "57" and classifyId 4, and a new report gives
        // false, "" and 0.
        presenter = new TipOffClassPresenter(this);
        presenter.isEdit = editResponse != null;
        presenter.editId = editResponse != null ? editResponse.getId() + "" : "";
        presenter.classifyId = editResponse != null ? editResponse.getClassifyID() : 0;
        presenter.initialize();


        // The three buttons map to the first three topicTypes entries, so the fourth entry cannot
        // be chosen here.
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn01_bl:
                        selectedType = topicTypes[0];
                        break;
                    case R.id.radio_btn02_bl:
                        selectedType = topicTypes[1];
                        break;
                    case R.id.radio_btn03_bl:
                        selectedType = topicTypes[2];
                        break;
                }
            }
        });


        // The box starts unchecked on every view creation, whatever was stored earlier. A click on
        // the row flips the box, and the change listener below then updates agreedPrivacy, so the
        // flag follows the box and not the row.
        cbAgreement.setChecked(false);
        agreedPrivacy = cbAgreement.isChecked();
        cb_agreement_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!agreedPrivacy) {
                    cbAgreement.setChecked(true);
                } else {
                    cbAgreement.setChecked(false);
                }
            }
        });

        cbAgreement.setButtonDrawable(getResources().getDrawable(R.drawable.cb_common));
        cbAgreement.setSupportButtonTintList(BitmapUtils.createTintList(themeColor,themeColor,themeColor,themeColor));
        // Each change writes the choice to two preference keys and to the app-wide flag. Agreeing
        // also asks a BaseActivity host to start its SDKs and check the phone-state permission, so
        // those steps wait for the user's consent.
        this.cbAgreement.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> {
            agreedPrivacy = isChecked;
            cbAgreement.setSupportButtonTintList(BitmapUtils.createTintList(themeColor,themeColor,themeColor,themeColor));
            preferences.put("cache_private_where_or_not_approve", isChecked ? "true" : "false");
            preferences.put("cache_private_where_click", isChecked ? "true" : "false");
            if (agreedPrivacy) {
                app.isAgreePrivacy = true;
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).initSDKMethod();
                    ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                }
            } else {
                app.isAgreePrivacy = false;
            }
        });

        backBean = (BaoliaoBackBean) AppDataLoader.getInstance().appCache.getAsObject("baoliao_data");
        //编辑已有爆料时回填附件与内容
        if (editResponse != null) {
            MySourceReplyListResponse.AttachmentsBean attachmentsBean = editResponse.getAttachments();
            if (attachmentsBean != null) {
                // Remote picture URLs are followed by one camera tile, while remote videos get no
                // tile and their thumbnails go to videoThumbPaths. When a report has both, the
                // video branch runs last and mediaType ends as "video".
                if (attachmentsBean.getPics() != null && attachmentsBean.getPics().size() > 0) {
                    ArrayList<String> pics = attachmentsBean.getPics();
                    mediaPaths.addAll(pics);
                    if (pics.size() > 0) {
                        mediaPaths.add("camera_default");
                    }
                    mediaType = "picture";
                }
                if (attachmentsBean.getVideos() != null && attachmentsBean.getVideos().size() > 0) {
                    ArrayList<String> videos = attachmentsBean.getVideos();
                    ArrayList<String> videoPics = attachmentsBean.getVideoPics();
                    if (videoPics != null && videoPics.size() > 0) {
                        videoThumbPaths.addAll(videoPics);
                    }
                    if (videos != null && videos.size() > 0) {
                        mediaPaths.addAll(videos);
                        mediaType = "video";
                    }
                }
            }
            String baoliaoContent = editResponse.getContent();
            etBaoliaoContent.setText(baoliaoContent);
            etBaoliaoTitle.setText(editResponse.getTopic());
            // A report without attachments leaves mediaType null, so it is set to "" here, which
            // the submit code treats as a report without media.
            if (StringUtils.isEmpty(mediaType)) {
                mediaType = "";
            }
        }

        // The draft is appended after any edit attachments. Its saved mediaPaths already contain
        // their tiles, so the default tiles below are added only when the grid is still empty.
        if (backBean != null) {
            ArrayList<String> mImageList = backBean.mImageList;
            if (mImageList != null && mImageList.size() > 0) {
                mediaPaths.addAll(mImageList);
            }
            ArrayList<String> mVideoList = backBean.mVideoList;
            if (mVideoList != null && mVideoList.size() > 0) {
                videoThumbPaths.addAll(mVideoList);
            }

            String baoliaoContent = backBean.getBaoliaoContent();
            if (baoliaoContent != null && !baoliaoContent.equals("")) {
                etBaoliaoContent.setText(baoliaoContent);
            }
            String topic = backBean.getTopic();
            if (topic != null && !topic.equals("")) {
                etBaoliaoTitle.setText(topic);
            }
            ArrayList<String> inselectImgDataList = backBean.getInselectImgDataList();
            if (inselectImgDataList != null && inselectImgDataList.size() > 0) {
                selectedImagePaths.addAll(inselectImgDataList);
            }

            ArrayList<String> inselectVideoDataList = backBean.getInselectVideoDataList();
            if (inselectVideoDataList != null && inselectVideoDataList.size() > 0) {
                // The first saved video path becomes the upload source again, so a restored draft
                // can be submitted without reopening the picker.
                selectedVideoPaths.addAll(inselectVideoDataList);
                videoPath = selectedVideoPaths.get(0);
            }

            if (backBean != null && backBean.getName() != null) {
                etBaoliaoName.setText(backBean.getName());
            }

            if (backBean != null && backBean.getPhone() != null) {
                etBaoliaoPhone.setText(backBean.getPhone());
            }

            if (backBean != null && backBean.getMediaType() != null) {
                mediaType = backBean.getMediaType();
            }
        }

        // An empty grid gets both tiles, so the user can start with either pictures or a video.
        if (mediaPaths.size() <= 0) {
            mediaPaths.add("camera_default");
            mediaPaths.add("video_default");
        }

        // Tags are shown only when the list has at least two entries, and the first is dropped.
        // For example, three entries give two tags, and classifyId becomes the id of the original
        // second entry.
        if (topClassTagList != null && topClassTagList.size() > 1) {
            topClassTagList.remove(0);
            showClassTags(topClassTagList);
        }

        ViewTintUtils.tint(etBaoliaoTitle, themeColor);
        ViewTintUtils.tint(etBaoliaoContent, themeColor);
        ViewTintUtils.tint(etBaoliaoName, themeColor);
        ViewTintUtils.tint(etBaoliaoPhone, themeColor);

        contentTextHelper = SoftInputManager.attach(etBaoliaoContent);
        // Five tiles per row. Pictures are capped at 9 entries, so the grid fills at most two
        // rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridAdapter = new GridRecyclerAdapter(context, mediaPaths, videoThumbPaths);
        gridRecycler.setAdapter(gridAdapter);
        // Clicks are ignored with a toast while ReminderManager2 reports an upload in progress. A
        // camera tile hides the keyboard and opens the picture picker, a video tile opens the
        // video picker, and a real entry opens a preview: the image viewer (request 200) when
        // local pictures exist, otherwise a player for the first selected video.
        gridAdapter.setOnItemActionListener(new GridRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                if (!ReminderManager2.getInstance().isBusy()) {
                    if (position <= mediaPaths.size() - 1) {
                        String s = mediaPaths.get(position);
                        if (s.contains("camera_default")) {
                            contentTextHelper.hide();
                            openPictureSelector();
                        } else if (s.contains("video_default")) {
                            openVideoSelector();
                        } else {
                            if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                                Intent mIntent = new Intent(context, TopicDiscussImageShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("topic_discuss_images_list", selectedImagePaths);
                                bundle.putInt("current_image_positon", position);   //这里会根据点击的图片显示
                                bundle.putBoolean("isDelete", true);
                                mIntent.putExtras(bundle);
                                startActivityForResult(mIntent, 200);
                            } else if (selectedVideoPaths != null && selectedVideoPaths.size() > 0) {
                                Intent videoIntent = new Intent();
                                videoIntent.setClass(context, VideoAliPlayerViewActivity.class);
                                videoIntent.putExtra("url", selectedVideoPaths.get(0));
                                context.startActivity(videoIntent);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }

            @Override
            public void onItemDelete(int position) {
                // The removal is repeated in pictureMedia, videoMedia and selectedImagePaths, but
                // only in the lists where the index is in range. For the picture lists the index
                // leaves out remote entries.
                if (mediaPaths.size() > 0) {
                    int localPosition = localPictureIndex(position);
                    mediaPaths.remove(position);
                    if (localPosition >= 0 && pictureMedia.size() > 0 && localPosition < pictureMedia.size()) {
                        pictureMedia.remove(localPosition);
                    }
                    if (videoMedia.size() > 0 && position < videoMedia.size()) {
                        videoMedia.remove(position);
                    }
                    if (localPosition >= 0 && selectedImagePaths.size() > 0 && localPosition < selectedImagePaths.size()) {
                        selectedImagePaths.remove(localPosition);
                    }
                    // The camera tile is added back when 2 to 8 entries remain and none is
                    // present. For example, nine pictures with no tile, minus one, leave eight,
                    // and the tile makes nine again.
                    if (mediaPaths.size() > 1 && mediaPaths.size() < 9){
                        boolean isAdd = true;
                        for (int i = 0 ; i < mediaPaths.size() ;i++){
                            if (mediaPaths.get(i).equals("camera_default")){
                                isAdd = false;
                            }
                        }
                        if (isAdd){
                            mediaPaths.add("camera_default");
                        }
                    }

                    // With one entry left or none, the form is fully reset to both tiles. For
                    // example, one picture plus its camera tile, minus the picture, leaves only
                    // the tile, so the user can choose a video again.
                    if (mediaPaths.size() == 1 || mediaPaths.size() == 0) {
                        selectedImagePaths.clear();
                        selectedVideoPaths.clear();
                        mediaPaths.clear();
                        videoThumbPaths.clear();
                        mediaType = "";
                        mediaPaths.add("camera_default");
                        mediaPaths.add("video_default");
                    }

                    // A new adapter is attached with a nested listener. Its delete path repeats
                    // the same list upkeep but only notifies the existing adapter, so later
                    // deletes keep this adapter.
                    gridAdapter = new GridRecyclerAdapter(context, mediaPaths, videoThumbPaths);
                    gridRecycler.setAdapter(gridAdapter);
                    gridAdapter.setOnItemActionListener(new GridRecyclerAdapter.OnItemActionListener() {
                        @Override
                        public void onItemClick(int position1) {
                            if (!ReminderManager2.getInstance().isBusy()) {
                                if (position1 <= mediaPaths.size() - 1) {
                                    String s = mediaPaths.get(position1);
                                    if (s.contains("camera_default")) {
                                        contentTextHelper.hide();
                                        openPictureSelector();
                                    } else if (s.contains("video_default")) {
                                        openVideoSelector();
                                    } else {
                                        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                                            Intent mIntent = new Intent(context, TopicDiscussImageShowActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putStringArrayList("topic_discuss_images_list", selectedImagePaths);
                                            bundle.putInt("current_image_positon", position1);   //这里会根据点击的图片显示
                                            bundle.putBoolean("isDelete", true);
                                            mIntent.putExtras(bundle);
                                            startActivityForResult(mIntent, 200);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        }

                        @Override
                        public void onItemDelete(int position1) {
                            if (mediaPaths.size() > 0) {
                                int localPosition1 = localPictureIndex(position1);
                                mediaPaths.remove(position1);
                                if (pictureMedia.size() > 0) {
                                    if (localPosition1 >= 0 && localPosition1 < pictureMedia.size()) {
                                        pictureMedia.remove(localPosition1);
                                    }
                                }
                                if (videoMedia.size() > 0) {
                                    if (position1 < videoMedia.size()) {
                                        videoMedia.remove(position1);
                                    }
                                }
                                if (selectedImagePaths.size() > 0) {
                                    if (localPosition1 >= 0 && localPosition1 < selectedImagePaths.size()) {
                                        selectedImagePaths.remove(localPosition1);
                                    }
                                }
                                if (mediaPaths.size() > 1 && mediaPaths.size() < 9){
                                    boolean isAdd = true;
                                    for (int i = 0 ; i < mediaPaths.size() ;i++){
                                        if (mediaPaths.get(i).equals("camera_default")){
                                            isAdd = false;
                                        }
                                    }
                                    if (isAdd){
                                        mediaPaths.add("camera_default");
                                    }
                                }

                                if (mediaPaths.size() == 1 || mediaPaths.size() == 0) {
                                    selectedImagePaths.clear();
                                    selectedVideoPaths.clear();
                                    mediaPaths.clear();
                                    videoThumbPaths.clear();
                                    mediaType = "";
                                    mediaPaths.add("camera_default");
                                    mediaPaths.add("video_default");
                                }
                                if (gridAdapter != null) {
                                    gridAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        });

        // Submitting is refused with a toast while a background upload is still running.
        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ReminderManager2.getInstance().isBusy()) {
                    submitBaoliao();
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }
        });


        // Tapping the error layout runs presenter.initialize again and creates the presenter if it
        // is gone.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) {
                    presenter = new TipOffClassPresenter(HomeBaoliaoFragment.this);
                }
                presenter.initialize();
            }
        });

        // Opens the agreement page from the configured base URL in the in-app web view, with
        // sharing turned off.
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailIntent = new Intent(context, HomeServiceWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", ReaderApplication.getInstace().configUrl + "/protocol.html");
                bundle.putString("columnName", getResources().getString(R.string.baoliao_user_rule));
                bundle.putBoolean("isShowShare", false);
                detailIntent.putExtras(bundle);
                startActivity(detailIntent);
            }
        });

        // Name and phone come from the logged-in user only when the draft did not hold them, so
        // values the user typed and saved win over the account data.
        if (getUserInfo() != null) {
            if (backBean == null || backBean.getName() == null) {
                etBaoliaoName.setText(getUserInfo().getNickName());
            }

            if (backBean == null || backBean.getPhone() == null) {
                etBaoliaoPhone.setText(getUserInfo().getMobile());
            }
        }

        // When column is null, hasColumnAccess keeps whatever value it already has, and the
        // overlay below shows only if that value is false.
        if (column != null) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (!hasColumnAccess) {
            showColumnRestrictError(true);
        }
        // Type 3 loads categories from the presenter with the argument "2" and shows the tag
        // section at once. A failed load leaves the section empty, and a success replaces the tags
        // and sets classifyId to the first one.
        if (tipOffType == 3) {
            BaoliaoPresenter loadImpl = new BaoliaoPresenter(null);
            loadImpl.loadClassifyList("2", new ResponseCallback<ArrayList<TipOffClassBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ArrayList<TipOffClassBean> response) {
                    showClassTags(response);
                }

                @Override
                public void onFail(ArrayList<TipOffClassBean> response) {

                }
            });
            class_parent_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the message carried by the event, then runs the same reset as after a reply, so any
     * poster of an ActionEvent clears this form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(EventMessages.ActionEvent event) {
        ToastUtils.show(event.message);
        VideoUploadMessageEvent(null);
    }

    /**
     * Clears every media list and the title and content, restores both tiles and sets mediaType to
     * null. Name and phone are kept. Exceptions are caught here, so a failed UI step still lets a
     * fragment opened with isHomeLeft finish its host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(EventMessages.ReplyEvent event) {
        try {
            selectedImagePaths.clear();
            selectedVideoPaths.clear();
            if (videoMedia != null) {
                videoMedia.clear();
            }
            if (pictureMedia != null) {
                pictureMedia.clear();
            }

            mediaPaths.clear();
            videoThumbPaths.clear();
            displayNames.clear();
            if (mediaPaths != null && mediaPaths.size() == 0) {
                mediaPaths.add("camera_default");
                mediaPaths.add("video_default");
                displayNames.add("camera_default");
            }
            gridAdapter.notifyDataSetChanged();
            etBaoliaoContent.setText("");
            etBaoliaoTitle.setText("");
            btnCommitBl.setText(getString(R.string.submit));
            mediaType = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!getActivity().isFinishing() && isHomeLeft) {
            getActivity().finish();
        }

    }

    /**
     * Access is checked again only for restricted columns (accessType not 0). A logged-out user
     * sees the overlay even when the group check passes.
     */
    @Override
    protected void restoreScrollPosition() {
        if (column != null && column.accessType != 0) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {
                if (app.isLogins) {
                    showColumnRestrictError(false);
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                showColumnRestrictError(true);
            }
        }
        /*爆料页面右边滑动，左边滚动处理*/
        if (app.configBean.FenceSetting.isScroll && !isActivity) {
            if (isHomeScroll && toolbar != null) {
                if (toolbarState == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    // In zoom mode the header height is left out, which gives the same 46dp plus
                    // status bar padding as the plain case.
                    if (ReaderApplication.getInstace().isZoom){
                        baoliao_layout.setPadding(0, DensityUtils.dpToPx(context, 46) + getStatusBarHeight(), 0, 0);
                    }else
                        baoliao_layout.setPadding(0, DensityUtils.dpToPx(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
                }
            }
        }
    }

    /**
     * Stores null under the draft key, so the next initViews finds no backBean and starts empty.
     */
    public void clearDraft() {
        AppDataLoader.getInstance().appCache.put("baoliao_data", null);
    }

    /**
     * isEncode forces an empty text, which hides the bar. A non-blank text is selected because a
     * marquee TextView scrolls only while selected.
     */
    public void showMarquee(String content, boolean isEncode) {
        if (isEncode) {
            content = "";
        }
        if (!StringUtils.isBlank(content)) {
            tvBaoLiaoMarquee.setText(content);
            tvBaoLiaoMarquee.setSelected(true);
            llBaoLiaoMarquee.setVisibility(View.VISIBLE);
        } else {
            llBaoLiaoMarquee.setVisibility(View.GONE);
        }
    }

    /**
     * Also refreshes the topic and content fields as a side effect. Only title, content, local
     * pictures and video thumbnails count, so a form holding only name and phone, or only remote
     * pictures in edit mode, is reported as empty.
     */
    public boolean isInputEmpty() {
        topic = etBaoliaoTitle.getText().toString().trim();
        content = etBaoliaoContent.getText().toString().trim();
        if (topic != null && !StringUtils.isBlank(topic)) {
            return false;
        }
        if (content != null && !StringUtils.isBlank(content)) {
            return false;
        }
        if (selectedImagePaths != null && selectedImagePaths.size() >= 1) {
            return false;
        }
        if (videoThumbPaths != null && videoThumbPaths.size() > 0) {
            return false;
        }
        return true;
    }

    private boolean uploading = false;

    public boolean isUploading() {
        return uploading;
    }

    /**
     * The gallery opens only after the storage permission is granted. The picture count is sent
     * back with request code 188, and the previous picks in pictureMedia come preselected.
     */
    public void openPictureSelector() {
        ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                // In edit mode remote pictures use up slots. For example, 3 remote URLs leave 6
                // slots in the picker. Outside edit mode the field keeps its last value, which
                // starts at 9.
                if (editResponse != null) {
                    //编辑时扣除已上传的网络图片数量
                    remainingPicSlots = 9;
                    for (int i = 0; i < mediaPaths.size(); i++) {
                        if (mediaPaths.get(i).contains("http:") || mediaPaths.get(i).contains("https:")) {
                            remainingPicSlots--;
                        }
                    }
                }
                PictureSelector.create(HomeBaoliaoFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(PictureCreatorHelper.getStyle())
                        .setMaxSelectNum(remainingPicSlots)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(2)
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isPreviewZoomEffect(true)
                        .setOutputCameraDir(DeviceUtils.getFileProviderAuthority(context))
                        .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                        .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                        .isGif(false)
                        .setSelectedData(pictureMedia)
                        .forResult(188);
            }

            // The denial message depends on the same config flag as the rationale text passed to
            // checkPermissions.
            @Override
            public void onPermissionDenied() {
                if (app.configBean.OverallSetting.isAuthorityDenied) {
                    ((PermissionActivity) getActivity()).onPermissionsGoSetting(getResources().getString(R.string.permission_picture_selected));
                } else {
                    ((PermissionActivity) getActivity()).onPermissionsGoSetting(String.format(getResources().getString(R.string.permission_picture_selected_1), "示例资讯"));
                }
            }
        }, app.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_picture_selected) : String.format(context.getResources().getString(R.string.permission_picture_selected_1), "示例资讯"), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    /**
     * Saves the grid lists with their tiles and the current mediaType. Because the tiles are kept,
     * restoring the draft in initViews needs no extra tiles.
     */
    public void saveDraft() {
        topic = etBaoliaoTitle.getText().toString().trim();
        content = etBaoliaoContent.getText().toString().trim();
        userName = etBaoliaoName.getText().toString().trim();
        phone = etBaoliaoPhone.getText().toString().trim();
        BaoliaoBackBean backBean = new BaoliaoBackBean();
        backBean.setmImageList(mediaPaths);
        backBean.setmVideoList(videoThumbPaths);
        backBean.setBaoliaoContent(content);
        backBean.setTopic(topic);
        backBean.setInselectImgDataList(selectedImagePaths);
        backBean.setInselectVideoDataList(selectedVideoPaths);
        backBean.setName(userName);
        backBean.setPhone(phone);
        backBean.setMediaType(mediaType);
        AppDataLoader.getInstance().appCache.put("baoliao_data", backBean);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results change state, but the grid is refreshed at the end in every case.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 300 returns the position and type of one removed item. A picture is
            // removed from mediaPaths by index; a missing position defaults to -1, and the
            // resulting exception is caught. On Android Q the pictureMedia entry whose getPath() equals
            // the returned path is dropped too. Removing a video leaves only the camera tile.
            if (requestCode == REQUESTCODE_AND_POSITION) {
                try {
                    int position = intent.getIntExtra("position", -1);
                    String removedType = intent.getStringExtra("mediaType");
                    String path = intent.getStringExtra("path");
                    if (removedType.equals("picture")) {
                        mediaPaths.remove(position);
                        if (DeviceUtils.isAndroidQ()) {
                            for (int k = 0; k < pictureMedia.size(); k++) {
                                LocalMedia localMedia = pictureMedia.get(k);
                                if (localMedia.getPath().equals(path)) {
                                    pictureMedia.remove(k);
                                    break;
                                }
                            }
                        }
                        // picCount is counted before the camera tile is added back, so it holds
                        // the number of real entries.
                        picCount = mediaPaths.size();
                        if (mediaPaths.size() < 9 && !mediaPaths.contains("camera_default")) {
                            mediaPaths.add(mediaPaths.size(), "camera_default");
                        }
                    } else if (removedType.equals("video")) {
                        mediaPaths.clear();
                        videoMedia.clear();
                        videoThumbPaths.clear();
                        mediaPaths.add("camera_default");
                    }
                    gridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 188) {
                if (intent != null) {
                    if (!isPendingUpload) {
                        pictureMedia = PictureSelector.obtainSelectorList(intent);
                    } else {
                        pictureMedia.addAll(PictureSelector.obtainSelectorList(intent));
                    }
                    mediaType = "picture";
                    if (selectedImagePaths != null) {
                        selectedImagePaths.clear();
                        for (LocalMedia pMedia : pictureMedia) {
                            String path;
                            // Path choice per picture: a cropped but uncompressed file uses its
                            // crop path, an untouched file uses the sandbox copy on Android Q and
                            // the original path before it, and a compressed file uses its compress
                            // path.
                            if (pMedia.isCut() && !pMedia.isCompressed()) {
                                path = pMedia.getCutPath();
                            } else if (!pMedia.isCut() && !pMedia.isCompressed()) {
                                if (DeviceUtils.isAndroidQ()) {
                                    path = pMedia.getSandboxPath();
                                } else {
                                    path = pMedia.getPath();
                                }
                            } else {
                                path = pMedia.getCompressPath();
                            }
                            selectedImagePaths.add(path);
                        }
                        for (int i1 = 0; i1 < mediaPaths.size(); i1++) {
                            if (!(mediaPaths.get(i1).contains("http:") || mediaPaths.get(i1).contains("https:"))) {
                                mediaPaths.remove(i1);
                                i1--;
                            }
                        }
                        for (int j = 0; j < selectedImagePaths.size(); j++) {
                            String imgPath = selectedImagePaths.get(j);
                            mediaPaths.add(imgPath);
                            displayNames.add(new File(imgPath).getName());
                        }
                        // picCount holds the real entries before the tile is added. The tile is
                        // appended only below 9 entries, so exactly 9 pictures leave no add tile.
                        picCount = mediaPaths.size();
                        if (mediaPaths.size() < 9) {
                            mediaPaths.add("camera_default");
                            displayNames.add("camera_default");
                        } else if (mediaPaths.size() > 9 && mediaPaths.contains("camera_default")) {
                            mediaPaths.remove("camera_default");
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 909) {
                if (intent != null) {
                    videoMedia = PictureSelector.obtainSelectorList(intent);
                    LocalMedia vMedia = videoMedia.get(0);

                    // The duration is in milliseconds and is compared in seconds. For example,
                    // with upload_video_max_minute 5, a 301000 ms clip (301 s) is over 300 s and
                    // is rejected. A rejected clip reopens the picker, and nothing else in the
                    // form changes.
                    if (vMedia.getDuration() / 1000 > app.configBean.DetailsSetting.upload_video_max_minute * 60) {
                        ToastUtils.show("不能上传大于" + app.configBean.DetailsSetting.upload_video_max_minute + "分钟的视频");
                        openVideoSelector();
                        return;
                    }
                    // The limit is the configured value times 100 MiB. For example,
                    // upload_video_max_size 2 allows up to 209715200 bytes, which matches the
                    // "00M" appended in the toast.
                    if (vMedia.getSize() > app.configBean.DetailsSetting.upload_video_max_size * 100 * 1024 * 1024) {
                        ToastUtils.show("不能上传大于" + app.configBean.DetailsSetting.upload_video_max_size + "00M的视频");
                        openVideoSelector();
                        return;
                    }
                    if (DeviceUtils.isAndroidQ()) {
                        videoPath = vMedia.getSandboxPath();
                    } else {
                        videoPath = vMedia.getPath();
                    }
                    mediaType = "video";
                    try {
                        // On Android Q the last "/" segment of getPath() is parsed as the media id
                        // for the thumbnail lookup. A segment that is not a number throws, and the
                        // catch below clears all video state.
                        String[] videoUris = vMedia.getPath().split("/");
                        Bitmap videoThumbnail;
                        if (DeviceUtils.isAndroidQ()) {
                            long videoid = Long.valueOf(videoUris[videoUris.length - 1]);
                            videoThumbnail = getVideoThumbnail(context.getContentResolver(), videoid);
                        } else {
                            videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                        }

                        // The thumbnail is written on a worker thread under a timestamped name.
                        // The path is built even when no bitmap was made, and the lists are then
                        // replaced on the main thread so the grid shows just the video. Message 6
                        // refreshes the grid and closes any progress dialog.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        String imgName = sdf.format(new Date());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (videoThumbnail != null) {
                                    BitmapUtils.saveBitmap(videoThumbnail, "tempVideoThumbnail" + imgName + ".jpg", 80);
                                }
                                String mThumPath = BitmapUtils.savePath + "/tempVideoThumbnail" + imgName + ".jpg";
                                Logger.info("log", "临时缩略图path : " + mThumPath);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoThumbPaths.clear();
                                        videoThumbPaths.add(mThumPath);
                                        selectedVideoPaths.clear();
                                        selectedVideoPaths.add(videoPath);
                                        if (selectedVideoPaths != null) {
                                            mediaPaths.clear();
                                            for (int i = 0; i < selectedVideoPaths.size(); i++) {
                                                String videoPath = selectedVideoPaths.get(i);
                                                mediaPaths.add(videoPath);
                                                displayNames.add(vMedia.getFileName());
                                                Logger.info("log", "mDataList :" + mediaPaths.get(0));
                                                Logger.info("log", "mDataListName :" + displayNames.get(0));
                                            }
                                        }
                                        gridAdapter.notifyDataSetChanged();
                                        // The handler is recreated when missing, because
                                        // onSubmitResult can clear it and this callback sends
                                        // message 6 through it.
                                        if (ReminderManager2.getInstance().handler == null) {
                                            initUploadHandler();
                                        }
                                        Message m = new Message();
                                        m.arg1 = 6;
                                        ReminderManager2.getInstance().handler.sendMessage(m);
                                    }
                                });
                            }
                        }).start();

                    } catch (Throwable e) {
                        e.printStackTrace();
                        videoMedia.clear();
                        videoThumbPaths.clear();
                        selectedVideoPaths.clear();
                        mediaPaths.clear();
                        displayNames.clear();
                        videoPath = "";
                        mediaType = "";
                    }
                }
            } else if (requestCode == 100) {
                mediaType = "picture";
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                Bitmap bitmap = CameraBitmapLoader.loadScaledBitmap(context, cameraImagePath, 400, 400);
                String fileName = System.currentTimeMillis() + ".jpg";
                String savePath = ImageFileSaver.save(bitmap, fileName, context);
                // Each camera tile found removes the last entry, where the tile sits, so the new
                // photo can be appended and the tile re-added behind it while there are fewer than
                // 9 entries.
                for (int i1 = 0; i1 < mediaPaths.size(); i1++) {
                    if (mediaPaths.get(i1).contains("camera_default")) {
                        mediaPaths.remove(mediaPaths.size() - 1);
                    }
                }
                mediaPaths.add(savePath);
                displayNames.add("CameraName.jpg");
                picCount = mediaPaths.size();
                if (mediaPaths.size() < 9) {
                    mediaPaths.add("camera_default");
                    displayNames.add("camera_default");
                }
                gridAdapter.notifyDataSetChanged();
            } else if (requestCode == 200) {
                Bundle bundle = intent.getExtras();
                mediaType = bundle.getString("mediaType");
                if ("picture".equals(mediaType)) {
                    selectedImagePaths = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (selectedImagePaths != null) {
                        mediaPaths.clear();
                        for (int j = 0; j < selectedImagePaths.size(); j++) {
                            String imgPath = selectedImagePaths.get(j);
                            mediaPaths.add(imgPath);
                            displayNames.add(new File(imgPath).getName());
                        }
                        if (mediaPaths.size() < 9) {
                            mediaPaths.add("camera_default");
                            displayNames.add("camera_default");
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                } else if ("video".equals(mediaType)) {
                    ArrayList<String> returnedThumbs = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                    videoThumbPaths.clear();
                    if (returnedThumbs != null) {
                        videoThumbPaths.addAll(returnedThumbs);
                    }
                    selectedImagePaths = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (selectedImagePaths != null) {
                        mediaPaths.clear();
                        for (int j = 0; j < selectedImagePaths.size(); j++) {
                            String videoPath = selectedImagePaths.get(j);
                            mediaPaths.add(videoPath);
                            displayNames.add(new File(videoPath).getName());
                            this.videoPath = videoPath;
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 500) {
                // Reads the first frame the retriever returns as the thumbnail, and releases the
                // retriever even when reading fails. A non-cancelable dialog covers the write, and
                // message 3 refreshes the grid and dismisses it.
                mediaType = "video";
                if (intent.getData() != null) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    try {
                        mmr.setDataSource(context, intent.getData());
                        bitmap = mmr.getFrameAtTime();
                    } finally {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String imgName = sdf.format(new Date());
                    progressDialog = new MaterialDialog.Builder(getActivity())
                            .progress(true, 0)
                            .title(getString(R.string.uploadfile_waiting_title))
                            .widgetColor(this.themeColor)
                            .cancelable(false)
                            .content("正在生成缩略图...")
                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                            .build();
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                BitmapUtils.saveBitmap(bitmap, "tempVideoThumbnail" + imgName + ".jpg", 80);
                            }
                            String mThumPath = BitmapUtils.savePath + "/tempVideoThumbnail" + imgName + ".jpg";
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    videoThumbPaths.add(mThumPath);
                                    selectedImagePaths.clear();
                                    selectedImagePaths.add(videoPath);
                                    if (selectedImagePaths != null) {
                                        mediaPaths.clear();
                                        for (int i = 0; i < selectedImagePaths.size(); i++) {
                                            String videoPath = selectedImagePaths.get(i);
                                            mediaPaths.add(videoPath);
                                            displayNames.add(new File(videoPath).getName());
                                        }
                                    }
                                    gridAdapter.notifyDataSetChanged();
                                    Message m = new Message();
                                    m.arg1 = 3;
                                    ReminderManager2.getInstance().handler.sendMessage(m);
                                }
                            });
                        }
                    }).start();
                }
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    private int picCount;

    private int localPictureIndex(int position) {
        if (position < 0 || position >= mediaPaths.size()) {
            return position;
        }
        String current = mediaPaths.get(position);
        if (current.contains("http:") || current.contains("https:")) {
            return -1;
        }
        int index = position;
        for (int k = 0; k < position; k++) {
            if (mediaPaths.get(k).contains("http:") || mediaPaths.get(k).contains("https:")) {
                index--;
            }
        }
        return index;
    }

    /**
     * Detaching removes the receiver and the EventBus subscription. The presenter is cancelled
     * except when a fragment opened with isHomeLeft handed a video to the background, so that
     * submission can still finish after this screen is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            if (!isHomeLeft) {
                presenter.cancel();
            } else if (isHomeLeft && !submitted) {
                presenter.cancel();
            }
            if (waitingDialog != null) {
                waitingDialog.cancel();
            }

            if (ReminderManager2.getInstance().dialog != null) {
                ReminderManager2.getInstance().dialog.cancel();
            }

            uploading = false;
        }
    }

    /**
     * Coming back into view re-runs the access check and padding in restoreScrollPosition.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            restoreScrollPosition();
        }
    }

    /**
     * Content, name and phone are snapshotted when the fragment pauses. The title is read only by
     * the submit, draft and empty checks.
     */
    @Override
    public void onPause() {
        super.onPause();
        content = etBaoliaoContent.getText().toString().trim();
        userName = etBaoliaoName.getText().toString().trim();
        phone = etBaoliaoPhone.getText().toString().trim();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Allows a single MP4 from the gallery with no camera option. The result comes back with
     * request code 909, where its duration and size are checked.
     */
    public void openVideoSelector() {
        ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                if (9 - picCount != 9) {
                    pictureMedia.size();
                }
                PictureSelector.create(HomeBaoliaoFragment.this)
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
                        .setOutputCameraDir(DeviceUtils.getFileProviderAuthority(context))
                        .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                        .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                        .isGif(false)
                        .setSelectedData(videoMedia)
                        .forResult(909);
            }

            @Override
            public void onPermissionDenied() {
                if (app.configBean.OverallSetting.isAuthorityDenied) {
                    ((PermissionActivity) getActivity()).onPermissionsGoSetting(getResources().getString(R.string.permission_video_selected));
                } else {
                    ((PermissionActivity) getActivity()).onPermissionsGoSetting(String.format(getResources().getString(R.string.permission_video_selected_denied), "示例资讯"));
                }
            }
        }, app.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_video_selected) : String.format(context.getResources().getString(R.string.permission_video_selected_denied), "示例资讯"), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * The gray filter is applied only when showing with the gray theme. Nothing here removes it,
     * so it stays on the image once set.
     */
    public void setErrorVisible(boolean isShow) {
        if (layoutError != null) {
            layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (errorIv != null) {
                if (isShow && themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(cm);
                    errorIv.setColorFilter(grayFilter);
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. The tint follows the theme data, with a fixed
     * grey in gray mode.
     */
    public void setProgressVisible(boolean isShow) {
        if (progressBar != null && !isDetached()) {
            if (themeData.themeGray == 1) {
                progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else {
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }
            progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Labels selected by the radio group. Index 3 has no button.
     */
    private String topicTypes[] = {"线索", "投诉", "举报", "求助"};

    /**
     * Set only by the constructor that takes the toolbar. They decide the top padding in initViews
     * and restoreScrollPosition.
     */
    boolean isHomeScroll = false;
    int toolbarState = 0;
    LinearLayout tabLayout, headerLayout;
    View headerView, bottomView, footerView;
    Toolbar toolbar;


    int scrollOffset = 0;

    private boolean uniqueFlag = false;

    /**
     * Local file of the video to upload. The video picker, the preview result or the draft sets
     * it, and startVideoService checks that the file exists before using it.
     */
    private String videoPath = "";
    Uri videoUri = null;

    /**
     * A body that cannot be parsed is treated as a failure. The message "submitVideoing" is the
     * success that uploadVideo creates itself when the user sends the upload to the background, so
     * it skips the success toast. Every result ends by resetting the form and stopping the picture
     * compression thread.
     */
    public void onSubmitResult(String result) {
        Logger.debug(logTag, logTag + "-submitBaoliaoResilt-" + result);
        uploading = false;
        BaoliaoResponse baoliaoResponse = null;
        try {
            baoliaoResponse = BaoliaoResponse.objectFromData(result);
        } catch (Exception e) {

        }

        if (ReminderManager2.getInstance().dialog != null) {
            ReminderManager2.getInstance().dialog.cancel();
        }

        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }

        if (baoliaoResponse != null && baoliaoResponse.success) {
            if (!StringUtils.isBlank(baoliaoResponse.msg) && baoliaoResponse.msg.equals("submitVideoing")) {

            } else {
                EventBus.getDefault().post(new EventMessages.ActionEvent(true, context.getResources().getString(R.string.ask_submint_success), true));
            }
            if (isHomeLeft) {
                getActivity().finish();
            }
        } else {
            EventBus.getDefault().post(new EventMessages.ActionEvent(true, context.getResources().getString(R.string.base_upload_fail), false));
        }
        VideoUploadMessageEvent(null);
        try {
            if (uploadThread != null) {
                uploadThread.interrupt();
                uploadThread = null;
            }
            if (ReminderManager2.getInstance() != null && ReminderManager2.getInstance().handler != null && mediaPaths.size() <= 0) {
                ReminderManager2.getInstance().handler.removeCallbacks(null);
                ReminderManager2.getInstance().handler = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Pictures and video are sent with their lists as they stand. A report without media clears
     * mediaPaths, so no leftover tile is sent, and submits on a new thread.
     */
    public void postBaoliao() {
        postBean = new BaoliaoPostBean();
        postBean.userName = userName;
        postBean.phone = phone;
        postBean.content = content;
        postBean.topic = topic;
        postBean.classifyID = classifyId;
        if ("picture".equalsIgnoreCase(mediaType)) {
            presenter.submitPictures(postBean, mediaPaths, mediaType);
        } else if ("video".equalsIgnoreCase(mediaType)) {
            presenter.submitMedia(postBean, mediaPaths, mediaType);
        } else {
            mediaPaths.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    presenter.submitMedia(postBean, mediaPaths, mediaType);
                }
            }).start();
        }
    }


    /**
     * Picture compression thread started by submitBaoliao. onSubmitResult interrupts it and clears
     * the reference.
     */
    public Thread uploadThread;
    private float downX = 0;
    private float downY = 0;
    /**
     * Maximum number of pictures the gallery may return. It starts at 9 and is reduced in edit
     * mode by openPictureSelector.
     */
    private int remainingPicSlots = 9;

    /**
     * Receives progress from BaoliaoService. Missing extras read as 0 percent, 0 progress and no
     * success. A presenter found in the extras is cancelled before the dialog and the
     * ReminderManager2 progress are updated on the UI thread.
     */
    class BaoliaoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int press = intent.getIntExtra("servicePress", 0);
            float progres = intent.getFloatExtra("serviceProgres", 0);
            boolean bls = intent.getBooleanExtra("serviceSuccess", false);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                BaoliaoServiceBean baoliaoServiceBean = (BaoliaoServiceBean) bundle.getSerializable("baoliaoPresenter");
                if (baoliaoServiceBean != null) {
                    BaoliaoPresenter2 baoliaoPresenterIml = baoliaoServiceBean.getBaoliaoPresenterIml();
                    if (baoliaoPresenterIml != null) {
                        baoliaoPresenterIml.cancel();
                    }
                }
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReminderManager2.getInstance().setProgressText("压缩中...");
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        if (uploadProgressBar != null) {
                            uploadProgressBar.setProgress(press);
                        }
                        if (progressNumView != null) {
                            progressNumView.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressNumView.setText(press + "%");
                                }
                            });
                        }
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.isRunBackground(HomeBaoliaoFragment.this.context);
                            ReminderManager2.getInstance().updateProgress("压缩中", progres);
                        }
                    });
                }
            });
            // When the service reports success, the first grid entry, which is the picked video,
            // is replaced by outputVideoPath. Message 2 then makes the shared handler call
            // postBaoliao. The thumbnail paths appended behind the video stay where they are.
            // Once the upload went to the background (ReminderManager2 busy), the form is reset
            // and the service posts the report itself, so nothing is posted here.
            if (bls && mediaPaths.size() > 0 && !ReminderManager2.getInstance().isBusy()) {
                mediaPaths.remove(0);
                mediaPaths.add(0, outputVideoPath);
                Message m = new Message();
                m.arg1 = 2;
                ReminderManager2.getInstance().handler.sendMessage(m);
            }

        }
    }

    /**
     * Created with the fragment, so initViews can register it and onDetach can unregister the same
     * instance.
     */
    BaoliaoReceiver receiver = new BaoliaoReceiver();

    ObjectAnimator arrowAnimator = null;
    ObjectAnimator arrowReverseAnimator = null;

    /**
     * Returns when there are no tags or the layout is not bound. The first tag is the default
     * category until a click stores another id in both the adapter's selection and classifyId.
     */
    private void showClassTags(ArrayList<TipOffClassBean> classTags) {
        if (classTags == null || classTags.size() <= 0 || class_parent_layout == null) {
            return;
        }
        if (app.isOneKeyGray) {
            class_red_dot.setColorFilter(themeColor);
        }
        class_parent_layout.setVisibility(View.VISIBLE);
        classifyId = classTags.get(0).id;
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(0);
        class_recyclerview.setLayoutManager(flexboxLayoutManager);
        final BaoliaoTagAdapter tagAdapter = new BaoliaoTagAdapter(false, 4, classTags, context);
        class_recyclerview.setAdapter(tagAdapter);
        tagAdapter.setOnTagClickListener(new BaoliaoTagAdapter.TagItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TipOffClassBean tipOffClassTag) {
                tagAdapter.selectedId = tipOffClassTag.id;
                tagAdapter.notifyDataSetChanged();
                classifyId = tipOffClassTag.id;
            }
        });
    }

    /**
     * A logged-in user without access sees the second hint, and anyone else the first. The click
     * listener is attached only when the overlay turns visible. It hides the overlay for a
     * logged-in user with access and starts the one-key login when logged out.
     */
    private void showColumnRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(!hasColumnAccess && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasColumnAccess || !app.isLogins) {
                            if (app.isLogins) {
                                showColumnRestrictError(false);
                            } else if (app.isLogins && getLoginUser() != null) {
                                showColumnRestrictError(false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    private ArrayList<String> unusedPaths = new ArrayList<>();

    private String unusedText = "";

    /**
     * Fast repeated clicks are dropped. The shared handler is replaced each time with this
     * version, whose message 1 also clears the picker selections before posting and whose message
     * 4 shows the progress views. It is then installed before any thread below can send to it.
     */
    private void submitBaoliao() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ReminderManager2.getInstance().handler = new Handler() {
            @Override
            public void handleMessage(Message m) {
                super.handleMessage(m);
                if (m.arg1 == 1) {
                    btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                    mediaPaths.clear();
                    if (pictureMedia != null) {
                        pictureMedia.clear();
                    }
                    if (videoMedia != null) {
                        videoMedia.clear();
                    }
                    if (m.obj != null) {
                        mediaPaths.addAll((ArrayList<String>) m.obj);
                    }
                    postBaoliao();
                } else if (m.arg1 == 0) {
                    btnCommitBl.setText(getString(R.string.baoliao_already_tijiao));
                } else if (m.arg1 == 2) {
                    postBaoliao();
                } else if (m.arg1 == 3) {
                    gridAdapter.notifyDataSetChanged();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else if (m.arg1 == 4) {
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        progressNumView.setVisibility(View.VISIBLE);
                        videoContentView.setText(m.obj + "");
                    }
                } else if (m.arg1 == 5) {
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadProgressBar.setProgress(m.arg2);
                        progressNumView.setText(m.arg2 + "%");
                        videoContentView.setText(m.obj + "");
                    }
                }
            }
        };


        topic = etBaoliaoTitle.getText().toString().trim();
        content = etBaoliaoContent.getText().toString().trim();
        userName = etBaoliaoName.getText().toString().trim();
        phone = etBaoliaoPhone.getText().toString().trim();
        contentTextHelper.hide();
        // A failed check leaves the tiles in mediaPaths, so the grid is unchanged and the user can
        // correct the form.
        if (!checkInput()) {
            return;
        }
        // Only camera tiles are stripped. For a report without media, postBaoliao then clears the
        // list as a whole.
        for (int i = 0; i < mediaPaths.size(); i++) {
            String path = mediaPaths.get(i);
            if (!StringUtils.isEmpty(path) && path.contains("camera_default")) {
                mediaPaths.remove(i);
                i--;
            }
        }
        if ("picture".equalsIgnoreCase(mediaType)) {
            Logger.debug(logTag, logTag + "-0");
            List<String> compressPics = new ArrayList<>();
            // The worker sends message 0, which sets the button's submitted text, and shows the
            // waiting dialog on the UI thread. It then compresses each local picture and keeps
            // remote URLs as they are, in grid order. Message 1 carries the result back to the
            // main thread, which replaces mediaPaths with it and posts.
            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(logTag, logTag + "-0-1");
                    Message m = new Message();
                    m.arg1 = 0;
                    ReminderManager2.getInstance().handler.sendMessage(m);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null) {
                                waitingDialog.setCanceledOnTouchOutside(false);
                                waitingDialog.setCancelable(false);
                                waitingDialog.show();
                            } else {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                                        .progress(true, 0)
                                        .title(getString(R.string.uploadfile_waiting_title))
                                        .widgetColor(themeColor)
                                        .content(getString(R.string.uploadfile_waiting_content))
                                        .typeface(ReaderApplication.getInstace().getTypeface(),
                                                ReaderApplication.getInstace().getTypeface());

                                waitingDialog = builder.build();
                                waitingDialog.setCanceledOnTouchOutside(false);
                                waitingDialog.setCancelable(false);
                                waitingDialog.show();
                            }
                        }
                    });

                    for (String path1 : mediaPaths) {
                        if (!(path1.contains("http://") || path1.contains("https://"))) {
                            String path = CameraBitmapLoader.compressImage(path1);
                            compressPics.add(path);
                        } else {
                            compressPics.add(path1);
                        }
                    }
                    Message m1 = new Message();
                    m1.arg1 = 1;
                    m1.obj = compressPics;
                    ReminderManager2.getInstance().handler.sendMessage(m1);
                }
            });
            uploadThread.start();
        } else if ("video".equalsIgnoreCase(mediaType)) {
            Logger.debug(logTag, logTag + "-1");
            uploadVideo();
        } else {
            Logger.debug(logTag, logTag + "-2");
            postBaoliao();
        }
    }

    /**
     * The checks run in order and the first failure shows its toast and stops: title, content,
     * name, phone, agreement, then phone format. For example, "1380013800" has only 10 characters
     * and fails the last check.
     */
    private boolean checkInput() {
        if (StringUtils.isBlank(topic)) {
            ToastUtils.show(getString(R.string.baoliao_topic_tips));
            return false;
        }
        if (StringUtils.isBlank(content)) {
            ToastUtils.show(getString(R.string.baoliao_content_tips));
            return false;
        }
        if (StringUtils.isBlank(userName)) {
            ToastUtils.show(getString(R.string.baoliao_lianxiren_tips));
            return false;
        }
        if (StringUtils.isBlank(phone)) {
            ToastUtils.show(getString(R.string.baoliao_mobile_tijiao));
            return false;
        }
        if (!agreedPrivacy) {
            ToastUtils.show(getString(R.string.baoliao_fuwutiaokuan1) + "示例资讯" + getString(R.string.baoliao_fuwutiaokuan2));
            return false;
        }
        if (phone != null && phone.length() >= 11 && TextFormatUtils.isMobileNumber(phone)) {

        } else {
            ToastUtils.show(getString(R.string.baoliao_mobile_right_tijiao));
            return false;
        }
        return true;
    }


    /**
     * Main-looper handler used until submitBaoliao installs its own. Codes: 0 button text, 1 post
     * with a processed list, 2 post as is, 3 and 6 refresh after a thumbnail, 4 and 5 upload
     * dialog text and progress.
     */
    private void initUploadHandler() {
        ReminderManager2.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                super.handleMessage(m);
                if (m.arg1 == 1) {
                    btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                    mediaPaths.clear();
                    if (m.obj != null) {
                        mediaPaths.addAll((ArrayList<String>) m.obj);
                    }
                    postBaoliao();
                } else if (m.arg1 == 0) {
                    btnCommitBl.setText(getString(R.string.baoliao_already_tijiao));
                } else if (m.arg1 == 2) {
                    postBaoliao();
                } else if (m.arg1 == 3) {
                    gridAdapter.notifyDataSetChanged();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else if (m.arg1 == 4) {
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.INVISIBLE);
                        progressNumView.setVisibility(View.INVISIBLE);
                        videoContentView.setText(m.obj + "");
                    }
                } else if (m.arg1 == 5) {
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadProgressBar.setProgress(m.arg2);
                        progressNumView.setText(m.arg2 + "");
                        videoContentView.setText(m.obj + "");
                    }
                } else if (m.arg1 == 6) {
                    try {
                        gridAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        };
    }


    /**
     * Remote thumbnails mean the video was uploaded before, so their URLs are appended and the
     * report is posted without processing. Local thumbnails start a worker that opens the upload
     * dialog, adds compressed thumbnails behind the video path, and calls startVideoService. A
     * video with no thumbnail is refused with a toast.
     */
    private void uploadVideo() {
        Logger.debug(logTag, logTag + "-getBaoliaoFialMap-" + mediaPaths.toString());
        if (videoThumbPaths != null && videoThumbPaths.size() > 0) {
            if (videoThumbPaths.get(0).contains("http:") || videoThumbPaths.get(0).contains("https:")) {
                for (int i = 0; i < videoThumbPaths.size(); i++) {
                    String path = videoThumbPaths.get(i);
                    mediaPaths.add(path);
                }
                postBaoliao();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The processor's static flags are reset before each upload,
                                // because the cancel button leaves them in the stopped state.
                                com.hw.videoprocessor.VideoProcessor.stopped = false;
                                com.hw.videoprocessor.VideoProcessor.running = true;
                                com.hw.videoprocessor.VideoProcessor.cancelled = false;
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                                View mView = LayoutInflater.from(context).inflate(R.layout.video_dialog, null);
                                uploadTitleView = mView.findViewById(R.id.upload);
                                TextView uploadCancle = mView.findViewById(R.id.upload_cancle);
                                uploadTitleView.setTextColor(themeColor);
                                uploadTitleView.setVisibility(View.VISIBLE);
                                videoContentView = mView.findViewById(R.id.video_content);
                                uploadProgressBar = mView.findViewById(R.id.progress);
                                uploadProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
                                uploadProgressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
                                progressNumView = mView.findViewById(R.id.progress_num);
                                progressNumView.setTextColor(themeColor);
                                // Cancel stops the video processor through its static flags,
                                // cancels both presenters, clears the upload flags and drops the
                                // dialog. The form content stays for another try.
                                uploadCancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        canUpload = false;
                                        com.hw.videoprocessor.VideoProcessor.running = false;
                                        com.hw.videoprocessor.VideoProcessor.stopped = true;
                                        com.hw.videoprocessor.VideoProcessor.cancelled = true;
                                        btnCommitBl.setText(getString(R.string.submit));

                                        presenter.cancel();
                                        if (ReaderApplication.getInstace().baoliaoPresenterIml != null){
                                            ReaderApplication.getInstace().baoliaoPresenterIml.cancel();
                                            ReaderApplication.getInstace().baoliaoPresenterIml = null;
                                        }
                                        ReminderManager2.getInstance().uploading = false;
                                        uploading = false;
                                        uploadDialog.dismiss();
                                        uploadDialog = null;
                                    }
                                });

                                // The title sends the upload to the background. It marks the
                                // fragment as submitted, shows the ReminderManager2 progress and
                                // simulates a success through onSubmitResult, which resets the
                                // form while the service keeps working.
                                uploadTitleView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        submitted = true;
                                        ReminderManager2.getInstance().showProgress(ReminderManager2.getInstance().getCurrentContext(), "正在提交", "压缩中");
                                        onSubmitResult("{\"success\":true, \"msg\":\"submitVideoing\"}");
                                        uploadDialog.dismiss();
                                    }
                                });


                                mBuilder.setView(mView);
                                uploadDialog = mBuilder.create();
                                uploadDialog.setCanceledOnTouchOutside(false);
                                uploadDialog.setCancelable(false);
                                uploadDialog.show();
                                uploadDialog.getWindow().setLayout(DensityUtils.dpToPx(context, 300),
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                // The dialog is also stored on ReminderManager2, so onDetach and
                                // onSubmitResult can cancel it through the singleton.
                                ReminderManager2.getInstance().dialog = uploadDialog;
                                ReminderManager2.getInstance().dialog.setCanceledOnTouchOutside(false);
                                ReminderManager2.getInstance().dialog.setCancelable(false);
                                ReminderManager2.getInstance().dialog.show();
                                ReminderManager2.getInstance().setProgressText("压缩中...");
                            }
                        });

                        for (String path : videoThumbPaths) {
                            path = CameraBitmapLoader.compressImage(path);
                            mediaPaths.add(path);
                        }
                        startVideoService();
                    }
                }).start();
            }
        } else {
            ToastUtils.show("请选择视频");
        }
    }

    /**
     * Runs on the uploadVideo worker thread. The video goes through BaoliaoService on Android Q or
     * when it is over 10 MiB (10485760 bytes), and any other file is posted directly by message 2.
     * For example, an 8 MiB clip on Android 9 skips the service. A missing file shows a toast and
     * closes the dialog on the UI thread.
     */
    private void startVideoService() {
        String cutVideopath = AppConstants.cacheDir;
        File file = new File(cutVideopath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(videoPath);
        if (file2.exists()) {
            if (DeviceUtils.isAndroidQ() || file2.length() > 10 * 1024 * 1024) {
                File outputFile = new File(file, "cut_video" + ".mp4");
                outputVideoPath = outputFile.getAbsolutePath();
                canUpload = true;
                try {
                    serviceIntent = new Intent(getActivity(), BaoliaoService.class);
                    serviceIntent.putExtra("videoPath", videoPath);
                    serviceIntent.putExtra("filePath", outputVideoPath);
                    serviceIntent.putExtra("contentStr", content);
                    serviceIntent.putExtra("topicStr", topic);
                    serviceIntent.putExtra("nameStr", userName);
                    serviceIntent.putExtra("phoneStr", phone);
                    // The service gets the video path plus the thumbnail paths and the edit
                    // target, so it can send the report after this fragment has reset.
                    serviceIntent.putExtra("dataList", mediaPaths);
                    serviceIntent.putExtra("isOne", true);
                    serviceIntent.putExtra("fromUpdate", editResponse == null ? false : true);
                    serviceIntent.putExtra("updateTipoffID", editResponse == null ? "" : editResponse.getId() + "");
                    serviceIntent.putExtra("classifyID", editResponse == null ? classifyId : editResponse.getClassifyID());
                    presenter.classifyId = editResponse == null ? classifyId : editResponse.getClassifyID();
                    getActivity().startService(serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    canUpload = false;
                }
            } else {
                Message m = new Message();
                m.arg1 = 2;
                ReminderManager2.getInstance().handler.sendMessage(m);
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    uploadDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns the MINI_KIND thumbnail stored by MediaStore for the id, or null when there is none.
     * The declared Throwable is caught by the video branch in onActivityResult.
     */
    private Bitmap getVideoThumbnail(ContentResolver cr, long id) throws Throwable {
        Bitmap bitmap = null;
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        return bitmap;
    }

    /**
     * Label from topicTypes set by the radio group. It starts empty until a button is checked.
     */
    private String selectedType = "";
}
