/*
 * Lets the user write a reply to a topic and attach either up to nine pictures or one video,
 * either as a new reply or by editing an existing one passed in as discussBean. Starting data
 * comes from intent extras, or from a draft cached under "topic_data" that saveData writes when
 * the user leaves. The grid shows imagePaths, where the placeholder entries "camera_default" and
 * "video_default" open the picture or video picker. A picture submission runs through
 * compressImages, onEndCompressImages, uploadImages and onEndUploadedImages, and ends in
 * insertTopicDiscussContent. A video submission starts TopicService from compressVideo. Progress
 * comes back through "TopicReceiver" broadcasts and through messages to the Handler that
 * initBaoliaoHandler installs on the ReminderManager2 singleton, where code 2 calls
 * insertTopicVideoDiscuss.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter2;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.multiplechoicealbun.util.MediaPathResolver;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.creation.views.TopicMarqueeDetailActivity;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.discuss.presenter.DiscussCommitPresenter;
import com.galvovex.houdaoshangang.discuss.presenter.DiscussSubmitPresenter;
import com.galvovex.houdaoshangang.topic.presenter.PraiseRequest;
import com.galvovex.houdaoshangang.discuss.presenter.TopicCompressPresenter;
import com.galvovex.houdaoshangang.discuss.view.CompressImagesCallback;
import com.galvovex.houdaoshangang.discuss.view.CompressUploadListener;
import com.galvovex.houdaoshangang.discuss.view.DiscussSubmitView;
import com.galvovex.houdaoshangang.discuss.view.UploadImagesCallback;
import com.galvovex.houdaoshangang.discuss.view.UploadProgressListener;
import com.galvovex.houdaoshangang.home.model.BaoliaoBackBean;
import com.galvovex.houdaoshangang.home.model.BaoliaoServiceBean;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil.CameraBitmapLoader;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil.ImageFileSaver;
import com.galvovex.houdaoshangang.view.TopicDiscussAddPicsLines;
import com.galvovex.houdaoshangang.widget.MarQueeTextView;
import com.galvovex.houdaoshangang.widget.PictureCreatorHelper;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 话题跟帖发布
 */
public class TopicPublishActivity extends BaseActivity implements CompressUploadListener, UploadImagesCallback, CompressImagesCallback, UploadProgressListener {

