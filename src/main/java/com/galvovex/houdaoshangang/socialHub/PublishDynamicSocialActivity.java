package com.galvovex.houdaoshangang.socialHub;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter2;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.PermissionUtils;
import com.galvovex.houdaoshangang.common.multiplechoicealbun.util.MediaPathResolver;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.model.BaoliaoBackBean;
import com.galvovex.houdaoshangang.home.model.BaoliaoServiceBean;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.socialHub.adapter.CategoryAdapter;
import com.galvovex.houdaoshangang.socialHub.bean.CategoryBean;
import com.galvovex.houdaoshangang.socialHub.bean.CreatSocialPostBean;
import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;
import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.socialHub.view.SocialListView;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicService;
import com.galvovex.houdaoshangang.discuss.presenter.DiscussCommitPresenter;
import com.galvovex.houdaoshangang.topic.presenter.PraiseRequest;
import com.galvovex.houdaoshangang.discuss.view.CompressImagesCallback;
import com.galvovex.houdaoshangang.discuss.view.CompressUploadListener;
import com.galvovex.houdaoshangang.discuss.view.UploadImagesCallback;
import com.galvovex.houdaoshangang.discuss.view.UploadProgressListener;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.LocationHelper;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil.CameraBitmapLoader;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil.ImageFileSaver;
import com.galvovex.houdaoshangang.wheel.WheelPicker;
import com.galvovex.houdaoshangang.widget.PictureCreatorHelper;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives compression and upload progress from DiscussCommitPresenter through the four listener
 * interfaces; the SocialListView methods near the end of the class have empty bodies.
 */
