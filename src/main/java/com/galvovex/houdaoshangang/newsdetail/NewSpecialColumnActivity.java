/*
 * Hosts a special-column screen. initExtras copies the launch bundle into fields. initViews sets
 * up the status bar, the header ratio, the share icon and the placeholder image, then loads
 * NewSpecialColumnFragemnt into the special_columns_fragment container with that same bundle.
 * initData reports view and read actions for fileId. The activity registers on EventBus in
 * initViews and unregisters in onDestroy. Sharing builds a URL from fileId and selectStyle, may
 * capture the window as a bitmap, and opens a dialog that is created on first use and reused
 * afterwards; the ApiResultEvent handler frees the captured bitmap.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.live.NewsDetailPresenter;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSpecialColumnActivity extends BaseActivity implements NewsDetailView {
    private boolean hasLoaded = false;
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    private ArrayList<ArrayList<HashMap<String, String>>> articleGroups = new ArrayList<>();
    private ArrayList<HashMap<String, String>> headerList = new ArrayList<>();

    private ArrayList<HashMap<String, Object>> tabItems = new ArrayList<>();

    private ArrayList<HashMap<String, Object>> pageItems = new ArrayList<>();


    private NewsDetailPresenter presenter;
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<>();
    private boolean isFromPush = false;
    Column column;
    private String linkId;
    private String fileId;
    private String specialTitle;
    private String articleAbstract;
    private String titleImageUrl;//专栏头部图片
    private String fallbackImageUrl;
    private String sharePicUrl;//分享图片地址
    public String columnFullName;
    int selectStyle;
    private int columnId;//传入的专栏id

    /**
     * Window capture used for the share dialog. It is released by distroyWxBitmap, which shareShow
     * also calls before each new capture.
     */
    private Bitmap shareBitmap;
    /**
     * Placeholder image chosen in initViews, either from a cached file or from the bundled
     * holder_31 drawable.
     */
    private Drawable placeholderDrawable;

    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;

    @BindView(R.id.img_layout)
    RatioFrameLayout img_layout;

    Bundle arguments;

    private View rootView;

    private boolean tabsLoaded = false;

    String displayMode = "1";

    /**
     * The view binding attaches this handler only to img_right_share, so the id check covers that
     * single case.
     */
    @OnClick({R.id.img_right_share})
    public void onClick(View v) {
        if (v.getId() == R.id.img_right_share) {
            this.shareShow();
        }
    }

    /**
     * Runs on the main thread for each ApiResultEvent, and shareShow also calls it directly with
     * an empty message. It does nothing unless a capture exists. Otherwise it drops the root
     * view's drawing cache and recycles the bitmap, then shows event.message as a toast when the
     * message is not blank. The empty message from shareShow therefore shows no toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ApiResultEvent event) {
        if (event != null) {
            if (rootView != null && shareBitmap != null) {
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);

                // The isRecycled check keeps an already recycled bitmap from being recycled a
                // second time.
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isBlank(event.message)) {
                    ToastUtils.show(event.message);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(EventMessages.SpecialColumnEvent event) {
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_columns_activity;
    }

    @Override
    protected String getTitleText() {
        return "专栏";
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // When DeviceUtils reports translucent status bar support, content is laid out behind the
        // status bar, and the stable flag keeps the insets fixed.
        if (DeviceUtils.supportsTranslucentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        applyStatusBarColor();
        // The header's aspect ratio comes from the app's DetailsSetting configuration rather than
        // from the layout.
        img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        img_right_share.setVisibility(columnRestrict ? View.GONE : View.VISIBLE);

        // The share icon is tinted with iconColor so that it follows the current toolbar
        // colouring.
        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.share_img), ColorStateList.valueOf(iconColor)));

        toolbarLayout.setVisibility(View.VISIBLE);

        // A cached bitmap_md31.png in the image cache directory becomes the placeholder only when
        // the theme defines a placeholder image and that file exists. In every other case the
        // bundled holder_31 drawable is used.
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)) {
            String smallImgPath = AppConstants.IMAGE_CACHE_DIR + "/bitmap_md31.png";
            File file = new File(smallImgPath);
            if (!file.exists()) {
                placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
            } else {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtils.decodeBitmap(AppConstants.IMAGE_CACHE_DIR + "/bitmap_md31.png"));
                placeholderDrawable = bitmapDrawable;
            }
        } else {
            placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
        }
        specialColumnsFragment.setVisibility(View.VISIBLE);
        Fragment fragment = new NewSpecialColumnFragemnt();
        // The fragment gets the launch bundle unchanged, so it sees the same Column, linkID,
        // fileID and other extras as this activity.
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.special_columns_fragment, fragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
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
    protected void initExtras(Bundle bundle) {
        arguments = bundle;
        column = (Column) bundle.getSerializable("Column");

        linkId = bundle.getString("linkID");
        fileId = bundle.getString("fileID");
        specialTitle = bundle.getString("specialTitle");
        articleAbstract = bundle.getString("abstract");
        isFromPush = bundle.getBoolean("isFromGeTui");
        titleImageUrl = bundle.getString("titleImageUrl");
        sharePicUrl = bundle.getString("share_pic");
        columnFullName = bundle.getString("columnFullName");
        try {

            if (bundle.containsKey("columnID")) {
                // columnId keeps its default of 0 when the key is absent.
                columnId = bundle.getInt("columnID");
            }
            String ticket = getIntent().getStringExtra("magic_window_id");
            // A non-empty magic_window_id extra whose text is not "null" (in any case) overrides
            // both ids. For example, "123" makes linkId and fileId both "123".
            if (ticket != null && !(ticket.equalsIgnoreCase("null")) && ticket.length() > 0) {
                linkId = ticket;
                fileId = ticket;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // selectStyle is read here and later becomes the columnStyle parameter of the share URL.
        selectStyle = readApp.configBean.DetailsSetting.selectStyle;
        presenter = new NewsDetailPresenter(this);
        if (!StringUtils.isEmpty(fileId)) {
            // fileId must hold digits at this point, since Integer.valueOf throws
            // NumberFormatException otherwise. Only emptiness is checked above.
            commitJifenUserBehavior(Integer.valueOf(fileId));
            markReadStatus(Integer.valueOf(fileId));

            ArticleActionModel.getInstance().submitAction(fileId + "", "0", "0", "0", null);
            // The false flag goes with the opening of the screen. onDestroy makes the same call
            // with true.
            commitDataShowAnalysis(columnFullName, fileId, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This closing report is sent even when fileId is empty, unlike the opening call in
        // initData.
        commitDataShowAnalysis(columnFullName, fileId, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (column != null) {
            // The access check is recomputed on every resume from the column's access type and
            // allowed user groups.
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // This runs on every resume, so it replaces the visibility set in initViews. INVISIBLE
        // keeps the icon's space in the toolbar.
        img_right_share.setVisibility(columnRestrict ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError(String obj) {

    }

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
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void getSpecialData(HashMap<String, String> article) {

    }

    @Override
    public void getArticle(HashMap<String, String> article) {

    }

    public void showException(String obj) {

    }


    /**
     * The share image is chosen in this order: sharePicUrl, then titleImageUrl, then
     * fallbackImageUrl, otherwise empty. With both titleImageUrl and share_pic set, share_pic
     * wins.
     */
    public void shareShow() {
        String shareUrl = "";
        String shareImgUrl = "";

        if (!StringUtils.isBlank(titleImageUrl)) {
            shareImgUrl = titleImageUrl;

        } else if (!StringUtils.isBlank(fallbackImageUrl)) {
            shareImgUrl = fallbackImageUrl;
        } else {
            shareImgUrl = "";
        }

        if (!StringUtils.isBlank(sharePicUrl)) {
            shareImgUrl = sharePicUrl;
        }

        // The link joins the API base URL, special_detail and fileId with the _sdgtjt suffix. For
        // example, fileId 42 and style 1 give base/special_detail?newsid=42_sdgtjt&columnStyle=1.
        shareUrl = ApiConfig.getInstance().getBaseUrl() + "/special_detail?newsid=" + fileId + "_sdgtjt" + "&columnStyle=" + selectStyle;

        // When the mini program share setting is on, the previous capture is released first. The
        // whole window is then drawn into its drawing cache, and that cache bitmap becomes
        // shareBitmap.
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            distroyWxBitmap(new EventMessages.ApiResultEvent(false, ""));
            shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            shareBitmap = rootView.getDrawingCache();
        }
        // The dialog and the bitmap handed to it are built only on the first share, and later
        // calls reopen the same dialog. The capture is cropped to its height minus the status bar
        // height (0 when nothing was captured) and then compressed.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, specialTitle, column != null ? column.columnId : -1,
                    columnFullName, articleAbstract, "0", "3", shareImgUrl, shareUrl, fileId + "", fileId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
            shareAlertDialog.initShare(this, false);
            // Share type "3" is removed from the dialog when news posters are turned off in the
            // configuration.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.hideShareType("3");
            }
            shareAlertDialog.setupShareItems();
            shareAlertDialog.showDialog();
        } else {
            shareAlertDialog.showDialog();
        }
    }
}
