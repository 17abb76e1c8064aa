/*
 * Hosts a web report form in a WebView and connects it to the native toolbar, the submit button
 * and a one-image attachment flow. initData builds the report URL from intent extras, the user id
 * and theme values, then installs the web client, the chrome client and the "report_app"
 * JavaScript bridge before loading the page. The page drives native state through ReportJsBridge,
 * whose calls are posted to the UI thread and forwarded to activitesListener; the listener updates
 * the title and submitState, or checks storage permission and opens the picker. A picked image
 * comes back through onActivityResult and is compressed and uploaded by DiscussCommitPresenter.
 * The progress callbacks drive a dialog through UploadHandler, and each uploaded URL is sent back
 * to the page with setSubmitFile. uploadHandler is created only at the end of initData, so upload
 * and dialog calls depend on initData having finished.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activites.util.ActivitiesWebViewClient;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.base.WebViewBaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.discuss.presenter.DiscussCommitPresenter;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.FileTypeUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.PictureCreatorHelper;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The compress and upload callbacks of CompressUploadListener are the on*CompressImages and
 * on*UploadedImages methods below; they turn progress into dialog messages and the final URLs into
 * page calls.
 */
public class ReportActivity extends WebViewBaseActivity implements com.galvovex.houdaoshangang.common.BaseWebChromeClient.ImageUploadCallback,
        com.galvovex.houdaoshangang.discuss.view.CompressUploadListener {

    /**
     * Bundle key for the report title; the same string is the query parameter name when initData
     * appends the title to the report URL.
     */
    public static final String articleTitleStr = "reportTitle";
    /**
     * Bundle key for the column id; when it is missing initExtras stores "0", which picks the URL
     * form that uses targetId.
     */
    public static final String columnIDStr = "columnID";
    /**
     * Assigned in setupActivitiesListener; every ReportJsBridge method does nothing while this is
     * null.
     */
    public com.galvovex.houdaoshangang.activites.listener.ActivitiesListener activitesListener;
    /**
     * onResume checks this flag; when it is set, it pushes the user info to the page once and
     * clears it.
     */
    public boolean isLoginReturn = false;
    public boolean mInited = false;
    public boolean mNetworkError = false;
    /**
     * Built once in initData: base address, the path segments from the extras, then the title and
     * theme query parameters.
     */
    String reportUrl;
    /**
     * Chosen in initData from themeGray; it is reused for the loading indicator, the enabled
     * submit text and the progress dialog's widget color.
     */
    int toolbarColor;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.baoliao_save)
    TextView right_submit;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    /**
     * target, targetId and targetType come from the extras and are joined as-is into the report
     * URL path.
     */
    private String target;
    private String targetId;
    private String targetType;
    /**
     * Values from the page's last permission request; each setSubmitFile payload sent after upload
     * echoes them back.
     */
    private String mediaType;
    private String fileId;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * onViewClicked acts only on states 2 and 3, so a click in the initial state 1 does nothing.
     */
    private int submitState = 1;//1 初始，2 点击返回，3 点击提交

    /**
     * Rebuilt from scratch on each picker result before the upload starts.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<String> uploadedPaths = new ArrayList<>();
    /**
     * A new presenter is made for each upload; onDestroy cancels it and clears the field.
     */
    private DiscussCommitPresenter uploadManager;

    private ArrayList<LocalMedia> selectedMedia;
    private boolean isUploading = false;

    /**
     * Created at the end of initData; showUploadingDialog and dimissMdDialog post to it, so they
     * must not be called before then.
     */
    private UploadHandler uploadHandler;
    private String reportTitle;//举报标题
    private String columnId;//栏目id
    /**
     * Created lazily by UploadHandler on its first "show" message and reused after that.
     */
    private MaterialDialog progressDialog;

    /**
     * Builds the listener that the JavaScript bridge forwards to. Every method here runs on the UI
     * thread, because the bridge posts through webView.
     */
    private void setupActivitiesListener() {
        activitesListener = new com.galvovex.houdaoshangang.activites.listener.ActivitiesListener() {
            @Override
            public void openUrl(String text) {

            }

            @Override
            public void setTopTitle(WebView webView, final int state, final String title) {
                // state 1 sets the title, state 2 sets the button text, state 3 enables the button
                // color; setTopTitle1 ignores other values.
                setTopTitle1(state, title);
            }

            @Override
            public void checkWritePermissions(final String mediaType, final String fileId) {
                // Stored so that onEndUploadedImages can include them in the JSON it sends back
                // after the upload.
                ReportActivity.this.mediaType = mediaType;
                ReportActivity.this.fileId = fileId;
                com.galvovex.common.util.Logger.debug(activityName, "checkIsHasWritePermissions:" + ReportActivity.this.mediaType + "  fileId:" + fileId);
                // Repeated taps inside the fast-click window are dropped, so only one permission
                // request and picker open per burst.
                if (!com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard.isFastClick()) {
                    checkPermissions(new PermissionActivity.PermissionResultCallback() {
                        @Override
                        public void onPermissionGranted() {
                            // The picker opens only for an empty mediaType, or for one containing
                            // neither "video" nor "4". For example, "image" opens it, while
                            // "video" or "4" does nothing after permission is granted.
                            if (StringUtils.isEmpty(ReportActivity.this.mediaType) || (!ReportActivity.this.mediaType.contains("video") && !ReportActivity.this.mediaType.contains("4"))) {
                                openImagePicker();
                            }
                        }

                        @Override
                        public void onPermissionDenied() {

                            setmListener(null);
                            // Prompts the user to enable the permission in settings, using the
                            // picture-selection rationale text.
                            onPermissionsGoSetting(getString(R.string.permission_picture_selected));
                        }
                    }, getString(R.string.storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            }

            @Override
            public void onSubmitSuccess(boolean success) {
                // A false result leaves the page state unchanged. On success the title becomes
                // "举报", the button is hidden, and state 2 makes any later button click act as
                // back.
                if (success) {
                    tv_home_title.setText("举报");
                    right_submit.setVisibility(View.INVISIBLE);
                    submitState = 2;
                }
            }
        };
    }

    /**
     * Opens the gallery for exactly one image (the minimum and maximum are both 1), with no camera
     * tile and GIFs excluded. The result returns to onActivityResult under request code 188.
     */
    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureCreatorHelper.createEngine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isDisplayCamera(false)
                .isPreviewZoomEffect(true)
                .setOutputCameraDir(DeviceUtils.getPickerConfig(context))
                .setCompressEngine(new FileTypeUtil.CompressInterceptor())
                .setSandboxFileEngine(new FileTypeUtil.FileNameGenerator())
                .isGif(false)
                .forResult(188);
    }

    private void submitReport() {
        // Calls the page's reportSubmit() through a javascript: URL, with the extra headers for
        // the page's current URL.
        webView.loadUrl("javascript:" + "reportSubmit()", UrlUtils.getExtraHeaders(webView.getUrl()));
    }

    private void uploadSelectedImages() {
        // The ResponseCallback is empty. The progress and results the activity handles arrive
        // through the CompressUploadListener methods it implements, since the activity itself is
        // passed in as the second argument.
        uploadManager = new DiscussCommitPresenter(context, ReportActivity.this, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFail(Boolean result) {

            }

            @Override
            public void onStart() {

            }
        });
        isUploading = true;
        // Keyed and valued by the same path, so picker order is kept and a duplicate path
        // collapses into one entry.
        LinkedHashMap<String, String> uploadImagePath = new LinkedHashMap<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            uploadImagePath.put(selectedPaths.get(i), selectedPaths.get(i));
        }
        uploadManager.compressImages(uploadImagePath);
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
    protected void initExtras(Bundle args) {
        // Missing title and column keys fall back to "" and "0". Missing target keys stay null,
        // and Java string joining then writes them into the URL as "null".
        if (args != null) {
            target = args.getString("target");
            targetId = args.getString("targetID");
            targetType = args.getString("targetType");
            reportTitle = args.getString(articleTitleStr, "");
            columnId = args.getString(columnIDStr, "0");
        }
    }

    /**
     * Queues a what=2 message; the handler dismisses the dialog only when isdis is true.
     */
    public void dimissMdDialog(boolean isdis) {
        Message msg = uploadHandler.obtainMessage();
        msg.what = 2;
        msg.obj = isdis;
        uploadHandler.sendMessage(msg);
    }

    public MaterialDialog getDialog() {
        return progressDialog;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        submitState = 1;
        // themeGray 1 uses the grey resource, 0 parses the user theme color, and any other value
        // uses the app config color. Color.parseColor throws IllegalArgumentException for a
        // malformed color string.
        if (themeData.themeGray == 1) {
            toolbarColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            toolbarColor = Color.parseColor(themeData.themeColor);
        } else {
            toolbarColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // The title bar is white with #333333 text in light mode, and uses dark resources in dark
        // mode.
        int titleBackgroundColor = Color.WHITE;
        if (readApp.isDarkMode) {
            titleBackgroundColor = getResources().getColor(R.color.item_bg_color_dark);
        }
        int titleColor = Color.parseColor("#FF333333");
        if (readApp.isDarkMode) {
            titleColor = getResources().getColor(R.color.title_text_color_dark);
        }
        setTitleColor(titleColor);
        if (readApp.isDarkMode) {
            applyStatusBarStyle(4);
        } else {
            StatusBarUtils.setLightMode(this);
        }
        setToolbarBackgroundColor(titleBackgroundColor, true, readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);

        mLineV.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_divider_color_dark_2) : Color.parseColor("#ededed"));
        img_left_navagation_back.setImageDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back));
        img_left_navagation_back.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);

        // Toolbar padding is cleared, and the toolbar and back layout get the same height: the
        // toolbar dimension plus the status bar. For example, 144px plus 72px gives 216px for
        // both.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        mToolbar.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = toorbar_back_lay.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = mToolbar.getLayoutParams();
        layoutParams.height = (int) (getResources().getDimension(R.dimen.toolbar_height) + statusBarHeight);
        layoutParams2.height = layoutParams.height;
        toorbar_back_lay.setLayoutParams(layoutParams);
        mToolbar.setLayoutParams(layoutParams2);
        loadingView.setIndicatorColor(toolbarColor);

        // The submit button starts visible with grey text; state 3 from the page later recolors it
        // to toolbarColor.
        right_submit.setVisibility(View.VISIBLE);
        right_submit.setText(getString(R.string.activites_right_submit));
        right_submit.setTextColor(Color.parseColor("#A1A1A1"));
        right_submit.setBackgroundColor(titleBackgroundColor);
        tv_home_title.setVisibility(View.VISIBLE);
        tv_home_title.setText(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao + "内容");
        // The WebView is attached here and removed again by onDestroyWebViewX5 in onDestroy.
        frameLayout.addView(webView);
        HashMap<String, String> map = ApiUrls.getCommonParams();
        if (StringUtils.isEmpty(columnId) || "0".equals(columnId)) {
            reportUrl = "https://h5.portal.example/api/".replace("api/", "") + "reportSubmitInfo/demo_" + map.get("uid") + "_" + target + "_" + targetId + "_" + targetType;

        } else if ("220".equals(targetType) || "221".equals(targetType)) {
            reportUrl = "https://h5.portal.example/api/".replace("api/", "") + "reportSubmitInfo/demo_" + map.get("uid") + "_" + target + "_" + columnId + "_" + targetType;
        } else if ("106".equals(targetType)) {
            reportUrl = "https://h5.portal.example/api/".replace("api/", "") + "reportSubmitInfo/demo_" + map.get("uid") + "_" + target + "_" + columnId + "_" + targetType;
        } else {
            reportUrl = "https://h5.portal.example/api/".replace("api/", "") + "reportSubmitInfo/demo_" + map.get("uid") + "_" + target + "_" + targetId + "-" + columnId + "_" + targetType;

        }
        String themeColor = themeData.themeColor;
        // Drops the first character, so "#1A2B3C" is sent as "1A2B3C".
        themeColor = themeColor.substring(1, themeColor.length());
        if (!StringUtils.isEmpty(reportTitle)) {
            // Form encoding turns spaces into "+", which becomes "%20"; then ~ ! ( ) * ' are
            // restored to literal characters. For example, "a b(1)" encodes to "a+b%281%29" and
            // ends as "a%20b(1)". The "*" to "%2A" step is undone by the later "%2A" to "*" step.
            reportTitle = URLEncoder.encode(reportTitle).replaceAll("\\+", "%20").replaceAll("\\*", "%2A")
                    .replaceAll("%7E", "~").replaceAll("%21", "!").replaceAll("%28", "(")
                    .replaceAll("%29", ")").replaceAll("%2A", "*").replaceAll("%27", "'");
        }
        // An empty title still adds the key, giving "?reportTitle=&themeColor=...".
        reportUrl = reportUrl + "?" + articleTitleStr + "=" + reportTitle;
        // themeDark is 1 in dark mode and 0 otherwise, so the page can match the native theme.
        reportUrl = reportUrl + "&themeColor=" + themeColor + "&themeGray=" + themeData.themeGray + "&themeDark=" +(readApp.isDarkMode?1:0);
        openFileChooserType = 1;
        // In dark mode the page stays hidden until onProgressChanged reaches 100 and shows the
        // frame again.
        if (readApp.isDarkMode) {
            frameLayout.setVisibility(View.GONE);
        }

        if (reportUrl != null && !reportUrl.contains("portal")) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        // Pages loaded from file URLs get no access to other file or cross-origin content.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The clients and the "report_app" bridge are installed, and the listener is built, before
        // loadUrl runs, so the page's first script calls find everything in place.
        webView.setWebViewClient(new ActivitiesWebViewClient(ReportActivity.this, webView, context, getAccountInfo(), targetId));
        webView.setWebChromeClient(new ReportWebChromeClient());
        webView.addJavascriptInterface(new ReportJsBridge(), "report_app");
        setupActivitiesListener();

        //加载web资源
        webView.loadUrl(reportUrl, UrlUtils.getExtraHeaders(webView.getUrl()));

        // Toolbar back first goes through checkWebviewBack, which can step back inside the web
        // history.
        isCheckLeftCanGoBack(true);
        setLeftBackListener(new com.galvovex.houdaoshangang.activites.listener.BackClickListener() {
            @Override
            public void onBackClick() {
                checkWebviewBack();
            }
        });
        initOSS();
        uploadHandler = new UploadHandler(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (requestCode == 188 && data != null) {
            // Only the picker request with non-null data is handled. The chosen paths replace the
            // previous ones, and the upload starts at once.
            selectedMedia = PictureSelector.obtainSelectorList(data);
            selectedPaths.clear();
            for (LocalMedia media : selectedMedia) {
                String path = "";
                // DeviceUtils decides whether the sandbox copy's path or the media's original path
                // is uploaded.
                if (DeviceUtils.preferRealPath()) {
                    path = media.getSandboxPath();
                } else {
                    path = media.getPath();
                }
                selectedPaths.add(path);
            }
            uploadSelectedImages();
        }
        // super runs for every result, including the picker result handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        // The progress update is moved to the UI thread and shown as the hint plus a percent, for
        // example "…45%".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, then the upload is cancelled. Pending
        // handler messages are dropped so none can reach the destroyed activity, and any visible
        // dialog is dismissed.
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();
        if (uploadManager != null) {
            uploadManager.cancel();
            uploadManager = null;
        }
        if (uploadHandler != null) {
            uploadHandler.removeCallbacksAndMessages(null);
            uploadHandler = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> compressImgUrls) {
        // An empty or null result starts no upload, so the dialog stays on its last text.
        if (compressImgUrls != null && compressImgUrls.size() > 0) {
            uploadManager.uploadImages("report", "pic", compressImgUrls);
        }
    }

    /**
     * Each uploaded URL becomes one setSubmitFile call on the page, with the JSON {type, fileId,
     * url}. All entries share the mediaType and fileId from the last permission request.
     * JSONObject.put with a null value leaves that key out.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> uploadImgUrls) {
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : uploadImgUrls.entrySet()) {
            list.add(entry.getValue());
            if (webView != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", mediaType);
                    jsonObject.put("fileId", fileId);
                    jsonObject.put("url", entry.getValue());
                    String submitData = "javascript: setSubmitFile(" + jsonObject.toString() + ")";
                    // DeviceUtils.needUiThread decides whether loadUrl is posted to the UI thread
                    // or called directly from the callback thread.
                    if (DeviceUtils.needUiThread()) {
                        ReportActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(submitData, UrlUtils.getExtraHeaders(webView.getUrl()));
                            }
                        });
                    } else {
                        webView.loadUrl(submitData, UrlUtils.getExtraHeaders(webView.getUrl()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        com.galvovex.common.util.Logger.debug(activityName, "oss图片地址：" + list.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from login, the user info is posted to the page once and the flag is
        // cleared.
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        webView.onResume();
    }

    @Override
    public void onStartCompressImages() {
        // Replaces or creates the dialog text through the handler when compression starts.
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onStartUploadedImages() {
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                // Both the 100% update and the dismiss go through the same handler in order, so
                // the dialog shows the final text and is then closed.
                if (progress == 100) {
                    dimissMdDialog(true);
                }
            }
        });
    }

    @OnClick({R.id.baoliao_save})
    public void onViewClicked(View view) {
        // State 2 steps back through the web history. State 3 submits when the network is up and
        // otherwise shows a toast. State 1 ignores the click.
        switch (view.getId()) {
            case R.id.baoliao_save:
                if (submitState == 2) {
                    //返回，上个页面
                    checkWebviewBack();
                } else if (submitState == 3) {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        submitReport();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }
                }
                break;
        }
    }

    public void postUserInfoToHtml() {
        final Account account = getAccountInfo();
        // Without a logged-in account nothing is sent to the page.
        if (account != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    isLoginReturn = false;
                    String md5Pwd = Account.getAesToMd5Pwd(context);
                    String postUserInfo = Account.getPostUserInfo(account, md5Pwd);
                    // Backslashes are escaped before single quotes, so the added escapes are not
                    // doubled. The string then stays inside the single-quoted JS literal; for
                    // example, it's becomes it\'s.
                    String postUserInfoEvent = "javascript: postUserInfo('" + postUserInfo.replace("\\", "\\\\").replace("'", "\\'") + "')";
                    com.galvovex.common.util.Logger.info(activityName, activityName + ",postUserInfo");
                    webView.loadUrl(postUserInfoEvent, UrlUtils.getExtraHeaders(webView.getUrl()));
                }

            });
        }
    }

    /**
     * Page-driven toolbar updates: 1 sets the activity title, 2 records the state and replaces the
     * button text, 3 records the state and colors the button with toolbarColor. Other values
     * change nothing.
     */
    public void setTopTitle1(int state, String title) {
        if (state == 1)//标题
        {
            setTitle(title);
        } else if (state == 2)//按钮文字，点击返回
        {
            submitState = state;
            right_submit.setText(title);

        } else if (state == 3)//可提交
        {
            submitState = state;
            right_submit.setTextColor(toolbarColor);
        }
    }

    public void showError(boolean error) {
        // The error layout and the web frame are shown one at a time, never both; the error image
        // turns grey in gray theme mode.
        if (error) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(viewErrorIv);
            }
            frameLayout.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showUploadingDialog(String content) {
        // Ignored once the activity is finishing or destroyed, so no dialog is created for a dead
        // window.
        if (!isDestroyed() && !isFinishing()) {
            Message message = uploadHandler.obtainMessage();
            message.obj = content;
            message.what = 1;
            uploadHandler.sendMessage(message);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_activity_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    /**
     * Registered as "report_app". Each method checks for the listener and posts its work through
     * webView.post, so listener code and view changes run on the UI thread.
     */
    public class ReportJsBridge {
        @android.webkit.JavascriptInterface
        public void setTopTitle(final int state, final String title) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.setTopTitle(webView, state, title);
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void checkIsHasWritePermissions(final String mediaType, final String fileId) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.checkWritePermissions(mediaType, fileId);
                    }
                });
            }
        }

        @JavascriptInterface
        public void submitSuccess(final boolean success) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onSubmitSuccess(success);
                    }
                });
            }
        }
    }

    /**
     * Mostly logs each chrome event and defers to the base client. onProgressChanged is the
     * exception: it replaces the base behavior without calling super.
     */
    private class ReportWebChromeClient extends com.galvovex.houdaoshangang.common.BaseWebChromeClient {

        private ReportWebChromeClient() {
            super(ReportActivity.this);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onJsAlert ... 对话框事件 1个按钮 ");
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String s, String s1,
                                        com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onJsBeforeUnload ... 告诉客户端显示一个对话框以确认导航离开当前页面 ");
            return super.onJsBeforeUnload(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1,
                                   com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onJsAlert ... 对话框事件 2个按钮 ");
            return super.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2,
                                  com.tencent.smtt.export.external.interfaces.JsPromptResult jsPromptResult) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onJsAlert ... 对话框事件 提示类，没有按钮 ");
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public void onHideCustomView() {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onHideCustomView ... 通知主程序当前页面已经退出全屏模式。主程序需要隐藏自定义view。 ");
            super.onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onCreateWindow ... 请求主机应用程序创建一个新窗口 ");
            return super.onCreateWindow(webView, b, b1, message);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onCloseWindow ... 通知主机应用程序关闭给定的WebVIEW，并在必要时从视图系统中删除它 ");
            super.onCloseWindow(webView);
        }

        @Override
        public void onRequestFocus(WebView webView) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onRequestFocus ... 此WebVIEW请求显示和焦点 ");
            super.onRequestFocus(webView);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            com.galvovex.common.util.Logger.debug(activityName,
                    "getDefaultVideoPoster ... 当不播放时，视频元素由'poster' 图像表示 ");
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            com.galvovex.common.util.Logger.debug(activityName,
                    "getVideoLoadingProgressView ... 获取在全屏视频正在缓冲的同时显示的视图 ");
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onReceivedTitle ... 获取到标题: " + s);
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onReceivedIcon ... 获取到主界面icon");
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100% the gray filter is applied when gray mode is on, the loader is hidden and
            // the page frame is shown. Any lower value keeps the loader visible.
            if (newProgress == 100) {
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(ReportActivity.this.webView);
                }
                loadingView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onShowFileChooser ... 告诉客户端显示一个文件选择器 ");
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        @Override
        public void onPermissionRequest(com.tencent.smtt.export.external.interfaces.PermissionRequest permissionRequest) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(permissionRequest);
        }

        @Override
        public void onPermissionRequestCanceled(com.tencent.smtt.export.external.interfaces.PermissionRequest permissionRequest) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onPermissionRequestCanceled ... 通知主程序权限请求被取消。相关ui应该被隐藏 ");
            super.onPermissionRequestCanceled(permissionRequest);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onGeolocationPermissionsHidePrompt ... 如果上面那个权限取消会调用这个，因为没有权限，所以相关ui应该被隐藏 ");
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onConsoleMessage(com.tencent.smtt.export.external.interfaces.ConsoleMessage consoleMessage) {
            com.galvovex.common.util.Logger.debug(activityName,
                    "onConsoleMessage ... 将JavaScript的调试信息提交给主机应用 ");
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Created on the UI thread in initData, so dialog work posted from other threads runs on the
     * UI thread and in arrival order.
     */
    private class UploadHandler extends Handler {

        WeakReference<Activity> activityWeakReference = null;

        UploadHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityWeakReference.get();
            // Messages that arrive after the activity reference is cleared, or without a context,
            // are dropped.
            if (activity != null && ReportActivity.this.context != null) {
                switch (msg.what) {
                    case 1:
                        String content = (String) msg.obj;
                        // The first what=1 message builds a non-cancelable, indeterminate dialog
                        // colored with toolbarColor. Later ones update its text and show it again
                        // if it was dismissed.
                        if (progressDialog == null) {
                            progressDialog = new MaterialDialog.Builder(context).content(content).cancelable(false).widgetColor(toolbarColor).progress(true, 0)
                                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
                            progressDialog.setCancelable(false);
                        } else {
                            progressDialog.setContent(content);
                            if (!progressDialog.isShowing() && !isDestroyed()) {
                                progressDialog.showIn(activityWeakReference.get());
                            }
                        }
                        break;
                    case 2:
                        // The dialog is closed only when the flag is true, and the instance is
                        // kept for reuse by later what=1 messages.
                        boolean isDis = (boolean) msg.obj;
                        if (progressDialog != null) {
                            if (isDis) {
                                progressDialog.dismiss();
                            }
                        }
                        break;
                }
            }
        }
    }
}
