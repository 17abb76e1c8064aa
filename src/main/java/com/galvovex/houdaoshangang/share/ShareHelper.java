/*
 * Runs third-party sharing of news pages and images through ShareSDK, and reports each outcome to
 * statistics, toasts, notifications and an optional web page. A caller gets the singleton,
 * optionally calls setShareParams, then calls shareNews or shareImage with a Platform; ShareSDK
 * reports back to this object's onComplete, onCancel or onError, which call recordShareResult
 * (success and cancel only) and post a Message to handleMessage through UIHandler. The share state
 * (callbackId, channel codes, title, column, newsId) lives in instance fields and is overwritten
 * by each share. The static methods show app-leaving dialogs and share a WeChat mini program; that
 * share reports through EventBus instead of handleMessage.
 */
package com.galvovex.houdaoshangang.share;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.util.AppInstallUtil;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Implements both callback interfaces so that the ShareSDK results and the Messages they produce
 * are handled by the same singleton, sharing its fields.
 */
public class ShareHelper implements PlatformActionListener, Handler.Callback {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ShareHelper instance;
    /**
     * Context from the first getInstance call; later calls never replace it. It is null only if
     * that first caller passed null, and then handleMessage does nothing and shareNews stops after
     * storing its fields.
     */
    private Context context;
    /**
     * Holds the final share URL stored by shareNews; recordShareResult passes it to statistics as
     * the URL, and handleMessage passes it to buildShareResult and then sets it to null after each
     * result message.
     */
    private String callbackId;
    /**
     * Second per-platform code set by recordShareResult and used only in the web page
     * notification; the Facebook branch does not set it, so it keeps the value from an earlier
     * share.
     */
    private String reverseChannel;
    /**
     * sourceTag, articleId, extraId and shareSource are written by setShareParams and read by
     * handleMessage, reportShareChannel and onComplete.
     */
    public String sourceTag;
    public String articleId;
    public String extraId;
    /**
     * shareChannel is a numeric code string ("1" to "9") written by recordShareResult and
     * reportShareChannel.
     */
    public String shareSource;
    public String shareChannel;
    public Column column;
    public String newsId;
    public String shareTitle;
    private String shareSummary;
    private String shareExtra = "";
    /**
     * Starts as "other"; recordShareResult overwrites it per platform and handleMessage passes it
     * to ActionTracker on a successful share.
     */
    private String channelName = "other";
    private boolean shareFlag = false;
    private WebView webView;

    private ShareHelper() {}

    /**
     * Only reached through getInstance, so SDK setup runs once per process.
     */
    private ShareHelper(Context context) {
        this.context = context;
        initShareSdk();
    }

    /**
     * MobSDK.init runs only after the user has agreed to the privacy policy.
     */
    private void initShareSdk() {
        if(ReaderApplication.getInstace().isAgreePrivacy)
            MobSDK.init(context.getApplicationContext());
        final Platform[][] pf = {null};
        if (pf[0] == null || pf[0].length == 0) {
            new Thread() {
                @Override
                public void run() {
                    pf[0] = ShareSDK.getPlatformList();
                }
            }.start();
        }
        //配置微博信息
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // getPlatform can return null, so SSOSetting is applied only when the Weibo platform is
        // registered.
        if (weibo != null){
            weibo.SSOSetting(false);
        }
    }

