/*
 * Shows an article's images as a swipeable full-screen gallery, with a title and caption panel, a
 * bottom bar for comments, praise, collect and share, and a download bar for the visible image.
 * Every source except "from_event" builds the pages at once from detailImageArray, which comes
 * from extras or the sticky BindPhoneEvent. The "from_activity" and "from_event" sources also ask
 * ImageViewPresenter for data, and getImageViewData rebuilds the pager, possibly with one
 * unexpired advert page appended. Every page, counter and the ImagePagerAdapter read the shared
 * images field, and onPageSelected keeps currentImageUrl and the titles in step with the visible
 * page. Praise and collect go through ArticleActionModel and are mirrored in PraiseCache and
 * CollectCache, which also supply the button state for users who are not logged in.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.bean.AdvBean;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.newsdetail.live.ImageViewPresenter;
import com.galvovex.houdaoshangang.newsdetail.view.ImageViewView;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.MediaScanUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.ImageViewPager;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Serves as the pager's page-change listener and as the ImageViewView the presenter reports to;
 * the fields below are bound by ButterKnife from the ids in their annotations.
 */
public class ImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageViewView {
    @BindView(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;
    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownload;
    @BindView(R.id.tv_img_detail_title)
    TypefaceTextView tvImgDetailTitle;
    @BindView(R.id.tv_img_detail_title_ad)
    TextView tvImgDetailTitleAd;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar; // 进度条
    @BindView(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;// 分享
    @BindView(R.id.tv_page_header)
    TypefaceTextView tvPageHeade; // 页码
    @BindView(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle; // 页码单独目录
    @BindView(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum; // 页码单独目录大小
    @BindView(R.id.image_viewpager)
    ImageViewPager imageViewpager; //图片列表
    @BindView(R.id.tv_img_detail_content)
    TypefaceTextView tvImgDetailContent; // 图片简介文字
    @BindView(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;// 收藏
    @BindView(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;// 取消收藏
    @BindView(R.id.img_detail_praise)
    ImageButton imgDetailPraise;// 赞
    @BindView(R.id.img_detail_praise_cancle)
    ImageButton imgDetailPraiseCancle;//取消赞
	@BindView(R.id.img_btn_commont_viewer)
	ImageButton imgBtnCommontViewer; // 查看评论
	@BindView(R.id.img_btn_comment_publish)
	ImageButton imgBtnCommentPublish;//发表评论
	@BindView(R.id.tv_detail_comment_num)
	public TypefaceTextView commentNumTV;//评论数
	@BindView(R.id.tv_detail_praise_num)
	TypefaceTextView tvDetailPraiseNum;//点赞数
    @BindView(R.id.share_parent_layout)
    LinearLayout share_parent_layout;//分享容器
    @BindView(R.id.collect_parent_layout)
    FrameLayout collect_parent_layout;//收藏容器
    @BindView(R.id.comment_publish_layout)
    LinearLayout comment_publish_layout;//评论按钮
    @BindView(R.id.blank_view1)
    View blank_view1;//空白view
    @BindView(R.id.blank_view2)
    View blank_view2;//空白view
    private String TAG = "ImageViewActivity";
    private ImagePagerAdapter pagerAdapter;
    /**
     * The one list the adapter, page counter and page callbacks read. initData and
     * getImageViewData normally replace it with a new list, but getImageViewData's no-image branch
     * appends to whatever it already holds, so a pager must be set up again after each change.
     */
    private ArrayList<ImageViewDetailResponse.ImagesEntity> images = new ArrayList<>();
    private int columnId;
    Column column;
    public String columnFullName = "";
    private int newsId;
    private String newsTitle;
    private String newsAbstract;
    private String fullNodeName;//记录类别链表
    private int parentColumnId;
    private int praiseCount;//点赞数
    private int commentCount = 0;//评论数
    /**
     * Starts from the extras value and is overwritten by the server's value in getImageViewData;
     * together with checkCloseAllComment it hides the comment button and stops the last-page jump
     * to comments.
     */
    private int discussClosed = 0;//讨论关闭1/开启0
    private String collectIcon = "";
    private boolean isPraised = false;
    /**
     * Chooses the data path. "from_activity" and "from_event" fetch from the presenter,
     * "from_epaper" and "from_event" hide the bottom actions, and any value other than
     * "from_activity" hides the bottom bar when toolbars are pinned. It comes from extras and can
     * be overwritten by BindPhoneEvent.
     */
    private String source = "from_activity";

    @BindView(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @BindView(R.id.text_image_scrollview)
    ScrollView textImageScrollview;
    @BindView(R.id.content_botom)
    LinearLayout contentBotom;
    @BindView(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @BindView(R.id.layout_praise)
    LinearLayout layout_praise;//点赞容器
    /**
     * Page to open on. It is only changed by BindPhoneEvent; otherwise the gallery starts at page
     * 0.
     */
    private int startIndex = 0;
    /**
     * Updated from onPageScrolled, not onPageSelected. setButtonBarInvisible uses it to find the
     * entity of the page on screen.
     */
    private int currentPosition = 0;
    private String contentUrl;

    /* 数字报 */
    private String defaultTitle;
    /**
     * Assigned only when the server response holds at least one image. While it is null, shareShow
     * does nothing, titles fall back to defaultTitle, and collecting goes through the defaultTitle
     * check.
     */
    private ImageViewDetailResponse imageDetailResponse;
    /**
     * If present in extras, this bean takes precedence over any count the presenter later fetches.
     */
    private ArticalStatCountBean statCountBean;

    /**
     * Image beans handed over by the caller; initData copies them into ImagesEntity objects for
     * the pager.
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> detailImageArray;

    AnalyticsPresenter maidianPresenter;
    /**
     * Seconds since the epoch, taken in initViews. onDestroy subtracts it from the end time to
     * report the view duration.
     */
    long viewStartTime;
    /**
     * Counts onPageScrolled callbacks on the last page. It is reset to 0 by both pager setups,
     * getImageViewData and onResume.
     */
    private int scrollCount;
    /**
     * True while the page header, caption and bottom bar are shown. setButtonBarInvisible flips it
     * on each non-advert call.
     */
    private boolean detailChromeVisible = true;

    @BindView(R.id.layout_error)
    View layoutError;

    /**
     * initAnimations rebuilds all four on every chrome toggle, so fresh instances are attached
     * each time.
     */
    private Animation enter_anim_fromRight;//从下向上进入的动画
    private Animation exit_anim_toBottom;//向下退出的动画
    private Animation enter_anim_fromTop;//从上到下进入的动画
    private Animation exit_anim_toTop;//从下到上退出的动画

    private ImageViewPresenter presenter;
    /**
     * Maximum title lines for non-advert pages. It starts at 20 and is replaced by the measured
     * line count of the first page's title when setupImagePager starts at page 0.
     */
    private int titleMaxLines = 20;
    /**
     * URL of the visible page. It is used by download, collect and share, and it decides whether
     * the download button shows (it is hidden for SVG).
     */
    private String currentImageUrl;
    /**
     * Bitmap captured from the window for sharing; distroyWxBitmap recycles it and sets it to
     * null.
     */
    private Bitmap shareBitmap;
    private boolean fromGetui;//推送跳转过来

    private View shareView;
    private String sharePic;
    /**
     * Server flag; 1 hides the share button. thumbsClosed works the same way for praise, and also
     * keeps a locally bumped praise count hidden.
     */
    private int shareClosed;
    private int thumbsClosed;
    private Call call;
    /**
     * The application context doubles as the shared ThemeData that holds the theme colour and the
     * grey-mode flag.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @BindView(R.id.error_iv)
    ImageView errorIv;

    /**
     * Only type "6" (collect) and "7" (cancel) update the screen; any other type is submitted with
     * no local change. For "6", the button follows response.isSuccess(). For "7", the screen shows
     * not-collected whatever the response says. onFail shows the fail toast and changes
     * nothing else.
     */
    private void collectArticle(final String type) {
        // The article id is sent as a string; type is the third argument and selects the action.
        // The callback runs the screen updates described above.
        ArticleActionModel.getInstance().submitAction(newsId + "", "0", type, "0", new ResponseCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse response) {
                boolean isSuccess = response.isSuccess();
                if ("6".equalsIgnoreCase(type)) {
                    // A missing column is reported as empty strings for its id and name, so the
                    // tracker never receives null from here.
                    StatisticsManager.getInstance().trackArticleCollect(true, columnId + "", (column != null ? (column.getColumnId() + "") : ""), (column != null ? column.getColumnName() : ""), newsTitle, "");

                    showCollectBtn(isSuccess);
                    ActionTracker.getInstance().trackCollect(columnFullName, newsId + "");
                    ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_success : R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(type)) {
                    StatisticsManager.getInstance().trackArticleCollect(false, columnId + "", (column != null ? (column.getColumnId() + "") : ""), (column != null ? column.getColumnName() : ""), newsTitle, "");
                    showCollectBtn(false);
                    CollectCache.getInstance().removeCollect("" + newsId);
                    ToastUtils.show(getResources().getString(R.string.collect_cancle));
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(EventResponse response) {
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }
        });
    }

    //收藏或取消收藏
    private void toggleCollect(boolean flag) {
        // isDestroyed is consulted only where DeviceUtils allows it. A tap reaching a torn-down
        // activity then does nothing.
        if (DeviceUtils.canCheckDestroyed() && isDestroyed()) {
            return;
        }
        // Users who are not logged in are sent to one-key login with no bundle, and nothing is
        // collected.
        if (ReaderApplication.getInstace().isLogins) {
            if (flag) {
                // If no page has set currentImageUrl yet, the first server image's URL is used,
                // provided a response with images exists.
                if (currentImageUrl == null || currentImageUrl.length() <= 0) {
                    if (imageDetailResponse != null && imageDetailResponse.getImages() != null && imageDetailResponse.getImages().size() > 0) {
                        if (imageDetailResponse.getImages() != null && imageDetailResponse.getImages().size() > 0) {
                            currentImageUrl = imageDetailResponse.getImages().get(0).getImageUrl();
                        }
                    }
                }
                // A response with a title counts as loaded data and is collected directly.
                if (imageDetailResponse != null && imageDetailResponse.getTitle() != null) {//先判断数字报是否为空
                    collectArticle("6");
                } else {//当数字报为空的时候
                    // Without a loaded response, collecting needs a non-empty defaultTitle and a
                    // newsId above zero; otherwise the tap does nothing.
                    if (!StringUtils.isEmpty(defaultTitle) && newsId > 0) {
                        String imageUrl = detailImageArray.get(imageViewpager.getCurrentItem()).imageUrl;
                        ActionTracker.getInstance().trackCollect(columnFullName, newsId + "");
                        collectArticle("6");
                    }
                }
            } else {
                // The local cache entry is removed once the server answers.
                collectArticle("7");
            }
        } else {
            new OneKeyLoginHelper(this, context, null);
        }
    }

    //点赞
    private void togglePraise() {
        // Praise cannot be withdrawn here. Once isPraised is true, both the praise and cancel
        // buttons only show the already-praised toast.
        if (!isPraised) {
            ArticleActionModel.getInstance().submitAction(newsId + "", "0", "2", "0", new ResponseCallback<EventResponse>() {
                // A failure is shown like a local success: the praise is saved in PraiseCache, the
                // button flips and the count goes up by one. For example, a praiseCount of 4 shows
                // 5. The count stays hidden when thumbsClosed is 1.
                @Override
                public void onFail(EventResponse response) {
                    // isPraised takes whatever savePraise returns, so the button follows the
                    // cache's answer rather than always turning on.
                    isPraised = PraiseCache.getInstance().savePraise(context, "" + newsId);
                    showPriseBtn(isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));

                    tvDetailPraiseNum.setText("" + (++praiseCount));
                    if (tvDetailPraiseNum.getVisibility() != View.VISIBLE && thumbsClosed != 1) {
                        tvDetailPraiseNum.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(EventResponse response) {
                    // A null or unsuccessful response takes the same local path as a network
                    // failure.
                    if (response == null || !response.isSuccess()) {
                        onFail(null);
                    } else {
                        isPraised = PraiseCache.getInstance().savePraise(context, "" + newsId);
                        showPriseBtn(response.isSuccess());
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        StatisticsManager.getInstance().trackArticleLike(columnId + "", (column != null ? (column.getColumnId() + "") : ""), (column != null ? column.getColumnName() : ""), newsTitle, "");
                        try {
                            // The server's count replaces the shown number, but praiseCount itself
                            // is not changed. Any exception in this block falls back to onFail,
                            // which adds one to praiseCount.
                            int countPraise = response.getCountPraise();//点赞数
                            tvDetailPraiseNum.setText(countPraise + "");
                            if (tvDetailPraiseNum.getVisibility() != View.VISIBLE) {
                                tvDetailPraiseNum.setVisibility(View.VISIBLE);
                            }
                            showPriseBtn(true);
                            ActionTracker.getInstance().trackPraise(columnFullName, newsId + "");
                        } catch (Exception e) {
                            onFail(null);
                        }
                    }
                }

                @Override
                public void onStart() {
                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * 下载 ImageView中的图片
     */
    private void downloadImage() {
        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-downloadImage-imageUrl:" + currentImageUrl);
        // With no URL for the visible page, the tap does nothing.
        if (currentImageUrl == null || currentImageUrl.equals("")) {
            return;
        }
        ToastUtils.show(getResources().getString(R.string.setting_down));
        String[] split_files = currentImageUrl.split("/");
        String filename = split_files[split_files.length - 1];
        ApiClient.getInstance().downloadFile(currentImageUrl, filename, new ResponseCallback<String>() {
            @Override
            public void onFail(String result) {
                // The toasts are posted with runOnUiThread, so they show on the UI thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getResources().getString(R.string.down_fail_2));
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-downloadImage-result:" + result);
                // result is the saved file's path. A null or empty result ends with no toast at
                // all.
                if (result != null && !result.equals("")) {
                    try {
                        File file = new File(result);
                        //notify system to scan
                        if (DeviceUtils.isScopedStorage()) {
                            AppConstants.saveImageToGallery(file.getName(), file.getAbsolutePath(), context);
                            MediaScanUtil.scanFile(context, file.getAbsolutePath());//update album
                        } else {
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
                            MediaScanUtil.refreshAlbum(context, file.getAbsolutePath());//update album
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getResources().getString(R.string.setting_down_success));
                            }
                        });

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getResources().getString(R.string.down_fail_2));
                            }
                        });
                    }
                }
            }

            @Override
            public void onStart() {

            }
        });

    }

    @OnClick({R.id.layout_error, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_left_navagation_back, R.id.lldetail_back, R.id.img_btn_detail_photo_download_news, R.id.img_btn_detail_share, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish})
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped for every button bound here.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Retry runs the whole of initData again, including the read report and the points
            // call.
            case R.id.layout_error://重试
                initData();
                break;
            case R.id.img_btn_detail_collect:
                toggleCollect(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                toggleCollect(false);
                break;
            case R.id.img_btn_detail_photo_download_news:
                // The download starts only once both storage permissions are granted. On denial
                // the user is sent toward settings with the download permission text. The
                // explanation string depends on the isAuthorityDenied config flag.
                checkPermissions(new PermissionActivity.PermissionResultCallback() {
                                     @Override
                                     public void onPermissionDenied() {
                                         onPermissionsGoSetting(getString(R.string.permission_download));
                                     }

                                     @Override
                                     public void onPermissionGranted() {
                                         downloadImage();
                                     }
                                 }, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "\u793a\u4f8b\u5e94\u7528"),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.img_btn_detail_share:
                shareShow();
                break;
            case R.id.img_detail_praise://点赞

                togglePraise();

                break;
            case R.id.img_detail_praise_cancle://取消赞
                // The cancel button also calls togglePraise, which only shows the already-praised
                // toast once praise is set.
                togglePraise();
                break;
            case R.id.lldetail_back:
            case R.id.img_left_navagation_back://返回按钮
                // When fromGetui is set, leaving goes through fromGetuiFinish instead of finish,
                // as the back key does in onKeyDown.
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                	finish();
				}
                break;
            case R.id.img_btn_commont_viewer://查看评论
                // Viewing comments needs an account unless the config lets guests comment. Guests
                // go to one-key login with isdetail and isRedirectLogin set.
                if (getAccountInfo() == null && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    Bundle one_bundle = new Bundle();
                    one_bundle.putBoolean("isdetail", true);
                    one_bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper(this, context, one_bundle);
                } else {
                    Intent intent = new Intent(context, CommentActivity.class);
                    Bundle bundle = new Bundle();

                    //底部查看评论跳转,进入评论中心,不输入
                    bundle.putBoolean("isInput", false);

                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);

                    // These keys match the comment-publish branch and the last-page jump in
                    // onPageScrolled, so CommentActivity gets the same article context from all
                    // three.
                    bundle.putSerializable("Column", column);
                    bundle.putInt("sourceType", 0);
                    bundle.putInt("articleType", 1);

                    bundle.putString("columnFullName", columnFullName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_btn_comment_publish://发表评论
                Intent mIntent = new Intent();
                // Publishing is open to logged-in users, or to anyone when guests may comment. An
                // account with uType above 0, no mobile number and the must-bind setting is sent
                // to phone binding instead.
                if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && (StringUtils.isEmpty(getAccountInfo().getMobile())) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//绑定手机号
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper(this, context, bundle, true);
                    } else {
                        mIntent.setClass(context, CommentActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("isInput", true);
                        b.putInt("newsid", newsId);
                        b.putString("topic", newsTitle);
                        b.putSerializable("Column", column);
                        b.putInt("sourceType", 0);
                        b.putInt("articleType", 1);
                        b.putString("columnFullName", columnFullName);
                        mIntent.putExtras(b);
                        startActivity(mIntent);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper(this, context, bundle);
                }
                break;
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    protected int getLightTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.ImageViewThemeDark;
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
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // Missing keys fall back to Bundle defaults (0 for ints, null for strings and
        // serializables), except the four keys read with explicit defaults.
        if (extras != null) {
            this.column = (Column) extras.getSerializable("Column");
            this.columnId = extras.getInt("column_id");
            this.newsId = extras.getInt("news_id");
            this.newsTitle = extras.getString("news_title");
            this.newsAbstract = extras.getString("news_abstract");
            this.fullNodeName = extras.getString("fullNodeName");
            this.parentColumnId = extras.getInt("theParentColumnId");
            this.praiseCount = extras.getInt("countPraise");
            this.contentUrl = extras.getString("contentUrl");
            this.discussClosed = extras.getInt("discussClosed");
            this.commentCount = extras.getInt("countComment");
            this.columnFullName = extras.getString("columnFullName");

            this.collectIcon = extras.getString("COLLECT_ICON", "");
            this.fromGetui = extras.getBoolean("isFromGeTui", false);
            this.sharePic=extras.getString("share_pic","");
            this.source = extras.getString("isNewDetailStr", "from_activity");

            this.statCountBean = (ArticalStatCountBean) extras.getSerializable("articalStatCountBean");
            this.detailImageArray = (ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean>) extras.getSerializable("detailImgBeanArray");

        }
        // A new launch starts with no last-page scrolls counted.
        scrollCount = 0;
        Intent intent = getIntent();
        try {
            // A magic_window_id extra overrides news_id when it parses as an int; for example
            // "1234" makes newsId 1234. The text "null" (in any case) and empty strings are
            // ignored, and a non-number is caught and printed, which keeps the earlier id.
            String param = intent.getStringExtra("magic_window_id");
            if (param != null && !param.equalsIgnoreCase("null")) {
                if (param.length() > 0) {
                    newsId = Integer.parseInt(param);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.tuji);
    }

    @Override
    protected void initViews() {//初始化控件

        // 注册为订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The download bar starts hidden and appears only when setButtonBarInvisible hides the
        // chrome.
        layoutDetailDownloadImage.setVisibility(View.GONE);
        viewStartTime = System.currentTimeMillis() / 1000;
        presenter = new ImageViewPresenter(this);

        //修改客户端主题颜色
        try {
            // The theme colour from the server config is copied into the shared ThemeData, which
            // setProgressVisible reads. Any exception during the lookup is printed and the old
            // colour stays.
            String textColor = readApp.configresponse.theme.themeColor;
            if (textColor != null) {
                themeData.themeColor = textColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //读取底部状态栏配置信息
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {//置顶底部栏
            img_left_navagation_back.setVisibility(View.VISIBLE);
            if ("from_activity".equals(source)) {//文章列表跳转置顶显示返回按钮，底部栏为后退样式
                llDetailBack.setVisibility(View.GONE);
            } else {//特殊结构跳转，底部栏正常显示，返回按钮隐藏
                llDetailBottom.setVisibility(View.GONE);
            }
        } else {//底部栏显示后退样式，不置顶
            img_left_navagation_back.setVisibility(View.GONE);
            llDetailBack.setVisibility(View.VISIBLE);
        }

        //设置评论数字体颜色
        commentNumTV.setTextColor(dialogColor);
        //设置点赞数字体颜色
        tvDetailPraiseNum.setTextColor(dialogColor);


        //评论查看 圆形icon
        Bitmap pic_comment = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        // The normal icon is tinted with dialogColor. The untinted drawable and three copies of
        // the tinted one go to BitmapUtils.createStateDrawable, which builds the button's state
        // background.
        Bitmap bit_comment = BitmapUtils.tintBitmap(pic_comment, dialogColor);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bit_comment);
        imgBtnCommentPublish.setBackgroundDrawable(
                BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                        bitmapDrawable, bitmapDrawable, bitmapDrawable));

        //分享icon
        Bitmap pic_share = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        // The share icon gets the same tinted state background as the comment icon above.
        Bitmap bit_share = BitmapUtils.tintBitmap(pic_share, dialogColor);
        BitmapDrawable bitmapDrawable_share = new BitmapDrawable(bit_share);
        imgBtnDetailShare.setBackgroundDrawable(
                BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                        bitmapDrawable_share, bitmapDrawable_share, bitmapDrawable_share));

        //片广告标签颜色
        tvImgDetailTitleAd.setTextColor(dialogColor);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ApiResultEvent event) {
        // Runs on the main thread for every ApiResultEvent. Without a captured view and bitmap it
        // returns early, so the event's message is not shown either.
        if (event == null || shareView == null || shareBitmap == null) {
            return;
        }
        // The drawing cache and bitmap captured by shareShow are released, so the next share takes
        // a fresh capture. shareShow also calls this directly with an empty message.
        shareView.destroyDrawingCache();
        shareView.setDrawingCacheEnabled(false);
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if (!StringUtils.isEmpty(event.message)) {
            ToastUtils.show(event.message);
        }
    }

    @Override
    public void showError(String info) {

        setProgressVisible(View.GONE);
        layoutError.setVisibility(View.VISIBLE);

        //设置置灰
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(colorMatrixColorFilter);
        }
    }

    @Override
    public void showLoading() {

        setProgressVisible(View.VISIBLE);
        contentBotom.setVisibility(View.GONE);
        llDetailBottom.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutDetailDownloadImage.setVisibility(View.GONE);
        // Closed comments use INVISIBLE, which keeps the button's space in the bar. The count
        // shows only when isShowDiscussCount is "1" and commentCount is above 0; otherwise it is
        // GONE.
        if (discussClosed == 1 || checkCloseAllComment()) {//如果关闭了，就不显示
            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            imgBtnCommentPublish.setVisibility(View.VISIBLE);

            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                if (commentCount > 0) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);

                }
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideLoading() {
        setProgressVisible(View.GONE);
    }

    /**
     * These network and swipe callbacks are left empty, so such events change nothing on this
     * screen.
     */
    @Override
    public void showNetError() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    public void showException(String error) {
    }

    @Override
    protected void initData() {
        // The common request parameters supply the "sid" value passed to the image request.
        final HashMap<String, String> hashMap = ApiUrls.getCommonParams();
        if ("from_activity".equals(source)) {
            presenter.loadImageViewData(newsId, columnId, hashMap.get("sid"));
            presenter.loadArticleStatCount(String.valueOf(newsId));
        } else if ("from_epaper".equals(source)) {//数字报  底部按钮
            hideBottomViews();
        }

        // The two if-chains are separate. "from_activity" fetches from the presenter and also
        // takes the local path below, so its pager is first built from detailImageArray (possibly
        // with no pages) and built again when getImageViewData arrives.
        if ("from_event".equals(source)) {
            presenter.loadImageViewData(newsId, columnId, hashMap.get("sid"));
            //底部条要去掉
            hideBottomViews();
        } else {
            //直接第一页显示
            setProgressVisible(View.GONE);
            // Each local bean becomes one ImagesEntity. An entry with an empty URL is still added,
            // only without URL or summary, so the page count always equals the bean count. For
            // example, three beans with one blank URL make three pages.
            if (detailImageArray != null && (detailImageArray.size() > 0)) {
                // A new list is created rather than clearing the old one, so a list the adapter
                // held before is left untouched.
                images = new ArrayList<>();
                for (int i = 0; i < detailImageArray.size(); i++) {
                    NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = detailImageArray.get(i);

                    ImageViewDetailResponse.ImagesEntity image = new ImageViewDetailResponse.ImagesEntity();
                    String imageUrl = detailImageArray.get(i).imageUrl;
                    String summary = detailImageArray.get(i).summary;
                    if (imageUrl != null && !imageUrl.equals("")) {
                        image.setImageUrl(imageUrl);
                        if (summary != null && !summary.equals("")) {
                            image.setSummary(summary);
                        }
                    }
                    images.add(image);
                }
            }
            setupTextPager(startIndex);
        }

        // The read action is submitted only when ReadRecordUtils has no record for this article. A
        // null callback means its result is ignored.
        if (!ReadRecordUtils.hasReadRecord(context, newsId)) {//未记录阅读时上报一次
            ArticleActionModel.getInstance().submitAction(newsId + "", "0", "0", "0", null);
        }

        //默认积分处理
        commitJifenUserBehavior(newsId);
        markReadStatus(newsId);
        // Only a positive count replaces the comment number's text; zero leaves the view's
        // existing text.
        if (commentCount > 0) {
            commentNumTV.setText("" + commentCount);
        }
    }


    public void setButtonBarInvisible() {
        Logger.verbose("imageType:", currentPosition + "");
        // An advert page (imageType 1 with a non-empty advTitle) turns this call into navigation,
        // and the method returns without toggling the chrome. The index check guards against
        // currentPosition being past the list.
        if (images.size() > currentPosition) {
            if (images.get(currentPosition).imageType == 1 && StringUtils.isNotEmpty(images.get(currentPosition).advTitle)) {//说明有广告,点击图片跳转
                ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(currentPosition);//当前位置的实体
                Logger.verbose("imageType:", imagesEntity.advTitle);
                // The fast-click check applies only to advert navigation; chrome toggles are never
                // throttled here.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                String url = imagesEntity.contentUrl;
                int adLinkType = imagesEntity.adLinkType;
                // Link type 1 opens a web target. URLs containing the marker string below go to
                // CreditActivity with the user's uid appended, so "x?a=1" becomes "x?a=1&uid=42"
                // for uid 42. Other non-empty URLs open LinkNewsDetailActivity, and empty ones do
                // nothing.
                if (adLinkType == 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("news_title", imagesEntity.advTitle);
                    bundle.putString("article_type", "8");
                    bundle.putInt("news_id", imagesEntity.advID);
                    String leftImageUrl = imagesEntity.getImageUrl();
                    String sharedPic = imagesEntity.getSharePic();
                    bundle.putString("leftImageUrl", leftImageUrl);
					bundle.putString("share_pic",sharedPic);
                    intent.putExtras(bundle);

                    if (url != null && url.toLowerCase() != null && url.contains("duiba")) {
                        Account account = ReaderApplication.getInstace().getAccountInfo();
                        //兑吧链接，跳转兑吧
                        if (account != null) {
                            url = url + "&uid=" + account.getUid();
                        }
                        intent.putExtra("url", url);
                        Logger.info("duiba url", url);
                        intent.setClass(context, CreditActivity.class);
                        context.startActivity(intent);
                    } else {//非兑吧链接，跳转链接界面
                        if (!StringUtils.isEmpty(url)) {
                            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                } else if (adLinkType == 2) {
                    // Link type 2 passes an id bundle to getActivityFromLinkType. "id" takes
                    // articleLinkID for article types 6 and 3, and "aid" takes it for type 20;
                    // otherwise both take articleID. For example, type 3 with link 9 and article 5
                    // gives id 9 and aid 5.
                    int articleType = imagesEntity.adArticleType;//文章类型 加载哪个页面
                    int articleLinkId = imagesEntity.articleLinkID;//文章跳转到另一个文章的id
                    int articleId = imagesEntity.articleID;//文章id
                    String title = imagesEntity.advTitle;//广告标题

                    Bundle b = new Bundle();
                    b.putInt("id", articleType == 6 || articleType == 3 ? articleLinkId : articleId);//文章内部跳转id
                    b.putInt("aid", articleType == 20 ? articleLinkId : articleId);
                    b.putString("ti", title);//广告标题
                    b.putInt("ty", articleType);//文章类型
                    b.putString("link", url);
                    //获取跳转目标界面
                    Intent intent = getActivityFromLinkType(b);
                    // A null intent means no screen matches the link, and the tap does nothing.
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
                return;
            }
        }

        // clearAnimation stops whatever the previous toggle attached before the new instances are
        // set.
        initAnimations();
        tvPageHeade.clearAnimation();
        contentBotom.clearAnimation();
        layoutDetailDownloadImage.clearAnimation();
        textImageScrollview.clearAnimation();

        // Hiding the chrome removes the page header, caption and bottom bars and brings in the
        // download bar. The caption becomes INVISIBLE rather than GONE, so it keeps its space.
        if (detailChromeVisible) {
            tvPageHeade.setVisibility(View.GONE);
            textImageScrollview.setVisibility(View.INVISIBLE);
            contentBotom.setVisibility(View.GONE);
            llDetailBottom.setVisibility(View.GONE);
            layoutDetailDownloadImage.setVisibility(View.VISIBLE);

            // The download button is hidden for URLs containing ".svg" in either of the two cases
            // checked. With no URL it keeps its previous visibility.
            if (currentImageUrl == null || currentImageUrl.equals("")) {
                //do nothing
            } else {
                if (currentImageUrl.contains(".svg") || currentImageUrl.contains(".SVG")) {
                    imgBtnDetailPhotoDownload.setVisibility(View.INVISIBLE);
                } else {
                    imgBtnDetailPhotoDownload.setVisibility(View.VISIBLE);
                }
            }

            detailChromeVisible = false;

            // setAnimation only attaches each animation; it begins when that view next draws.
            contentBotom.setAnimation(exit_anim_toBottom); //从屏幕下方消失
            layoutDetailDownloadImage.setAnimation(enter_anim_fromRight); //从屏幕下方进入
            textImageScrollview.setAnimation(exit_anim_toBottom);   //从屏幕下方消失
            tvPageHeade.setAnimation(exit_anim_toTop); //从屏幕上方消失

        } else {
            tvPageHeade.setVisibility(View.VISIBLE);
            //从底部进入
            textImageScrollview.setVisibility(View.VISIBLE);
            contentBotom.setVisibility(View.VISIBLE);
            // The same bottom-bar rule as getImageViewData: list-origin pages always show it, and
            // other sources show it only when toolbars are not pinned.
            if ("from_activity".equals(source)) {
                llDetailBottom.setVisibility(View.VISIBLE);
            } else if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                llDetailBottom.setVisibility(View.GONE);
            } else {
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            layoutDetailDownloadImage.setVisibility(View.GONE);
            detailChromeVisible = true;

            contentBotom.setAnimation(enter_anim_fromRight);//从下向上进入
            layoutDetailDownloadImage.setAnimation(exit_anim_toBottom);//向下退出
            textImageScrollview.setAnimation(enter_anim_fromRight); //从屏幕下方进入
            tvPageHeade.setAnimation(enter_anim_fromTop);   //从上到下进入
        }
    }

    private void initAnimations() {//初始化动画效果
        // All four are vertical TranslateAnimations measured in the view's own height, 300 ms
        // each. fromTop moves from -1 to 0, toTop from 0 to -1, enter_anim_fromRight from +1 to 0
        // and toBottom from 0 to +1; X stays at 0 in every case.
        enter_anim_fromTop = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        enter_anim_fromTop.setDuration(300);
        //从上到下进入

        exit_anim_toTop = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        exit_anim_toTop.setDuration(300);
        //从下到上退出

        enter_anim_fromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        enter_anim_fromRight.setDuration(300);
        //从下向上进入

        exit_anim_toBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        exit_anim_toBottom.setDuration(300);
        //向下退出
    }

    // 设置进度条显影
    public void setProgressVisible(int visible) {
        //修改进度条颜色
        if (themeData != null) {
            String themeColor = themeData.themeColor;
            if (themeColor != null) {
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else {
                    contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
                }
                contentInitProgressbar.setVisibility(visible);
            }

        }

    }


    @Override
    public void getImageViewData(final ImageViewDetailResponse imageDetailResponse) {
        // New data restarts the last-page scroll count.
        scrollCount = 0;
        // Three cases follow: a response with images, a response without images that may carry
        // adverts, and no response at all.
        if (imageDetailResponse != null && imageDetailResponse.getImages() != null && (imageDetailResponse.getImages().size() > 0)) {

            this.imageDetailResponse = imageDetailResponse;

            images = (ArrayList<ImageViewDetailResponse.ImagesEntity>) imageDetailResponse.getImages();
            discussClosed = this.imageDetailResponse.getDiscussClosed();
            //点赞 分享
            shareClosed = this.imageDetailResponse.getShareClosed();
            thumbsClosed = this.imageDetailResponse.getThumbsClosed();
            // status counts the closed buttons among share and praise. One closed shows
            // blank_view1, and both closed show blank_view1 and blank_view2.
            int status = 0;

            if (shareClosed == 1) {
                share_parent_layout.setVisibility(View.GONE);
                status++;
            }
            if (thumbsClosed == 1) {
                layout_praise.setVisibility(View.GONE);
                status++;
            }
            if (status == 1) {
                blank_view1.setVisibility(View.VISIBLE);

            } else if (status == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);

            }

            // Unexpired adverts become ImagesEntity pages with imageType 1. One is chosen at
            // random and appended as the last page; for example, three valid adverts give
            // nextInt(3), which is 0, 1 or 2.
            List<AdvBean> adArr = imageDetailResponse.adv;
            if (adArr != null && adArr.size() > 0) {
                ArrayList<ImageViewDetailResponse.ImagesEntity> listEntity = new ArrayList<>();
                for (AdvBean advBean : imageDetailResponse.adv) {
                    if (ColumnArticleUtils.isNotExpired(advBean.endTime)) {
                        ImageViewDetailResponse.ImagesEntity imagesEntity = new ImageViewDetailResponse.ImagesEntity();
                        imagesEntity.setImageUrl(advBean.imgUrl);
                        imagesEntity.advTitle = advBean.title;
                        imagesEntity.advID = advBean.advID;
                        imagesEntity.contentUrl = advBean.contentUrl;
                        imagesEntity.type = advBean.type + "";
                        imagesEntity.imageType = 1;
                        imagesEntity.adSubscript = advBean.adSubscript;
                        imagesEntity.adArticleType = advBean.adArticleType;
                        imagesEntity.adLinkType = advBean.adLinkType;
                        imagesEntity.articleID = advBean.articleID;
                        imagesEntity.articleLinkID = advBean.articleLinkID;
                        listEntity.add(imagesEntity);
                    }
                }

                if (listEntity.size() > 0) {
                    /**
                     * 获取随机广告
                     */
                    Random r = new Random();
                    int curPos = r.nextInt(listEntity.size());
                    if (curPos > listEntity.size() - 1) {
                        curPos = listEntity.size() - 1;
                    }
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "cur-pos:" + curPos);
                    ImageViewDetailResponse.ImagesEntity imagesEntity = listEntity.get(curPos);
                    images.add(imagesEntity);
                }
            }

            // A startIndex of 0, or one at or past the page count, opens page 0. For example,
            // startIndex 2 with five pages opens the third page.
            if (startIndex != 0 && images.size() > startIndex) {
                currentImageUrl = images.get(startIndex).getImageUrl();
                setupImagePager(startIndex);
            } else {
                currentImageUrl = images.get(0).getImageUrl();
                setupImagePager(0);
            }
            setProgressVisible(View.GONE);
            layoutError.setVisibility(View.GONE);
            contentBotom.setVisibility(View.VISIBLE);

            // Same bottom-bar rule as the chrome toggle in setButtonBarInvisible.
            if ("from_activity".equals(source)) {
                llDetailBottom.setVisibility(View.VISIBLE);
            } else if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                llDetailBottom.setVisibility(View.GONE);
            } else {
                llDetailBottom.setVisibility(View.VISIBLE);
            }

            layoutDetailDownloadImage.setVisibility(View.GONE);
        } else if (imageDetailResponse != null) {

            List<AdvBean> adArr = imageDetailResponse.adv;
            if (adArr != null && adArr.size() > 0) {
                // Without an image list, only the first unexpired advert is used. It is appended
                // to whatever images already holds, such as pages built by initData, and the pager
                // is built only if some page exists.
                for (AdvBean advBean : imageDetailResponse.adv) {
                    //广告定时
                    if (ColumnArticleUtils.isNotExpired(advBean.endTime)) {
                        ImageViewDetailResponse.ImagesEntity imagesEntity = new ImageViewDetailResponse.ImagesEntity();
                        imagesEntity.setImageUrl(advBean.imgUrl);
                        imagesEntity.advTitle = advBean.title;
                        imagesEntity.advID = advBean.advID;
                        imagesEntity.contentUrl = advBean.contentUrl;
                        imagesEntity.type = advBean.type + "";
                        //片广告图片
                        imagesEntity.imageType = 1;
                        //连接到什么文章类型、文章id，跳转到那个路径
                        imagesEntity.adArticleType = advBean.adArticleType;
                        imagesEntity.adLinkType = advBean.adLinkType;
                        imagesEntity.articleID = advBean.articleID;
                        imagesEntity.articleLinkID = advBean.articleLinkID;
                        images.add(imagesEntity);
                        break;
                    }
                }
                if (startIndex != 0 && images.size() > startIndex) {
                    currentImageUrl = images.get(startIndex).getImageUrl();
                    setupImagePager(startIndex);
                } else if (images.size() > 0) {
                    currentImageUrl = images.get(0).getImageUrl();
                    setupImagePager(0);
                }
                setProgressVisible(View.GONE);
                layoutError.setVisibility(View.GONE);
                contentBotom.setVisibility(View.VISIBLE);
                // In this branch the bottom bar is shown whatever the source or toolbar setting.
                llDetailBottom.setVisibility(View.VISIBLE);
                layoutDetailDownloadImage.setVisibility(View.GONE);
            } else {
                // With no adverts, only the error layout is hidden and the pager keeps its current
                // pages.
                layoutError.setVisibility(View.GONE);
            }

        } else {

            layoutError.setVisibility(View.GONE);
        }

        // The show analytics are committed once per response, including a null or empty one.
        commitDataShowAnalysis(columnFullName, newsId + "", false);
    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean statCount) {
        // A bean from the intent wins; a fetched bean is stored only when none came with the
        // intent, so later calls reuse it.
        if (statCountBean != null) {
            statCount = statCountBean;
        } else {
            this.statCountBean = statCount;
        }

        if (statCount != null) {

            // Any non-zero flag counts as praised or collected.
            isPraised = statCount.getIsPraise() != 0 ? true : false;

            showPriseBtn(statCount.getIsPraise() != 0 ? true : false);
            showCollectBtn(statCount.getIsCollect() != 0 ? true : false);
            praiseCount = statCount.getCountPraise();
            if (discussClosed == 1 || checkCloseAllComment()) {//如果关闭了，就不显示
                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {

                imgBtnCommentPublish.setVisibility(View.VISIBLE);

                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    if (statCount.getCountDiscuss() > 0) {
                        // A count above zero is formatted by StringUtils.formatCount before it is
                        // shown; zero hides the number.
                        commentNumTV.setText(StringUtils.formatCount(Float.valueOf(statCount.getCountDiscuss())));
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }


            // The praise number shows only for counts above zero. thumbsClosed is not consulted
            // here.
            if (statCount.getCountPraise() > 0) {
                tvDetailPraiseNum.setVisibility(View.VISIBLE);
            } else {
                tvDetailPraiseNum.setVisibility(View.GONE);
            }
            tvDetailPraiseNum.setText(statCount.getCountPraise() + "");


            // When not praised and the count is above zero, the praise button's image is cleared
            // and a dialogColor-tinted state background is set instead.
            if (!isPraised && statCount.getCountPraise() > 0) {//如果没有点赞
                //点赞 圆形icon
                Bitmap pic_praise = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
                Bitmap bit_praise = BitmapUtils.tintBitmap(pic_praise, dialogColor);
                BitmapDrawable praiseDrawable = new BitmapDrawable(bit_praise);
                imgDetailPraise.setImageDrawable(null);
                imgDetailPraise.setBackgroundDrawable(
                        BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal),
                                praiseDrawable, praiseDrawable, praiseDrawable));
            }

            // For guests, the local caches overwrite the server flags just shown. praiseCount
            // keeps the server count for refreshPraiseState.
            if (!readApp.isLogins) {//当没有登录的时候
                refreshCollectState();//刷新收藏状态
                refreshPraiseState();//刷新点赞状态
            }
        }
    }

    private void refreshCollectState() {
        boolean collect = CollectCache.getInstance().isCollected(newsId + "");
        showCollectBtn(collect);
    }


    private void refreshPraiseState() {
        isPraised = PraiseCache.getInstance().isPraised(newsId + "");
        showPriseBtn(isPraised);
        // Both branches set the number. It is visible when praised or when praiseCount is above 0,
        // so a praised article with count 0 shows "0".
        if (isPraised) {
            tvDetailPraiseNum.setText("" + praiseCount);
            tvDetailPraiseNum.setVisibility(View.VISIBLE);
        } else {
            tvDetailPraiseNum.setText("" + praiseCount);
            if (praiseCount > 0) {
                tvDetailPraiseNum.setVisibility(View.VISIBLE);
            } else {
                tvDetailPraiseNum.setVisibility(View.GONE);
            }
        }
    }

    public void showCollectBtn(boolean isCollect) {
        // Exactly one button of the collect pair is visible. The cancel button gets a freshly
        // tinted bitmap on every call.
        imgBtnDetailCollect.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(isCollect ? View.VISIBLE : View.GONE);
        //收藏 圆形icon
        Bitmap pic_collection = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        Bitmap bit_collection = BitmapUtils.tintBitmap(pic_collection, dialogColor);
        BitmapDrawable collectDrawable = new BitmapDrawable(bit_collection);
        imgBtnDetailCollectCancle.setBackgroundDrawable(collectDrawable);
    }

    public void showPriseBtn(boolean flag) {
        // The praise pair follows the same pattern: one visible, with the cancel icon re-tinted
        // with dialogColor each time.
        imgDetailPraise.setVisibility(flag ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(flag ? View.VISIBLE : View.GONE);
        //点赞press icon
        Bitmap pic_target = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        Bitmap bit_target = BitmapUtils.tintBitmap(pic_target, dialogColor);
        BitmapDrawable targetDrawable = new BitmapDrawable(bit_target);
        imgDetailPraiseCancle.setBackgroundDrawable(targetDrawable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when fromGetui is set; every other key goes
        // to the default handling.
        if (fromGetui) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fires many times per drag, so scrollCount counts callbacks on the last page, not swipes. The
     * check runs before the increment, so the comment screen opens at the fourth such callback,
     * once, and only while comments are open. scrollCount is reset to 0 by the setup methods,
     * getImageViewData and onResume.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.info("onPageScrolled", position + " : " + positionOffset + " : " + positionOffsetPixels);
        if (images != null) {
            // 在最后一页继续滑动多次后进入评论页
            if (position == images.size() - 1) {
                if (scrollCount == 3 && discussClosed != 1 && !checkCloseAllComment()) {
                    Intent intent = new Intent(context, CommentActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isInput", false);
                    b.putInt("newsid", newsId);
                    b.putString("topic", newsTitle);
                    b.putSerializable("Column", column);
                    b.putInt("sourceType", 0);
                    b.putInt("articleType", 1);
                    b.putString("columnFullName", columnFullName);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                scrollCount++;
            }
        }
        currentPosition = position;

    }

    @Override
    public void onPageSelected(int position) {

        // The counter is one-based; position 2 of seven pages shows "3/7".
        tvPageHeade.setText((position + 1) + "/" + images.size());
        tvPageHeaderSingle.setText((position + 1) + "/");
        ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(position);
        tvImgDetailContent.setText(imagesEntity.getSummary());

        if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
            tvImgDetailTitleAd.setVisibility(View.VISIBLE);
            tvImgDetailTitleAd.setText(imagesEntity.adSubscript);//右上角角标
            tvImgDetailTitle.setText(imagesEntity.advTitle);
            // Advert titles are limited to one line; other titles get back titleMaxLines.
            tvImgDetailTitle.setMaxLines(1);
        } else {
            tvImgDetailTitle.setText(imageDetailResponse != null ? imageDetailResponse.getTitle() : defaultTitle);
            tvImgDetailTitleAd.setVisibility(View.GONE);
            tvImgDetailTitle.setMaxLines(titleMaxLines);
        }
        currentImageUrl = images.get(position).getImageUrl();


        // The caption scroll view goes back to its top for each new page.
        textImageScrollview.scrollTo(1, 1);

        if (currentImageUrl == null || currentImageUrl.equals("")) {
            //do nothing
        } else {
            // Same SVG rule as the chrome toggle, so the download button matches the selected
            // page.
            if (currentImageUrl.contains(".svg") || currentImageUrl.contains(".SVG")) {
                imgBtnDetailPhotoDownload.setVisibility(View.INVISIBLE);
            } else {
                imgBtnDetailPhotoDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.info("onPageScrollStateChanged", state + " :  : ");
    }

    private void setupImagePager(int startAdIndex) {
        // A new adapter is built over the current images each time the pager is set up.
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (images.size() > 0) {
            // An offscreen limit equal to the page count keeps every page's fragment created; ten
            // images keep all ten.
            imageViewpager.setOffscreenPageLimit(images.size());
        }
        // Removing before adding leaves this activity registered once, however many times a pager
        // setup runs.
        imageViewpager.removeOnPageChangeListener(this);
        imageViewpager.addOnPageChangeListener(this);
        // A start index at or past the page count is ignored, and the pager stays on its default
        // page.
        if (startAdIndex < images.size()) {
            imageViewpager.setCurrentItem(startAdIndex);
        }

        //设置图片简介
        if (images != null && images.size() > 0) {
            tvImgDetailContent.setText(images.get(0).getSummary());
        }

        //片广告标题 右上角片广告标签
        String position = null;
        // Starting at page 0 fills the title from page 0 and, for a non-advert page, measures its
        // line count.
        if (startAdIndex == 0) {//从第一张开始
            if (images != null && images.size() > 0) {
                ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(0);
                tvImgDetailContent.setText(imagesEntity.getSummary());
                //片广告
                if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                    tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                    tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                    tvImgDetailTitle.setText(imagesEntity.advTitle);
                } else {//非片广告
                    tvImgDetailTitle.setText(imageDetailResponse != null ? imageDetailResponse.getTitle() : defaultTitle);
                    tvImgDetailTitleAd.setVisibility(View.GONE);
                    /**
                     * 记录标题的行数，切换回非广告页时恢复最大行数
                     */
                    tvImgDetailTitle.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    //获取最大行数
                                    titleMaxLines = tvImgDetailTitle.getLineCount();
                                    tvImgDetailTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return false;
                                }
                            });
                }
            }
            position = "1/";
        } else {
            position = (startAdIndex + 1) + "/";
            if (images != null && startAdIndex < images.size()) {
                ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(startAdIndex);
                if (imagesEntity != null) {
                    tvImgDetailContent.setText(imagesEntity.getSummary());
                    if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {//片广告
                        tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                        tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                        tvImgDetailTitle.setText(imagesEntity.advTitle);
                    } else {
                        tvImgDetailTitle.setText(imageDetailResponse != null ? imageDetailResponse.getTitle() : defaultTitle);
                        tvImgDetailTitleAd.setVisibility(View.GONE);
                    }
                }
            }
        }
        // For start index 2 with seven pages the header reads "3/7", the single counter "3/" and
        // the sum "7".
        tvPageHeade.setText(position + images.size());
        tvPageHeaderSingle.setText("" + position);
        tvPageHeaderSum.setText("" + images.size());
        scrollCount = 0;
    }

    /**
     * Used for the detailImageArray path. The offscreen limit is taken from detailImageArray,
     * which initData copies into a new images list.
     */
    private void setupTextPager(int startItem) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (detailImageArray != null && detailImageArray.size() > 0) {
            imageViewpager.setOffscreenPageLimit(detailImageArray.size());
        }
        imageViewpager.removeOnPageChangeListener(this);
        imageViewpager.addOnPageChangeListener(this);
        // Unlike setupImagePager, the start item is set without a range check.
        imageViewpager.setCurrentItem(startItem);

        textImageScrollview.scrollTo(1, 1);

        //设置图片右上角字体和图片文字介绍（详情）
        if (images != null && images.size() > 0) {
            // The title and caption always come from page 0. currentImageUrl uses startItem when
            // it is in range, and page 0 otherwise.
            ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(0);
            tvImgDetailContent.setText(imagesEntity.getSummary());
            if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                //设置图片右上角的副标题
                tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                tvImgDetailTitle.setText(imagesEntity.advTitle);
            } else {
                tvImgDetailTitle.setText(imageDetailResponse != null ? imageDetailResponse.getTitle() : defaultTitle);
                tvImgDetailTitleAd.setVisibility(View.GONE);
            }
            currentImageUrl = images.get(startItem < images.size() ? startItem : 0).getImageUrl();
            // The counters use the startIndex field; initData passes startIndex as startItem, so
            // both agree there.
            tvPageHeade.setText(startIndex + 1 + "/" + images.size());
        }
        tvPageHeaderSingle.setText((startIndex + 1) + "/");
        scrollCount = 0;
    }

    /**
     * The adapter reads the activity's images field each time it is asked, so its count and items
     * follow whichever list the field holds at that moment.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Fragment getItem(int position) {
            final ImageViewerFragment fragment = new ImageViewerFragment();
            Bundle args = new Bundle();
            // Each page's fragment receives its entity under "imgEntity". The cast to Serializable
            // means ImagesEntity must implement it.
            args.putSerializable("imgEntity", (Serializable) images.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Any added fragment reports POSITION_NONE, so the pager drops and recreates it
            // whenever the adapter's data is declared changed.
            if (((Fragment) object).isAdded()) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen, for example from the comment screen opened by the last-page
        // scroll, restarts the count, so that jump can happen again.
        scrollCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Time-on-page is reported on every pause with a fixed value of 1, and a missing column is
        // sent as empty strings.
        StatisticsManager.getInstance().trackPageRemain(columnId + "", (column != null ? (column.getColumnId() + "") : ""), (column != null ? (column.getColumnName() + "") : ""), newsTitle, "", 1f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
        commitDataShowAnalysis(columnFullName, newsId + "", true);
        // When forced tracking is on, the JSON is built by hand; for example, news 12 viewed from
        // 1000 to 1030 gives
        // {"news_id":"12","news_view_start":"1000","news_view_duration_end":"1030","news_view_duration":"30"}.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (maidianPresenter == null) {
                maidianPresenter = new AnalyticsPresenter();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            String str = "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\"," +
                    "\"news_view_duration_end\":\"" + viewEndTime + "\"," +
                    "\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}";
            maidianPresenter.trackEvent("news_page_view", str);
        }

        if (call != null) {
            call.cancel();
            call = null;
        }
        commitDataBackAnalysis(columnFullName, newsId + "");

        // Detaching the presenter is the last step, after all analytics calls.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    //分享
    public void shareShow() {
        // Sharing needs a loaded server response, since the dialog uses its title.
        if (imageDetailResponse == null) {
            return;
        }
        // When isShowWxMinProgram is on, the old capture is released first. The window's root view
        // is then captured through its drawing cache, and shareBitmap ends up as that cache
        // bitmap, which distroyWxBitmap later recycles.
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            distroyWxBitmap(new EventMessages.ApiResultEvent(false, ""));
            shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            shareView = getWindow().getDecorView().getRootView();
            shareView.setDrawingCacheEnabled(true);
            shareView.buildDrawingCache();
            shareBitmap = shareView.getDrawingCache();
        }
        String url = ApiConfig.getInstance().getBaseUrl();
        // The share link is the base URL plus "/news_detail?newsid=" and the id with a fixed
        // suffix; id 15 gives ".../news_detail?newsid=15_demoapp".
        String newsShareUrl = url + "/news_detail?" + "newsid" + "=" + newsId + "_demoapp";
        // The dialog is built once and reused, so the title, image URL and screenshot from the
        // first share stay for later ones.
        if (shareAlertDialog == null) {
            // The share image is sharePic when it is non-empty, and currentImageUrl otherwise. The
            // screenshot is cropped to its height minus the status bar, or to 0 when nothing was
            // captured, and then compressed.
            shareAlertDialog = new NewShareAlertDialogRecyclerview(context, imageDetailResponse.getTitle(), column != null ? column.columnId : -1, "", newsAbstract, "0", "0", !StringUtils.isEmpty(sharePic) ? sharePic : currentImageUrl , newsShareUrl, newsId + "", newsId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
            shareAlertDialog.init(this, false);
            shareAlertDialog.setArticleType("0");
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {//没有海报
                shareAlertDialog.hidePoster();
            }
            shareAlertDialog.showDialog();
        } else {
            shareAlertDialog.showDialog();
        }
    }


    private void hideBottomViews() {
        // INVISIBLE rather than GONE keeps each action's slot in the bar.
        comment_publish_layout.setVisibility(View.INVISIBLE);
        layout_praise.setVisibility(View.INVISIBLE);
        share_parent_layout.setVisibility(View.INVISIBLE);
        collect_parent_layout.setVisibility(View.INVISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNewDetailImgData(BindPhoneEvent event) {
        newsId = event.getNewsId();
        source = event.getSource();
        defaultTitle = event.getTitle();
        startIndex = event.getIndex();
        detailImageArray = event.getImageArray();
        columnId = event.columnId;
        // The sticky event is removed after it is read, so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }


}
