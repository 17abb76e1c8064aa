/*
 * Builds a horizontally scrolling row with one tappable item per share route, and sends each tap
 * to one of three paths chosen by the route's platform label. The copy-link label puts a link on
 * the clipboard. The poster label loads the route image with Glide and opens a PosterAlertDialog.
 * Any other label is mapped to a ShareSDK platform name and handed to the ShareHelper singleton.
 * The constructor stores the article fields that share() reads later, so they are fixed for the
 * life of the row.
 */
package com.galvovex.houdaoshangang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ShareRouteBean;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share targets of a share sheet in one scrolling row (icon over name). A tap closes the sheet:
 * a platform shares the article through ShareHelper (which reports the channel), "复制链接" copies
 * the route's link, "生成海报" shows the article's picture as a poster to save or share.
 */
public class ShareRouteHorizotalList extends HorizontalScrollView {
    /**
     * Needed only by the poster path, which hands it to PosterAlertDialog together with the view's
     * own context.
     */
    private final Activity activity;
    private final String title;
    private final String shareUrl;
    private final String newsId;
    private final int columnId;
    private final String summary;
    private final Column column;

    /** @param articleType kind of the shared content (1 video), kept with the poster */
    public ShareRouteHorizotalList(String fileId, final Dialog dialog, Activity activity, Context context, List<ShareRouteBean> routes,
                                   String title, String shareUrl, String newsId, final int articleType, int columnId, String summary, Column column) {
        super(context);
        this.activity = activity;
        this.title = title;
        this.shareUrl = shareUrl;
        // A null newsId falls back to fileId. For example, newsId null and fileId "123" send "123"
        // to setShareParams and shareNews.
        this.newsId = newsId != null ? newsId : fileId;
        this.columnId = columnId;
        this.summary = summary;
        this.column = column;
        // Items go into a single LinearLayout, which is the one child a HorizontalScrollView may
        // hold. An empty routes list gives an empty row.
        LinearLayout row = new LinearLayout(context);
        addView(row);
        // Items appear in the order of the routes list, and each route's icon and name become one
        // item view.
        for (final ShareRouteBean route : routes) {
            row.addView(ShareFunctionHorizotalList.item(context, route.icon, route.name, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before sharing, so it closes even when share()
                    // returns early for an unknown label.
                    dialog.dismiss();
                    share(route, articleType);
                }
            }));
        }
    }

    private void share(ShareRouteBean route, int articleType) {
        final Context context = getContext();
        // A route's own url, when not empty, replaces the article's shareUrl for both copying and
        // platform sharing.
        String url = StringUtils.isEmpty(route.url) ? shareUrl : route.url;
        // Labels are compared against resource strings with equals on the constant side. A null
        // label therefore skips both special branches, platformName returns null, and nothing
        // happens.
        if (context.getString(R.string.logo_share_copylink).equals(route.platform)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is the article title and its text is the chosen url.
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            ToastUtils.show("链接已复制");
        } else if ("生成海报".equals(route.platform)) {
            final String type = String.valueOf(articleType);
            // The poster is only shown once the bitmap has loaded. No failure callback is
            // overridden, so a failed load shows nothing.
            Glide.with(context).asBitmap().load(route.imgUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap poster, Transition<? super Bitmap> transition) {
                    new PosterAlertDialog(context, activity, poster, shareUrl, String.valueOf(columnId), type).show();
                }

                // CustomTarget requires this method. It is left empty because the bitmap is only
                // handed on to the dialog.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } else {
            String platform = platformName(context, route.platform);
            if (platform == null) {
                return;
            }
            // setShareParams is called on the shared helper before shareNews, so the parameters
            // are in place when the share runs.
            ShareHelper helper = ShareHelper.getInstance(context);
            helper.setShareParams(title, newsId, "0", "3");
            // A null summary becomes an empty string. The route image and the chosen url go along
            // with the platform object looked up by name.
            helper.shareNews(summary != null ? summary : "", title, "", route.imgUrl, url, ShareSDK.getPlatform(platform), newsId, column);
        }
    }

    /** The share platform a route's label names (null: none). */
    private static String platformName(Context context, String label) {
        // The labels must match the localized resource strings of the same locale. The SMS label
        // is the only one matched by a literal.
        if (context.getString(R.string.ssdk_wechat).equals(label)) return Wechat.NAME;
        if (context.getString(R.string.ssdk_wechatmoments).equals(label)) return WechatMoments.NAME;
        if (context.getString(R.string.ssdk_qq).equals(label)) return QQ.NAME;
        if (context.getString(R.string.ssdk_qzone).equals(label)) return QZone.NAME;
        if (context.getString(R.string.ssdk_sinaweibo).equals(label)) return SinaWeibo.NAME;
        if (context.getString(R.string.ssdk_email).equals(label)) return Email.NAME;
        if ("短信".equals(label)) return ShortMessage.NAME;
        return null;
    }
}