    /**
     * Builds a non-cancelable dialog from goto_mini_appview; the positive button opens the mini
     * program through the WeChat OpenSDK using the app id from configBean, the negative one
     * cancels. Nothing is shown when the layout yields no custom view.
     */
    public static void showWechatMiniProgramDialog(Activity activity, Context context, String miniNickName, String miniUserName, String miniPath) {
        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.goto_mini_appview, false)
                .cancelable(false)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();
        View customCommonView = mMaterialDialog.getCustomView();
        if (customCommonView != null) {
            TextView versionTitleTv = customCommonView.findViewById(R.id.mini_app_view_title);
            versionTitleTv.setText("温馨提示");
            versionTitleTv.getPaint().setFakeBoldText(true);
            TextView versionContentTv = customCommonView.findViewById(R.id.mini_app_view_message);
            versionContentTv.setText("即将离开示例资讯\n打开" + miniNickName);
            // Despite the name cancelTv, this is the positive button and it performs the launch.
            TextView cancelTv = customCommonView.findViewById(R.id.mini_app_view_positive_button);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // Any exception from creating the API or sending the request is reported to
                    // the user as WeChat not being installed.
                    try {
                        IWXAPI api = WXAPIFactory.createWXAPI(context, ReaderApplication.getInstace().configBean.thirdParam.wechat.appId);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = miniUserName; // 填小程序原始id
                        req.path = miniPath;                  //拉起小程序页面的可带参路径
                        req.miniprogramType = 0;// 正式版
                        api.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("尚未安装微信，请安装微信");
                    }
                    // The dialog is dismissed after a launch attempt whether it succeeded or
                    // threw.
                    mMaterialDialog.dismiss();
                }
            });

            TextView configTv = customCommonView.findViewById(R.id.mini_app_view_negative_button);

            configTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    mMaterialDialog.cancel();
                }
            });
            mMaterialDialog.show();
        }
    }

    /**
     * Same dialog layout, but the positive button starts another installed app by package name.
     * When the app is not found and the privacy policy is not yet accepted, a BaseActivity context
     * shows the privacy dialog and retries on acceptance.
     */
    public static void showOpenAppDialog(Context context, String packageName, String appName){

        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.goto_mini_appview, false)
                .cancelable(false)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();
        View customCommonView = mMaterialDialog.getCustomView();
        if (customCommonView != null) {
            TextView versionTitleTv = customCommonView.findViewById(R.id.mini_app_view_title);
            versionTitleTv.setText("温馨提示");
            versionTitleTv.getPaint().setFakeBoldText(true);
            TextView versionContentTv = customCommonView.findViewById(R.id.mini_app_view_message);
            versionContentTv.setText("即将离开示例资讯\n打开" + appName);
            TextView cancelTv = customCommonView.findViewById(R.id.mini_app_view_positive_button);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    // A missing app and a privacy refusal share one toast, because without
                    // agreement the install check cannot be relied on.
                    if(AppInstallUtil.isAppInstalled(context, packageName)){

                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        context.startActivity(launchIntentForPackage);

                    }else{
                        ToastUtils.show("未安装" + appName + "，或未同意隐私政策");
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {
                            // Only a BaseActivity can show the privacy dialog; with any other
                            // context the toast is all the user gets.
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showPrivacyDialog();

                                ((BaseActivity) context).setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                                    @Override
                                    public void onPrivacyResult(boolean isOK) {
                                        ((BaseActivity) context).materialPrivacyDialog = null;
                                        if(isOK){
                                            ((BaseActivity)context).initSDKMethod();
                                            ((BaseActivity)context).checkReadPhoneStatusPermissions();
                                            // Re-clicking re-runs this listener, so after the SDKs
                                            // are initialised the install check and launch are
                                            // tried again.
                                            cancelTv.performClick();
                                        }

                                    }
                                });
                            }


                        }
                    }
                    // Runs right after the click, even while the privacy dialog is still open; the
                    // retry reaches this line again on the already-dismissed dialog.
                    mMaterialDialog.dismiss();
                }
            });

            TextView configTv = customCommonView.findViewById(R.id.mini_app_view_negative_button);

            configTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    mMaterialDialog.cancel();
                }
            });
            mMaterialDialog.show();
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads from both constructing.
     */
    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * 分享小程序
     *
     * @param context       上下文
     * @param miniUserName  小程序原始ID
     * @param miniPath      小程序跳转地址
     * @param thumbImage    网络图片地址
     * @param localImageUrl 本地图片路径
     * @param url           所要分享的原始链接
     * @param bitmap        分享用的图片
     * @param shareSummary  分享的文本，为空时使用默认文本
     * @param shareTitle    分享标题
     */
    public static void shareWithMiniProgram(Context context, String miniUserName, String miniPath, String thumbImage, String localImageUrl, String url, Bitmap bitmap, String shareSummary, String shareTitle, Column column, String newsId) {
        // An empty summary is replaced by two string resources wrapped around the app name.
        if (StringUtils.isEmpty(shareSummary)) {
            shareSummary = context.getResources().getString(R.string.share_left_text) + "示例资讯" + context.getResources().getString(R.string.share_right_text);
        }
        // When the mini-program switch in configBean is off, no share happens and only a failure
        // event with an empty message is posted.
        if (ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram) {
            try {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareTitle);
                sp.setText(shareSummary);
                sp.setUrl(url);
                // Image priority: an in-memory bitmap first, then the network thumbnail, otherwise
                // the local path, which may itself be empty.
                if (bitmap != null) {
                    sp.setImageData(bitmap);
                }else if (!StringUtils.isEmpty(thumbImage)) {
                    sp.setImageUrl(thumbImage);
                }else {
                    sp.setImagePath(localImageUrl);
                }
                sp.setWxMiniProgramType(0);//小程序版本0表示正式版
                sp.setWxPath(miniPath);//填写小程序路径
                sp.setWxUserName(miniUserName);//填写小程序原始id
                sp.setWxWithShareTicket(true);//设置此参数为true，可用于以带shareTicket的方式打开小程序
                sp.setShareType(11);//分享小程序
                // If the Wechat platform is unavailable, nothing is shared and no event is posted.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat != null) {
                    // A fresh anonymous listener is used instead of this object, so
                    // recordShareResult and handleMessage are not involved and the shared fields
                    // stay untouched; results go out only as EventBus ApiResultEvents.
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                            // Each branch tracks the share under a Chinese platform label, passing
                            // the url argument as the link and empty strings when column is null.
                            if (platform != null) {
                                // ShortMessage    短信
                                if (ShortMessage.NAME.equals(platform.getName())) {
                                    StatisticsManager.getInstance().trackThirdShare("短信", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                } else if (Email.NAME.equals(platform.getName())) {
                                    //Email    邮箱
                                    StatisticsManager.getInstance().trackThirdShare("邮箱", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                } else if (Wechat.NAME.equals(platform.getName())) {
                                    //Wechat    微信
                                    StatisticsManager.getInstance().trackThirdShare("微信", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                } else if (WechatMoments.NAME.equals(platform.getName())) {
                                    //WechatMoments    微信朋友圈
                                    StatisticsManager.getInstance().trackThirdShare("微信朋友圈", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                } else if (cn.sharesdk.tencent.qq.QQ.NAME.equals(platform.getName())) {
                                    //QQ    QQ好友
                                    StatisticsManager.getInstance().trackThirdShare("QQ", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                } else if (QZone.NAME.equals(platform.getName())) {
                                    //QZone    QQ空间
                                    StatisticsManager.getInstance().trackThirdShare("QQ空间", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                                    //SinaWeibo    新浪微博
                                    StatisticsManager.getInstance().trackThirdShare("新浪微博", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                } else if (Facebook.NAME.equals(platform.getName())) {
                                    //Facebook
                                    StatisticsManager.getInstance().trackThirdShare("Facebook", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, url);
                                }
                            }
                            // Success is posted for every completed share, whether or not a branch
                            // above matched the platform name.
                            Logger.info("ShareSDK", "onComplete ----> 分享成功");
                            EventBus.getDefault().post(new EventMessages.ApiResultEvent(true, context.getString(R.string.share_success)));
                        }

                        @Override
                        public void onCancel(Platform platform, int action) {
                            Logger.info("ShareSDK", "onCancel ----> 分享取消");
                            EventBus.getDefault().post(new EventMessages.ApiResultEvent(false, context.getString(R.string.share_cancel)));
                        }

                        @Override
                        public void onError(Platform platform, int action, Throwable throwable) {
                            // The first line prints the stack-trace array reference; the second
                            // carries the readable message.
                            Logger.info("ShareSDK", "onError ----> 分享失败" + throwable.getStackTrace().toString());
                            Logger.info("ShareSDK", "onError ----> 分享失败" + throwable.getMessage());

                            EventBus.getDefault().post(new EventMessages.ApiResultEvent(false, context.getString(R.string.share_error)));
                            throwable.getMessage();
                            throwable.printStackTrace();
                        }
                    });
                    wechat.share(sp);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("尚未安装微信，请安装微信");
                EventBus.getDefault().post(new EventMessages.ApiResultEvent(false, ""));
            }
        } else {
            EventBus.getDefault().post(new EventMessages.ApiResultEvent(false, ""));
        }
    }

    /**
     * Shows a single status-bar notification under a fixed id, cancelling any earlier one with
     * that id first. When cancelTime is positive, a what=3 Message carrying the manager and id is
     * posted to handleMessage, which cancels it; for example, a cancelTime of 2000 removes it
     * after about two seconds.
     */
    private void showNotification(long cancelTime, String msg) {
        try {
            Context appContext=context.getApplicationContext();
            int MY_PERSONAL_ID=165191050;
            NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(MY_PERSONAL_ID);
            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.icon, msg, when);
            PendingIntent.getActivity(appContext, 0, new Intent(), 0);
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(MY_PERSONAL_ID, notification);
            if (cancelTime > 0) {
                // 延时移除通知
                Message cancelMessage = new Message();
                cancelMessage.what = 3;
                cancelMessage.obj = nm;
                cancelMessage.arg1 = MY_PERSONAL_ID;
                // The delayed removal is scheduled only after privacy agreement; otherwise the
                // notification stays until the user clears it.
                if(ReaderApplication.getInstace().isAgreePrivacy)
                    UIHandler.sendMessageDelayed(cancelMessage, cancelTime, this);
            }
        } catch (Exception e) {
            // Any failure while building or posting the notification is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached "login" JSON; a missing or whitespace-only value returns null, otherwise
     * the parsed Account. onComplete uses a non-null result as part of its logged-in check.
     */
    public Account getLoginAccount(){
        String jsonStr =

                CacheManager.getInstance(ReaderApplication.applicationContext)
                        .getAsString("login");
        Logger.debug("ShareAndBusnessUtils", "ShareAndBusnessUtils-getAccountInfo-" + jsonStr);
        Account account;
        if (jsonStr == null || jsonStr.trim().equals("")) {
            return null;
        }else {
            account = Account.objectFromData(jsonStr);
        }
        return account;
    }

    /**
     * Returns null when either image source is present and the config does not say "YES" (compared
     * case-insensitively). Otherwise it rewrites share_icon.png under the storage path and returns
     * that path; for example, localImageUrl "" with a non-empty thumbImage and the flag "no" gives
     * null.
     */
    public String getShareIconPath(Context context, String localImageUrl, String thumbImage) {
        String shareImagePath = null;
        if ((TextUtils.isEmpty(localImageUrl) && TextUtils.isEmpty(thumbImage)) || ReaderApplication.getInstace().configBean.ShareSetting.isShareImageOnlyAppIcon.toUpperCase().equals("YES")) {
            //判断当前是否有分享用图片，没有从本地创建一个
            // 分享所用的图片

            String string = AppConstants.storagePath + "/share_image/";
            String bitmapName = string + "share_icon.png";
            new File(string).mkdirs();
            File file = new File(bitmapName);
            // Both branches write the same file; an existing file is deleted first, so the icon is
            // rewritten on every call and follows the current isShareImageUseNewShareIcon setting.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    // new_share_icon is used when the config flag is true, otherwise the app icon;
                    // the app icon is decoded in both cases.
                    Bitmap bitmman = ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon ? BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon): defaultBitmap;
                    FileOutputStream outStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality of 100 has no effect on the output.
                    bitmman.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    file.delete();
                    file.createNewFile();
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    Bitmap bitmman = ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon ? BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon): defaultBitmap;
                    FileOutputStream outStream = new FileOutputStream(file);
                    bitmman.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            shareImagePath = bitmapName;
        }
        return shareImagePath;

    }

    /**
     * 获取新闻详情的分享链接
     *
     * @param atId    新闻ID
     * @param context 上下文
     * @return 分享链接
     */
    public String getNewsShareUrl(int atId, Context context) {
        // Builds the news detail link; for example, atId 42 gives the base URL plus
        // "/news_detail?newsid=42_sdgtjt". The context argument is not read.
        String url = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + atId + "_sdgtjt";
        Logger.verbose("shareUrl", "url: " + url);
        return url;
    }

    /**
     * newstype -1 selects the news_detail query form; any other value selects the detailsvd page
     * form, which also embeds atHasvodio. The picture ratio is then appended with "?" or "&".
     */
    public String getShareUrl(int atId, Context context, int newstype, int atHasvodio) {
        String url = null;
        if (newstype == -1)
            url = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + atId + "_sdgtjt";
        else
            url = ApiConfig.getInstance().getBaseUrl() + "/detailsvd/" + atId + "_" + atHasvodio + "_sdgtjt.html";
        //附加图片宽高比到分享链接
        String connect = "&";
        // For example, atId 42, newstype 0 and atHasvodio 1 give
        // "/detailsvd/42_1_sdgtjt.html?relPicRatio=…", while newstype -1 gives
        // "…newsid=42_sdgtjt&relPicRatio=…".
        if (!url.contains("?")) connect = "?";
        url = url + connect + "relPicRatio=" + StringUtils.getPicRatio();
        Logger.verbose("shareUrl", "url: " + url);
        return url;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (context == null) {
            return false;
        }
        switch (msg.what) {
            case 1: {
                // 提示分享结果
                String message = String.valueOf(msg.obj);
                ToastUtils.show(message);
                if (context.getString(R.string.share_success).equals(message)) {
                    try {
                        if("11".equals(shareSource))
                            ;
                    }catch (Exception e){

                    }
                    // channelName was set by recordShareResult before the message was posted, so
                    // it names the platform of this share.
                    ActionTracker.getInstance().trackShare(sourceTag, articleId, channelName);
                }
                // When a web page is attached, its xkyShareNotify function receives 1, 0 or -1 for
                // success, error or cancel, built with the current callbackId and reverseChannel.
                if (webView != null) {
                    if (context.getString(R.string.share_success).equals(message)) {
                        webView.loadUrl("javascript: xkyShareNotify('" +
                                StringUtils.buildShareResult(1, callbackId, reverseChannel) + "')", UrlUtils.getHeaders(webView.getUrl()));
                    } else if (context.getString(R.string.share_error).equals(message)) {
                        webView.loadUrl("javascript: xkyShareNotify('" +
                                StringUtils.buildShareResult(0, callbackId, reverseChannel) + "')", UrlUtils.getHeaders(webView.getUrl()));
                    } else if (context.getString(R.string.share_cancel).equals(message)) {
                        webView.loadUrl("javascript: xkyShareNotify('" +
                                StringUtils.buildShareResult(-1, callbackId, reverseChannel) + "')", UrlUtils.getHeaders(webView.getUrl()));
                    }
                }
                // Cleared after every what=1 message, including authorisation results, so each URL
                // stored by shareNews serves at most one result.
                callbackId = null;
            }
            break;
            case 2: {
                // 授权结果通知
                switch (msg.arg1) {
                    // Success shows the auth_success text as a notification removed after 2000 ms.
                    case 1: {
                        // 成功
                        showNotification(2000, context.getString(R.string.auth_success));
                    }
                    break;
                    case 2: {
                        // 失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)) {
                            showNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            showNotification(2000, "GooglePlusClientNotExistException");
                        } else if ("QQClientNotExistException".equals(expName)) {
                            showNotification(2000, "QQClientNotExistException");
                        } else {
                            showNotification(2000, context.getString(R.string.auth_error));
                        }
                    }
                    break;
                    // Cancellation comes from onCancel for actions other than 1 and ACTION_SHARE.
                    case 3: {
                        // 取消
                        showNotification(2000, context.getString(R.string.auth_cancle));
                    }
                    break;
                }
            }
            break;
            case 3: {
                // 移除通知栏对象
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    /**
     * Maps a Chinese label to the same numeric codes used by recordShareResult; for example,
     * "微信好友" gives "1". An unknown label leaves the previous shareChannel, which is still reported
     * together with articleId, extraId and shareSource.
     */
    public void reportShareChannel(String channelName) {
        if ("QQ空间".equals(channelName))
            shareChannel = "4";
        else if ("QQ".equals(channelName))
            shareChannel = "3";
        else if ("短信".equals(channelName))
            shareChannel = "6";
        else if ("邮件".equals(channelName))
            shareChannel = "7";
        else if ("微信朋友圈".equals(channelName))
            shareChannel = "2";
        else if ("微信好友".equals(channelName))
            shareChannel = "1";
        else if ("新浪微博".equals(channelName))
            shareChannel = "5";
        ArticleActionModel.getInstance().reportShare(articleId, extraId, shareSource, shareChannel, null);//上报分享类型
    }

    /**
     * Call before sharing so that the tracking in handleMessage and onComplete and the report in
     * reportShareChannel see this article; dataTag is stored as sourceTag.
     */
    public void setShareParams(String dataTag, String articleId, String extraId, String shareSource) {
        this.sourceTag = dataTag;
        this.articleId = articleId;
        this.extraId = extraId;
        this.shareSource = shareSource;
    }

    public void setShareOptions(boolean shareFlag, String shareExtra) {
        this.shareFlag = shareFlag;
        this.shareExtra = shareExtra;
    }

    /**
     * Sets shareChannel, reverseChannel and channelName from the platform name, and on success
     * tracks the share with the stored newsId, column and title and with callbackId as the link.
     * For example, QQ gives codes "3" and "5" and the name "qq". An unknown platform or a null one
     * changes nothing.
     */
    public void recordShareResult(Platform platform, boolean isSuccess) {
        if (platform != null) {
            if (ShortMessage.NAME.equals(platform.getName())) {
                shareChannel = "6";
                reverseChannel = "7";
                channelName = "other";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("短信", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            } else if (Email.NAME.equals(platform.getName())) {
                shareChannel = "7";
                reverseChannel = "6";
                channelName = "other";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("邮箱", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            } else if (Wechat.NAME.equals(platform.getName())) {
                shareChannel = "1";
                reverseChannel = "2";
                channelName = "wechat";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("微信", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                shareChannel = "2";
                reverseChannel = "1";
                channelName = "moments";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("微信朋友圈", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            } else if (QQ.NAME.equals(platform.getName())) {
                shareChannel = "3";
                reverseChannel = "5";
                channelName = "qq";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("QQ", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            } else if (QZone.NAME.equals(platform.getName())) {
                shareChannel = "4";
                reverseChannel = "4";
                channelName = "qzone";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("QQ空间", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                shareChannel = "5";
                reverseChannel = "3";
                channelName = "weibo";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("新浪微博", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            }else if (Facebook.NAME.equals(platform.getName())) {
                // Facebook sets no reverseChannel, so the web notification reuses the previous
                // value.
                shareChannel = "9";
                channelName = "other";
                if (isSuccess) {
                    StatisticsManager.getInstance().trackThirdShare("Facebook", "" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", shareTitle, callbackId);
                }
            }
        }
    }

    /**
     * Prepares the title, summary, link and image for one platform and starts the share with this
     * object as listener. shareSummary, url and platform must be non-null, because they are
     * dereferenced without checks.
     */
    public void shareNews(String shareSummary, String shareTitle, String localImagePath, String topicImg, String url, Platform platform, String newsId, Column column) {
        // A summary that contains this client-name marker is dropped, so the config or the
        // placeholder below supplies it.
        if (shareSummary.contains("》 新闻客户端")) {
            shareSummary = "";
        }
        /*
        应用内分享标题配置
        showAbstractType=1：自定义显示，否则使用后台返回的摘要
        */
        ConfigResponse.appShareBean bean = ((ThemeData)ReaderApplication.applicationContext).configresponse.theme.appShare;
        // Applies only when appShareSwitch is "1": it adds a prefix and suffix to the title, makes
        // showAbstractType "1" force the configured summary (or three spaces when that is blank)
        // while other values only fill a blank summary, and lets a configured thumbnail replace
        // topicImg and clear the local image path.
        if(bean != null && "1".equals(bean.appShareSwitch)){
            if(!StringUtils.isBlank(bean.titlePrefix)){
                shareTitle = bean.titlePrefix + shareTitle;
            }
            if(!StringUtils.isBlank(bean.titleSuffix)){
                shareTitle = shareTitle + bean.titleSuffix;
            }
            if("1".equals(bean.showAbstractType)){
                if(!StringUtils.isBlank(bean.summary))
                    shareSummary = bean.summary;
                else
                    shareSummary = "   ";
            }
            else{
                if(StringUtils.isBlank(shareSummary)){
                    shareSummary = bean.summary;
                }
            }
            if(!StringUtils.isBlank(bean.thumbnail)){
                topicImg = bean.thumbnail;
                localImagePath = "";
            }
        }
        // The separator is chosen before the check; the ratio is appended only to links containing
        // "sdgtjt", for example "…newsid=42_sdgtjt" becomes "…newsid=42_sdgtjt&relPicRatio=…".
        String connect = "&";
        if (!url.contains("?")) connect = "?";
        if (url.contains("sdgtjt")) {
            //附加图片宽高比到分享链接
            url = url + connect + "relPicRatio=" + StringUtils.getPicRatio();
        }
        // The fields are stored before the context check, so they hold this share's values even
        // when no share is started; callbackId receives the final URL.
        this.column = column;
        this.newsId = newsId;
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.callbackId = url;
        if (context == null) {
            return;
        }
        if (localImagePath == null) {
            localImagePath = "";
        }
        // An empty summary becomes six spaces in both the local variable and the field, so
        // platforms never receive an empty text.
        if (StringUtils.isEmpty(shareSummary)) {
            shareSummary = "      ";
            this.shareSummary = "      ";
        }
        // A blank title or the literal "null" stops here with a toast; no callback follows, so
        // handleMessage receives nothing for this call.
        if (TextUtils.isEmpty(shareTitle) || shareTitle.equalsIgnoreCase("null")) {
            ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_no));
            return;
        }
        // Applied after the config prefix and suffix, so a 130-character result is cut to its
        // first 100; the field keeps the untruncated title.
        if (shareTitle.length() > 100) {
            shareTitle = shareTitle.substring(0, 100);
        }
        //分享处理
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);


        // && binds tighter than ||: the generated icon is used when both image sources are empty,
        // or whenever the config says "YES". It is rewritten the same way as in getShareIconPath.
        if (TextUtils.isEmpty(localImagePath) && TextUtils.isEmpty(topicImg) || ReaderApplication.getInstace().configBean.ShareSetting.isShareImageOnlyAppIcon.toUpperCase().equals("YES")) {
            //判断当前是否有分享用图片，没有从本地创建一个
            // 分享所用的图片

            String string = AppConstants.storagePath + "/share_image/";
            String bitmapName = string + "share_icon.png";
            new File(string).mkdirs();
            File file = new File(bitmapName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    Bitmap bitmman = ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon ? BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon): defaultBitmap;
                    FileOutputStream outStream = new FileOutputStream(file);
                    bitmman.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file.delete();
                    file.createNewFile();
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    Bitmap bitmman = ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon ? BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon): defaultBitmap;
                    FileOutputStream outStream = new FileOutputStream(file);
                    bitmman.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Platform branches below may still add an image URL next to this local path.
            sp.setImagePath(bitmapName);
        }


        // QZone gets the title, the summary read from the field, a title link, and the site name
        // and base URL.
        if (QZone.NAME.equals(platform.getName())) {
            if (StringUtils.isEmpty(shareSummary)) {
                sp.setText(shareTitle);
            } else {
                sp.setTitle(shareTitle);
                sp.setText(this.shareSummary);
            }
            sp.setTitleUrl(url); // 标题的超链接
            sp.setSite("示例资讯");
            sp.setSiteUrl(ApiConfig.getInstance().getBaseUrl());
            if (!TextUtils.isEmpty(topicImg)) {
                sp.setImageUrl(topicImg);
            }
        }
        if (QQ.NAME.equals(platform.getName())) {
            sp.setTitle(shareTitle);
            sp.setText(this.shareSummary);
            sp.setTitleUrl(url);
            if (!TextUtils.isEmpty(topicImg)) {
                sp.setImageUrl(topicImg);
            }
        }
        // Weibo gets no separate link field, so the URL is appended to the title in the text.
        if (SinaWeibo.NAME.equals(platform.getName())) {
            sp.setText(shareTitle + " " + url);
            if (!TextUtils.isEmpty(topicImg)) {
                sp.setImageUrl(topicImg);
            }
        }else if (Email.NAME.equals(platform.getName())) {
            sp.setText(url);
            sp.setImageUrl(null);
        }else if (ShortMessage.NAME.equals(platform.getName())) {
            sp.setTitle(shareTitle);
            sp.setText(url);
            sp.setImageUrl(null);
        } else if (Wechat.NAME.equals(platform.getName())) {
            sp.setTitle(shareTitle);
            sp.setText(shareSummary);
            if (!TextUtils.isEmpty(topicImg)) {
                sp.setImageUrl(topicImg);
            }
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            sp.setTitle(shareTitle);
            sp.setText(shareSummary);
            if (!TextUtils.isEmpty(topicImg)) {
                sp.setImageUrl(topicImg);
            }
        }
        // Only the two WeChat platforms receive setUrl, and they are forced to the web page type.
        if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
        }
        // 执行分享
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Logger.debug("onCancel", "onCancel:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
                // 授权，不处理
            }
            break;
            case Platform.ACTION_SHARE: {
                // 分享
                recordShareResult(platform, false);
                msg.what = 1;
                msg.obj = context.getString(R.string.share_cancel);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 3;
                msg.arg2 = action;
                msg.obj = platform;
            }
            break;
        }

        UIHandler.sendMessage(msg, this);
    }

    /**
     * A completed share records and tracks the platform, toasts share_success and, for a logged-in
     * user with a cached account, commits behaviour "4" for articleId. Action 1 only toasts
     * auth_success, and other actions become a what=2 success notification.
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Logger.debug("onCancel", "onComplete:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
                // 授权
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_success);
            }
            break;
            case Platform.ACTION_SHARE: {
                // 分享
                recordShareResult(platform, true);
                msg.what = 1;
                msg.obj = context.getString(R.string.share_success);
                if (ReaderApplication.getInstace().isLogins&&getLoginAccount()!=null) {
                    UserInfoManager.getInstance().commitUserBehavior("4",""+articleId);
                }
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = platform;
            }
            break;
        }

        UIHandler.sendMessage(msg, this);
    }

    /**
     * A failed share does not call recordShareResult, so the channel fields keep earlier values.
     * The toast text depends on whether the platform name contains "wechat" in any case, which
     * matches both "Wechat" and "WechatMoments". Other actions pass the Throwable on for
     * classification by class name.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Logger.debug("onCancel", "onError:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
                // 授权
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_error);
            }
            break;
            case Platform.ACTION_SHARE: {
                // 分享
                msg.what = 1;
                String pltype = platform.getName();
                if (!StringUtils.isBlank(pltype) && pltype.toLowerCase().contains("wechat")) {
                    msg.obj = "尚未安装微信，请安装微信";
                } else {
                    msg.obj = "分享失败，请确认是否已安装该应用";
                }
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = t;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Shares a single image with no text or link; a remote URL takes priority over the local path,
     * and the call does nothing when both are empty. Results come back through the same callbacks
     * as shareNews, but the stored title, column, newsId and callbackId are not updated here.
     */
    public void shareImage(final String topicImg, String localImagePath, Platform platform) {
        if (StringUtils.isEmpty(topicImg) && StringUtils.isEmpty(localImagePath)) {
            return;
        }

        //分享处理
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        if (!StringUtils.isEmpty(topicImg)) {
            sp.setImageUrl(topicImg);
        } else {
            sp.setImagePath(localImagePath);
        }

        // 执行分享
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }
}