public class PublishDynamicSocialActivity extends BaseActivity implements CompressUploadListener,
        UploadImagesCallback, CompressImagesCallback, UploadProgressListener, SocialListView {
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.discuss_change_content_et)
    EditText discuss_change_content_et;
    @BindView(R.id.discuss_change_url_rv)
    RecyclerView discuss_change_url_rv;
    /**
     * Agreement checkbox; its listener copies the state into agreementChecked, which the publish
     * button tests before anything else.
     */
    @BindView(R.id.checkbox)
    AppCompatCheckBox cb_agreement;
    /**
     * Shows the live character count as count/2000, written by the TextWatcher set up in initData.
     */
    @BindView(R.id.hint_des_count)
    TextView hint_des_count;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.location_icon)
    ImageView location_icon;
    @BindView(R.id.location_tv)
    TextView location_tv;
    @BindView(R.id.privacy_tv)
    TextView privacy_tv;
    @BindView(R.id.current_social_name)
    TextView current_social_name;
    /**
     * Clear button for the chosen circle; shown once a circle is set and made INVISIBLE, keeping
     * its space, when the circle is cleared.
     */
    @BindView(R.id.delete_social)
    ImageView delete_social;
    @BindView(R.id.select_social_layout)
    LinearLayout select_social_layout;
    @BindView(R.id.select_social_line)
    View select_social_line;
    /**
     * Flex-wrapped chips for the circle's categories, hidden when the circle has none or the
     * request fails.
     */
    @BindView(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    @BindView(R.id.category_bottom_line)
    View category_bottom_line;
    /**
     * Row that opens the city wheel through showPickerDialog(1); visible only when the circle
     * returns a non-empty city list.
     */
    @BindView(R.id.city_parent_layout)
    View city_parent_layout;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.city_bottom_line)
    View city_bottom_line;
    @BindView(R.id.location_bottom_line)
    View location_bottom_line;
    @BindView(R.id.location_parent_layout)
    View location_parent_layout;
    @BindView(R.id.take_time_parent_layout)
    View take_time_parent_layout;
    /**
     * Holds the picked month as year年month月; getCreatSocialPostBean turns that text back into a
     * year-month value.
     */
    @BindView(R.id.take_photo_time_tv)
    TextView take_photo_time_tv;
    @BindView(R.id.take_titme_bottom_line)
    View take_titme_bottom_line;
    @BindView(R.id.take_position_parent_layout)
    View take_position_parent_layout;
    /**
     * Free-text shooting place, sent as takePhotoPosition only when it is not empty.
     */
    @BindView(R.id.edit_take_position)
    EditText edit_take_position;
    @BindView(R.id.take_position_bottom_line)
    View take_position_bottom_line;

    PraiseRequest uploadPresenter;
    /**
     * Mirrors the agreement checkbox; while false, the publish button only shows a toast and
     * stops.
     */
    private boolean agreementChecked;
    /**
     * Receives the TopicReceiver broadcasts sent during video compression; registered in initViews
     * and unregistered in onDestroy.
     */
    UploadProgressReceiver progressReceiver = new UploadProgressReceiver();
    /**
     * Settings of the chosen circle; its three show flags drive updateSocialVisibility. It comes
     * from the launch extras or from getSocialDetail after a new circle is picked.
     */
    private RecSocialListBean recSocialInfo;
    /**
     * Category id sent as categoryID; 0 means none, and it goes back to 0 whenever the category
     * list is reloaded, comes back empty or fails.
     */
    public long selectCatID = 0;
    public long selectCityID = 0;
    public String selectCityName = "";
    /**
     * Cities of the current circle with a blank entry of id 0 inserted at index 0 by
     * loadCategoryAndCity, so wheel positions and cityIndex index straight into this list.
     */
    private ArrayList<CategoryBean> cityList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * Character length of the text, kept by the TextWatcher and read by the touch listener to
     * decide who handles drags.
     */
    private int contentLength = 0;
    /**
     * Id of the chosen circle, sent as aid; starts as "0", comes from the aid extra or the circle
     * picker, and becomes empty when the circle is cleared, which makes loadCategoryAndCity hide
     * the category and city rows.
     */
    String socialId = "0";
    String socialName = "";
    ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Attached to the content field in initData; used to hide the keyboard before opening the
     * picture picker and before publishing.
     */
    SoftInputManager editTextHelper = null;
    /**
     * Grid adapter built over mediaPaths and videoThumbnailPaths; the code changes those lists in
     * place and then calls notifyDataSetChanged.
     */
    GridRecyclerAdapter gridAdapter = null;
    /**
     * Handles picture compression and upload (compressImages, uploadImages) as well as the video
     * upload (uploadVideo) and its cancel; progress comes back through the interfaces this class
     * implements.
     */
    DiscussCommitPresenter videoUploadPresenter = null;
    /**
     * Single progress dialog reused by showMdDialog for every compress, upload and submit status;
     * created on first use.
     */
    MaterialDialog mdDialog = null;
    String uid = null;
    /**
     * Also the grid's data source: besides picked paths it holds the placeholders camera_default
     * and video_default, and during video publishing the video path at index 0 followed by
     * thumbnail paths.
     */
    ArrayList<String> mediaPaths = new ArrayList<String>();//每个图片的全路径
    /**
     * Path of the saved thumbnail for the chosen video, one entry after a pick; copied into
     * mediaPaths when the video is published.
     */
    ArrayList<String> videoThumbnailPaths = new ArrayList<String>();
    public ArrayList<String> mDataListName = new ArrayList<String>();//每个图片的名称
    public ArrayList<String> inComingDataList = new ArrayList<String>();//选择的图片
    /**
     * Entries have the form width#height and line up by position with inComingDataList;
     * buildAttach receives them together with the uploaded URLs.
     */
    public ArrayList<String> picSizeList = new ArrayList<String>();//选择的图片尺寸
    public ArrayList<String> inComingVideoDataList = new ArrayList<String>();//选择的视频
    /**
     * When true, picture picker results are appended to selectedMedia instead of replacing it.
     */
    public boolean isTakePhoto = false;
    /**
     * Current picture selection, passed back to the picker through setSelectedData so it reopens
     * with these items already checked.
     */
    ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    ArrayList<LocalMedia> selectedVideoMedia = new ArrayList<>();
    /**
     * mediaType takes one of these two values, or empty after a reset; the publish button branches
     * on it.
     */
    public String TYPE_PICTURE = "picture";
    public String TYPE_VIDEO = "video";
    public String mediaType = null;
    /**
     * Metadata of the chosen video kept as strings, set in the 909 result branch and passed to
     * both TopicService and uploadVideo: size is the byte count divided by 100, length is
     * milliseconds, ratio is width over height.
     */
    public String videoSize = "0";
    public String videoLength = "0";
    public String videoRatio = "0";
    /**
     * Number of mediaPaths entries right after the last picture pick or photo, counted before the
     * placeholder tile is appended.
     */
    public int currentPicSizeQ = 0;
    public String videoPath = "";
    /**
     * Source file read when a request 100 camera result comes back.
     */
    public String cameraFilePath = null;
    MaterialDialog progressDialog = null;
    /**
     * These views live inside the video upload dialog; they are bound when that dialog is built on
     * publish and updated by the broadcast receiver and by handler messages 4 and 5.
     */
    TextView uploadTextView = null;
    TextView progressNumView = null;
    TextView progressContentView = null;
    /**
     * Holds either the video progress dialog or the exit dialog from cancelAction; the progress
     * dialog instance is also shared with ReminderManager2.
     */
    AlertDialog videoDialog = null;
    MaterialProgressBar uploadProgressBar = null;//圆形进度loading
    /**
     * Always AppConstants.VIDEO_DIR/VID_Topic.mp4, so every compression targets the same file
     * name; it replaces the first mediaPaths entry when the service reports success.
     */
    String compressedFilePath = null;//视频服务中压缩文件完全限定名称
    Intent serviceIntent = null;
    String extraValue = "0";
    private FollowPresenter socialPresenter;
    /**
     * Wheel positions remembered between openings of the month picker; -1 until first shown, when
     * they default to the last year, which is the current one, and the first month.
     */
    private int yearIndex = -1;
    private int monthIndex = -1;
    private String selectedYear = "";
    private String selectedMonth = "";
    /**
     * Position in cityList picked on the city wheel; -1 means none chosen, which leaves areaID
     * empty in the post.
     */
    private int cityIndex = -1;
    /**
     * Starts location updates and shows the city when either fine or coarse permission is already
     * granted. Without permission it asks only when isClick is true, so the automatic call from
     * updateSocialVisibility never prompts. The whole method is skipped when the app config turns
     * location permission off.
     */
    private void updateLocation(boolean isClick) {
        if (!readApp.configBean.OverallSetting.open_location_permission) {
            return;
        }
        int res = PackageManager.PERMISSION_GRANTED;
        PackageManager packageManager = getPackageManager();
        boolean locationFine = (res == packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", getPackageName()));
        boolean locationCoarse = (res == packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()));
        if (locationFine || locationCoarse) {
            // A new LocationHelper is created on each call; start is skipped if it reports it is
            // already running, and the callback writes the city into location_tv.
            LocationHelper locationHelper = new LocationHelper(readApp);
            if (!locationHelper.isStarted()) locationHelper.start();
            locationHelper.setLocationCallback(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged() {
                    showLocationText();
                }
            });
        } else {
            if (isClick) {
                String[] per = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
                checkPermissions(new PermissionActivity.PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // After the request both fine and coarse must be granted, stricter than
                        // the either-one test above.
                        if (PermissionUtils.isGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                && PermissionUtils.isGranted(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            LocationHelper locationHelper = new LocationHelper(readApp);
                            if (!locationHelper.isStarted()) locationHelper.start();
                            locationHelper.setLocationCallback(new LocationHelper.LocationCallback() {
                                @Override
                                public void onLocationChanged() {
                                    showLocationText();
                                }
                            });
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                }, getResources().getString(R.string.home_location), per);
            }
        }
    }
    /**
     * Reloads both the category chips and the city list for socialId, each from its own request.
     * It first clears the previous city pick so an index from an earlier circle cannot point into
     * the new list. With an empty socialId both rows are hidden and every category and city
     * selection resets. socialPresenter must already exist, since the city request goes through
     * it.
     */
    private void loadCategoryAndCity() {
        cityIndex = -1;
        city_tv.setText("");
        if (!StringUtils.isEmpty(socialId)) {
            //获取话题分类
            new SocialShareHelper().getCategories(socialId, 2, new ResponseCallback<ArrayList<CategoryBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ArrayList<CategoryBean> sectionsListBean) {
                    if (sectionsListBean != null && sectionsListBean.size() > 0) {
                        if (category_recyclerview.getVisibility() != View.VISIBLE) {
                            category_recyclerview.setVisibility(View.VISIBLE);
                        }
                        // The adapter and its flex layout are built once; later loads only swap
                        // the data and reset selectCatID to 0 so no category stays selected.
                        if (categoryAdapter == null) {
                            categoryAdapter = new CategoryAdapter(false, sectionsListBean, context, true);
                            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
                            // Flexbox direction 0 is row and justify-content 0 is flex-start, so
                            // chips flow left to right from the start edge and wrap.
                            manager.setFlexDirection(0);
                            manager.setJustifyContent(0);
                            category_recyclerview.setLayoutManager(manager);
                            category_recyclerview.setAdapter(categoryAdapter);
                            categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                                @Override
                                public void onCategoryClick(View view, int position, CategoryBean categoryBean) {
                                    // Tapping a chip stores its id, which getCreatSocialPostBean
                                    // sends as categoryID.
                                    selectCatID = categoryBean.id;
                                }
                            });
                        } else {
                            categoryAdapter.setData(sectionsListBean);
                            selectCatID = 0;
                        }
                        category_bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        selectCatID = 0;
                        category_recyclerview.setVisibility(View.GONE);
                        category_bottom_line.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(ArrayList<CategoryBean> error) {
                    selectCatID = 0;
                    category_recyclerview.setVisibility(View.GONE);
                    category_bottom_line.setVisibility(View.GONE);
                }
            });
            //获取城市
            socialPresenter.getCityList(socialId, new ResponseCallback<ArrayList<CategoryBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ArrayList<CategoryBean> categoryBeans) {
                    cityList = categoryBeans;
                    if (cityList != null && cityList.size() > 0) {
                        // A blank head entry with id 0 is inserted so the wheel's first row means
                        // no particular city; picking it posts areaID 0.
                        CategoryBean categoryBean = new CategoryBean();
                        categoryBean.name = "";
                        categoryBean.id = 0;
                        cityList.add(0, categoryBean);
                        if (city_parent_layout.getVisibility() != View.VISIBLE) {
                            city_parent_layout.setVisibility(View.VISIBLE);
                        }
                        city_bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        selectCityID = 0;
                        selectCityName = "";
                        city_parent_layout.setVisibility(View.GONE);
                        city_bottom_line.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(ArrayList<CategoryBean> error) {
                    // A failed city request hides the row and empties cityList, so
                    // getCreatSocialPostBean falls back to an empty areaID.
                    selectCityID = 0;
                    selectCityName = "";
                    city_parent_layout.setVisibility(View.GONE);
                    city_bottom_line.setVisibility(View.GONE);
                    cityList.clear();
                }
            });
        } else {
            // Without a circle, both rows are hidden and all category and city state returns to
            // its defaults.
            selectCatID = 0;
            category_recyclerview.setVisibility(View.GONE);
            category_bottom_line.setVisibility(View.GONE);
            cityList.clear();

            selectCityID = 0;
            selectCityName = "";
            city_parent_layout.setVisibility(View.GONE);
            city_bottom_line.setVisibility(View.GONE);
        }
    }
    /**
     * Shows or hides the location, shooting time and shooting place rows from recSocialInfo's
     * flags, where 1 means shown. It does nothing while recSocialInfo is null. A shown location
     * row also calls updateLocation(false), which never prompts for permission.
     */
    private void updateSocialVisibility() {
        if (recSocialInfo != null) {
            int showPosition = recSocialInfo.showPosition;//1是开启位置选项
            int showTakephotoTime = recSocialInfo.showTakephotoTime;//1是开启拍摄时间
            int showTakephotoPosition = recSocialInfo.showTakephotoPosition;//1为开启拍摄位置
            if (showPosition == 1) {
                location_parent_layout.setVisibility(View.VISIBLE);
                location_bottom_line.setVisibility(View.VISIBLE);

                updateLocation(false);
            } else {
                location_parent_layout.setVisibility(View.GONE);
                location_bottom_line.setVisibility(View.GONE);
            }
            if (showTakephotoTime == 1) {
                take_time_parent_layout.setVisibility(View.VISIBLE);
                take_titme_bottom_line.setVisibility(View.VISIBLE);
            } else {
                take_time_parent_layout.setVisibility(View.GONE);
                take_titme_bottom_line.setVisibility(View.GONE);
            }
            if (showTakephotoPosition == 1) {
                take_position_parent_layout.setVisibility(View.VISIBLE);
                take_position_bottom_line.setVisibility(View.VISIBLE);
            } else {
                take_position_parent_layout.setVisibility(View.GONE);
                take_position_bottom_line.setVisibility(View.GONE);
            }
            //设置线条的高度
            ViewGroup.LayoutParams layoutParams = select_social_line.getLayoutParams();
            if (showPosition == 1 || showTakephotoTime == 1 || showTakephotoPosition == 1) {
                layoutParams.height = DensityUtils.dip2px(context, 0);
            } else {
                layoutParams.height = DensityUtils.dip2px(context, 1);
            }
            select_social_line.setLayoutParams(layoutParams);
        }
    }
    /**
     * Only the city goes into location_tv; getCreatSocialPostBean later reads that text as
     * gpsPosition.
     */
    private void showLocationText() {
        String cityString = LocationHelper.getCity();
        String countyString = LocationHelper.getCounty();
        location_tv.setText(cityString + "");
    }
    /**
     * Shared wheel settings: not cyclic, no indicator, atmospheric fading and curtain on, five
     * visible rows.
     */
    private void setupWheelPicker(WheelPicker wheelPicker) {
        wheelPicker.setCyclic(false);
        wheelPicker.setIndicator(false);
        wheelPicker.setAtmospheric(true);
        wheelPicker.setCurtain(true);
        wheelPicker.setVisibleItemCount(5);
    }
    /**
     * Bottom sheet with two wheels used for two purposes: pickerType 0 picks year and month for
     * the shooting time, 1 picks a city using only the first wheel. Wheel positions are remembered
     * in yearIndex, monthIndex and cityIndex so reopening starts where the user left off, while
     * the visible text only changes when OK is pressed.
     */
    private void showPickerDialog(int pickerType) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View messageView = getLayoutInflater().inflate(R.layout.view_date_picker_layout, null);
        dialog.setContentView(messageView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //设置Dialog位置
        // Fixed 265 dp height at full width, anchored to the bottom with a transparent window
        // background so only the layout's own background shows.
        int windowHeight = DensityUtils.dip2px(context, 265);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight); //设置Dialog大小
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        final WheelPicker yearWheelPicker = messageView.findViewById(R.id.wheel_year_picker);
        final WheelPicker monthWheelPicker = messageView.findViewById(R.id.wheel_month_picker);
        TextView okTextView = messageView.findViewById(R.id.ok_tv);
        LinearLayout parentLayout = messageView.findViewById(R.id.parent_layout);
        TextView cancleTextView = messageView.findViewById(R.id.cancle);
        View blankView = messageView.findViewById(R.id.left_blank_view);
        View yearTextView = messageView.findViewById(R.id.year_tv);
        View monthTextView = messageView.findViewById(R.id.month_tv);
        okTextView.setTextColor(dialogColor);
        // In dark mode the layout's background is recoloured; the cast requires that background to
        // be a GradientDrawable.
        if (readApp.isDarkMode) {
            GradientDrawable gradientDrawable = (GradientDrawable) parentLayout.getBackground();
            int color = getResources().getColor(R.color.card_bg_color_dark);
            gradientDrawable.setColor(color);
        }
        cancleTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //设置滚轮选择的数据

        final List<String> firstList = new ArrayList<>();
        final List<String> secondList = new ArrayList<>();
        if (pickerType == 1) {
            //城市选择
            for (int i = 0; i < cityList.size(); i++) {
                firstList.add(cityList.get(i).name);
            }
            blankView.setVisibility(View.GONE);
            yearTextView.setVisibility(View.GONE);
            monthTextView.setVisibility(View.GONE);
        } else {
            // Years run from 2000 up to the current calendar year inclusive, so the last entry is
            // always the current year.
            Calendar instance = Calendar.getInstance();
            int year = instance.get(Calendar.YEAR);
            for (int i = 2000; i <= year; i++) {
                firstList.add(i + "");
            }
            // Months are padded to two digits, 1 to 9 becoming 01 to 09, so the shown text and the
            // posted year-month keep a fixed width.
            for (int i = 1; i <= 12; i++) {
                if (i <= 9) {
                    secondList.add("0" + i);
                } else {
                    secondList.add(i + "");
                }
            }
        }
        okTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For the time picker the two wheel positions index the year and month lists and
                // the text becomes year年month月, the form getCreatSocialPostBean converts.
                if (pickerType == 0) {
                    //时间
                    int yearPosition = yearWheelPicker.getCurrentItemPosition();
                    selectedYear = firstList.get(yearPosition);
                    int currentItemPosition = monthWheelPicker.getCurrentItemPosition();
                    selectedMonth = secondList.get(currentItemPosition);
                    take_photo_time_tv.setText(selectedYear + "年" + selectedMonth + "月");
                } else {
                    // For the city picker the first wheel position indexes cityList directly,
                    // because the wheel was filled from that list in order.
                    int yearPosition = yearWheelPicker.getCurrentItemPosition();
                    cityIndex = yearPosition;
                    city_tv.setText(cityList.get(cityIndex).name + "");
                }
            }
        });
        setupWheelPicker(yearWheelPicker);
        setupWheelPicker(monthWheelPicker);
        int firstPosition = 0;
        int secondPosition = -1;
        if (pickerType == 0) {
            // On first opening the year wheel starts on the last entry, the current year, and the
            // month wheel on 01.
            if (this.yearIndex == -1) {
                this.yearIndex = firstList.size() - 1;
            }
            if (this.monthIndex == -1) {
                this.monthIndex = 0;
            }
            firstPosition = this.yearIndex;
            secondPosition = this.monthIndex;
        } else {
            // The city wheel starts on the blank head entry until a city has been chosen.
            if (cityIndex == -1) {
                cityIndex = 0;
            }
            firstPosition = cityIndex;
        }
        yearWheelPicker.setData(firstList);
        monthWheelPicker.setData(secondList);
        yearWheelPicker.setSelectedItemPosition(firstPosition, false);
        // secondPosition stays -1 for the city picker, whose second wheel has no data.
        monthWheelPicker.setSelectedItemPosition(secondPosition, false);
        yearWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (pickerType == 0) {
                    // Changing the year resets the month wheel to its first row; monthIndex itself
                    // is updated by the month wheel's own listener.
                    yearIndex = position;
                    monthWheelPicker.setSelectedItemPosition(0);
                } else {
                    cityIndex = position;
                }
            }
        });
        monthWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (pickerType == 0) {
                    monthIndex = position;
                }
            }
        });
    }
    /**
     * Asks for storage write permission and then opens the image picker for one to nine images,
     * preselected with selectedMedia; the result returns as request 188. The rationale text
     * depends on the config's isAuthorityDenied flag, and a denial leads to the settings prompt
     * with the matching text.
     */
    public void PictureSelectorImg() {
        String[] am = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String noAuthorityHintPermission = String.format(getResources().getString(R.string.permission_picture_selected_1),
                "示例应用");
        if (readApp.configBean.OverallSetting.isAuthorityDenied) {
            noAuthorityHintPermission = context.getResources().getString(R.string.permission_picture_selected);
        }
        checkPermissions(new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                // Selection mode 2 is multiple choice; the picker shows no camera tile, excludes
                // GIFs and uses the compress and sandbox file engines from FileTypeUtil.
                PictureSelector.create(PublishDynamicSocialActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(PictureCreatorHelper.getEngine())
                        .setMaxSelectNum(9)//选择数量
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(2)
                        .isPreviewImage(true)
                        .isDisplayCamera(false)
                        .isPreviewZoomEffect(true)
                        .setOutputCameraDir(DeviceUtils.getRequestedOrientation(context))
                        .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                        .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                        .isGif(false)
                        .setSelectedData(selectedMedia)//选择到的图片
                        .forResult(188);//结果回调onActivityResult code
            }

            @Override
            public void onPermissionDenied() {
                //检测权限是否被拒绝,如果拒绝,则弹出权限设置dialog,对用户进行提示
                if (readApp.configBean.OverallSetting.isAuthorityDenied) {
                    onPermissionsGoSetting(getResources().getString(R.string.permission_picture_selected));
                } else {
                    onPermissionsGoSetting(String.format(getResources().getString(R.string.permission_picture_selected_1),
                            "示例应用"));
                }
            }
        }, noAuthorityHintPermission, am);
    }
    /**
     * Same permission step, then a single-choice picker limited to MP4 videos and preselected with
     * selectedVideoMedia; the result returns as request 909. The 909 branch opens it again when a
     * chosen video breaks the duration or size limit.
     */
    public void PictureSelectorVideo() {
        String[] am = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String noAuthorityHintPermission = String.format(getResources().getString(R.string.permission_video_selected_denied),
                "示例应用");
        if (readApp.configBean.OverallSetting.isAuthorityDenied) {
            noAuthorityHintPermission = context.getResources().getString(R.string.permission_video_selected);
        }
        checkPermissions(new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                if (9 - currentPicSizeQ != 9) {
                    selectedMedia.size();
                }
                PictureSelector.create(PublishDynamicSocialActivity.this)
                        .openGallery(SelectMimeType.ofVideo())
                        .setImageEngine(PictureCreatorHelper.getEngine())
                        .setMaxSelectNum(1)//选择数量
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(1)
                        .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isPreviewZoomEffect(true)
                        .setOutputCameraDir(DeviceUtils.getRequestedOrientation(context))
                        .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                        .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                        .isGif(false)
                        .setSelectedData(selectedVideoMedia)//选择到的视频
                        .forResult(909);//结果回调onActivityResult
            }

            @Override
            public void onPermissionDenied() {
                //检测权限是否被拒绝,如果拒绝,则弹出权限设置dialog,对用户进行提示
                if (readApp.configBean.OverallSetting.isAuthorityDenied) {
                    onPermissionsGoSetting(getResources().getString(R.string.permission_video_selected));
                } else {
                    onPermissionsGoSetting(String.format(getResources()
                            .getString(R.string.permission_video_selected_denied), "示例应用"));
                }
            }
        }, noAuthorityHintPermission, am);
    }
    /**
     * Any ConfirmEvent posted on the EventBus closes this screen; registration happens in
     * initViews and ends in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(EventMessages.ConfirmEvent event) {
        finish();
    }
    /**
     * Reads the circle id (aid, default "0"), its name and its settings bean from the launch
     * bundle; a null bundle keeps the field defaults.
     */
    @Override
    protected void initExtras(Bundle bundle) {
        if (bundle != null) {
            socialId = bundle.getString("aid", "0");
            socialName = bundle.getString("name");
            recSocialInfo = (RecSocialListBean) bundle.getSerializable("RecSocialListBean");
        }
    }
    /**
     * Handles progress broadcasts from TopicService: servicePress is an integer percent for the
     * dialog, serviceProgres a float for the notification, and serviceSuccess marks the end of
     * compression. When a BaoliaoServiceBean comes along in the extras, its presenter is released.
     * All view work is posted with runOnUiThread.
     */
    class UploadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {//通知progressbar进度变化
            final int press = intent.getIntExtra("servicePress", 0);
            final float progress = intent.getFloatExtra("serviceProgres", 0);
            final boolean isSuccess = intent.getBooleanExtra("serviceSuccess", false);
            final boolean isYSWC = intent.getBooleanExtra("serviceYSWC", false);//压缩完成
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                BaoliaoServiceBean baoliaoServiceBean = (BaoliaoServiceBean) bundle.getSerializable("baoliaoPresenter");
                if (baoliaoServiceBean != null) {
                    BaoliaoPresenter2 baoliaoPresenterIml = baoliaoServiceBean.getBaoliaoPresenterIml();
                    if (baoliaoPresenterIml != null) {
                        baoliaoPresenterIml.release();
                    }
                }
            }
            // The status text is set to the compressing message on every broadcast, the final one
            // included.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = "压缩中...";
                    ReminderManager2.getInstance().setStatusText(msg);
                    // Dialog progress is only touched while videoDialog is showing; after the
                    // dialog is dismissed only the notification below keeps updating.
                    if (videoDialog != null && videoDialog.isShowing()) {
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
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            readApp.isRunBackground(PublishDynamicSocialActivity.this.context);
                            ReminderManager2.getInstance().updateProgress("压缩中", progress);
                        }
                    });
                }
            });
            if (isSuccess) {//压缩完成,此时也是开始上传的时候,替换mDatalist中的path;然后开始处理数据
                if (mediaPaths.size() > 0) {
                    // At this point mediaPaths starts with the original video path placed by the
                    // publish button, so index 0 is swapped for the compressed file; message 2
                    // then makes the handler call insertTopicVideoDiscuss, which uploads
                    // mediaPaths.
                    mediaPaths.remove(0);
                    mediaPaths.add(0, compressedFilePath);
                    //将数据加入图片队列中
                    Message message = new Message();
                    message.arg1 = 2;
                    // This message reaches whichever handler ReminderManager2 currently holds. The
                    // video flow installs this screen's handler through initBaoliaoHandler when a
                    // video is picked.
                    ReminderManager2.getInstance().handler.sendMessage(message);
                }
            }
        }
    }
    /**
     * Reports whether a content URI can be opened for reading: true when a descriptor opens, false
     * for a null context, a null descriptor or FileNotFoundException. The descriptor is closed
     * right away and a failing close is ignored, so the result still counts as present.
     */
    public boolean isContentUriExists(Context context, Uri uri) {
        if (context == null) return false;
        ContentResolver cr = context.getContentResolver();
        AssetFileDescriptor afd = null;
        try {
            afd = cr.openAssetFileDescriptor(uri, "r");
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
    @Override
    public void cancelAction() {
        // Exit dialog offering to keep or drop the draft: keeping calls saveData, dropping calls
        // clearData, and both dismiss and finish. It is stored in videoDialog, replacing any
        // dialog held there, and is reached from the back arrow and back key only when isBack
        // returns false.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.video_edit_dialog, null);
        TextView contentTextView = dialogView.findViewById(R.id.edit_content);
        contentTextView.setTextColor(dialogColor);
        TextView saveTextView = dialogView.findViewById(R.id.edit_save);
        saveTextView.setTextColor(dialogColor);
        TextView cancelTextView = dialogView.findViewById(R.id.edit_cancle);
        View view1 = dialogView.findViewById(R.id.view1);
        View view2 = dialogView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        //保存数据到缓存中
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                if (videoDialog != null) {
                    videoDialog.dismiss();
                }
                finish();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
                if (videoDialog != null) {
                    videoDialog.dismiss();
                }
                finish();
            }
        });
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(dialogView);
        videoDialog = alert.create();
        videoDialog.show();
        // Sizing comes after show: 300 dp wide and as tall as its content.
        videoDialog.getWindow().setLayout(DensityUtils.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public void checkBack() {
        // Leaves at once when the text is blank and mediaPaths is empty; otherwise asks for
        // confirmation, finishing on positive and staying on negative.
        boolean isBlank = StringUtils.isBlank(discuss_change_content_et.getText().toString());
        if (isBlank && mediaPaths.size() <= 0) {
            finish();
            return;
        }
        new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.topic_discuss_commit_cancel_commit))
                .cancelable(false)
                .positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
                .positiveColor(dialogColor)
                .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                .negativeColor(dialogColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }
    /**
     * Drops the draft by storing null under topic_data, the same cache key saveData writes.
     */
    public void clearData() {
        //清空缓存的数据
        AppDataLoader.getInstance().appCache.put("topic_data", null);
    }
    //压缩视频
    public void compressVideo() {
        // Creates the video directory if needed, then, if the chosen file exists, starts
        // TopicService with the video, its metadata, the target file, mediaPaths, the circle id,
        // uid and a prefilled post bean; progress comes back as TopicReceiver broadcasts. A
        // missing file shows a toast and closes videoDialog instead.
        String path = AppConstants.VIDEO_DIR;
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File file = new File(videoPath);
        if (file.exists()) {
            // The target name is fixed, so each compression writes the same file inside the video
            // directory.
            compressedFilePath = new File(destDir, "VID_" + "Topic" + ".mp4").getAbsolutePath();

            try {
                // A missing account leaves uid empty rather than failing the call.
                if (getAccountInfo() == null) {
                    uid = "";
                } else {
                    uid = getAccountInfo().getUid() + "";
                }
                serviceIntent = new Intent(this, TopicService.class);
                serviceIntent.putExtra("videoPath", videoPath);
                serviceIntent.putExtra("videoSize", videoSize);
                serviceIntent.putExtra("videoLength", videoLength);
                serviceIntent.putExtra("videoRatio", videoRatio);
                //压缩后的临时文件路径
                serviceIntent.putExtra("filePath", compressedFilePath);
                serviceIntent.putExtra("dataList", mediaPaths);
                serviceIntent.putExtra("topicID", socialId);
                serviceIntent.putExtra("uid", uid);
                serviceIntent.putExtra("isOne", true);
                serviceIntent.putExtra("isSocical", true);
                String hit = "发布成功";
                serviceIntent.putExtra("hint", hit);//toast提示语
                // The bean is built from the form as it stands now, with an empty attach because
                // null is passed.
                CreatSocialPostBean boxCreatSocialPostBean = getCreatSocialPostBean(null);
                serviceIntent.putExtra("creatSocialPostBean", boxCreatSocialPostBean);
                startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = "文件不存在,请重新选择.";
                    ToastUtils.show(msg);
                    videoDialog.dismiss();
                }
            });
        }
    }
    /**
     * Dismisses the shared progress dialog only when it exists, is showing and isDimiss is true; a
     * false flag does nothing.
     */
    public void dimissMdDialog(Boolean isDimiss) {
        if (mdDialog != null) {
            if (mdDialog.isShowing() && isDimiss) {
                mdDialog.dismiss();
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.publish_dynamic_social_activity_layout;
    }
    @Override
    protected void initViews() {
        setSwipeBackEnable(false);
        // socialPresenter must exist before loadCategoryAndCity below, which calls its
        // getCityList.
        socialPresenter = new FollowPresenter(context);
        // The creation declaration is requested only while the app-wide copy is still empty.
        if (StringUtils.isEmpty(readApp.createDeclare)) {
            socialPresenter.getCreateDeclare();
        }
        // Applies the option rows from the settings bean delivered in the launch extras.
        updateSocialVisibility();
        // A circle name in the extras marks a preselected circle: it is shown with its clear
        // button and its categories and cities are loaded.
        if (!StringUtils.isEmpty(socialName)) {
            current_social_name.setText(socialName);
            if (delete_social.getVisibility() != View.VISIBLE) {
                delete_social.setVisibility(View.VISIBLE);
            }
            loadCategoryAndCity();
        }

        uploadPresenter = new PraiseRequest(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        // From API 33 (TIRAMISU) a receiver registered at runtime must say whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps from sending it TopicReceiver.
        IntentFilter intentFilter = new IntentFilter("TopicReceiver");
        // 注册广播接受者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(progressReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(progressReceiver, intentFilter);
        }

        // Adding then clearing FLAG_TRANSLUCENT_STATUS leaves it off, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets applyStatusBarColor paint the status bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        applyStatusBarColor();
        // The two placeholder tiles are seeded only into an empty list, so an empty grid offers
        // one picture tile and one video tile.
        if (mediaPaths.size() <= 0) {
            mediaPaths.add("camera_default");//添加照相示意
            mediaPaths.add("video_default");//添加视频示意
        }
        GradientDrawable drawable = new GradientDrawable();
        GradientDrawable pressDrawable = new GradientDrawable();
        // The back arrow background uses dialogColor for a theme-coloured toolbar and otherwise
        // the configured toolbar_bg, which gray mode overrides with dialogColor again.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            drawable.setColor(dialogColor);
        } else {
            drawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (themeData.themeGray == 1) {
                drawable.setColor(dialogColor);
            }
        }
        pressDrawable.setColor(getResources().getColor(R.color.selector_press));
        tv_home_title.setText("");
        // The same pressed drawable serves the three non-default selector states, so the arrow
        // shows the press colour whenever it is touched.
        img_left_navagation_back.setBackgroundDrawable(
                BitmapUtils.createSelector(this, drawable, pressDrawable, pressDrawable, pressDrawable));
        img_left_navagation_back.setImageDrawable(BitmapUtils.tint(
                getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(iconColor)));
    }
    @Override
    protected void initData() {
        initOSS();
        // The ResponseCallback here is empty; compression and upload progress arrive instead
        // through this activity, passed as the second argument.
        videoUploadPresenter = new DiscussCommitPresenter(context, this, new ResponseCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onFail(Boolean e) {
            }
        });
        editTextHelper = SoftInputManager.attach(discuss_change_content_et);
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        discuss_change_url_rv.setLayoutManager(manager);
        //设置适配器
        gridAdapter = new GridRecyclerAdapter(context, mediaPaths, videoThumbnailPaths);
        discuss_change_url_rv.setAdapter(gridAdapter);
        gridAdapter.setOnItemActionListener(new GridRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemDelete(int position) {//删除一个item时,要删两个数据源,防止因为当前全局路径与上一次传过来的值不对应.
                String msg = "=============>" + position;
                // The same position is removed from selectedMedia, inComingDataList and
                // selectedVideoMedia when they are non-empty, so those lists stay aligned with the
                // picked entries at the front of mediaPaths.
                if (mediaPaths.size() > 0) {
                    mediaPaths.remove(position);
                    if (selectedMedia.size() > 0) {
                        selectedMedia.remove(position);
                    }
                    if (inComingDataList.size() > 0) {
                        inComingDataList.remove(position);
                    }
                    if (selectedVideoMedia.size() > 0) {
                        selectedVideoMedia.remove(position);
                    }
                    //再次回显 add 操作
                    if (mediaPaths.size() > 1 && mediaPaths.size() < 9) {
                        boolean canAdd = true;
                        //判断是否已添加 add 操作
                        for (int i = 0; i < mediaPaths.size(); i++) {
                            if (mediaPaths.get(i) == "camera_default") {
                                canAdd = false;
                            }
                        }
                        if (canAdd) {
                            mediaPaths.add("camera_default");
                        }
                    } else if (mediaPaths.size() == 1 || mediaPaths.size() == 0) {
                        inComingDataList.clear();
                        inComingVideoDataList.clear();
                        mediaPaths.clear();
                        videoThumbnailPaths.clear();
                        mediaType = "";
                        mediaPaths.add("camera_default");//添加照相示意
                        mediaPaths.add("video_default");//添加视频示意
                    }
                    if (gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemClick(int data) {
                // Taps are refused with a toast while ReminderManager2 reports an upload in
                // progress.
                if (!ReminderManager2.getInstance().isUploading()) {
                    if (data <= mediaPaths.size() - 1) {
                        String path = mediaPaths.get(data);
                        // Placeholder tiles are recognised by their marker text; the camera tile
                        // opens the picture picker and the video tile the video picker.
                        if (path.contains("camera_default")) {
                            editTextHelper.hideSoftInput();
                            //照相
                            PictureSelectorImg();
                        } else if (path.contains("video_default")) {
                            //选择视频
                            PictureSelectorVideo();
                        } else {
                            // A real entry opens the picture viewer at that position with deletion
                            // allowed when pictures are chosen, and its result returns as request
                            // 200. With no pictures chosen the tap plays the first chosen video
                            // instead.
                            if (inComingDataList != null && inComingDataList.size() > 0) {
                                //图片浏览可删除
                                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("topic_discuss_images_list",
                                        inComingDataList);//传递图片全路径
                                bundle.putInt("current_image_positon", data);
                                bundle.putBoolean("isDelete", true);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 200);
                            } else {
                                if (inComingVideoDataList != null && inComingVideoDataList.size() > 0) {
                                    //直接播放视频
                                    Intent intent = new Intent();
                                    intent.setClass(context, VideoAliPlayerViewActivity.class);
                                    intent.putExtra("url", inComingVideoDataList.get(0));
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }
                } else {
                    String msg = getResources().getString(R.string.baoliao_uploading_waiting);
                    ToastUtils.show(msg);
                }
            }
        });
        discuss_change_url_rv.setVisibility(View.VISIBLE);
        baoliao_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: agreement, fast-click guard, non-blank text, login,
                // network. A blank text shows a toast, while a missing network makes the tap do
                // nothing.
                if (!agreementChecked) {
                    ToastUtils.show("请勾选同意服务条款");
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                boolean isBlank = StringUtils.isBlank(discuss_change_content_et.getText().toString());
                if (!isBlank) {
                    if (!readApp.isLogins) {
                        new OneKeyLoginHelper(PublishDynamicSocialActivity.this, context, null);
                        return;
                    }
                    if (NetworkUtils.isNetworkConnected(context)) {
                        // 隐藏键盘
                        editTextHelper.hideSoftInput();
                        // Any other mediaType, null or empty included, publishes like pictures,
                        // which with an empty inComingDataList gives a text-only post.
                        if (TYPE_PICTURE.equals(mediaType)) {
                            insertTopicDiscuss(inComingDataList);
                        } else if (TYPE_VIDEO.equals(mediaType)) {//视频处理
                            if (videoThumbnailPaths != null && videoThumbnailPaths.size() > 0) {
                                // The static VideoProcessor flags are set to a running state
                                // before compression starts; the dialog's cancel button flips them
                                // to stopped and cancelled.
                                com.hw.videoprocessor.VideoProcessor.stopped = false;
                                com.hw.videoprocessor.VideoProcessor.running = true;
                                com.hw.videoprocessor.VideoProcessor.cancelled = false;
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                LayoutInflater layoutInflater = LayoutInflater.from(context);
                                View view = layoutInflater.inflate(R.layout.video_dialog, null);
                                uploadTextView = view.findViewById(R.id.upload);
                                View view1 = view.findViewById(R.id.view1);
                                View view2 = view.findViewById(R.id.view2);
                                TextView cancleTextView = view.findViewById(R.id.upload_cancle);
                                if (readApp.isDarkMode) {
                                    view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                    view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                }
                                uploadTextView.setTextColor(dialogColor);
                                uploadTextView.setVisibility(View.VISIBLE);
                                progressContentView = view.findViewById(R.id.video_content);
                                uploadProgressBar = view.findViewById(R.id.progress);
                                uploadProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                uploadProgressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
                                progressNumView = view.findViewById(R.id.progress_num);
                                progressNumView.setTextColor(dialogColor);
                                cancleTextView.setOnClickListener(new View.OnClickListener() {//取消上传
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling stops the processor flags, cancels this
                                        // presenter and any shared compress-upload presenter held
                                        // by ReaderApplication, clears the uploading flag and
                                        // drops videoDialog.
                                        com.hw.videoprocessor.VideoProcessor.running = false;
                                        com.hw.videoprocessor.VideoProcessor.stopped = true;
                                        com.hw.videoprocessor.VideoProcessor.cancelled = true;
                                        videoUploadPresenter.cancel();
                                        if (ReaderApplication.getInstace().compressUploadImagesPresenterIml != null) {
                                            ReaderApplication.getInstace().compressUploadImagesPresenterIml.cancel();
                                            ReaderApplication.getInstace().compressUploadImagesPresenterIml = null;
                                        }
                                        ReminderManager2.getInstance().uploading = false;
                                        videoDialog.dismiss();
                                        videoDialog = null;
                                    }
                                });
                                uploadTextView.setOnClickListener(new View.OnClickListener() {//上传
                                    @Override
                                    public void onClick(View v) {
                                        // Shows a notification for the ongoing work and closes the
                                        // screen; the already started TopicService carries on
                                        // independently of this activity.
                                        ReminderManager2.getInstance().showNotification(ReminderManager2.getInstance().getNotificationId(), "正在提交", "压缩中");
                                        videoDialog.dismiss();
                                        finish();
                                    }
                                });
                                alert.setView(view);
                                videoDialog = alert.create();
                                videoDialog.setCanceledOnTouchOutside(false);
                                videoDialog.setCancelable(false);
                                videoDialog.show();
                                videoDialog.getWindow().setLayout(DensityUtils.dip2px(context, 300), WindowManager.LayoutParams.WRAP_CONTENT);
                                // The same dialog is handed to ReminderManager2 so that progress
                                // updates from outside this screen can reach it.
                                ReminderManager2.getInstance().dialog = videoDialog;
                                ReminderManager2.getInstance().dialog.setCanceledOnTouchOutside(false);
                                ReminderManager2.getInstance().dialog.setCancelable(false);
                                ReminderManager2.getInstance().dialog.show();
                                ReminderManager2.getInstance().setStatusText("压缩中...");
                                // Thumbnails are appended after the video path, making the list
                                // video first and thumbnails after, which is why the success
                                // broadcast replaces index 0.
                                for (int j = 0; j < videoThumbnailPaths.size(); j++) {
                                    String thumbnailFilePath = videoThumbnailPaths.get(j);//图片的真实路径
                                    String thumbName = MediaPathResolver.resolvePath(thumbnailFilePath);
                                    mediaPaths.add(thumbName);//添加路径
                                }
                                compressVideo();
                            }
                        } else {//其他
                            insertTopicDiscuss(inComingDataList);
                        }
                    }
                } else {
                    String msg = context.getResources().getString(R.string.please_input_discuss_content);
                    ToastUtils.show(msg);
                }
            }
        });
        delete_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the circle empties socialId, turns the three option flags off so
                // updateSocialVisibility hides their rows, and resets category and city state.
                current_social_name.setText("");
                socialId = "";
                category_recyclerview.setVisibility(View.GONE);
                category_bottom_line.setVisibility(View.GONE);
                if (delete_social.getVisibility() != View.INVISIBLE) {
                    delete_social.setVisibility(View.INVISIBLE);
                }
                if (recSocialInfo != null) {
                    recSocialInfo.showPosition = 0;
                    recSocialInfo.showTakephotoTime = 0;
                    recSocialInfo.showTakephotoPosition = 0;
                }
                updateSocialVisibility();
                selectCatID = 0;
                selectCityID = 0;
                selectCityName = "";
                city_parent_layout.setVisibility(View.GONE);
                city_bottom_line.setVisibility(View.GONE);
                cityList.clear();
            }
        });
        select_social_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The circle list opens in selection mode under request 12334 and answers with
                // result code 12335, handled first in onActivityResult.
                Intent intent2 = new Intent(context, MoreSocialActivity.class);
                intent2.putExtra("title", "选择圈子");
                intent2.putExtra("fromSelectSocial", true);
                startActivityForResult(intent2, 12334);
            }
        });
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBack returns true, so the arrow finishes the screen directly; cancelAction
                // runs only if isBack returns false.
                if (!isBack()) {
                    cancelAction();
                } else {
                    finish();
                }
            }
        });
        baoliao_save.setVisibility(View.VISIBLE);
        // The text is black on a white toolbar and white otherwise.
        baoliao_save.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE ? Color.BLACK : Color.WHITE);
        String save = "发布";
        baoliao_save.setText(save);
        // 8 dp horizontal and 4 dp vertical padding around the publish label, with no background.
        int dp = 8;
        int padding = DensityUtils.dip2px(context, dp);
        int dp4 = 4;
        int paddingV = DensityUtils.dip2px(context, dp4);
        baoliao_save.setPadding(padding, paddingV, padding, paddingV);
        baoliao_save.setBackground(null);
        //开启一键灰
        if (readApp.isOneKeyGray) {
            ViewGrayUtils.setGray(icon1);
            ViewGrayUtils.setGray(location_icon);
            privacy_tv.setTextColor(dialogColor);
        }
        // The 6 dp right margin is applied only for RelativeLayout or LinearLayout parameters; any
        // other parent type keeps its margin.
        ViewGroup.LayoutParams layoutParams2 = baoliao_save.getLayoutParams();
        if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams2).rightMargin = DensityUtils.dip2px(context, 6);
            baoliao_save.setLayoutParams(layoutParams2);
        } else if (layoutParams2 instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams2).rightMargin = DensityUtils.dip2px(context, 6);
            baoliao_save.setLayoutParams(layoutParams2);
        }
        privacy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules page opens only when the app-wide publish declaration URL is
                // non-empty; otherwise the tap does nothing.
                if (!StringUtils.isEmpty(readApp.publishDeclare)) {
                    Intent intent = new Intent(PublishDynamicSocialActivity.this, HomeServiceWebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("url", readApp.publishDeclare);
                    b.putString("columnName", getResources().getString(R.string.user_rule));
                    b.putBoolean("isShowShare", false);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });
        privacy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        privacy_tv.getPaint().setAntiAlias(true);// 抗锯齿
        //勾选同意
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking also records consent app-wide in isAgreePrivacy, initialises SDKs
                // through initSDKMethod and checks the phone-state permission; unchecking only
                // clears the consent flag and the icon.
                agreementChecked = isChecked;
                if (agreementChecked) {
                    Resources resources = getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.checkbox_circle_sel_icon);
                    if (readApp.isOneKeyGray) {
                        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
                    }
                    cb_agreement.setBackgroundDrawable(drawable);
                    readApp.isAgreePrivacy = true;
                    initSDKMethod();
                    // 检测是否允许要求的权限
                    checkReadPhoneStatusPermissions();
                } else {
                    cb_agreement.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_circle_normal_icon));
                    readApp.isAgreePrivacy = false;
                }
            }
        });
        discuss_change_content_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For text longer than 200 characters the parent is told not to intercept touches
                // until ACTION_UP, so drags scroll the text inside the field instead of the page;
                // returning false keeps normal EditText handling.
                if (contentLength > 200) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        discuss_change_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows length over 2000, for example 35 characters gives 35/2000; no
                // limit is enforced here.
                contentLength = s.toString().length();
                hint_des_count.setText(contentLength + "/2000");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Only dismisses the progress dialog.
     */
    public void insertDiscuss() {
        dimissMdDialog(true);
    }
    /**
     * Starts the picture publish path. Non-placeholder paths go into an insertion-ordered map of
     * path to itself and are handed to compressImages, after which the presenter callbacks carry
     * the flow through upload to insertTopicDiscussContent. When nothing real is left, for example
     * only camera_default, the list is cleared and the post is created without attachments; an
     * empty list posts directly.
     */
    public void insertTopicDiscuss(ArrayList<String> lastImageUrlList) {
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        for (int records = 0; records < lastImageUrlList.size(); records++) {
            String tmp = lastImageUrlList.get(records);
            String msg = "===================camera_default>" + tmp;
        }
        if (lastImageUrlList.size() > 0) {
            LinkedHashMap<String, String> compressImagesMap = new LinkedHashMap<>();
            for (String originPath : lastImageUrlList) {
                if (!originPath.equals("camera_default")) {
                    String msg = "===================>" + originPath;
                    compressImagesMap.put(originPath, originPath);
                }
            }
            String msg = "===================>" + compressImagesMap.toString();
            if (compressImagesMap.size() > 0) {
                videoUploadPresenter.compressImages(compressImagesMap);
            } else {
                lastImageUrlList.clear();
                insertTopicDiscussContent(lastImageUrlList);
            }
        } else {
            insertTopicDiscussContent(lastImageUrlList);
        }
    }
    /**
     * Collects the form into the request bean: circle id, text, attachment string, location,
     * category, city, shooting month and place. Optional fields with empty input are left unset,
     * while attach and areaID get an empty string and categoryID is always sent, "0" when none is
     * chosen.
     */
    public CreatSocialPostBean getCreatSocialPostBean(ArrayList<String> attachUrl) {
        CreatSocialPostBean creatSocialPostBean = new CreatSocialPostBean();
        creatSocialPostBean.aid = socialId;
        creatSocialPostBean.content = discuss_change_content_et.getText().toString();
        // attachUrl holds uploaded URLs; buildAttach pairs them by position with picSizeList.
        if (attachUrl != null && attachUrl.size() > 0) {
            String attach = new SocialShareHelper().buildAttach(attachUrl, picSizeList);
            creatSocialPostBean.attach = attach;
        } else {
            creatSocialPostBean.attach = "";
        }
        //地点
        String location = location_tv.getText().toString();
        // The location text is sent only when it is non-empty and does not contain 失败 (failure).
        if (!StringUtils.isEmpty(location) && !location.contains("失败")) {
            creatSocialPostBean.gpsPosition = location;
        }
        //分类id
        creatSocialPostBean.categoryID = selectCatID + "";
        //城市id
        if (cityList != null && cityIndex != -1 && cityList.size() > 0) {
            // cityIndex points into cityList including the blank head entry, so index 0 posts id
            // 0. When no city has been chosen for this circle (cityIndex -1), areaID stays empty.
            creatSocialPostBean.areaID = cityList.get(cityIndex).id + "";
        } else {
            creatSocialPostBean.areaID = "";
        }
        //拍摄时间takePhotoTime
        String takeTime = take_photo_time_tv.getText().toString();
        // 年 becomes a dash and 月 is dropped, so text like <year>年03月 is sent as <year>-03.
        if (!StringUtils.isEmpty(takeTime)) {
            takeTime = takeTime.replaceAll("年", "-").replaceAll("月", "");
            creatSocialPostBean.takePhotoTime = takeTime;
        }
        //拍摄地点
        String editTakePosition = edit_take_position.getText().toString();
        if (!StringUtils.isEmpty(editTakePosition)) {
            creatSocialPostBean.takePhotoPosition = editTakePosition;
        }
        return creatSocialPostBean;
    }
    /**
     * Builds the bean with attachType 1 and posts it through createSocialPost when logged in with
     * account info. Both success and failure dismiss the progress dialog and close the screen.
     * Without login it shows a toast and starts one-key login, leaving the screen open.
     */
    public void insertTopicDiscussContent(ArrayList<String> lastImageUrlList) {
        CreatSocialPostBean creatSocialPostBean = getCreatSocialPostBean(lastImageUrlList);
        creatSocialPostBean.attachType = "1";
        if (readApp.isLogins && getAccountInfo() != null) {//已经登录
            socialPresenter.createSocialPost(new ResponseCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String s) {
                    dimissMdDialog(true);
                    finish();
                }

                @Override
                public void onFail(String e) {
                    dimissMdDialog(true);
                    finish();
                }
            }, creatSocialPostBean);
        } else {
            String msg = context.getResources().getString(R.string.please_login);
            ToastUtils.show(msg);
            new OneKeyLoginHelper(PublishDynamicSocialActivity.this, context, null);
        }
    }
    /**
     * Called from handler message 2 after compression. Thumbnails are added to mediaPaths only
     * when not already present, since the publish button has usually added them, then uploadVideo
     * sends the metadata, a bean without attachments and mediaPaths.
     */
    public void insertTopicVideoDiscuss() {
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        for (int records = 0; records < videoThumbnailPaths.size(); records++) {
            String thumbnailFilePath = videoThumbnailPaths.get(records);
            String thumbName = MediaPathResolver.resolvePath(thumbnailFilePath);
            if (!mediaPaths.contains(thumbName)) {
                mediaPaths.add(thumbName);//添加缩略图
            }
        }
        CreatSocialPostBean creatSocialPostBean = getCreatSocialPostBean(null);
        videoUploadPresenter.uploadVideo("发布成功", videoSize, videoLength, videoRatio, creatSocialPostBean, mediaPaths);
    }
    @Override //根据获得的IntentData获得图片路径
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two top branches: a circle picked in MoreSocialActivity, and for RESULT_OK the camera,
        // picture, video or viewer results keyed by request code. Each media branch rebuilds
        // mediaPaths and its parallel lists; the grid refresh at the end runs for every result
        // outside the circle branch, cancelled ones included.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 12334 && resultCode == 12335) {
            socialId = data.getStringExtra("aid");
            String name = data.getStringExtra("name");
            current_social_name.setText(name + "");
            if (delete_social.getVisibility() != View.VISIBLE) {
                delete_social.setVisibility(View.VISIBLE);
            }
            // Categories and cities reload for the new circle, then a fresh FollowPresenter
            // fetches its details, whose info replaces recSocialInfo and reshapes the option rows;
            // a failed detail request leaves the previous rows.
            loadCategoryAndCity();
            socialPresenter = new FollowPresenter(context);
            socialPresenter.getSocialDetail(socialId, new ResponseCallback<SocialDetailBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFail(SocialDetailBean error) {
                }

                @Override
                public void onSuccess(SocialDetailBean socialDetailBean) {
                    if (socialDetailBean != null) {
                        RecSocialListBean recSocialListBean = socialDetailBean.info;
                        if (recSocialListBean != null) {
                            recSocialInfo = recSocialListBean;
                            updateSocialVisibility();
                        }
                    }

                }
            });

        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == 100) {//拍摄照片路径
                    mediaType = TYPE_PICTURE;
                    // Without mounted external storage the result is dropped, though mediaType is
                    // already set to picture.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }

                    // The camera image is loaded bounded by 400 by 400 and saved under a
                    // millisecond timestamp name.
                    Bitmap bitmap = CameraBitmapLoader.load(context, cameraFilePath, 400, 400);//压缩图片
                    String pictureFilePath = ImageFileSaver.save(bitmap, System.currentTimeMillis() + ".jpg", context);//本地图片路径
                    // For each camera tile found the last entry is removed, which drops the tile
                    // when it sits at the end before the photo is appended.
                    for (int i = 0; i < mediaPaths.size(); i++) {
                        if (mediaPaths.get(i).contains("camera_default")) {
                            mediaPaths.remove(mediaPaths.size() - 1);//剔除多余的默认图
                        }
                    }
                    mediaPaths.add(pictureFilePath);
                    mDataListName.add("CameraName" + ".jpg");//带后缀
                    currentPicSizeQ = mediaPaths.size();
                    if (mediaPaths.size() < 9) {
                        mediaPaths.add("camera_default");//添加照相示意
                        mDataListName.add("camera_default");
                    }
                    gridAdapter.notifyDataSetChanged();
                } else if (requestCode == 188) {//图片选择
                    String picturePath = null;
                    if (data != null) {
                        // By default the picker's list replaces selectedMedia; with isTakePhoto it
                        // is appended.
                        if (!isTakePhoto) {
                            selectedMedia = PictureSelector.obtainSelectorList(data);
                        } else {
                            selectedMedia.addAll(PictureSelector.obtainSelectorList(data));
                        }
                        mediaType = TYPE_PICTURE;
                        if (inComingDataList != null) {
                            inComingDataList.clear();
                            picSizeList.clear();

                            for (LocalMedia media : selectedMedia) {
                                //图片路径
                                if (DeviceUtils.isAndroidQ()) {
                                    picturePath = media.getSandboxPath();
                                } else {
                                    picturePath = media.getPath();
                                }
                                //尺寸
                                int width = media.getWidth();
                                int realWidth = media.getCropImageWidth();
                                int w = width == 0 ? realWidth : width;
                                int height = media.getHeight();
                                int realHeight = media.getCropImageHeight();
                                int h = height == 0 ? realHeight : height;
                                String sizeStr = w + "#" + h;
                                picSizeList.add(sizeStr);
                                inComingDataList.add(picturePath);

                            }
                            // mediaPaths is rebuilt from the picked paths in order, with the
                            // camera tile appended while fewer than nine are chosen.
                            mediaPaths.clear();
                            for (int q = 0; q < inComingDataList.size(); q++) {
                                String thumbnailFilePath = inComingDataList.get(q);//图片的真实路径
                                mediaPaths.add(thumbnailFilePath);//添加路径
                                String pictureName = selectedMedia.get(q).getFileName();
                                mDataListName.add(pictureName);
                            }
                            currentPicSizeQ = mediaPaths.size();
                            if (mediaPaths.size() < 9) {
                                mediaPaths.add("camera_default");//添加照相示意
                                mDataListName.add("camera_default");
                            } else {
                                if (mediaPaths.size() > 9) {
                                    if (mediaPaths.contains("camera_default")) {
                                        mediaPaths.remove("camera_default");
                                    }
                                }
                            }
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (requestCode == 909) {//视频选择
                    if (data != null) {
                        // Only the first chosen video is used; the picker allows one.
                        selectedVideoMedia = PictureSelector.obtainSelectorList(data);
                        LocalMedia videoImg = selectedVideoMedia.get(0);
                        if (DeviceUtils.isAndroidQ()) {
                            videoPath = videoImg.getSandboxPath();
                        } else {
                            videoPath = videoImg.getPath();
                        }
                        long videoDuration = videoImg.getDuration();
                        // Duration is milliseconds compared in whole seconds: with a 5 minute
                        // limit, 300 s, a 301000 ms clip gives 301 and is rejected, while 300999
                        // ms gives 300 and passes.
                        if (videoDuration / 1000 > readApp.configBean.DetailsSetting.upload_video_max_minute * 60) {
                            String tip = "不能上传大于" + readApp.configBean.DetailsSetting.upload_video_max_minute + "分钟的视频";
                            ToastUtils.show(tip);
                            PictureSelectorVideo();
                            return;
                        }
                        long videoSizeCount = videoImg.getSize();
                        // The byte limit is the config value times 100 MiB; a value of 2 allows
                        // 209715200 bytes, and the tip appends "00" so it reads as 200M.
                        if (videoSizeCount > readApp.configBean.DetailsSetting.upload_video_max_size * 100 * 1024 * 1024) {
                            String tip = "不能上传大于" + readApp.configBean.DetailsSetting.upload_video_max_size + "00" + "M的视频";
                            ToastUtils.show(tip);
                            PictureSelectorVideo();
                            return;
                        }
                        mediaType = TYPE_VIDEO;
                        // videoSize holds bytes divided by 100, so 52428800 bytes becomes 524288.
                        videoSize = videoSizeCount / 100 + "";
                        videoLength = videoDuration + "";
                        int videoWidth = videoImg.getWidth();
                        if (videoImg.getHeight() > 0) {
                            int videoHeight = videoImg.getHeight();
                            // With a 1920 by 1080 video the ratio is 1.7777778; a height of 0
                            // leaves the previous ratio.
                            videoRatio = videoWidth / (float) videoHeight + "";
                        }
                        // From Android Q the last segment of the media path is parsed as the
                        // MediaStore video id; a non-numeric segment throws and the catch below
                        // resets all video state.
                        try {
                            String rawVideoPath = videoImg.getPath();
                            String[] split = rawVideoPath.split("/");
                            Bitmap img = null;
                            if (DeviceUtils.isAndroidQ()) {
                                String videoId = split[split.length - 1];
                                long longVID = Long.valueOf(videoId).longValue();
                                img = getThumbnail(context.getContentResolver(), longVID);//获取缩略图
                            } else {
                                img = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);//获取缩略图
                            }
                            String dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            final Bitmap thumanilNailBitmap = img;
                            final String timeStamp = dateFormat;
                            // The thumbnail is written to disk off the main thread at quality 80,
                            // then the lists are updated back on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (thumanilNailBitmap != null) {
                                        int mQuality = 80;
                                        String fileName = "tempVideoThumbnail" + timeStamp + ".jpg";
                                        BitmapUtils.saveBitmap(thumanilNailBitmap, fileName, mQuality);
                                    }
                                    // The path is built whether or not a bitmap was saved, so a
                                    // missing thumbnail still yields a path entry.
                                    String thumanilNailPath = BitmapUtils.SAVE_DIR + "/" + "tempVideoThumbnail" + timeStamp + ".jpg";
                                    String msg = "临时缩略图path : " + thumanilNailPath;
                                    Logger.i("log", msg);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After this block the thumbnail list and the video
                                            // list each hold one entry and mediaPaths holds just
                                            // the video path, with no placeholder tiles.
                                            videoThumbnailPaths.clear();
                                            videoThumbnailPaths.add(thumanilNailPath);
                                            inComingVideoDataList.clear();
                                            inComingVideoDataList.add(videoPath);
                                            if (inComingVideoDataList != null) {
                                                mediaPaths.clear();
                                                for (int p = 0; p < inComingVideoDataList.size(); p++) {
                                                    String path = inComingVideoDataList.get(p);//视频的真实路径
                                                    mediaPaths.add(path);//添加路径
                                                    File file = new File(path);
                                                    String fileName = file.getName();
                                                    mDataListName.add(fileName);

                                                    String mDataList = "mDataList :" + mediaPaths.get(0);
                                                    Logger.i("log", mDataList);
                                                    String mDataListName = "mDataListName :" + PublishDynamicSocialActivity.this.mDataListName.get(0);
                                                    Logger.i("log", mDataListName);
                                                }
                                            }
                                            // The handler installed here receives message 6, which
                                            // refreshes the grid to show the video entry.
                                            initBaoliaoHandler();
                                            Message message = new Message();
                                            message.arg1 = 6;
                                            ReminderManager2.getInstance().handler.sendMessage(message);
                                        }
                                    });
                                }

                            }).start();
                        } catch (Throwable e) {
                            // Any failure while preparing the thumbnail clears every video list,
                            // videoPath and mediaType.
                            e.printStackTrace();
                            selectedVideoMedia.clear();
                            videoThumbnailPaths.clear();
                            inComingVideoDataList.clear();
                            mediaPaths.clear();
                            mDataListName.clear();
                            videoPath = "";
                            mediaType = "";
                        }
                    }
                } else if (requestCode == 200) {
                    //其他activity返回的图片处理
                    Bundle bundle = data.getExtras();
                    // The viewer returns mediaType with the remaining list; pictures rebuild the
                    // grid with a camera tile when fewer than nine remain, while video restores
                    // thumbnails and sets videoPath to the last path. This branch reads data
                    // without a null check.
                    mediaType = bundle.getString("mediaType");
                    if (TYPE_PICTURE.equals(mediaType)) {
                        inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");//图片的真实路径
                        if (inComingDataList != null) {
                            mediaPaths.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String thumbnailFilePath = inComingDataList.get(i);
                                mediaPaths.add(thumbnailFilePath);
                                File f = new File(thumbnailFilePath);
                                String thumbnailFilePathName = f.getName();
                                mDataListName.add(thumbnailFilePathName);
                            }
                            if (mediaPaths.size() < 9) {
                                mediaPaths.add("camera_default");
                                mDataListName.add("camera_default");
                            }
                            gridAdapter.notifyDataSetChanged();
                        }
                    } else if (TYPE_VIDEO.equals(mediaType)) {
                        videoThumbnailPaths = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");//视频的真实路径
                        if (inComingDataList != null) {
                            mediaPaths.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String path = inComingDataList.get(i);
                                mediaPaths.add(path);
                                File file = new File(path);
                                String fileName = file.getName();
                                mDataListName.add(fileName);
                                videoPath = path;
                            }
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompressImagesProgress(final int compressProgress) {
        // The dialog text is posted to the UI thread and each percent rewrites the shared progress
        // dialog.
        Logger.d("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + compressProgress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片,压缩进度:" + compressProgress + "%");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initViews: EventBus and the TopicReceiver receiver.
        EventBus.getDefault().unregister(this);
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }

    }
    @Override //压缩完成
    public void onEndCompressImages(LinkedHashMap<String, String> compressImages) {
        // The compressed map goes straight to uploadImages with the topic and pic parameters,
        // continuing the chain started in insertTopicDiscuss.
        Logger.d("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + compressImages);
        videoUploadPresenter.uploadImages("topic", "pic", compressImages);
    }
    @Override
    public void onEndUploadedImages(HashMap<String, String> imagesUrlMap) {
        // Collects every uploaded URL value from the map into a list, shows the submitting text
        // and creates the post with those URLs as attachments; a null or empty map gives a post
        // without attachments.
        dimissMdDialog(true);
        ArrayList<String> lastImageUrlList = new ArrayList<>();
        if (imagesUrlMap != null && imagesUrlMap.size() > 0) {
            Iterator iter = imagesUrlMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                lastImageUrlList.add((String) entry.getValue());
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
        insertTopicDiscussContent(lastImageUrlList);
    }
    @Override
    public boolean onKeyDown(int key, KeyEvent event) {//点击返回按钮
        // The back key is consumed and handled like the back arrow; other keys go to the base
        // class.
        if (key == KeyEvent.KEYCODE_BACK) {
            if (!isBack()) {
                cancelAction();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(key, event);
    }
    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    public void saveData() {
        // Stores the draft, meaning grid list, thumbnails, text, chosen pictures, chosen video and
        // mediaType, in AppDataLoader's cache under topic_data; clearData overwrites it with null.
        String content = discuss_change_content_et.getText().toString();
        BaoliaoBackBean baoliaoBackBean = new BaoliaoBackBean();
        baoliaoBackBean.setmImageList(mediaPaths);
        baoliaoBackBean.setmVideoList(videoThumbnailPaths);
        baoliaoBackBean.setBaoliaoContent(content);
        baoliaoBackBean.setInselectImgDataList(inComingDataList);
        baoliaoBackBean.setInselectVideoDataList(inComingVideoDataList);
        baoliaoBackBean.setMediaType(mediaType);//全局类型
        AppDataLoader.getInstance().appCache.put("topic_data", baoliaoBackBean);//缓存数据
    }
    @Override //开始压缩
    public void onStartCompressImages() {
        // First status of the picture path, shown before any compression progress arrives.
        showMdDialog("准备压缩图片");
        Logger.d("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    //上传图片
    @Override
    public void onStartUploadedImages() {
        // Switches the shared dialog to the upload stage after compression has ended.
        showMdDialog("开始上传图片");
    }
    @Override
    public void onUploadImagesProgress(final int uploadProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片,上传进度:" + uploadProgress + "%");
            }
        });

    }
    @Override //上传结束
    public void onUploadSuccess() {
        // Called when the presenter reports the upload finished; the screen simply closes.
        finish();
    }
    public void showCloseApp() {

    }
    @Override
    public void showError(String errorString) {

    }
    public void showException(String errorString) {

    }
    public void showMdDialog(String msg) {
        // Creates one non-cancelable indeterminate progress dialog on first use and afterwards
        // only changes its text and shows it again, so every compress, upload and submit stage
        // shares the same dialog.
        if (mdDialog == null) {
            mdDialog = new MaterialDialog.Builder(context)
                    .content(msg)
                    .cancelable(false)
                    .widgetColor(dialogColor)
                    .progress(true, 0)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else {
            mdDialog.setContent(msg);
            mdDialog.show();
        }
    }
    @Override
    public void followResult(String error, int type) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getNewData(ArrayList<RecSocialListBean> recSocialList, String version) {

    }

    @Override
    public void getNextData(ArrayList<RecSocialListBean> recSocialList, String requestCount) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {
    }

    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> recSocialList) {
    }
    public Bitmap getThumbnail(ContentResolver cr, long videoId) throws Throwable {
        // Asks MediaStore for the MINI_KIND thumbnail of the video with this id; used from Android
        // Q with the id taken from the media path.
        return MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }
    /**
     * Replaces the handler shared through ReminderManager2 with one that is bound to the main
     * looper and acts on this screen. Message codes in arg1: 1 replaces mediaPaths with the list
     * in obj (or just clears it when obj is null), 2 starts the video upload, 3 and 6 refresh the
     * grid, 4 reveals the progress views and shows obj as text, 5 shows arg2 as a percentage
     * together with obj.
     */
    public void initBaoliaoHandler() {//定义handler 刷新图片
        ReminderManager2.getInstance().handler = new Handler(Looper.getMainLooper()) {//与主循环绑定
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    mediaPaths.clear();
                    //下面的新数据会在这里先清空
                    if (msg.obj != null) {
                        ArrayList<String> obj = (ArrayList<String>) msg.obj;//新的数据源
                        mediaPaths.addAll(obj);
                    }
                } else if (msg.arg1 == 2) {//开始上传视频图片 添加数据源
                    insertTopicVideoDiscuss();
                } else if (msg.arg1 == 3) {
                    gridAdapter.notifyDataSetChanged();
                } else if (msg.arg1 == 4) {
                    // Messages 4 and 5 update the dialog only while it is showing, so progress
                    // arriving after a cancel or dismiss is dropped.
                    if (videoDialog != null && videoDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        progressNumView.setVisibility(View.VISIBLE);
                        progressContentView.setText(msg.obj + "");
                    }
                } else if (msg.arg1 == 5) {
                    if (videoDialog != null && videoDialog.isShowing()) {
                        uploadProgressBar.setProgress(msg.arg2);
                        progressNumView.setText(msg.arg2 + "%");
                        progressContentView.setText(msg.obj + "");
                    }
                } else if (msg.arg1 == 6) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        };
    }
    @Override
    protected boolean hasToolbar() {
        // No base toolbar; the back arrow and publish button bound above act as this screen's
        // title bar.
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.publish_dynamic_social_activity_layout_older;
    }

    public boolean isBack() {
        // Always true here, so the back arrow and back key finish directly and cancelAction is
        // never reached from them.
        return true;
    }
    @OnClick({R.id.city_parent_layout, R.id.location_parent_layout, R.id.take_time_parent_layout})
    public void onClick(View view) {
        // ButterKnife routes the three row clicks here: city opens picker 1, location requests
        // location with a permission prompt, shooting time opens picker 0.
        switch (view.getId()) {
            case R.id.city_parent_layout:
                //选择城市
                showPickerDialog(1);
                break;
            case R.id.location_parent_layout:
                //点击位置
                updateLocation(true);
                break;
            case R.id.take_time_parent_layout:
                //选择时间
                showPickerDialog(0);
                break;
        }
    }
}