    /**
     * Back icon. initViews tints it with iconColor and gives it the same pressed-state selector as
     * the submit button. Its click runs isBack and then either cancelAction or finish, the same as
     * the hardware back key.
     */
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;         //返回图标
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;                      //文字描述
    /**
     * Submit button. The listener set in initData checks content, login and network, then picks
     * the picture or video path by mediaType.
     */
    @BindView(R.id.img_right_galley)
    TypefaceTextViewInCircle img_right_galley;             //提交按钮
    /**
     * Shows the topic's description as a scrolling line. A tap opens TopicMarqueeDetailActivity
     * with the full text. Its layout stays hidden when the description is blank.
     */
    @BindView(R.id.bottom_marquee)
    MarQueeTextView bottom_marquee;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.bottom_marquee_layout)
    LinearLayout bottom_marquee_layout;
    /**
     * Five-column grid backed by gridAdapter, which reads imagePaths and videoThumbPaths.
     */
    @BindView(R.id.discuss_change_url_rv)
    RecyclerView discuss_change_url_rv;          //话题参与跟帖的图片url地址
    /**
     * Helper lines under the grid. initData always hides them.
     */
    @BindView(R.id.discuss_change_lines_v)
    TopicDiscussAddPicsLines discuss_change_lines_v;  //辅助线
    @BindView(R.id.discuss_change_title_tv)
    TextView discuss_change_title_tv;            //导航栏文字描述
    /**
     * Reply text. Submission is refused with a toast while it is empty. Its trimmed text is also
     * one of the three things isBack checks before the leave dialog appears.
     */
    @BindView(R.id.discuss_change_content_et)
    EditText discuss_change_content_et;

    //待编辑的跟帖
    private TopicDetailDiscussListResponse.ListEntity discussBean;
    /**
     * hintWord replaces the default page title when it is not empty. description feeds the marquee
     * and is shown only when not blank.
     */
    private String hintWord, talkAbout, description;

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    /**
     * Registered in initViews for the "TopicReceiver" action and unregistered in onDestroy. It
     * turns compression broadcasts into dialog and notification updates, and into the final video
     * submit.
     */
    UploadProgressReceiver uploadReceiver = new UploadProgressReceiver();
    /**
     * Stays "" when the extras carry no "topicid". In edit mode it is overwritten with the topic
     * id of the reply being edited. Picture and video submissions both send it, as does the praise
     * call after a successful submit.
     */
    String topicId = "";

    /**
     * Created in initData and released in onDestroy, so onDestroy assumes initData has already
     * run.
     */
    TopicCompressPresenter compressPresenter = null;
    ArrayList<String> pickedPaths = new ArrayList<String>();
    /**
     * Wraps the content field so the keyboard can be hidden before the picker opens and before
     * submitting.
     */
    SoftInputManager contentWatcher = null;
    GridRecyclerAdapter gridAdapter = null;
    /**
     * Compresses and uploads picked pictures, commits video replies, and is cancelled from the
     * cancel button of the video dialog. The ResponseCallback given to it in initData does
     * nothing.
     */
    DiscussCommitPresenter commitPresenter = null;
    /**
     * One progress dialog shared by every picture compress, upload and submit step. showMdDialog
     * creates it on first use and later only changes its text.
     */
    MaterialDialog progressDialog = null;

    /**
     * Worked out again before each submit from getAccountInfo(): "" when there is no account,
     * otherwise the uid as text.
     */
    String uid = null;
    /**
     * Main list behind the grid. Entries can be local paths, remote URLs or the two placeholders.
     * With no media it holds exactly ["camera_default", "video_default"]. With fewer than nine
     * pictures it ends in "camera_default". During a video submit it holds the video path at index
     * 0, followed by the resolved thumbnail paths.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<LocalMedia> localPictures = new ArrayList<>();
    /**
     * Thumbnail paths for the chosen video. They are resolved through MediaPathResolver and
     * appended to imagePaths when a video is submitted. isBack also treats a non-empty list as
     * unsaved work.
     */
    ArrayList<String> videoThumbPaths = new ArrayList<>();

    /**
     * Gets one file name for each path added to imagePaths by the pickers, and "camera_default"
     * for each placeholder. Only the failure path of the video result clears it.
     */
    public ArrayList<String> mDataListName = new ArrayList<>();
    /**
     * Picked picture paths, or picture URLs when editing, without placeholders. This list is what
     * a picture submission sends, and what the full-size viewer receives. It is expected to line
     * up by index with imagePaths and pictureMedia, since a grid delete removes the same position
     * from each.
     */
    public ArrayList<String> inComingDataList = new ArrayList<>();
    /**
     * Video path or URL. Its first element is copied into videoPath when edit data or a draft is
     * loaded.
     */
    public ArrayList<String> inComingVideoDataList = new ArrayList<>();
    /**
     * When true, a gallery result is appended to pictureMedia instead of replacing it.
     */
    public boolean isTakePhoto = false;
    /**
     * Selector entries from the last picture pick. They are passed back through setSelectedData,
     * so the gallery reopens with them already ticked.
     */
    ArrayList<LocalMedia> pictureMedia = new ArrayList<>();
    ArrayList<LocalMedia> videoMedia = new ArrayList<>();
    /**
     * TYPE_PICTURE and TYPE_VIDEO are the two values that route a submit. mediaType is null before
     * any choice and "" after the grid is reset. Any other value is submitted through the picture
     * path.
     */
    public String TYPE_PICTURE = "picture";
    public String TYPE_VIDEO = "video";
    public String mediaType = null;
    /**
     * Used after a successful submit to send a praise for the topic.
     */
    PraiseRequest discussPresenter;
    /**
     * Number of real entries in imagePaths, without the trailing placeholder, after the last
     * gallery or camera result.
     */
    public int currentPicSizeQ = 0;

    //选择视频
    public String videoPath = "";


    /**
     * 点击相机照片路径
     */
    public String cameraFilePath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_topic_discuss_change;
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
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Reads the launch bundle, which must be non-null. Each string key is read only when present,
     * so a missing "topicid" leaves topicId as "", and missing text keys leave their fields null.
     * discussBean is null for a new reply, and that sends initViews to the draft branch.
     */
    @Override
    protected void initExtras(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("topicid")) {
            topicId = savedInstanceState.getString("topicid");
        }
        if (savedInstanceState.containsKey("hintWord")) {
            hintWord = savedInstanceState.getString("hintWord", "");
        }
        if (savedInstanceState.containsKey("talkAbout")) {
            talkAbout = savedInstanceState.getString("talkAbout", "");
        }
        if (savedInstanceState.containsKey("description")) {
            description = savedInstanceState.getString("description", "");
        }
        discussBean = (TopicDetailDiscussListResponse.ListEntity) savedInstanceState.getSerializable("discussBean");
    }


    /**
     * Sets up event and broadcast listening, the window and theme colours, and the starting grid
     * contents. Edit data comes first, then the cached draft, then the two placeholders.
     */
    @Override
    protected void initViews() {
        setSwipeBackEnable(false);//取消关闭侧滑手势
        discussPresenter = new PraiseRequest(this);

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
        }


        // The text goes into a final local so the click listener can pass it to
        // TopicMarqueeDetailActivity as "content" under the title "参与说明".
        if (!StringUtils.isBlank(description)) {
            bottom_marquee_layout.setVisibility(View.VISIBLE);
            final String marqueeText = description;
            bottom_marquee.setText(marqueeText);
            bottom_marquee.setFocusable(true);
            bottom_marquee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "参与说明");
                    intent.putExtra("content", marqueeText);
                    intent.setClass(context, TopicMarqueeDetailActivity.class);
                    startActivity(intent);
                }
            });
        }

        // 接收视频压缩进度广播
        IntentFilter filter = new IntentFilter("TopicReceiver");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver. The
        // progress and success extras it reads are handled in UploadProgressReceiver.
        registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);


        // FLAG_TRANSLUCENT_STATUS is added and then cleared, so the window ends up without a
        // translucent status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // applyStatusBarColor paint that bar.
        Window window = getWindow();
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        applyStatusBarColor();
        // Edit mode. Pictures win over video: a reply with two pictures and a video loads only the
        // pictures and leaves mediaType null, which submits through the picture path. The video
        // branch runs only when there are no pictures.
        if (discussBean != null) {
            discuss_change_content_et.setText(discussBean.getContent());
            topicId = discussBean.getTopicID() + "";
            //获取图片或视频数据
            TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrlsEntity = discussBean.getAttUrls();
            if (attUrlsEntity.getPics() != null && attUrlsEntity.getPics().size() > 0) {
                ArrayList<String> picUrlList = new ArrayList<>();
                for (int i = 0; i < attUrlsEntity.getPics().size(); i++) {
                    picUrlList.add(attUrlsEntity.getPics().get(i).getUrl());
                }
                inComingDataList.addAll(picUrlList);
                imagePaths.addAll(picUrlList);
            } else if (attUrlsEntity.getVideos() != null && attUrlsEntity.getVideos().size() > 0) {
                ArrayList<String> videoUrlList = new ArrayList<>();
                for (int i = 0; i < attUrlsEntity.getVideos().size(); i++) {
                    videoUrlList.add(attUrlsEntity.getVideos().get(i).getUrl());
                }
                if (attUrlsEntity.getVideoPics() != null && attUrlsEntity.getVideoPics().size() > 0) {
                    ArrayList<String> videoCoverList = new ArrayList<>();
                    for (int i = 0; i < attUrlsEntity.getVideoPics().size(); i++) {
                        videoCoverList.add(attUrlsEntity.getVideoPics().get(i).getUrl());
                    }
                    videoThumbPaths.addAll(videoCoverList);
                }
                inComingVideoDataList.addAll(videoUrlList);
                imagePaths.addAll(videoUrlList);
                // An already uploaded video URL starts with "http", and for such a path
                // compressVideo skips compression and commits directly.
                videoPath = videoUrlList.get(0);
                mediaType = TYPE_VIDEO;
            }
        } else {
            // New reply. Restores the draft that saveData stored under "topic_data", including the
            // grid list with its placeholders, the picked pictures, the video path and the
            // mediaType.
            BaoliaoBackBean ormBaoliao = (BaoliaoBackBean) AppDataLoader.getInstance().appCache.getAsObject("topic_data");
            if (ormBaoliao != null) {
                if (ormBaoliao.mImageList != null && ormBaoliao.mImageList.size() > 0) {
                    imagePaths.addAll(ormBaoliao.mImageList);
                }
                if (ormBaoliao.mVideoList != null && ormBaoliao.mVideoList.size() > 0) {
                    videoThumbPaths.addAll(ormBaoliao.mVideoList);
                }
                String content = ormBaoliao.getBaoliaoContent();
                if (content != null && !content.equals("")) {
                    discuss_change_content_et.setText(content);
                }
                ArrayList<String> mInselectImgDataList = ormBaoliao.getInselectImgDataList();
                if (mInselectImgDataList != null && mInselectImgDataList.size() > 0) {
                    inComingDataList.addAll(mInselectImgDataList);
                }
                ArrayList<String> mInselectVideoDataList = ormBaoliao.getInselectVideoDataList();
                if (mInselectVideoDataList != null && mInselectVideoDataList.size() > 0) {
                    inComingVideoDataList.addAll(mInselectVideoDataList);
                    videoPath = inComingVideoDataList.get(0);
                }
                if (ormBaoliao.getMediaType() != null) {
                    mediaType = ormBaoliao.getMediaType();
                }
            }
        }
        // Nothing was loaded, so the grid offers one picture tile and one video tile.
        if (imagePaths.size() <= 0) {
            imagePaths.add("camera_default");
            imagePaths.add("video_default");
        }

        // Background of the back and submit buttons. The normal colour is dialogColor when
        // toolbar_bg is a theme colour or gray mode is on, and otherwise the parsed toolbar_bg.
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        // selector_press fills the other three states.
        GradientDrawable day = new GradientDrawable();
        GradientDrawable night = new GradientDrawable();
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            day.setColor(dialogColor);
        } else {

            day.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (themeData.themeGray == 1) {//灰度模式
                day.setColor(dialogColor);
            }
        }
        night.setColor(getResources().getColor(R.color.selector_press));
        img_right_galley.setVisibility(View.VISIBLE);
        String title = getResources().getString(R.string.topic_detail_i_take);
        if (!StringUtils.isEmpty(hintWord)) {
            title = hintWord;
        }
        tv_home_title.setText(title);
        img_right_galley.setText(getResources().getString(R.string.ssdk_oks_finish));

        img_left_navagation_back.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(this, day, night, night, night));
        //更改导航栏字体颜色
        img_right_galley.setTextColor(iconColor);
        tv_home_title.setTextColor(iconColor);
        //更改按钮见面颜色
        img_right_galley.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(this, day, night, night, night));

        img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));

        //设置标题文字描述
        discuss_change_title_tv.setText(getResources().getString(R.string.topic_publish_title));
    }

    /**
     * Creates the presenters and the grid, then wires the grid actions, the submit button and the
     * back button.
     */
    @Override
    protected void initData() {
        initOSS();
        compressPresenter = new TopicCompressPresenter(TopicPublishActivity.this);
        commitPresenter = new DiscussCommitPresenter(context, this, new ResponseCallback<Boolean>() {
            @Override
            public void onFail(Boolean hasSMSReturnExcc) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Boolean obj) {

            }
        });
        contentWatcher = SoftInputManager.with(discuss_change_content_et);
        // Five columns. A full picture set, nine pictures with no placeholder, fills two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        discuss_change_url_rv.setLayoutManager(layoutManager);
        gridAdapter = new GridRecyclerAdapter(context, imagePaths, videoThumbPaths);
        discuss_change_url_rv.setAdapter(gridAdapter);
        gridAdapter.setOnItemActionListener(new GridRecyclerAdapter.OnItemActionListener() {
            // Removes the tile at position from imagePaths, and from pictureMedia,
            // inComingDataList and videoMedia whenever these are non-empty, so the lists must
            // share indexes. Example: with nine pictures, deleting one leaves eight with no
            // "camera_default", so one is appended. From [a, camera_default], deleting a leaves a
            // single entry, and everything resets to the two placeholders with mediaType "".
            @Override
            public void onItemDelete(int position) {
                if (imagePaths.size() > 0) {
                    imagePaths.remove(position);
                    if (pictureMedia.size() > 0) {
                        pictureMedia.remove(position);
                    }
                    if (inComingDataList.size() > 0) {
                        inComingDataList.remove(position);
                    }
                    if (videoMedia.size() > 0) {
                        videoMedia.remove(position);
                    }
                    // Adds the picture placeholder back only when between two and eight entries
                    // remain and none of them is "camera_default", so it is never doubled.
                    if (imagePaths.size() > 1 && imagePaths.size() < 9) {
                        boolean isAdd = true;
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if ("camera_default".equals(imagePaths.get(i))) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            imagePaths.add("camera_default");
                        }
                    }
                    // One or zero entries left means only a placeholder or nothing remains. All
                    // media lists are cleared, so the next submit carries no attachment.
                    if (imagePaths.size() == 1 || imagePaths.size() == 0) {
                        inComingDataList.clear();
                        inComingVideoDataList.clear();
                        imagePaths.clear();
                        videoThumbPaths.clear();
                        mediaType = "";
                        imagePaths.add("camera_default");
                        imagePaths.add("video_default");
                    }
                    if (gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemClick(int position) {
                // Taps are ignored with a toast while ReminderManager2 reports a running upload,
                // so the media lists can't change under it.
                if (ReminderManager2.getInstance().isUploading()) {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                } else {
                    // Placeholders open the picture or video picker. A real tile opens the
                    // full-size viewer with deletion enabled, and its result comes back as request
                    // 200. When there are no pictures, the first video URL is played instead.
                    if (position <= imagePaths.size() - 1) {
                        String path = imagePaths.get(position);
                        if (path.contains("camera_default")) {
                            contentWatcher.hideSoftInput();
                            PictureSelectorImg();
                        } else if (path.contains("video_default")) {
                            PictureSelectorVideo();
                        } else {
                            //查看大图
                            if (inComingDataList != null && inComingDataList.size() > 0) {
                                Intent showBigImageIntent = new Intent(context, TopicDiscussImageShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("topic_discuss_images_list", inComingDataList);
                                bundle.putInt("current_image_positon", position);
                                bundle.putBoolean("isDelete", true);
                                showBigImageIntent.putExtras(bundle);
                                startActivityForResult(showBigImageIntent, 200);
                            } else {
                                if (inComingVideoDataList != null && inComingVideoDataList.size() > 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, VideoAliPlayerViewActivity.class);
                                    intent.putExtra("url", inComingVideoDataList.get(0));
                                    TopicPublishActivity.this.context.startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
        discuss_change_url_rv.setVisibility(View.VISIBLE);
        discuss_change_lines_v.setVisibility(View.GONE);
        // The checks run in order: non-empty content, then login, then network. With no network
        // the tap does nothing. A picture reply goes straight to insertTopicDiscuss. A video reply
        // needs a thumbnail first, then shows the compression dialog and starts compressVideo.
        img_right_galley.setOnClickListener(new View.OnClickListener() {//提交评论信息
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(discuss_change_content_et.getText().toString())) {
                    if (!readApp.isLogins) {//未登陆跳转登陆页面
                        new OneKeyLoginHelper(TopicPublishActivity.this, context, null);
                        return;
                    }
                    if (NetworkUtils.isConnected(context)) {
                        contentWatcher.hideSoftInput();
                        if (TYPE_PICTURE.equals(mediaType)) {
                            insertTopicDiscuss(inComingDataList);
                        } else if (TYPE_VIDEO.equals(mediaType)) {
                            if (videoThumbPaths != null && videoThumbPaths.size() > 0) {
                                // The cancel button sets these static VideoProcessor flags to stop
                                // a run, so they are reset before each new compression. Otherwise
                                // an earlier cancel would also stop this one.
                                com.hw.videoprocessor.VideoProcessor.stopped = false;
                                com.hw.videoprocessor.VideoProcessor.running = true;
                                com.hw.videoprocessor.VideoProcessor.cancelled = false;
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = LayoutInflater.from(context);
                                View layout = inflater.inflate(R.layout.video_dialog, null);
                                // The dialog's views are kept in fields so initBaoliaoHandler
                                // messages 4 and 5, and UploadProgressReceiver, can update the
                                // progress bar, the percentage and the status text.
                                uploadTextView = layout.findViewById(R.id.upload);
                                View line1 = layout.findViewById(R.id.view1);
                                View line2 = layout.findViewById(R.id.view2);
                                TextView cancle = layout.findViewById(R.id.upload_cancle);
                                if (readApp.isDarkMode) {
                                    line1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                    line2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                }
                                uploadTextView.setTextColor(dialogColor);
                                uploadTextView.setVisibility(View.VISIBLE);
                                videoContentView = layout.findViewById(R.id.video_content);
                                progressBar = layout.findViewById(R.id.progress);
                                progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                progressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
                                progressNumView = layout.findViewById(R.id.progress_num);
                                progressNumView.setTextColor(dialogColor);
                                // Cancel stops the video processor through its static flags,
                                // cancels commitPresenter and any compression presenter held by
                                // the application, clears the uploading flag, then closes the
                                // dialog and drops it.
                                cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        com.hw.videoprocessor.VideoProcessor.running = false;
                                        com.hw.videoprocessor.VideoProcessor.stopped = true;
                                        com.hw.videoprocessor.VideoProcessor.cancelled = true;
                                        commitPresenter.cancel();
                                        if (ReaderApplication.getInstace().compressUploadImagesPresenterIml != null) {
                                            ReaderApplication.getInstace().compressUploadImagesPresenterIml.cancel();
                                            ReaderApplication.getInstace().compressUploadImagesPresenterIml = null;
                                        }
                                        ReminderManager2.getInstance().uploading = false;
                                        videoDialog.dismiss();
                                        videoDialog = null;
                                    }
                                });
                                // Lets the upload go on without the page. It posts a "正在提交 / 压缩中"
                                // notification through ReminderManager2 and finishes. Progress
                                // then arrives only through the notification.
                                uploadTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ReminderManager2.getInstance().showNotification(ReminderManager2.getInstance().getNotification(), "正在提交", "压缩中");
                                        videoDialog.dismiss();
                                        finish();
                                    }
                                });
                                builder.setView(layout);
                                videoDialog = builder.create();
                                videoDialog.setCanceledOnTouchOutside(false);
                                videoDialog.setCancelable(false);
                                videoDialog.show();
                                videoDialog.getWindow().setLayout(DensityUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The same dialog is published on the ReminderManager2 singleton,
                                // and the notification text is set to "压缩中...", so code outside
                                // this activity can reach both.
                                ReminderManager2.getInstance().dialog = videoDialog;
                                ReminderManager2.getInstance().dialog.setCanceledOnTouchOutside(false);
                                ReminderManager2.getInstance().dialog.setCancelable(false);
                                ReminderManager2.getInstance().dialog.show();
                                ReminderManager2.getInstance().setNotificationContent("压缩中...");

                                // Adds the resolved thumbnails to imagePaths before compressVideo
                                // copies the list into the service intent. Example: [clip.mp4]
                                // becomes [clip.mp4, thumb.jpg]. insertTopicVideoDiscuss later
                                // skips any that are already present.
                                for (int i = 0; i < videoThumbPaths.size(); i++) {
                                    String pic = videoThumbPaths.get(i);
                                    pic = MediaPathResolver.resolve(pic);
                                    imagePaths.add(pic);
                                }
                                // The Handler is installed before compression starts, because the
                                // receiver's success message and the progress messages are sent
                                // through ReminderManager2.handler.
                                initBaoliaoHandler();
                                // 视频压缩
                                compressVideo();
                            }
                        } else {
                            insertTopicDiscuss(inComingDataList);
                        }
                    }
                } else {
                    ToastUtils.show(context.getResources().getString(R.string.please_input_discuss_content));
                }
            }
        });
        // Same rule as the hardware back key: leave at once when isBack reports nothing entered,
        // otherwise ask about the draft.
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBack()) {
                    cancelAction();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Leaves at once only when the content is empty and imagePaths is empty. Otherwise a
     * non-cancelable dialog asks for confirmation: the positive button finishes and the negative
     * one only closes the dialog.
     */
    public void checkBack() {
        if (StringUtils.isEmpty(discuss_change_content_et.getText().toString()) && imagePaths.size() <= 0) {
            finish();
        } else {
            new MaterialDialog.MaterialDialogBuilder(context)
                    .title(getResources().getString(R.string.topic_discuss_commit_cancel_commit))
                    .cancelable(false)
                    .positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
                    .positiveColor(dialogColor)
                    .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                    .negativeColor(dialogColor)
                    .onPositive(new MaterialDialog.MaterialDialogCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.MaterialDialogCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        }
    }

    @Override
    public void onStartCompressImages() {
        showMdDialog("准备压缩图片");
        Logger.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        Logger.debug("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片,压缩进度:" + progress + "%");
            }
        });

    }

    /**
     * 在开始上传压缩后的图片时调用。
     */
    @Override
    public void onStartUploadedImages() {
        showMdDialog("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片,上传进度:" + progress + "%");
            }
        });
    }


    /**
     * Collects the uploaded URLs, which are the map values, in the map's iteration order. A null
     * or empty map gives an empty list, and the reply is still submitted with no pictures. The
     * dialog is closed and then reopened with "正在提交内容" while the reply is sent.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> uploadImages) {
        dimissMdDialog(true);
        ArrayList<String> urlList = new ArrayList<>();
        if (uploadImages != null && uploadImages.size() > 0) {
            for (Map.Entry<String, String> entry : uploadImages.entrySet()) {
                String value = entry.getValue();
                urlList.add(value);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在提交内容");
            }
        });
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", urlList);
    }


    /**
     * Hands the compressed files to commitPresenter for upload under "topic" and "pic".
     * onEndUploadedImages continues the chain.
     */
    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> p) {
        Logger.debug("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + p);
        commitPresenter.uploadImages("topic", "pic", p);
    }

    /**
     * Closes the shared progress dialog only when isDismiss is true and the dialog exists and is
     * showing.
     */
    public void dimissMdDialog(Boolean isDismiss) {
        if (progressDialog != null && progressDialog.isShowing() && isDismiss) {
            progressDialog.dismiss();
        }
    }


    /**
     * 在成功上传图片后调用。
     */
    @Override
    public void onUploadSuccess() {
        finish();
    }

    public void insertDiscuss() {
        dimissMdDialog(true);
    }

    //参与话题跟帖
    public void insertTopicDiscuss(ArrayList<String> imagePaths) {
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        if (imagePaths.size() > 0) {
            LinkedHashMap<String, String> files = new LinkedHashMap<>();
            for (String path : imagePaths) {
                if (!path.equals("camera_default")) {
                    files.put(path, path);
                }
            }
            if (files.size() > 0) {
                commitPresenter.compressImages(files);
            } else {
                imagePaths.clear();
                insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", imagePaths);
            }
        } else {
            insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", imagePaths);
        }
    }

    //参与话题跟帖
    public void insertTopicDiscussContent(String topicId, String uid, String content, String presentType, ArrayList<String> imagePaths) {
        if (uid != null) {
            DiscussSubmitPresenter presenter = new DiscussSubmitPresenter(new DiscussSubmitView() {
            });
            presenter.discussId = discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "";
            presenter.submit(null, content, uid, presentType, topicId, imagePaths, new ResponseCallback<String>() {
                @Override
                public void onFail(String hasSMSReturnExcc) {
                    dimissMdDialog(true);
                    ToastUtils.show(StringUtils.isBlank(hasSMSReturnExcc) ? "提交失败" : hasSMSReturnExcc);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String obj) {
                    // A body that is not JSON is caught and logged, and the dialog still closes
                    // below.
                    if (!StringUtils.isEmpty(obj.toString())) {
                        try {
                            JSONObject jo = new JSONObject(obj);
                            boolean success = jo.optBoolean("success");
                            String msg = jo.optString("msg");
                            if (success) {
                                EventBus.getDefault().post(new EventMessages.ActionEvent(true, StringUtils.isBlank(msg) ? context.getResources().getString(R.string.topic_submint_success) : msg, true));
                                //跟帖成功后直接点赞
                                String uid = getAccountInfo().getUid() + "";
                                PraiseRequest discussPresenter = TopicPublishActivity.this.discussPresenter;
                                if (discussPresenter != null) {
                                    discussPresenter.praise(uid, topicId + "", 1);
                                }
                                finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    dimissMdDialog(true);
                    EventBus.getDefault().postSticky(new EventMessages.ErrorEvent(true, topicId));
                }
            });
        } else {
            // A null uid means there is no login, so nothing is sent.
            ToastUtils.show(context.getResources().getString(R.string.please_login));
        }
    }

    //参与话题跟帖
    public void insertTopicVideoDiscuss() {

        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        //添加视频缩略图
        for (int i = 0; i < videoThumbPaths.size(); i++) {
            String pic = videoThumbPaths.get(i);
            pic = MediaPathResolver.resolve(pic);
            if (!imagePaths.contains(pic)) {
                imagePaths.add(pic);
            }
        }
        commitPresenter.discussId = discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "";
        commitPresenter.commitVideoDiscuss(getResources().getString(R.string.topic_submint_success), topicId, uid, discuss_change_content_et.getText().toString(), "0", imagePaths);

    }
    /**
     * Stores null under "topic_data", so the next launch finds no draft and starts empty.
     */
    public void clearData() {//清空暂存数据
        AppDataLoader.getInstance().appCache.put("topic_data", null);
    }
    /**
     * Stores the grid list, placeholders included, along with the thumbnails, text, picked
     * pictures, video paths and mediaType under "topic_data". initViews restores them on the next
     * new-reply launch.
     */
    public void saveData() {//暂时保存图片信息
        String content = discuss_change_content_et.getText().toString();
        BaoliaoBackBean baoliaoBackBean = new BaoliaoBackBean();
        baoliaoBackBean.setmImageList(imagePaths);
        baoliaoBackBean.setmVideoList(videoThumbPaths);
        baoliaoBackBean.setBaoliaoContent(content);//稿件内容
        baoliaoBackBean.setInselectImgDataList(inComingDataList);
        baoliaoBackBean.setInselectVideoDataList(inComingVideoDataList);//视频地址
        baoliaoBackBean.setMediaType(this.mediaType);//上传数据类型
        AppDataLoader.getInstance().appCache.put("topic_data", baoliaoBackBean);
    }
    /**
     * True means nothing worth keeping: trimmed text empty, no picked pictures and no video
     * thumbnail. Placeholders in imagePaths don't count, since imagePaths is not checked.
     */
    public boolean isBack() {//判断上传页面信息情况
        String editMessage = discuss_change_content_et.getText().toString().trim();
        if (editMessage != null && !StringUtils.isEmpty(editMessage)) {
            return false;
        }
        if (inComingDataList != null && inComingDataList.size() >= 1) {
            return false;
        }
        if (videoThumbPaths != null && videoThumbPaths.size() > 0) {
            return false;
        }
        return true;
    }
    /**
     * Leave dialog: "save" stores a draft and finishes, the other choice clears the draft and
     * finishes. It is assigned to videoDialog, replacing any earlier reference. It is not set
     * non-cancelable, so tapping outside closes it and keeps the page open.
     */
    @Override
    public void cancelAction() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.video_edit_dialog, null);
        TextView content = layout.findViewById(R.id.edit_content);
        content.setTextColor(dialogColor);
        TextView saveDraft = layout.findViewById(R.id.edit_save);
        saveDraft.setTextColor(dialogColor);
        TextView cancel = layout.findViewById(R.id.edit_cancle);
        View line1 = layout.findViewById(R.id.view1);
        View line2 = layout.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            line1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            line2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        saveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                if (videoDialog != null) {
                    videoDialog.dismiss();
                }
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
                if (videoDialog != null) {
                    videoDialog.dismiss();
                }
                finish();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        videoDialog = builder.create();
        videoDialog.show();
        videoDialog.getWindow().setLayout(DensityUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces the singleton Handler on the main looper, so only the most recent caller receives
     * messages. Codes in arg1: 1 replaces imagePaths with obj, 2 submits the video reply, 3 and 6
     * refresh the grid, 4 shows the progress views with obj as text, and 5 sets the progress to
     * arg2 percent. Codes 4 and 5 act only while videoDialog is showing.
     */
    public void initBaoliaoHandler() {
        ReminderManager2.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    imagePaths.clear();
                    if (msg.obj != null) {
                        // obj must be an ArrayList<String>. Anything else fails at this cast.
                        imagePaths.addAll((ArrayList<String>) msg.obj);
                    }
                } else if (msg.arg1 == 2) {
                    insertTopicVideoDiscuss();
                } else if (msg.arg1 == 3) {
                    gridAdapter.notifyDataSetChanged();
                } else if (msg.arg1 == 4) {//压缩开始
                    if (TopicPublishActivity.this.videoDialog != null && videoDialog.isShowing()) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressNumView.setVisibility(View.VISIBLE);
                        videoContentView.setText("" + msg.obj);
                    }
                } else if (msg.arg1 == 5) {//压缩
                    if (TopicPublishActivity.this.videoDialog != null && videoDialog.isShowing()) {
                        progressBar.setProgress(msg.arg2);
                        progressNumView.setText(msg.arg2 + "%");
                        videoContentView.setText("" + msg.obj);
                    }
                } else if (msg.arg1 == 6) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    //打开相册
    public void PictureSelectorImg() {
        String message;
        if (readApp.configBean.OverallSetting.isAuthorityDenied) {
            message = context.getResources().getString(R.string.permission_picture_selected);
        } else {
            message = String.format(context.getResources().getString(R.string.permission_picture_selected_1), "示例资讯");
        }
        checkPermissions(new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied() {
                if (readApp.configBean.OverallSetting.isAuthorityDenied) {//是否在设置里面进行开启
                    onPermissionsGoSetting(getResources().getString(R.string.permission_picture_selected));
                } else {
                    onPermissionsGoSetting(String.format(getResources().getString(R.string.permission_picture_selected_1), "示例资讯"));
                }
            }
            @Override
            public void onPermissionGranted() {
                // 进入相册选择图片
                PictureSelector.create(TopicPublishActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(PictureCreatorHelper.getInstance())
                        .setMaxSelectNum(9)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(2)
                        .isPreviewImage(true)
                        .isDisplayCamera(false)
                        .isPreviewZoomEffect(true)
                        .setOutputCameraDir(DeviceUtils.getMaxRecordSeconds(context))
                        .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                        .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                        .isGif(false)
                        .setSelectedData(pictureMedia)
                        .forResult(188);

            }
        }, message, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    //选择视频
    public void PictureSelectorVideo() {
        String message;
        if (readApp.configBean.OverallSetting.isAuthorityDenied) {
            message = context.getResources().getString(R.string.permission_video_selected);
        } else {
            message = String.format(context.getResources().getString(R.string.permission_video_selected_denied), "示例资讯");
        }
        checkPermissions(new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied() {
                if (readApp.configBean.OverallSetting.isAuthorityDenied) {//是否在设置里面进行开启
                    onPermissionsGoSetting(getResources().getString(R.string.permission_video_selected));
                } else {
                    onPermissionsGoSetting(String.format(getResources().getString(R.string.permission_video_selected_denied), "示例资讯"));
                }
            }
            @Override
            public void onPermissionGranted() {
                int maxNum = 9 - currentPicSizeQ;
                if (pictureMedia.size() != maxNum && pictureMedia.size() != 9) {
                    maxNum = 9 - pictureMedia.size();
                }
                // 进入相册选择视频
                PictureSelector.create(TopicPublishActivity.this)
                        .openGallery(SelectMimeType.ofVideo())
                        .setImageEngine(PictureCreatorHelper.getInstance())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(1)
                        .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isPreviewZoomEffect(true)
                        .setOutputCameraDir(DeviceUtils.getMaxRecordSeconds(context))
                        .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                        .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                        .isGif(false)
                        .setSelectedData(videoMedia)
                        .forResult(909);
            }
        }, message, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
    /**
     * Only RESULT_OK results are handled. The grid is refreshed at the end in every case except
     * the early return when storage is unmounted and the oversized-video returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Gallery pictures replace the current selection unless isTakePhoto is set. On Android
            // Q and later the sandbox copy's path is used, and before that the original path.
            // Example: four picks give [p1, p2, p3, p4, camera_default] with currentPicSizeQ 4.
            // Nine picks give nine entries and no placeholder. Any video shown in the grid is
            // dropped from imagePaths.
            if (requestCode == 188) {
                if (data != null) {
                    if (!isTakePhoto) {
                        pictureMedia = PictureSelector.obtainSelectorList(data);
                    } else {
                        pictureMedia.addAll(PictureSelector.obtainSelectorList(data));
                    }
                    mediaType = TYPE_PICTURE;
                    if (inComingDataList != null) {
                        inComingDataList.clear();
                        for (LocalMedia media : pictureMedia) {
                            String imgPath = "";
                            if (DeviceUtils.isAndroidQ()) {
                                imgPath = media.getSandboxPath();
                            } else {
                                imgPath = media.getPath();
                            }
                            inComingDataList.add(imgPath);
                        }

                        imagePaths.clear();
                        for (int i = 0; i < inComingDataList.size(); i++) {
                            String path = inComingDataList.get(i);
                            imagePaths.add(path);
                            mDataListName.add(pictureMedia.get(i).getFileName());
                        }
                        currentPicSizeQ = imagePaths.size();
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            mDataListName.add("camera_default");
                        } else if (imagePaths.size() > 9) {
                            if (imagePaths.contains("camera_default")) {
                                imagePaths.remove("camera_default");
                            }
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                }

            } else if (requestCode == 100) {

                mediaType = TYPE_PICTURE;

                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }

                Bitmap pictrueBitmap = CameraBitmapLoader.decodeScaledBitmap(context, cameraFilePath, 400, 400);
                String cameraImgPath = ImageFileSaver.save(pictrueBitmap, System.currentTimeMillis() + ".jpg", context);

                // Each time an entry contains "camera_default", the last element is removed. The
                // placeholder is always kept last, so [a, camera_default] becomes [a] before the
                // new photo is appended.
                for (int i = 0; i < imagePaths.size(); i++) {
                    String path = imagePaths.get(i);
                    if (path.contains("camera_default")) {
                        imagePaths.remove(imagePaths.size() - 1);
                    }
                }

                imagePaths.add(cameraImgPath);
                mDataListName.add("CameraName.jpg");

                currentPicSizeQ = imagePaths.size();
                if (imagePaths.size() < 9) {
                    imagePaths.add("camera_default");
                    mDataListName.add("camera_default");
                }
                gridAdapter.notifyDataSetChanged();

            } else if (requestCode == 200) {
                Bundle bundle = data.getExtras();
                mediaType = bundle.getString("mediaType");

                if (TYPE_PICTURE.equals(mediaType)) {
                    inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (inComingDataList != null) {
                        imagePaths.clear();
                        for (int i = 0; i < inComingDataList.size(); i++) {
                            String imgPath = inComingDataList.get(i);
                            imagePaths.add(imgPath);
                            mDataListName.add(new File(imgPath).getName());
                        }
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            mDataListName.add("camera_default");
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                } else if (TYPE_VIDEO.equals(mediaType)) {
                    ArrayList<String> thumbs = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                    videoThumbPaths.clear();
                    if (thumbs != null) {
                        videoThumbPaths.addAll(thumbs);
                    }
                    inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (inComingDataList != null) {
                        imagePaths.clear();
                        for (int i = 0; i < inComingDataList.size(); i++) {
                            String imgPath = inComingDataList.get(i);
                            imagePaths.add(imgPath);
                            mDataListName.add(new File(imgPath).getName());
                            videoPath = imgPath;
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 909) {
                if (data != null) {
                    videoMedia = PictureSelector.obtainSelectorList(data);
                    LocalMedia media = videoMedia.get(0);
                    if (DeviceUtils.isAndroidQ()) {
                        videoPath = media.getSandboxPath();
                    } else {
                        videoPath = media.getPath();
                    }
                    if ((media.getDuration() / 1000) > readApp.configBean.DetailsSetting.upload_video_max_minute * 60) {
                        ToastUtils.show("不能上传大于" + readApp.configBean.DetailsSetting.upload_video_max_minute + "分钟的视频");
                        PictureSelectorVideo();
                        return;
                    }
                    if (media.getSize() > readApp.configBean.DetailsSetting.upload_video_max_size * 100 * 1024 * 1024) {
                        ToastUtils.show("不能上传大于" + readApp.configBean.DetailsSetting.upload_video_max_size + "00M的视频");
                        PictureSelectorVideo();
                        return;
                    }
                    mediaType = TYPE_VIDEO;
                    try {
                        // On Android Q and later, the last segment of media.getPath() is parsed as
                        // the MediaStore video id. A segment that is not a number throws, and the
                        // catch below resets to an empty grid.
                        String[] subLine = media.getPath().split("/");
                        Bitmap bitmap = null;
                        if (DeviceUtils.isAndroidQ()) {
                            long videoId = Long.valueOf(subLine[subLine.length - 1]);//利用最后一个获取视频缩略图
                            bitmap = getThumbnail(context.getContentResolver(), videoId);
                        } else {
                            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                        }
                        // The thumbnail is written on a background thread under a name with this
                        // timestamp. The path is built even when no bitmap was produced. The lists
                        // are then updated on the UI thread, leaving imagePaths as just
                        // [videoPath] with no placeholder.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        Bitmap finalBitmap = bitmap;
                        // 保存视频第一帧图片并刷新列表
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalBitmap != null) {
                                    BitmapUtils.saveBitmap(finalBitmap, "tempVideoThumbnail" + timeStamp + ".jpg", 80);//图片保存为jpg格式
                                }
                                String videoThumbPath = BitmapUtils.savePath + "/tempVideoThumbnail" + timeStamp + ".jpg";
                                Logger.info("log", "临时缩略图path : " + videoThumbPath);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoThumbPaths.clear();
                                        videoThumbPaths.add(videoThumbPath);
                                        inComingVideoDataList.clear();
                                        inComingVideoDataList.add(videoPath);

                                        if (inComingVideoDataList != null) {
                                            imagePaths.clear();
                                            for (int i = 0; i < inComingVideoDataList.size(); i++) {
                                                String imgPath = inComingVideoDataList.get(i);
                                                imagePaths.add(imgPath);
                                                mDataListName.add(new File(imgPath).getName());
                                                Logger.info("log", "mDataList :" + imagePaths.get(0));
                                                Logger.info("log", "mDataListName :" + mDataListName.get(0));
                                            }
                                        }
                                        // The handler is installed right before the send because
                                        // sendMessage goes through the handler field of the
                                        // ReminderManager2 singleton. Binding to Looper.getMainLooper
                                        // makes handleMessage run on the main thread.
                                        initBaoliaoHandler();
                                        // Code 6 refreshes the grid through the Handler installed
                                        // just before.
                                        Message message = new Message();
                                        message.arg1 = 6;
                                        ReminderManager2.getInstance().handler.sendMessage(message);
                                    }
                                });

                            }
                        }).start();
                    } catch (Throwable e) {
                        // Any failure while building the thumbnail clears every video list and the
                        // file names, and returns the grid to the two placeholders.
                        e.printStackTrace();
                        videoMedia.clear();
                        videoThumbPaths.clear();
                        inComingVideoDataList.clear();
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                        imagePaths.add("video_default");
                        mDataListName.clear();
                        videoPath = "";
                        mediaType = "";
                    }
                }
            }

        }
        gridAdapter.notifyDataSetChanged();

    }

    /**
     * Reads the MINI_KIND thumbnail that MediaStore keeps for the video with this id.
     */
    public Bitmap getThumbnail(ContentResolver c, long videoId) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(c, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    MaterialDialog tempDialog = null;
    /**
     * Holds whichever dialog was created last: the compression dialog from submit, or the leave
     * dialog from cancelAction.
     */
    AlertDialog videoDialog = null;
    TextView uploadTextView = null;
    TextView progressNumView = null;
    TextView videoContentView = null;
    MaterialProgressBar progressBar = null;

    /**
     * Output path set by compressVideo. The receiver puts it at index 0 of imagePaths once
     * compression succeeds.
     */
    String compressedVideoPath = null;

    Intent serviceIntent = null;

    /**
     * Handles "TopicReceiver" broadcasts. "servicePress" is the whole percent for the dialog,
     * "serviceProgres" is the float progress for the notification, and "serviceSuccess" marks the
     * end. When the extras carry a BaoliaoServiceBean under "baoliaoPresenter", its presenter is
     * released.
     */
    class UploadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {

            final int press = intent.getIntExtra("servicePress", 0);
            final float progress = intent.getFloatExtra("serviceProgres", 0);
            boolean isSuccess = intent.getBooleanExtra("serviceSuccess", false);
            intent.getBooleanExtra("serviceYSWC", false);
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Serializable baoliaoPresenter = bundle.getSerializable("baoliaoPresenter");
                if (baoliaoPresenter != null) {
                    BaoliaoServiceBean serviceBean = (BaoliaoServiceBean) baoliaoPresenter;
                    BaoliaoPresenter2 presenterIml = serviceBean.getBaoliaoPresenterIml();
                    if (presenterIml != null) {
                        presenterIml.release();
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReminderManager2.getInstance().setNotificationContent("压缩中...");
                    if (videoDialog != null && videoDialog.isShowing()) {
                        if (progressBar != null) {
                            progressBar.setProgress(press);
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
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            readApp.isRunBackground(TopicPublishActivity.this.context);
                            ReminderManager2.getInstance().updateNotificationProgress("压缩中", progress);
                        }
                    });

                }
            });

            // 压缩完成后用压缩文件替换原视频并提交
            if (isSuccess && imagePaths.size() > 0) {
                imagePaths.remove(0);
                imagePaths.add(0, compressedVideoPath);
                Message message = new Message();
                message.arg1 = 2;
                ReminderManager2.getInstance().handler.sendMessage(message);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A ConfirmEvent from anywhere in the app closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//表示该方法将在UI线程中被调用
    public void VideoUploadMessageEvent(EventMessages.ConfirmEvent eventMessage) {
        //结束该页面
        finish();
    }

    /**
     * Undoes the registrations made in initViews and releases the presenter created in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
        }

        compressPresenter.release();
    }

    /**
     * The back key is always consumed. It follows the same isBack and cancelAction rule as the
     * toolbar back icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBack()) {
                cancelAction();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Output always goes to VID_Topic.mp4 in the compress folder, so each compression overwrites
     * the previous file. The path is kept in compressedVideoPath for the success broadcast. A
     * missing source file only shows a message and closes the dialog, and no service starts. An
     * edited post's video, already uploaded, is sent as it is, without compression.
     */
    public void compressVideo() {
        if (videoPath.startsWith("http")) {
            insertTopicVideoDiscuss();
            return;
        }
        // The compression folder is created when missing, before the source file is checked.
        File compressFolder = new File(AppConstants.VIDEO_COMPRESS_DIR);
        if (!compressFolder.exists()) {
            compressFolder.mkdirs();
        }
        File oriFile = new File(videoPath);
        if (!oriFile.exists()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    videoDialog.dismiss();
                }
            });
            return;
        }
        String compressPath = null;
        compressPath = new File(compressFolder, "VID_" + "Topic" + ".mp4").getAbsolutePath();
        compressedVideoPath = compressPath;

        try {
            Account accountInfo = getAccountInfo();
            if (accountInfo == null) {
                uid = "";
            } else {
                uid = getAccountInfo().getUid() + "";
            }
            // Everything the service needs to compress and then submit on its own: source and
            // output paths, the grid list with thumbnails, topic and reply ids, uid, and text. A
            // failure to start is only logged, and the dialog stays open.
            serviceIntent = new Intent(this, TopicService.class);
            serviceIntent.putExtra("videoPath", videoPath);
            serviceIntent.putExtra("filePath", compressPath);
            serviceIntent.putExtra("dataList", imagePaths);
            serviceIntent.putExtra("topicID", topicId);
            serviceIntent.putExtra("discussID", discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "");
            serviceIntent.putExtra("uid", uid);
            serviceIntent.putExtra("isOne", true);
            serviceIntent.putExtra("content", discuss_change_content_et.getText().toString());

            startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These view callbacks are left empty. Progress and errors are shown through showMdDialog, the
     * video dialog and toasts instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    public void showException(String msg) {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void followResult(String msg, int code) {

    }

    /**
     * The dialog is built once as a non-cancelable indeterminate progress dialog in dialogColor.
     * Later calls only replace its text and show it again.
     */
    public void showMdDialog(String content) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.MaterialDialogBuilder(context)
                    .content(content)
                    .cancelable(false)
                    .widgetColor(dialogColor)
                    .progress(true, 0)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())    // custom typeface
                    .show();
        } else {
            progressDialog.setContent(content);
            progressDialog.show();
        }
    }

    /**
     * Checks a content Uri by opening it for reading and closing it at once. A null context, a
     * null descriptor or FileNotFoundException give false. Errors while closing are ignored. Other
     * exceptions from the resolver are not caught.
     */
    public boolean isContentUriExists(Context context, Uri contentUri) {
        if (context == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        AssetFileDescriptor afd = null;
        try {
            afd = cr.openAssetFileDescriptor(contentUri, "r");
            if (afd == null) {
                return false;
            } else {
                try {
                    afd.close();
                } catch (IOException e) {
                }
            }
        } catch (FileNotFoundException e) {
            return false;
        }
        return true;
    }
}
