/*
 * Turns a tap on a list row, column tile, ad or related item into an Android Activity launch. Each
 * public static method copies fields from a HashMap row, a column bean or a related-item bean into
 * a Bundle, under the keys its target screen reads, and then calls startActivity on the Context it
 * was given. Most methods first send a "news_page_click" event through one shared, lazily created
 * AnalyticsPresenter when the remote config's MaidianSDK.isOpenForce flag is on. The column
 * dispatchers (openColumn, openRecSubColumn, openColumnItem and the type-3 branch of openAdvItem)
 * pick the screen from the columnStyle text. Link items are parsed by URL substrings and fall back
 * to a generic link detail when parsing throws, while openStaticNewsDetail leaves its arguments in
 * static fields that prepareNewsTemplate and openLocalNewsList read later.
 */
package com.galvovex.houdaoshangang.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activites.ui.ActivitesDetailsActivity;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.audio.ui.AudioContentActivity;
import com.galvovex.houdaoshangang.audio.ui.AudioDialogActivity;
import com.galvovex.houdaoshangang.audio.ui.AudioListActivity;
import com.galvovex.houdaoshangang.baoliao.bean.MySourceReplyListResponse;
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity;
import com.galvovex.houdaoshangang.baoliao.ui.BaoliaoListActivity;
import com.galvovex.houdaoshangang.baoliao.ui.LinkBaoliaoDetailActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.creation.views.CreationUserActivity;
import com.galvovex.houdaoshangang.creation.views.TopicSelectListActivity;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.model.TipOffListBean;
import com.galvovex.houdaoshangang.home.ui.ActivityViewCaseActivity;
import com.galvovex.houdaoshangang.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceBookCaseActivity;
import com.galvovex.houdaoshangang.home.ui.LocalLocationNewsListActivity;
import com.galvovex.houdaoshangang.home.ui.NewsAgentActivity;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.ImageViewActivity;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.houdaoshangang.newsdetail.NewSpecialColumnActivity;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.newsdetail.NewsColumnActivity;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.political.ui.LinkPoliticalDetailActivity;
import com.galvovex.houdaoshangang.political.ui.MyPoliticalListActivity;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoActivity;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.houdaoshangang.smallVideo.bean.SmallRelatedVideoBean;
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper;
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubListActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubMoreActivity;
import com.galvovex.houdaoshangang.subscribe.ui.SubRanKingNewsListActivity;
import com.galvovex.houdaoshangang.subscribe.ui.SubRankingLinkDetailsActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListActivity;
import com.galvovex.houdaoshangang.tvcast.ui.CastDialogActivity;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastDetailsActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 新闻跳转工具类
 * 封装了各个列表列表点击后， 跳转到新页面工具类
 * */

public class ContentNavigator {

    /**
     * Theme values used below (themeColor, themeGray, placeVoice) come from the application-level
     * object, which is typed as ThemeData here. The reference is captured once, when the class is
     * loaded. Each later read therefore sees the current field values of that same object, not a
     * snapshot taken at load time.
     */
    private static ThemeData theme = ReaderApplication.applicationContext;
    /**
     * Map key whose value marks a row as an activity article. A value that is non-null, non-empty
     * and not the text "null" makes the detail launchers put isactive=1. prepareNewsTemplate
     * checks the same key, but in cachedNewsMap rather than in the row it is given.
     */
    private static String activityStartTimeKey = "活动开始时间";

    /**
     * Opens a link-type or ad-type row. article_type must be decimal text, because it goes through
     * Integer.parseInt, and any other text throws NumberFormatException before any screen opens.
     * The target is then chosen from contentUrl in this order: mall jump URLs, URLs containing
     * "duiba", any other non-empty URL, and finally an empty or missing URL, for which a
     * link_detail page address is generated.
     */
    public static void openLinkOrNewsDetail(Context activity, HashMap<String, String> map, String article_type, Column column_column) {
        // Analytics gate repeated in nearly every launcher. An event is sent only while the
        // config's MaidianSDK.isOpenForce flag is true, and the shared statsPresenter is created
        // the first time it is needed. The payload is JSON text built by concatenation. For
        // example, fileID 345 and columnFullColumn "A" give
        // {"news_id":"345","category_column_source":"A","section_source":"新闻图文列表栏"}.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("news_title", MapUtils.getString(map, "title"));
        extras.putString("news_abstract", MapUtils.getString(map, "abstract"));
        // article_type is forwarded as the same text it was given, so the link screen can apply
        // its own per-type handling to it.
        extras.putString("article_type", article_type);
        extras.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        extras.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        // For a null column the "Column" key is left out of the bundle entirely.
        if (column_column != null)
            extras.putSerializable("Column", column_column);
        extras.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));

        // Type 4 takes its id from fileID and passes contentUrl on as newsLink. Every other
        // numeric type takes its id from advID instead. For example, "4" with fileID 345 gives
        // news_id 345, while "8" with advID 12 gives news_id 12.
        if (4 == (Integer.parseInt(article_type))) {
            extras.putInt("news_id", MapUtils.getInt(map, "fileID"));
            extras.putString("newsLink", MapUtils.getString(map, "contentUrl"));
            // A contentUrl under "socialCircle/rank" also gets hideAllBottomButton=true. No other
            // URL sets this key.
            if (MapUtils.getString(map, "contentUrl").contains("socialCircle/rank")) {
                extras.putBoolean("hideAllBottomButton", true);
            }
        } else {
            extras.putInt("news_id", MapUtils.getInt(map, "advID"));
        }
        // Thumbnail fallback shared by several launchers. pic1 is used unless it is null, empty or
        // the text "null" in any letter case, and in those cases imgUrl is used instead. For
        // example, pic1 "NULL" with imgUrl "a.jpg" gives leftImageUrl "a.jpg".
        String leftImageUrl = MapUtils.getString(map, "pic1");
        if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl)
                || "".equalsIgnoreCase(leftImageUrl)) {
            leftImageUrl = MapUtils.getString(map, "imgUrl");
        }
        extras.putString("leftImageUrl", leftImageUrl);
        extras.putString("share_pic", MapUtils.getString(map, "sharePic"));
        extras.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        // column_id is written only when the row actually has a columnID key. Rows without that
        // key leave the extra absent.
        if (map.containsKey("columnID")) {
            extras.putInt("column_id", MapUtils.getInt(map, "columnID"));
        }
        intent.putExtras(extras);

        String jumpUrl = MapUtils.getString(map, "contentUrl");
        // Mall jump URLs are handed to openMallUrl, which runs its own login check and builds its
        // own intent. The extras prepared above do not travel on this path.
        if (StringUtils.isJumpUrl(jumpUrl)) {
            ContentNavigator.openMallUrl(jumpUrl, activity, true, null);
        } else if (jumpUrl != null && jumpUrl.toLowerCase() != null && jumpUrl.contains("duiba")) {
            //商品列表的添加
            Account account = ReaderApplication.getInstace().getAccountInfo();
            // This branch appends "&uid=" directly, whereas openColumn chooses between "?" and
            // "&". When no account is logged in, the URL passes through unchanged.
            if (account != null) {
                jumpUrl = jumpUrl + "&uid=" + account.getUid();
            }
            intent.putExtra("url", jumpUrl);
            Logger.info("duiba url", jumpUrl);
            // CreditActivity receives the possibly extended URL under "url", together with the
            // article extras that were already put on this intent.
            intent.setClass(activity, CreditActivity.class);
            activity.startActivity(intent);
        } else if (jumpUrl != null && !jumpUrl.equals("")) {
            // A row with any other non-empty contentUrl opens the generic link detail screen,
            // which receives newsLink only for article type 4.
            intent.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            activity.startActivity(intent);
        } else {
            // When there is no contentUrl, a link_detail page address is built. It uses the fixed
            // H5 base with its "api/" part removed, newsid set to fileID followed by "_xkycs", and
            // the device id from the common request parameters. For example, fileID 345 gives
            // <base>link_detail?newsid=345_xkycs&xky_deviceid=<deviceID>.
            intent.putExtra("newsLink", "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail" + "?newsid=" + map.get("fileID") + "_xkycs&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID"));
            intent.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            activity.startActivity(intent);
        }

    }

    /**
     * Opens a live item reached from a related-item bean. relId and linkID are turned into text by
     * concatenating them with "", and the title is copied as is. All three go into a SeeLiving
     * object that LivingListItemDetailActivity receives along with the column id and name.
     */
    public static void openLivingDetail(Context activity, SmallRelatedVideoBean mLivingBean) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + mLivingBean.getRelId() + "\",\"category_column_source\":\"" + mLivingBean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        SeeLiving seeLiving = new SeeLiving();
        // SeeLiving holds its ids as strings, so a relId of 0 arrives as the text "0" rather than
        // as an absent value.
        seeLiving.fileId = mLivingBean.getRelId() + "";
        seeLiving.linkID = mLivingBean.getLinkID() + "";
        seeLiving.title = mLivingBean.getTitle();
        Intent intentLive = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putInt("column_id", mLivingBean.getColumnID());
        bundle.putString("columnFullName", mLivingBean.getColumnName());
        intentLive.putExtras(bundle);
        activity.startActivity(intentLive);
    }

    /**
     * Map-row variant of openLivingDetail. It also forwards the Column, the live start and end
     * times (read from the map under their own keys) and countClick, which is passed as
     * liveJoinCount.
     */
    public static void openLivingListDetail(Context activity, HashMap<String, String> map, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getString(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = MapUtils.getString(map, "fileID");
        seeLiving.linkID = MapUtils.getString(map, "linkID");
        seeLiving.title = MapUtils.getString(map, "title");
        Intent intentLive = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("Column", column);
        mBundle.putSerializable("seeLiving", seeLiving);
        // column_id and discussClosed are each written only when the row contains that key.
        // Otherwise the live screen sees them as absent.
        if (map.containsKey("columnID"))
            mBundle.putInt("column_id", MapUtils.getInt(map, "columnID"));
        if (map.containsKey("discussClosed"))
            mBundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        // These values are stored with putSerializable even though they are Strings. A Bundle
        // keeps the object itself, so the receiver can read them back as strings.
        mBundle.putSerializable("liveStartTime", MapUtils.getString(map, "直播开始时间"));
        mBundle.putSerializable("liveEndTime", MapUtils.getString(map, "直播结束时间"));
        mBundle.putSerializable("liveJoinCount", MapUtils.getString(map, "countClick"));
        mBundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        mBundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        intentLive.putExtras(mBundle);
        activity.startActivity(intentLive);
    }

    /**
     * Opens an e-paper article. The intent always carries FLAG_ACTIVITY_NEW_TASK, so this launch
     * also works from a non-Activity context. contentUrl is forwarded as column_url, version as
     * article_version, and news_abstract is always empty.
     */
    public static void openEpaperNewsDetail(Context activity, HashMap<String, String> map) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent epapaerIntent = new Intent();
        Bundle bundleEpaper = new Bundle();
        bundleEpaper.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundleEpaper.putInt("column_id", 999999999);//列表页点击进入详情，专门给999999999
        bundleEpaper.putString("news_title", MapUtils.getString(map, "title"));
        bundleEpaper.putString("column_url", MapUtils.getString(map, "contentUrl"));
        // article_version is passed on so the detail screen can compare it with what it has cached
        // for this article.
        bundleEpaper.putString("article_version", MapUtils.getString(map, "version"));
        bundleEpaper.putString("news_abstract", "");
        bundleEpaper.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        bundleEpaper.putString("share_pic", MapUtils.getString(map, "sharePic"));
        epapaerIntent.putExtras(bundleEpaper);
        epapaerIntent.setClass(activity, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        epapaerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(epapaerIntent);
    }

    /**
     * Opens the vertical small-video player on a single item. A one-element list holding the
     * item's picture and fileID is passed with currentPostion 0, so the player starts on that
     * item. aid and columnID are forwarded as the raw map strings.
     */
    public static void openSmallVideoPlayer(Context activity, HashMap<String, String> map, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent playIntent = new Intent(activity, SmallVideoListPlayerActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<HashMap<String, String>> dataMapList = new ArrayList<>();
        HashMap<String, String> oneMap = new HashMap<>();
        // The map is added to the list before it is filled. This works because the list holds the
        // same HashMap reference that the next lines fill.
        dataMapList.add(0, oneMap);
        oneMap.put("videoImgUrl", map.get("pic1"));
        oneMap.put("fileID", map.get("fileID"));
        bundle.putSerializable("dataMapList", dataMapList);
        bundle.putSerializable("Column", column);
        // Position 0 matches the only entry of dataMapList. Any other value would point past the
        // end of that one-item list.
        bundle.putInt("currentPostion", 0);
        bundle.putString("aid", map.get("fileID"));
        bundle.putString("columnID", map.get("columnID"));
        playIntent.putExtras(bundle);
        activity.startActivity(playIntent);
    }

    /**
     * Opens a special-topic page (NewsColumnActivity) for a related item. Unlike openSpecialNews,
     * the abstract is always "" and no share picture is passed. The ids are made into text by
     * concatenating them with "".
     */
    public static void openSpecialFromRelated(Context context, SmallRelatedVideoBean related_bean) {

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + related_bean.getRelId() + "\",\"category_column_source\":\"" + related_bean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        String specialTitle = related_bean.getTitle();
        String abs = "";
        String linkID = related_bean.getLinkID() + "";
        String fileID = related_bean.getRelId() + "";
        String imgUrl = related_bean.getPic1();
        int column_id = related_bean.getColumnID();

        Intent specialIntent = new Intent(context, NewsColumnActivity.class);
        Bundle picBundle = new Bundle();
        picBundle.putString("specialTitle", specialTitle);
        picBundle.putString("abstract", abs);
        picBundle.putString("linkID", linkID);
        picBundle.putString("fileID", fileID);
        picBundle.putInt("column_id", column_id);
        picBundle.putString("titleImageUrl", imgUrl);
        picBundle.putString("columnFullName", related_bean.getColumnName());
        specialIntent.putExtras(picBundle);
        context.startActivity(specialIntent);


    }

    /**
     * Opens a special-topic page from a list row. It passes title, abstract, linkID, fileID and
     * pic1, the last one as the header image. column_id stays 0 when the row has no columnID key.
     */
    public static void openSpecialNews(Context activity, HashMap<String, String> map) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getString(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        String specialTitle = MapUtils.getString(map, "title");
        String abs = MapUtils.getString(map, "abstract");
        String linkID = MapUtils.getString(map, "linkID");
        String fileID = MapUtils.getString(map, "fileID");
        String imgUrl = MapUtils.getString(map, "pic1");
        // 0 is the default column id used when the row carries no columnID.
        int column_id = 0;
        if (map.containsKey("columnID"))
            column_id = MapUtils.getInt(map, "columnID");
        Intent specialIntent = new Intent(activity, NewsColumnActivity.class);
        Bundle picBundle = new Bundle();
        picBundle.putString("specialTitle", specialTitle);
        picBundle.putString("abstract", abs);
        picBundle.putString("linkID", linkID);
        picBundle.putString("fileID", fileID);
        picBundle.putInt("column_id", column_id);
        picBundle.putString("titleImageUrl", imgUrl);
        picBundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        picBundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        specialIntent.putExtras(picBundle);
        activity.startActivity(specialIntent);
    }

    //专栏列表点击item进入专题
    public static void openSpecialNewsWithColumn(Context activity, HashMap<String, String> map, Column column) {
        // Same extras as openSpecialNews, plus the list's Column under "Column" so the special
        // page knows the column it was opened from.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getString(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        String specialTitle = MapUtils.getString(map, "title");
        String abs = MapUtils.getString(map, "abstract");
        String linkID = MapUtils.getString(map, "linkID");
        String fileID = MapUtils.getString(map, "fileID");
        String imgUrl = MapUtils.getString(map, "pic1");
        int column_id = 0;
        if (map.containsKey("columnID"))
            column_id = MapUtils.getInt(map, "columnID");
        Intent specialIntent = new Intent(activity, NewsColumnActivity.class);
        Bundle picBundle = new Bundle();
        picBundle.putSerializable("Column", column);
        picBundle.putString("specialTitle", specialTitle);
        picBundle.putString("abstract", abs);
        picBundle.putString("linkID", linkID);
        picBundle.putString("fileID", fileID);
        picBundle.putInt("column_id", column_id);
        picBundle.putString("titleImageUrl", imgUrl);
        picBundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        picBundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        specialIntent.putExtras(picBundle);
        activity.startActivity(specialIntent);
    }


    /**
     * Opens a subscription account's detail page. cid is the account id, markid is used as both
     * title and column name, and logURL is given an image resize query before being passed as
     * logourl. click_from is added only when from is non-empty.
     */
    public static void openSubscribeDetail(Activity activity, Context context, String cid, String markid, String logURL, View rootView, String from) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            // For this event the news_id is the account id cid, and the category source is the
            // fixed text "订阅号首页".
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + cid + "\",\"category_column_source\":\"订阅号首页\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.putExtra("news_title", markid);
        intent.putExtra("columnFullName", markid);
        StringBuilder sb = new StringBuilder().append(logURL);
        // Logos ending in ".gif" or ".GIF" keep their format and are only resized. Every other
        // logo also gets a webp conversion step. For example, "a.gif" gets "…auto-orient,1" and
        // "a.png" gets "…auto-orient,1/format,webp".
        boolean b = logURL != null && (logURL.endsWith(".gif") || logURL.endsWith(".GIF"));
        if (b) {
            sb.append("?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1");
        } else {
            sb.append("?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp");
        }
        intent.putExtra("logourl", sb.toString());
        if (!StringUtils.isEmpty(from)) {
            intent.putExtra("click_from", from);
        }
        // Without a caller context, the application context is used instead. Starting an Activity
        // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is why the flag is set
        // here.
        if (context == null) {
            context = ReaderApplication.getInstace();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Subscribe_style in the details config picks the layout. 0 opens SubDetailActivityK, and
        // any other value opens NewSubDetailActivityK. openColumnItem makes the same choice for
        // colSubType 4.
        if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
            intent.setClass(context, SubDetailActivityK.class);
        } else {
            intent.setClass(context, NewSubDetailActivityK.class);
        }

        if (rootView != null) {

            if (DeviceUtils.isTablet()) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }

        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Opens a related video. When isUseNewOriginalVideDetails is on, VideoDetailsActivity receives
     * the ids, the article type as text and the cover. Otherwise the generic NewsDetailActivity
     * gets title, column data and relUrl as column_url.
     */
    public static void openRelatedVideoDetail(Context activity, SmallRelatedVideoBean related_bean) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + related_bean.getRelId() + "\",\"category_column_source\":\"" + related_bean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        if (ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putInt("news_id", related_bean.getRelId());
            extras.putInt("countPraise", related_bean.getLinkID());
            extras.putInt("column_id", related_bean.getColumnID());
            // The article type is passed as text, made by concatenating the int with "".
            extras.putString("article_type", related_bean.getArticleType() + "");
            extras.putString("pic1", related_bean.getPic1());
            intent.putExtras(extras);
            intent.setClass(activity, VideoDetailsActivity.class);
            activity.startActivity(intent);
        } else {
            //跳转到详情页
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putInt("news_id", related_bean.getRelId());
            extras.putString("news_title", related_bean.getTitle());
            extras.putString("columnFullName", related_bean.getColumnName());
            extras.putString("leftImageUrl", related_bean.getPic1());
            extras.putString("column_url", related_bean.getRelUrl());
            extras.putInt("column_id", related_bean.getColumnID());
            // The publish time is tested here in the same way the map launchers test the activity
            // start-time key.
            String announce_time = related_bean.getPublishTime();
            // isactive=1 is set only for a publish time that is non-null, non-empty and not the
            // text "null". In every other case the key is absent.
            if (announce_time != null && !"null".equalsIgnoreCase(announce_time)
                    && announce_time.length() > 0) {
                extras.putInt("isactive", 1);
            }

            intent.putExtras(extras);

            intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
            activity.startActivity(intent);
        }
    }


    /**
     * Shared by every launcher. The first tracked click creates it, and every later click reuses
     * the same instance.
     */
    static AnalyticsPresenter statsPresenter;
    /**
     * Context saved by openStaticNewsDetail and then used to start its detail screen. It holds the
     * last caller's context until the next call replaces it.
     */
    static Context appContext;
    /**
     * Row saved by the last openStaticNewsDetail call. prepareNewsTemplate reads the activity
     * start-time key from this row, so for other callers of prepareNewsTemplate that check
     * reflects the last static row, not their own.
     */
    static HashMap<String, String> cachedNewsMap;
    /**
     * Column id from the last openStaticNewsDetail call. openLocalNewsList reports it as the
     * tracked news_id, and it is 0 until the first such call.
     */
    static int cachedNewsId;
    /**
     * audioListState from the last openStaticNewsDetail call, forwarded unchanged to the detail
     * screen.
     */
    static boolean cachedAudioListState;
    /**
     * Reassigned on every prepareNewsTemplate call. It is the cache in which per-article version
     * flags are looked up.
     */
    public static CacheManager cacheManager;

    /**
     * Opens an article from a list row. When isUseNewOriginalVideDetails is on, the row goes to
     * VideoDetailsActivity with play and count fields. Otherwise it goes to NewsDetailActivity
     * with text, image, version, audio and logo fields.
     */
    public static void openNewsDetail(Context activity, HashMap<String, String> map, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        if (ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putSerializable("Column", column);
            extras.putInt("news_id", MapUtils.getInt(map, "fileID"));
            extras.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
            // linkID is stored under countPraise as an int, but the String put a few lines further
            // down replaces it.
            extras.putInt("countPraise", MapUtils.getInt(map, "linkID"));
            extras.putInt("column_id", MapUtils.getInt(map, "columnID"));
            extras.putString("article_type", MapUtils.getString(map, "articleType"));
            extras.putString("news_title", MapUtils.getString(map, "title"));
            extras.putString("liveVidoUrl", MapUtils.getString(map, "videoUrl"));
            extras.putString("countClick", MapUtils.getString(map, "countClick"));
            extras.putString("publishTime", MapUtils.getString(map, "publishTime"));
            // A Bundle keeps one value per key, so this String replaces the int stored under
            // countPraise above. The video screen therefore gets countPraise as text.
            extras.putString("countPraise", MapUtils.getString(map, "countPraise"));
            extras.putString("pic1", MapUtils.getString(map, "pic1"));
            extras.putString("share_pic", MapUtils.getString(map, "sharePic"));
            // currentPos and isShowReadCount are forwarded as raw map strings. When the row lacks
            // them, they carry whatever MapUtils.getString returns.
            extras.putString("currentPos", MapUtils.getString(map, "currentPos"));
            extras.putString("isShowReadCount", MapUtils.getString(map, "isShowReadCount"));

            intent.putExtras(extras);
            intent.setClass(activity, VideoDetailsActivity.class);
            activity.startActivity(intent);
        } else {
            //跳转到详情页
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
            extras.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
            // Logs the comment count to help trace list clicks. Logging does not change the
            // extras.
            Logger.info("dealItemClick", MapUtils.getInt(map, "countDiscuss") + "");
            extras.putInt("news_id", MapUtils.getInt(map, "fileID"));
            extras.putString("news_title", MapUtils.getString(map, "title"));
            extras.putString("news_abstract", MapUtils.getString(map, "abstract"));
            extras.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
            String leftImageUrl = MapUtils.getString(map, "pic1");
            if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl)
                    || "".equalsIgnoreCase(leftImageUrl)) {
                leftImageUrl = MapUtils.getString(map, "imgUrl");
            }
            extras.putString("leftImageUrl", leftImageUrl);
            extras.putString("share_pic", MapUtils.getString(map, "sharePic"));
            extras.putString("column_url", MapUtils.getString(map, "contentUrl"));
            extras.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
            extras.putInt("column_id", MapUtils.getInt(map, "columnID"));
            extras.putString("article_version", MapUtils.getString(map, "version"));
            // The audio file URL is read from the map under its own key and forwarded as
            // article_audiourl.
            extras.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
            extras.putString("logourl", MapUtils.getString(map, "logourl"));
            // Reads the activity start-time key. A usable value turns on isactive just below.
            String announce_time = MapUtils.getString(map, activityStartTimeKey);

            if (announce_time != null && !"null".equalsIgnoreCase(announce_time)
                    && announce_time.length() > 0) {
                extras.putInt("isactive", 1);
            }

            intent.putExtras(extras);

            intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Prepares the local HTML template used by article detail pages. It resolves the config from
     * memory or from the cached "cache_config" JSON, takes the template file name from templateUrl
     * and hands that name to AppDataLoader. The per-version flag and the article's js file are
     * checked only when the "newsTemplateDown" cache entry equals "true" (any case). The three
     * detail launchers that use it call it before starting NewsDetailActivity.
     */
    public static void prepareNewsTemplate(int columnId, int newsId, String cached_news_column_contentUrl, String cached_news_column_version) {
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        // Read before the config is resolved. Its value decides below whether any of the template
        // work runs.
        String tempLocalTem = AppDataLoader.getInstance().appCache.getAsString("newsTemplateDown");
        ConfigResponse configResponse = ReaderApplication.applicationContext.configresponse;
        // With no in-memory config, the cached config JSON is parsed. When neither exists, the
        // template file name stays empty.
        if (configResponse == null) {
            String json = AppDataLoader.getInstance().appCache.getAsString("cache_config");
            if (json != null) {
                configResponse = ConfigResponse.objectFromData(json);
            }
        }
        String templateFileName = "";
        if (configResponse != null) {
            String templateDownloadPath = configResponse.templateUrl;
            // The file name is everything after the last "/". For example,
            // ".../tpl/news_detail_v3.zip" gives "news_detail_v3.zip". A null templateUrl or one
            // of length 0 or 1 leaves it "".
            if (templateDownloadPath != null && templateDownloadPath.length() > 1) {
                templateFileName = (String) templateDownloadPath.subSequence(templateDownloadPath.lastIndexOf("/") + 1, templateDownloadPath.length());
            }
        }
        AppDataLoader.getInstance().isTemplateCached(templateFileName);

        // Everything from here on runs only when the template-download entry equals "true" (any
        // case). Any other value, or none at all, skips it.
        if ("true".equalsIgnoreCase(tempLocalTem)) {
            // A BaseWebview is built on the application context; no reference to it is kept.
            new BaseWebview(ReaderApplication.getInstace());
            // The template is read from files/FounderReader/localClientTemplate. The version flag is
            // looked up under a key like "news_detail_12_345_7" for columnId 12, newsId 345 and
            // version "7". A different version string misses the cached flag.
            String templateLocalPath = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            //判断文章的js是否最新
            String downloadedCache = cacheManager.getAsString("news_detail_" + columnId + "_" + newsId + "_" + cached_news_column_version);
            Logger.info("=======getNewsJsonFromServer=hasDownThisVersion=", downloadedCache + "");
            // Per-column js path under the directory returned by getDir("files"). For example,
            // columnId 12 and newsId 345 give <dir>/12/article_345.js.
            String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/article_" + newsId + ".js";
            Logger.info("=======getNewsJsonFromServer=fileDir=", fileDir);
            boolean jsExish = false;
            File jsFile = new File(fileDir);
            if (jsFile.exists()) {
                jsExish = true;
            }
            // uidName becomes "&uid=<uid>&uname=<name>" for a logged-in account, with the name
            // replaced by "" when it is empty. Without an account it stays "".
            Account account = AccountHelper.getAccount();
            String uidName = "";
            if (account != null) {
                String uid = account.getUid() + "";
                String nickName = account.getFullName();
                if (StringUtils.isEmpty(nickName)) {
                    nickName = "";
                }
                uidName = "&uid=" + uid + "&uname=" + nickName;
            }

            // netStatus is "WIFI" on a Wi-Fi connection and "no" in every other state, including
            // mobile data.
            String netState = "no";
            if (NetworkUtils.isWifiConnected(ReaderApplication.getInstace())) {
                netState = "WIFI";
            }

            String themeColorTemp = theme.themeColor;
            String themeColor = "";
            // The first character of the theme color is dropped. For example, "#1E88E5" becomes
            // "1E88E5", and a null or empty color leaves "".
            if (themeColorTemp != null && !themeColorTemp.equals("")) {
                themeColor = theme.themeColor.substring(1, theme.themeColor.length());
            }

            String activeText = activityStartTimeKey;
            String styleThriType = "1,1";
            boolean isActive = false;
            // isActive is taken from cachedNewsMap, the row of the last openStaticNewsDetail call,
            // not from the article named by the arguments.
            String annouce_time = MapUtils.getString(cachedNewsMap, activeText);
            if (annouce_time != null && !"null".equalsIgnoreCase(annouce_time)
                    && annouce_time.length() > 0) {
                isActive = true;
            }

            String public_app_id = "YOUR_SITE_ID";
            String thridFlag = "&thirdType=" + styleThriType;
            // Replacing "/api/" also removes the trailing slash of the base, whereas the link
            // builders elsewhere remove only "api/" and keep the slash.
            String baseUrl = "https://h5.newsapp.example/api/".replace("/api/", "");
            String encodedUrl = URLEncoder.encode(baseUrl);
            // The query puts together site, column, activity flag, speech switch, network state,
            // user, device, theme values, optional font name, third-party style and base URL, and
            // ends with the article id.
            String url = templateLocalPath + "news_detail.html?" + "sid=" + public_app_id + "&cid=" + columnId
                    + "&isactive=" + (isActive ? 1 : 0) + "&showvoice=" + ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS
                    + "&netStatus=" + netState + uidName
                    + "&deviceID=" + ApiUrls.getDeviceId() + "&themeColor=" + themeColor + "&themeGray=" + theme.themeGray + "&placeVoice=" + theme.placeVoice
                    + (StringUtils.isEmpty(ReaderApplication.getInstace().configBean.OverallSetting.font_name) ? "" : "&fontName=" + ReaderApplication.getInstace().configBean.OverallSetting.font_name) + thridFlag + "&baseUrl=" + encodedUrl + "&aid=" + newsId;
            //判断是否需要下载模板并且模板文件存在
            if (("true".equalsIgnoreCase(downloadedCache) && jsExish)) {
                // Reached only when this version's flag reads "true" and the per-column js file
                // exists. The article js in the template directory is then read and written back
                // to the same path.
                String dataPath = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate";

                File file = new File(dataPath + "/article_" + newsId + ".js");


                String content = AppConstants.readFile(new File(dataPath + "/article_" + newsId + ".js"));
                AppConstants.writeFile(content, dataPath + "/article_" + newsId + ".js", true);
                file.exists();

            }
        }
    }

    /**
     * Routes a column tile to its screen by columnStyle. columnStyle must be non-null, because the
     * first test calls equalsIgnoreCase on it, and a style that matches no branch opens nothing.
     * "新闻" and "新闻icon" columns split on hasSubColumn: 0 goes to NewsColumnListActivity, a
     * positive count goes to the paged HomeServiceViewPagerNewsListActivity, and a negative value
     * matches neither.
     */
    public static void openColumn(Context mContext, Column itemColumn, int theIsVisibleImg) {
        String leftOrTab = "";
        if (itemColumn.columnStyle.equalsIgnoreCase("广播") || itemColumn.columnStyle.equalsIgnoreCase("电视")) {
            // Radio and TV columns are converted to the ColumnBean shape and handed to
            // openTvCastDetail, which tracks the click on its own.
            openTvCastDetail(mContext, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(itemColumn));
        } else if ("外链".equalsIgnoreCase(itemColumn.columnStyle)) {//外链
            //打开下一页栏目
            Intent secondNextIntent = new Intent();
            Bundle secondNextBundle = new Bundle();
            String jumpUrl = itemColumn.linkUrl;
            // Links containing "duiba" open in CreditActivity with the uid appended, using "?" or
            // "&" depending on whether a query is already present. For example, with uid 42,
            // "a?x=1" becomes "a?x=1&uid=42" and "a" becomes "a?uid=42".
            if (jumpUrl != null && jumpUrl.contains("duiba")) {
                //商品列表的添加
                Account account = AccountHelper.getAccount();
                if (account != null) {
                    jumpUrl = jumpUrl + (jumpUrl.contains("?") ? "&" : "?") + "uid=" + account.getUid();
                }
                secondNextIntent.putExtra("url", jumpUrl);
                Logger.info("duiba url", jumpUrl);
                secondNextIntent.setClass(mContext, CreditActivity.class);
                mContext.startActivity(secondNextIntent);
            } else {

                // Resolves a color int. themeGray 1 uses the grey resource, 0 parses
                // theme.themeColor, and any other value parses the configured theme_color.
                // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                int themeColor = theme.themeGray;
                if (themeColor == 1) {
                    themeColor = ReaderApplication.getInstace().getResources().getColor(
                            R.color.one_key_grey);
                } else if (themeColor == 0) {
                    themeColor = Color.parseColor(theme.themeColor);
                } else {
                    themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                }

                // user_id is "0" when no account is logged in.
                String user_id = "0";
                Account account1 = ReaderApplication.getInstace().getAccountInfo();
                if (null != account1) {
                    user_id = account1.getUid() + "";
                }
                // Other external links are not loaded directly. A columnLink_detail page address
                // is built from the column id with its fixed suffix, the device id and the user
                // id. The column itself is passed alongside, under "column", for the web screen.
                String linkUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "columnLink_detail" + "?newsid="
                        + itemColumn.getColumnId() + "_YOUR_SITE_ID&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&uid="
                        + user_id;
                secondNextBundle.putSerializable("column", itemColumn);
                secondNextBundle.putString("url", linkUrl);
                secondNextBundle.putString("columnName", itemColumn.columnName);
                secondNextIntent.putExtras(secondNextBundle);
                secondNextIntent.setClass(mContext, HomeServiceWebViewActivity.class);
                mContext.startActivity(secondNextIntent);
            }
        } else if ("直播".equalsIgnoreCase(itemColumn.columnStyle) || "生活".equalsIgnoreCase(itemColumn.columnStyle) || (("新闻".equalsIgnoreCase(itemColumn.columnStyle) || "新闻icon".equalsIgnoreCase(itemColumn.columnStyle)) && itemColumn.hasSubColumn == 0)) {//新闻  直播  生活

            // Live, life and leaf news columns all open the same list screen, which receives only
            // the column.
            Intent secondNextIntent = new Intent();
            Bundle secondNextBundle = new Bundle();
            secondNextBundle.putSerializable("column", itemColumn);
            secondNextIntent.putExtras(secondNextBundle);
            secondNextIntent.setClass(mContext, NewsColumnListActivity.class);
            mContext.startActivity(secondNextIntent);
        } else if ("读报".equalsIgnoreCase(itemColumn.columnStyle)) {//读报
            // 打开下一页栏目
            Intent secondNextIntent = new Intent();
            Bundle secondNextBundle = new Bundle();
            secondNextIntent.setClass(mContext, EpapaerActivity.class);
            // EpapaerActivity is opened with leftOrTab "0" and isHomeLeft and isBackVisible both
            // true. The same three extras appear in each "读报" branch of this class.
            leftOrTab = "0";
            secondNextBundle.putString("leftOrTab", leftOrTab);
            secondNextBundle.putBoolean("isHomeLeft", true);
            secondNextBundle.putBoolean("isBackVisible", true);
            secondNextIntent.putExtras(secondNextBundle);
            mContext.startActivity(secondNextIntent);
        } else if (("新闻".equalsIgnoreCase(itemColumn.columnStyle) || "新闻icon".equalsIgnoreCase(itemColumn.columnStyle)) && itemColumn.hasSubColumn > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("thisAttID", itemColumn.columnId + "");
            bundle.putString("columnName", itemColumn.columnName + "");
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(itemColumn));
            intent.putExtras(bundle);
            intent.setClass(mContext, HomeServiceViewPagerNewsListActivity.class);
            mContext.startActivity(intent);
        } else if ("报料".equalsIgnoreCase(itemColumn.columnStyle)) {//报料

            // While ReminderManager2 reports an upload in progress, the submission screen is not
            // opened and a toast is shown instead.
            if (!ReminderManager2.getInstance().isUploading()) {
                Intent baoliaoIntent = new Intent();
                Bundle baoliaoBundle = new Bundle();
                baoliaoIntent.setClass(mContext, BaoLiaoActivity.class);
                baoliaoIntent.putExtra("isHomeLeft", true);
                baoliaoIntent.putExtra("title", itemColumn.columnName);
                baoliaoIntent.putExtras(baoliaoBundle);
                mContext.startActivity(baoliaoIntent);
            } else {
                com.hjq.toast.ToastUtils.show(mContext.getResources().getString(R.string.baoliao_uploading_waiting));
            }
        } else if ("话题+".equals(itemColumn.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnListActivity.class);
            bundle.putBoolean("isAddTopImage", true);
            // The column is converted with ExchangeColumnBean.exchangeNewsColumn before it is
            // serialized. openRecSubColumn, by contrast, passes its bean unconverted for this
            // style.
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(itemColumn));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("话题详情".equals(itemColumn.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnDetailActivity.class);
            // The topic id is the column id as text.
            bundle.putString("topicID", itemColumn.columnId + "");
            bundle.putSerializable("column", itemColumn);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("视频".equals(itemColumn.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", itemColumn);
            // style and thisAttID let the video list know which column it shows. The id is passed
            // as text.
            bundle.putString("style", itemColumn.columnStyle);
            bundle.putString("thisAttID", itemColumn.columnId + "");
            bundle.putString("columnName", itemColumn.columnName);
            intent.putExtras(bundle);
            intent.setClass(mContext, VideoListFragmentActivity.class);
            mContext.startActivity(intent);
        } else if ("问答+".equals(itemColumn.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, AskBarPlusColumnListActivity.class);
            bundle.putSerializable("column", itemColumn);
            // isAddTopImage and isFromMyAskbar are both true whenever this list is opened from a
            // column tile.
            bundle.putBoolean("isAddTopImage", true);
            bundle.putBoolean("isFromMyAskbar", true);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("问政".equalsIgnoreCase(itemColumn.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", itemColumn.columnName);
            // isMyPolitical is false, so the political list shows the column's items rather than
            // the user's own.
            bundle.putBoolean("isMyPolitical", false);
            bundle.putSerializable("column", itemColumn);
            intent.putExtras(bundle);
            intent.setClass(mContext, MyPoliticalListActivity.class);
            mContext.startActivity(intent);
        } else if (itemColumn.columnStyle.equalsIgnoreCase("专栏")) {//专栏
            // Several keys are written twice, and a Bundle keeps only the last value put for a
            // key. As a result specialTitle ends as "", titleImageUrl ends as imgUrl rather than
            // colLifeBg, and linkID and fileID keep the same values. The int id goes under
            // "columnID", not the "column_id" key used by openSpecialNews.
            Intent intent = new Intent(mContext, NewSpecialColumnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fileID", itemColumn.getFileID() + "");
            bundle.putString("specialTitle", itemColumn.columnName);
            bundle.putString("linkID", itemColumn.columnId + "");
            bundle.putString("titleImageUrl", itemColumn.colLifeBg);
            bundle.putSerializable("Column", itemColumn);

            String specialTitle = "";
            String abs = "";
            String linkID = itemColumn.columnId + "";
            String fileID = itemColumn.getFileID() + "";
            String imgUrl = itemColumn.imgUrl;
            int column_id = itemColumn.columnId;
            bundle.putString("specialTitle", specialTitle);
            bundle.putString("abstract", abs);
            bundle.putString("linkID", linkID);
            bundle.putString("fileID", fileID);
            bundle.putInt("columnID", column_id);
            bundle.putString("titleImageUrl", imgUrl);
            bundle.putString("columnFullName", itemColumn.getColumnName());
            bundle.putString("share_pic", itemColumn.getImgUrl());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }


    /**
     * RecSubsBean counterpart of openColumn. A "跳转App" bean shows the mini-program dialog when
     * linkAppType is 1 and the open-app dialog otherwise. It then continues into the chain below,
     * where that style matches no branch. "政情" opens HomePoliticalActivity, external links try the
     * mall path first, and columnStyle must be non-null.
     */
    public static void openRecSubColumn(Context mContext, RecSubColumn.RecSubsBean served_mSubColumnBean, Activity activity, int theIsVisibleImg) {
        if ("跳转App".equals(served_mSubColumnBean.columnStyle)) {
            if (served_mSubColumnBean.linkAppType == 1) {
                ShareHelper.showWechatMiniProgramDialog(activity, mContext, served_mSubColumnBean.columnName, served_mSubColumnBean.linkmpUserName, served_mSubColumnBean.linkmpPath);
            } else {
                ShareHelper.showOpenAppDialog(mContext, served_mSubColumnBean.linkappAndroidpkg, served_mSubColumnBean.columnName);
            }
        }
        String leftOrTab = "";
        if (served_mSubColumnBean.columnStyle.equalsIgnoreCase("广播") || served_mSubColumnBean.columnStyle.equalsIgnoreCase("电视")) {
            openTvCastDetail(mContext, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(served_mSubColumnBean));
        } else if ("政情".equals(served_mSubColumnBean.columnStyle)) {
            Intent politicalIntent = new Intent();
            politicalIntent.setClass(mContext, HomePoliticalActivity.class);
            Bundle bundle = new Bundle();
            // HomePoliticalActivity receives the id as an int under thisAttID, whereas most other
            // screens here get it as text.
            bundle.putInt("thisAttID", served_mSubColumnBean.columnID);
            bundle.putString("theParentColumnName", served_mSubColumnBean.columnName);
            politicalIntent.putExtras(bundle);
            mContext.startActivity(politicalIntent);
        } else if ("外链".equalsIgnoreCase(served_mSubColumnBean.columnStyle)) {//外链
            //打开下一页栏目
            Intent secondNextIntent = new Intent();
            Bundle secondNextBundle = new Bundle();

            // Mall jump links go through openMallUrl. checkMallLogin calls onStart before testing
            // the login, so the bean's linkUrl is always stored in preparLoadMaileJifenUrl, while
            // fromMaileJiFenLoginLoad is set only for a logged-out user. onSuccess and onFail do
            // nothing here.
            if (StringUtils.isJumpUrl(served_mSubColumnBean.linkUrl)) {
                ContentNavigator.openMallUrl(served_mSubColumnBean.linkUrl, activity, true, new ResponseCallback<String>() {
                    @Override
                    public void onStart() {

                        if (!ReaderApplication.getInstace().isLogins) {
                            ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                        }
                        ReaderApplication.getInstace().preparLoadMaileJifenUrl = served_mSubColumnBean.linkUrl;
                    }

                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            } else {
                String jumpUrl = served_mSubColumnBean.linkUrl;
                // Same "duiba" rule as openColumn: the uid is added with "?" or "&" according to
                // whether a query is already present.
                if (jumpUrl != null && jumpUrl.contains("duiba")) {
                    //商品列表的添加
                    Account account = AccountHelper.getAccount();
                    if (account != null) {
                        jumpUrl = jumpUrl + (jumpUrl.contains("?") ? "&" : "?") + "uid=" + account.getUid();
                    }
                    secondNextIntent.putExtra("url", jumpUrl);
                    Logger.info("duiba url", jumpUrl);
                    secondNextIntent.setClass(mContext, CreditActivity.class);
                    mContext.startActivity(secondNextIntent);
                } else {
                    int themeColor = theme.themeGray;
                    if (themeColor == 1) {
                        themeColor = ReaderApplication.getInstace().getResources().getColor(
                                R.color.one_key_grey);
                    } else if (themeColor == 0) {
                        themeColor = Color.parseColor(theme.themeColor);
                    } else {
                        themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    }

                    String user_id = "0";
                    Account account1 = ReaderApplication.getInstace().getAccountInfo();
                    if (null != account1) {
                        user_id = account1.getUid() + "";
                    }
                    String linkUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "columnLink_detail" + "?newsid="
                            + served_mSubColumnBean.getColumnID() + "_YOUR_SITE_ID&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&uid="
                            + user_id;
                    // The bean is converted to a NewColumn and then to a Column for the web
                    // screen. A linkUrl that isFxElecBookUrl accepts opens LinkNewsDetailActivity,
                    // with the generated page as newsLink; any other link opens
                    // HomeServiceWebViewActivity.
                    NewColumn newColumn = RecSubColumn.RecSubsBean.recSubColumn2NewColumn(served_mSubColumnBean);
                    boolean isFxElecBookUrl = StringUtils.isFxElecBookUrl(newColumn.linkUrl);
                    secondNextBundle.putSerializable("column", Column.NewColumn2ColumnBean(newColumn));
                    secondNextBundle.putString("url", linkUrl);
                    secondNextBundle.putString("columnName", served_mSubColumnBean.columnName);
                    if (isFxElecBookUrl) {
                        secondNextBundle.putBoolean("isFxElecBookUrl", true);
                        secondNextBundle.putString("newsLink", linkUrl);
                        secondNextIntent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    } else {
                        secondNextIntent.setClass(mContext, HomeServiceWebViewActivity.class);
                    }
                    secondNextIntent.putExtras(secondNextBundle);

                    mContext.startActivity(secondNextIntent);
                }
            }
        } else if ("直播".equalsIgnoreCase(served_mSubColumnBean.columnStyle) || "生活".equalsIgnoreCase(served_mSubColumnBean.columnStyle) || (("新闻".equalsIgnoreCase(served_mSubColumnBean.columnStyle) || "新闻icon".equalsIgnoreCase(served_mSubColumnBean.columnStyle)) && served_mSubColumnBean.hasSubColumn == 0)) {//新闻  直播  生活

            // Same split on hasSubColumn as in openColumn: 0 goes to NewsColumnListActivity, above 0
            // goes to the view pager, and a negative value matches neither.
            Intent secondNextIntent = new Intent();
            Bundle secondNextBundle = new Bundle();
            // The bean goes through ExchangeColumnBean.exchangeNewColumn, so the list screen
            // receives the same Column shape it gets from openColumn.
            secondNextBundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(served_mSubColumnBean));
            secondNextIntent.putExtras(secondNextBundle);
            secondNextIntent.setClass(mContext, NewsColumnListActivity.class);
            mContext.startActivity(secondNextIntent);
        } else if ("读报".equalsIgnoreCase(served_mSubColumnBean.columnStyle)) {//读报
            // 打开下一页栏目
            Intent secondNextIntent = new Intent();
            Bundle secondNextBundle = new Bundle();
            secondNextIntent.setClass(mContext, EpapaerActivity.class);
            leftOrTab = "0";
            secondNextBundle.putString("leftOrTab", leftOrTab);
            secondNextBundle.putBoolean("isHomeLeft", true);
            secondNextBundle.putBoolean("isBackVisible", true);
            secondNextIntent.putExtras(secondNextBundle);
            mContext.startActivity(secondNextIntent);
        } else if (("新闻".equalsIgnoreCase(served_mSubColumnBean.columnStyle) || "新闻icon".equalsIgnoreCase(served_mSubColumnBean.columnStyle)) && served_mSubColumnBean.hasSubColumn > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("thisAttID", served_mSubColumnBean.columnID + "");
            bundle.putString("columnName", served_mSubColumnBean.columnName + "");
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(served_mSubColumnBean));
            intent.putExtras(bundle);
            intent.setClass(mContext, HomeServiceViewPagerNewsListActivity.class);
            mContext.startActivity(intent);
        } else if ("报料".equalsIgnoreCase(served_mSubColumnBean.columnStyle)) {//报料

            if (!ReminderManager2.getInstance().isUploading()) {
                Intent baoliaoIntent = new Intent();
                Bundle baoliaoBundle = new Bundle();
                baoliaoIntent.setClass(mContext, BaoLiaoActivity.class);
                baoliaoIntent.putExtra("isHomeLeft", true);
                baoliaoIntent.putExtra("title", served_mSubColumnBean.columnName);
                baoliaoIntent.putExtras(baoliaoBundle);
                mContext.startActivity(baoliaoIntent);
            } else {
                com.hjq.toast.ToastUtils.show(mContext.getResources().getString(R.string.baoliao_uploading_waiting));
            }
        } else if ("话题+".equals(served_mSubColumnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnListActivity.class);
            bundle.putBoolean("isAddTopImage", true);
            // This branch serializes the bean itself, while openColumn converts it first. The
            // topic list must accept both shapes under "column".
            bundle.putSerializable("column", served_mSubColumnBean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("话题详情".equals(served_mSubColumnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, TopicPlusColumnDetailActivity.class);
            bundle.putString("topicID", served_mSubColumnBean.columnID + "");
            // The bean is converted with Column.NewColumn2ColumnBean, and the topic id is passed
            // as text.
            bundle.putSerializable("column", Column.NewColumn2ColumnBean(served_mSubColumnBean));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("视频".equals(served_mSubColumnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Converted in two steps, bean to NewColumn and then to Column, before serializing.
            bundle.putSerializable("column", Column.NewColumn2ColumnBean(RecSubColumn.RecSubsBean.recSubColumn2NewColumn(served_mSubColumnBean)));
            bundle.putString("style", served_mSubColumnBean.columnStyle);
            bundle.putString("thisAttID", served_mSubColumnBean.columnID + "");
            bundle.putString("columnName", served_mSubColumnBean.columnName);
            intent.putExtras(bundle);
            intent.setClass(mContext, VideoListFragmentActivity.class);
            mContext.startActivity(intent);
        } else if ("问答+".equals(served_mSubColumnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, AskBarPlusColumnListActivity.class);
            bundle.putSerializable("column", served_mSubColumnBean);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putBoolean("isFromMyAskbar", true);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("问政".equalsIgnoreCase(served_mSubColumnBean.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", served_mSubColumnBean.columnName);
            bundle.putBoolean("isMyPolitical", false);
            bundle.putSerializable("column", served_mSubColumnBean);
            intent.putExtras(bundle);
            intent.setClass(mContext, MyPoliticalListActivity.class);
            mContext.startActivity(intent);
        } else if (served_mSubColumnBean.columnStyle.equalsIgnoreCase("专栏")) {//专栏
            Intent intent = new Intent(mContext, NewSpecialColumnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fileID", served_mSubColumnBean.getFileID() + "");
            bundle.putString("specialTitle", served_mSubColumnBean.columnName);
            bundle.putString("linkID", served_mSubColumnBean.getColumnID() + "");
            bundle.putString("titleImageUrl", served_mSubColumnBean.colLifeBg);
            // As in openColumn, the keys put twice end with their later values: specialTitle "",
            // titleImageUrl imgUrl, and the int id under "columnID".
            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(served_mSubColumnBean));

            String specialTitle = "";
            String abs = "";
            String linkID = served_mSubColumnBean.getColumnID() + "";
            String fileID = served_mSubColumnBean.getFileID() + "";
            String imgUrl = served_mSubColumnBean.imgUrl;
            int column_id = served_mSubColumnBean.getColumnID();

            bundle.putString("specialTitle", specialTitle);
            bundle.putString("abstract", abs);
            bundle.putString("linkID", linkID);
            bundle.putString("fileID", fileID);
            bundle.putInt("columnID", column_id);
            bundle.putString("titleImageUrl", imgUrl);
            bundle.putString("columnFullName", served_mSubColumnBean.getColumnName());
            bundle.putString("share_pic", served_mSubColumnBean.getImgUrl());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the topic picker. selectTopicID is put only when selectTopicList is true. requestCode
     * 0 means no result is wanted, so the picker opens with startActivity; any other value uses
     * startActivityForResult, so the caller's onActivityResult receives the choice.
     */
    public static void openTopicSelectList(Activity context, long selectTopicID, boolean selectTopicList, String title, int requestCode) {
        Bundle mBundle = new Bundle();
        Intent intent = new Intent();

        if (selectTopicList) {
            mBundle.putLong("selectTopicID", selectTopicID);
        }
        mBundle.putBoolean("selectTopicList", selectTopicList);
        mBundle.putString("title", title);

        intent.putExtras(mBundle);
        intent.setClass(context, TopicSelectListActivity.class);
        if (requestCode != 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens a subscription ranking list. columnID, columnName and rankID are passed exactly as
     * given, and rankID is tracked as the news_id with the fixed source "订阅号".
     */
    public static void openSubRankingList(Context activity, String columnID, String columnName, String rankID) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + rankID + "\",\"category_column_source\":\"订阅号\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", columnID);
        bundle.putString("columnName", columnName);
        bundle.putString("rankID", rankID);
        intent.putExtras(bundle);
        intent.setClass(activity, SubRanKingNewsListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same extras as openSubRankingList, but it opens the full ranking link page and tracks the
     * click with its own source label.
     */
    public static void openSubRankingDetail(Context activity, String columnID, String columnName, String rankID) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + rankID + "\",\"category_column_source\":\"订阅号完整排行详情页\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", columnID);
        bundle.putString("columnName", columnName);
        bundle.putString("rankID", rankID);
        intent.putExtras(bundle);
        intent.setClass(activity, SubRankingLinkDetailsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a TV or radio column. The whole ColumnBean goes to TvCastDetailsActivity under
     * "column", and its id and name feed the click event.
     */
    public static void openTvCastDetail(Context mContext, ColumnClassifyResponse.ColumnBean mColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + mColumn.getColumnID() + "\",\"category_column_source\":\"" + mColumn.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", mColumn);
        intent.putExtras(bundle);
        intent.setClass(mContext, TvCastDetailsActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Opens a TV or radio item together with its sibling list. childPosition is written under both
     * childPosition and currentPostion, and isLive is forwarded. Besides the optional analytics
     * event, StatisticsManager always records the click, with parentID used for both ids.
     */
    public static void openTvCastDetailWithList(Context mContext, ColumnClassifyResponse.ColumnBean mColumn, ArrayList<ColumnClassifyResponse.ColumnBean> childList, int parentID, int childPosition, boolean isLive) {
        StatisticsManager.getInstance().trackArticleClickWithPage("" + parentID, "" + parentID, "视频", mColumn.getColumnName(), "看电视");
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + mColumn.getColumnID() + "\",\"category_column_source\":\"" + mColumn.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", mColumn);
        bundle.putSerializable("childList", childList);
        bundle.putInt("parentID", parentID);
        bundle.putInt("childPosition", childPosition);
        bundle.putInt("currentPostion", childPosition);
        bundle.putBoolean("isLive", isLive);
        intent.putExtras(bundle);
        intent.setClass(mContext, TvCastDetailsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens an activity detail. fileId is the activity article and aid the linked article.
     * is_mine, share_pic, columnName, the list type and the column are forwarded under
     * "activites_" keys.
     */
    public static void openActivityDetail(Context mContext, String aid, int activeListType, String fileId, String is_mine, String columnName, String share_pic, Column thisColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + fileId + "\",\"category_column_source\":\"活动\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String temp_aid = aid;
        // When aid equals fileId, the linked article id is cleared. For example, aid "77" with
        // fileId "77" gives article_fileid "". A null or empty aid is passed through as it is.
        if (!StringUtils.isNullOrEmpty(aid) && aid.equals(fileId)) {
            temp_aid = "";
        }
        bundle.putString("activites_fileid", fileId);//活动文章id
        bundle.putString("article_fileid", temp_aid);//文章id
        bundle.putString("activites_ismine", is_mine);
        bundle.putString("activites_sharePic", share_pic);
        bundle.putString("activites_columnName", columnName);
        bundle.putInt("activites_activeListType", activeListType);
        bundle.putSerializable("Column", thisColumn);

        intent.putExtras(bundle);
        intent.setClass(mContext, ActivitesDetailsActivity.class);
        mContext.startActivity(intent);
    }

    //音频详情页
    public static void openAudioContent(Context mContext, int audioRatio, String audioColumnID, AudioColumnsBean.ColumnBean column) {
        // Opens an audio column page. The header fields (background, title, counts, description,
        // share and display switches) come from the column bean. columnID is the audioColumnID
        // argument, and parentColumnID is the column's parent id as text.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + audioColumnID + "\",\"category_column_source\":\"音频\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        intent.setClass(mContext, AudioContentActivity.class);
        Bundle bundle = new Bundle();
        // ratio is forwarded unchanged so the audio page can size its cover with it.
        bundle.putInt("ratio", audioRatio);
        if (column != null) {
            bundle.putString("topImgUrl", column.getColLifeBg());
            bundle.putString("topTitle", column.getColumnName());
            bundle.putString("clickCount", column.getCountClick());
            bundle.putString("total", column.getTotal());
            bundle.putString("columnName", column.getColumnName());
            bundle.putString("description", column.getDescription());
            bundle.putInt("allowShare", column.getAllowShare());
            bundle.putInt("ShowColRead", column.getShowColRead());
            bundle.putInt("ShowColPubTime", column.getShowColPubTime());
        }
        bundle.putString("columnID", audioColumnID);
        bundle.putString("parentColumnID", column.getParentID() + "");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //音频子栏目
    public static void openAudioContentDetail(Context mContext, int audioRatio, String audioColumnID, AudioColumnsBean.ColumnsBean column, int inheritSubCol, int inheritRead, int parentID) {
        // Sub-column variant of openAudioContent. columnID is taken from the column rather than
        // from the audioColumnID argument, and parentColumnID comes from parentID.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + audioColumnID + "\",\"category_column_source\":\"音频\",\"category_column_source\":\"音频详情\"}");
        }

        Intent intent = new Intent();
        intent.setClass(mContext, AudioContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ratio", audioRatio);
        if (column != null) {
            bundle.putString("topImgUrl", column.getColLifeBg());
            bundle.putString("topTitle", column.getColumnName());
            bundle.putString("clickCount", column.getCountClick());
            bundle.putString("total", column.getTotal());
            bundle.putString("columnName", column.getColumnName());
            bundle.putString("description", column.getDescription());
            bundle.putInt("allowShare", column.getAllowShare());

            // inheritRead 1 forces ShowColRead to 1, and any other value keeps the column's own
            // setting. For example, inheritRead 0 with a column value of 0 gives 0.
            if (inheritRead == 1) {
                bundle.putInt("ShowColRead", 1);
            } else {
                bundle.putInt("ShowColRead", column.getShowColRead());
            }

            // inheritSubCol, not a pub-time flag, is what forces ShowColPubTime to 1.
            if (inheritSubCol == 1) {
                bundle.putInt("ShowColPubTime", 1);
            } else {
                bundle.putInt("ShowColPubTime", column.getShowColPubTime());
            }

        }
        bundle.putString("columnID", column.getColumnID() + "");
        bundle.putString("parentColumnID", parentID + "");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public static void openAudioDialog(Context mContext, int currentAudio) {
        Intent intentAudioDialog = new Intent();
        intentAudioDialog.setClass(mContext, AudioDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added on TV devices and when the context is no activity (the notification's receiver).
        if (DeviceUtils.isTv() || !(mContext instanceof Activity)) {
            intentAudioDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intentAudioDialog);
    }

    /**
     * Opens the audio list for a column. The column id and title are passed as given.
     */
    public static void openAudioList(Context mContext, String audioColId, String audioTitle) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + audioColId + "\",\"category_column_source\":\"音频\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", audioColId);
        bundle.putString("title", audioTitle);
        intent.putExtras(bundle);
        intent.setClass(mContext, AudioListActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Opens the casting dialog. FLAG_ACTIVITY_NEW_TASK is added only on TV devices, so on other
     * devices mContext must be an Activity for the start to succeed.
     */
    public static void openCastDialog(Context mContext) {
        Intent intentCastDialog = new Intent();
        intentCastDialog.setClass(mContext, CastDialogActivity.class);
        if (DeviceUtils.isTv()) {
            intentCastDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intentCastDialog);
    }

    /**
     * Acts on an ad by its link type. Type 1 opens the ad's URL, 3 loads a column by articleID and
     * routes it by style, 4 opens the user centre after login, 5 opens a topic discussion and 6 a
     * circle detail. Any other type lets a BaseActivity build the screen from a compact bundle.
     */
    public static void openAdvItem(Activity context, ColumenAdvBean.ListBean listBean) {
        ColumenAdvBean.ListBean advItem = listBean;
        Bundle bundle = new Bundle();
        Intent intent = null;

        if (advItem.getAdLinkType() == 1) {//链接广告
            bundle.putString("news_title", advItem.getTitle());
            // Link ads are always sent to the link screen as article type "8", with no share
            // picture and comments open.
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", advItem.getAdvID());
            bundle.putString("leftImageUrl", advItem.getImgUrl());
            bundle.putString("share_pic", "");
            bundle.putInt("discussClosed", 0);
            // A link ad without contentUrl opens nothing. The "duiba" test is made on the
            // lower-cased URL, so any letter case matches.
            if (!StringUtils.isEmpty(advItem.getContentUrl())) {
                if (!StringUtils.isEmpty(advItem.getContentUrl()) && advItem.getContentUrl().toLowerCase().contains("duiba")) {
                    //商品列表的添加
                    Account account = AccountHelper.getAccount();
                    String jumpUrl = advItem.getContentUrl();
                    // With an account, "&uid=" is appended and the longer URL is written back into
                    // the ad bean, so the "url" extra put below carries it.
                    if (account != null) {
                        jumpUrl = jumpUrl + "&uid=" + account.getUid();
                        advItem.setContentUrl(jumpUrl);
                    }
                    intent = new Intent(context, CreditActivity.class);
                } else {
                    // An electronic-book link gets isFxElecBookUrl=true, and both kinds of link go
                    // to the link detail screen as newsLink.
                    if (StringUtils.isFxElecBookUrl(advItem.getContentUrl())) {
                        bundle.putBoolean("isFxElecBookUrl", true);

                    }
                    bundle.putString("newsLink", advItem.getContentUrl());
                    intent = new Intent(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                }
                // "url" is put for every link ad, so CreditActivity and the link screen both find
                // the address under that key.
                bundle.putString("url", advItem.getContentUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else if (advItem.getAdLinkType() == 3) {
            //栏目超链接   直接返回栏目 根据栏目跳转
            ApiClient.getInstance().getColumns(String.valueOf(advItem.getArticleID()), "", new ResponseCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    // Routing happens in this network callback, after the request returns, and
                    // uses the context captured from the caller. A null or empty response does
                    // nothing, and onFail is empty, so a failed request opens no screen.
                    if (response != null && response.length() > 0) {
                        ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                        NewColumn mSubColumnBean = columnsResponse.column;
                        String leftOrTab = "";
                        mSubColumnBean.getColumnStyle();
                        // The same style chain as openColumn, extended with "小视频", "服务"/"服务分类",
                        // "订阅", "人民日报推荐", "政情", "活动" and "书架". The fetched column's columnStyle
                        // must be non-null.
                        if (mSubColumnBean.columnStyle.equalsIgnoreCase("广播") || mSubColumnBean.columnStyle.equalsIgnoreCase("电视")) {
                            ColumnClassifyResponse.ColumnBean column = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(mSubColumnBean);
                            openTvCastDetail(context, column);
                        } else if ("外链".equalsIgnoreCase(mSubColumnBean.columnStyle)) {//外链
                            Intent intentWeb = new Intent();
                            Bundle bundleWeb = new Bundle();
                            String jumpUrl = mSubColumnBean.linkUrl;
                            if (jumpUrl != null && jumpUrl.contains("duiba")) {
                                //商品列表的添加
                                Account account = AccountHelper.getAccount();
                                if (account != null) {
                                    // The "duiba" uid is appended with "?" or "&" as in
                                    // openColumn. Other links are loaded directly from linkUrl,
                                    // without the generated columnLink_detail page.
                                    jumpUrl = jumpUrl + (jumpUrl.contains("?") ? "&" : "?") + "uid=" + account.getUid();
                                }
                                intentWeb.putExtra("url", jumpUrl);
                                Logger.info("duiba url", jumpUrl);
                                intentWeb.setClass(context, CreditActivity.class);
                                context.startActivity(intentWeb);
                            } else {
                                bundleWeb.putString("url", mSubColumnBean.linkUrl);
                                bundleWeb.putString("columnName", mSubColumnBean.columnName);
                                bundleWeb.putSerializable("column", Column.NewColumn2ColumnBean(mSubColumnBean));
                                intentWeb.putExtras(bundleWeb);
                                intentWeb.setClass(context, HomeServiceWebViewActivity.class);
                                context.startActivity(intentWeb);
                            }
                        } else if ("小视频".equalsIgnoreCase(mSubColumnBean.columnStyle)) {//小视频
                            Intent smallVideoIntent = new Intent(context, SmallVideoActivity.class);
                            Bundle bundleSmallVideo = new Bundle();
                            bundleSmallVideo.putSerializable("column", mSubColumnBean);
                            bundleSmallVideo.putString("columnName", mSubColumnBean.columnName);
                            smallVideoIntent.putExtras(bundleSmallVideo);
                            context.startActivity(smallVideoIntent);
                        } else if ("直播".equalsIgnoreCase(mSubColumnBean.columnStyle) || "生活".equalsIgnoreCase(mSubColumnBean.columnStyle) || (("新闻".equalsIgnoreCase(mSubColumnBean.columnStyle) || "新闻icon".equalsIgnoreCase(mSubColumnBean.columnStyle)) && mSubColumnBean.hasSubColumn == 0)) {//新闻  直播  生活
                            // 打开下一页栏目

                            Intent secondNextIntent = new Intent();
                            Bundle secondNextBundle = new Bundle();
                            // Converted with exchangeNewColumn before serializing, as in
                            // openRecSubColumn.
                            secondNextBundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(mSubColumnBean));
                            secondNextIntent.putExtras(secondNextBundle);
                            secondNextIntent.setClass(context, NewsColumnListActivity.class);
                            context.startActivity(secondNextIntent);
                        } else if ("读报".equalsIgnoreCase(mSubColumnBean.columnStyle)) {//读报
                            // 打开下一页栏目
                            Intent secondNextIntent = new Intent();
                            Bundle secondNextBundle = new Bundle();
                            secondNextIntent.setClass(context, EpapaerActivity.class);
                            leftOrTab = "0";
                            secondNextBundle.putString("leftOrTab", leftOrTab);
                            secondNextBundle.putBoolean("isHomeLeft", true);
                            secondNextBundle.putBoolean("isBackVisible", true);
                            secondNextIntent.putExtras(secondNextBundle);
                            context.startActivity(secondNextIntent);
                        } else if (("新闻".equalsIgnoreCase(mSubColumnBean.columnStyle) || "新闻icon".equalsIgnoreCase(mSubColumnBean.columnStyle)) && mSubColumnBean.hasSubColumn > 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("thisAttID", mSubColumnBean.columnID + "");
                            bundle.putString("columnName", mSubColumnBean.columnName + "");
                            bundle.putSerializable("column", mSubColumnBean);
                            intent.putExtras(bundle);
                            intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                            context.startActivity(intent);
                        } else if ("报料".equalsIgnoreCase(mSubColumnBean.columnStyle)) {//报料

                            // Tip-off columns with tipOffType 1 open the submission form, unless
                            // an upload is running. Any other type opens the tip-off list for the
                            // column.
                            if (mSubColumnBean.getTipOffType() == 1) {
                                if (!ReminderManager2.getInstance().isUploading()) {
                                    Intent baoliaoIntent = new Intent();
                                    Bundle baoliaoBundle = new Bundle();
                                    baoliaoIntent.setClass(context, BaoLiaoActivity.class);
                                    baoliaoIntent.putExtra("isHomeLeft", true);
                                    baoliaoIntent.putExtra("title", mSubColumnBean.columnName);
                                    baoliaoIntent.putExtras(baoliaoBundle);
                                    context.startActivity(baoliaoIntent);
                                } else {
                                    com.hjq.toast.ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
                                }
                            } else {
                                Intent baoliaoIntent = new Intent();
                                Bundle baoliaoBundle = new Bundle();
                                baoliaoIntent.setClass(context, BaoliaoListActivity.class);
                                baoliaoIntent.putExtra("thisAttID", mSubColumnBean.columnID);
                                baoliaoIntent.putExtras(baoliaoBundle);
                                context.startActivity(baoliaoIntent);
                            }
                        } else if ("话题+".equals(mSubColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, TopicPlusColumnListActivity.class);
                            bundle.putBoolean("isAddTopImage", true);
                            bundle.putSerializable("column", mSubColumnBean);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else if ("话题详情".equals(mSubColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            // The topic id comes from the column's keyword JSON. For example,
                            // {"topicDetailID":12} gives 12. A missing key or JSON that fails to
                            // parse leaves 0, and the error is only printed.
                            String keyword = mSubColumnBean.keyword;
                            int topicDetailID = 0;
                            try {
                                JSONObject obj = new JSONObject(keyword);
                                if (obj.has("topicDetailID")) {
                                    topicDetailID = obj.getInt("topicDetailID");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            intent.setClass(context, TopicDetailActivity.class);
                            bundle.putInt("news_id", topicDetailID);
                            bundle.putInt("topicDetailType", mSubColumnBean.topicDetailType);
                            bundle.putSerializable("column", Column.NewColumn2ColumnBean(mSubColumnBean));

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("视频".equals(mSubColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", Column.NewColumn2ColumnBean(mSubColumnBean));
                            bundle.putString("style", mSubColumnBean.columnStyle);
                            bundle.putString("thisAttID", mSubColumnBean.columnID + "");
                            bundle.putString("columnName", mSubColumnBean.columnName);
                            intent.putExtras(bundle);
                            intent.setClass(context, VideoListFragmentActivity.class);
                            context.startActivity(intent);
                        } else if ("问答+".equals(mSubColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, AskBarPlusColumnListActivity.class);
                            bundle.putSerializable("column", mSubColumnBean);
                            bundle.putBoolean("isAddTopImage", true);
                            bundle.putBoolean("isFromMyAskbar", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("问政".equalsIgnoreCase(mSubColumnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("columnName", mSubColumnBean.columnName);
                            bundle.putBoolean("isMyPolitical", false);
                            bundle.putSerializable("column", mSubColumnBean);
                            intent.putExtras(bundle);
                            intent.setClass(context, MyPoliticalListActivity.class);
                            context.startActivity(intent);
                        } else if ("服务".equals(mSubColumnBean.columnStyle) || "服务分类".equals(mSubColumnBean.columnStyle)) {
                            Intent serviceIntent = new Intent();
                            Bundle serviceBundle = new Bundle();
                            serviceIntent.setClass(context, HomeServiceActivity.class);
                            serviceIntent.putExtra("thisAttID", mSubColumnBean.columnID);
                            serviceIntent.putExtra("theParentColumnName", mSubColumnBean.columnName);
                            // columnStyle is forwarded so one service screen can serve both "服务"
                            // and "服务分类".
                            serviceIntent.putExtra("columnStyle", mSubColumnBean.columnStyle);
                            serviceIntent.putExtras(serviceBundle);
                            context.startActivity(serviceIntent);
                        } else if ("订阅".equals(mSubColumnBean.columnStyle)) {
                            Intent subIntent = new Intent();
                            Bundle subBundle = new Bundle();
                            subIntent.setClass(context, SubListActivityK.class);

                            Column column = ColumnClassifyResponse.columnColumnsBean(mSubColumnBean);
                            // The subscription list is keyed by colSubRelID instead of the
                            // column's own id. Integer.valueOf throws NumberFormatException for
                            // non-numeric text.
                            column.columnId = Integer.valueOf(mSubColumnBean.colSubRelID);
                            subBundle.putSerializable("column", column);
                            subIntent.putExtras(subBundle);
                            context.startActivity(subIntent);
                        } else if ("人民日报推荐".equalsIgnoreCase(mSubColumnBean.columnStyle)) {//推荐

                            Intent pdIntent = new Intent();
                            Bundle pdBundle = new Bundle();
                            pdIntent.setClass(context, NewsAgentActivity.class);
                            pdIntent.putExtra("thisAttID", mSubColumnBean.columnID);
                            pdIntent.putExtra("theParentColumnName", mSubColumnBean.columnName);
                            pdIntent.putExtra("columnStyle", mSubColumnBean.columnStyle);
                            pdIntent.putExtras(pdBundle);
                            context.startActivity(pdIntent);
                        } else if ("政情".equals(mSubColumnBean.columnStyle)) {
                            Intent politicalIntent = new Intent();
                            politicalIntent.setClass(context, HomePoliticalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", mSubColumnBean.columnID);
                            bundle.putString("theParentColumnName", mSubColumnBean.columnName);
                            // isLv1Column is true only on this path, which the other "政情" launches
                            // in this class do not set.
                            bundle.putBoolean("isLv1Column", true);
                            bundle.putSerializable("column", mSubColumnBean);
                            politicalIntent.putExtras(bundle);
                            context.startActivity(politicalIntent);
                        } else if ("活动".equalsIgnoreCase(mSubColumnBean.columnStyle)) {//活动
                            Intent activityIntent = new Intent();
                            activityIntent.setClass(context, ActivityViewCaseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", mSubColumnBean.columnID);
                            bundle.putSerializable("column", mSubColumnBean);
                            bundle.putString("theParentColumnName", mSubColumnBean.columnName);
                            // activites_ismine "0" opens the activity case screen on all
                            // activities rather than the user's own.
                            bundle.putString("activites_ismine", "0");
                            bundle.putBoolean("isNewsViewPager", true);
                            activityIntent.putExtras(bundle);
                            context.startActivity(activityIntent);
                        } else if ("书架".equals(mSubColumnBean.columnStyle)) {//书架
                            Intent bookIntent = new Intent();
                            Bundle bookBundle = new Bundle();
                            bookIntent.setClass(context, HomeServiceBookCaseActivity.class);
                            bookIntent.putExtra("thisAttID", mSubColumnBean.columnID);
                            bookIntent.putExtra("theParentColumnName", mSubColumnBean.columnName);
                            bookBundle.putSerializable("column", mSubColumnBean);
                            bookIntent.putExtras(bookBundle);
                            context.startActivity(bookIntent);
                        }
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        } else if (advItem.getAdLinkType() == 4) {
            //用户中心
            if (!ReaderApplication.getInstace().isLogins || ReaderApplication.getInstace().getAccountInfo() == null) {
                // When the user is not logged in, or no account info exists, the one-key login
                // flow is started and this ad click ends. The user centre is not opened afterwards
                // by this method.
                new OneKeyLoginHelper(context, context, null);
                return;
            } else {
                // A click that ClickUtils.isFastClick flags is dropped. The same check guards
                // types 5 and 6.
                if (ClickUtils.isFastClick())
                    return;
                intent = new Intent();
                intent.setClass(context, CreationUserActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        } else if (advItem.getAdLinkType() == 6) {
            if (ClickUtils.isFastClick())
                return;
            // Only a positive articleID opens the circle detail, and the id is passed as text.
            Integer articleID = advItem.getArticleID();
            if (articleID > 0) {
                new SocialShareHelper().openCircleDetail(context, articleID + "");
            }
        } else if (advItem.getAdLinkType() == 5) {
            //直接进入评论
            if (ClickUtils.isFastClick())
                return;
            // articleID names the topic and articleLinkID the discussion to open. The titles are
            // fixed to "话题".
            String topicId = advItem.getArticleID() + "";
            String discussId = advItem.getArticleLinkID() + "";
            bundle.putString("topicTitle", "话题");
            bundle.putString("topicID", topicId);
            bundle.putInt("discussID", Integer.parseInt(discussId));
            bundle.putString("newsTitle", "话题");
            bundle.putString("columnFullName", "话题");
            bundle.putBoolean("isFromTopicDetail", true);
            Intent discussIntent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
            discussIntent.putExtras(bundle);
            context.startActivity(discussIntent);
        } else {
            // Both article ids must be non-zero. id uses articleLinkID for ad article types 6 and
            // 3 and articleID otherwise, and aid uses articleLinkID only for type 20. For example,
            // type 3 with articleID 10 and articleLinkID 20 gives id 20 and aid 10, while type 20
            // gives id 10 and aid 20.
            if (advItem.getArticleID() != 0 && advItem.getArticleLinkID() != 0) {
                bundle.putInt("id", advItem.getAdArticleType() != 6 && advItem.getAdArticleType() != 3 ? advItem.getArticleID() : advItem.getArticleLinkID());
                bundle.putInt("aid", advItem.getAdArticleType() == 20 ? advItem.getArticleLinkID() : advItem.getArticleID());
                bundle.putString("ti", advItem.getTitle());
                bundle.putInt("ty", advItem.getAdArticleType());
                bundle.putString("link", advItem.getContentUrl());
                // Only a BaseActivity can turn the compact bundle into an intent. Other contexts,
                // or a null result, open nothing.
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    intent = baseActivity.getActivityFromLinkType(bundle);
                }
            }
            if (null != intent) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Main column-tile dispatcher. A keyword JSON with wxUserName and wxPath takes the
     * mini-program path and returns. Otherwise columnStyle picks the screen, and "新闻"/"新闻icon"
     * columns without sub-columns, as well as "生活" columns, fall to NewsColumnListActivity in the
     * last branch.
     */
    public static void openColumnItem(Activity activity, Context mContext, NewColumn newColumn) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + newColumn.getColumnID() + "\",\"category_column_source\":\"" + newColumn.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        // A click that ClickUtils.isFastClick flags ends the method here.
        if (ClickUtils.isFastClick())
            return;

        if (newColumn == null)
            return;

        // The keyword is parsed only when non-empty. Empty keywords go straight to the style
        // checks.
        if (!StringUtils.isEmpty(newColumn.keyword)) {
            String keyword = newColumn.keyword;
            try {
                JSONObject obj = new JSONObject(keyword);
                // Both keys must be present for the mini-program path, and the method returns
                // after it whether or not the dialog was shown. Any other keyword, or JSON that
                // fails to parse, continues to the style checks.
                if (obj.has("wxUserName") && obj.has("wxPath")) {
                    String title = newColumn.columnName;
                    String ghID = obj.getString("wxUserName");
                    String path = obj.getString("wxPath");
                    // Before privacy consent the mini-program dialog is not shown. A BaseActivity
                    // shows the privacy dialog and, on agreement, initialises the SDKs and checks
                    // the phone-state permission. A caller that is not a BaseActivity gets no
                    // reaction at all.
                    if (!ReaderApplication.getInstace().isAgreePrivacy) {
                        if (activity instanceof BaseActivity) {
                            BaseActivity eviBaseActivity = (BaseActivity) activity;
                            eviBaseActivity.showPrivacyDialog();
                            eviBaseActivity.setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                                @Override
                                public void onPrivacyResult(boolean isAgree) {
                                    // The privacy dialog reference is cleared whatever the answer,
                                    // before the SDK setup runs.
                                    eviBaseActivity.materialPrivacyDialog = null;
                                    if (isAgree) {
                                        eviBaseActivity.initSDKMethod();
                                        eviBaseActivity.checkReadPhoneStatusPermissions();
                                    }
                                }
                            });
                        }
                    } else {
                        ShareHelper.showWechatMiniProgramDialog(activity, mContext, title, ghID, path);
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String leftOrTab = "";
        if ("跳转App".equals(newColumn.columnStyle)) {
            // linkAppType 1 takes the mini-program path, behind the same privacy gate as above.
            // Any other value shows the open-app dialog for the Android package, without a privacy
            // check.
            if (newColumn.linkAppType == 1) {
                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                    if (activity instanceof BaseActivity) {
                        BaseActivity eviBaseActivity = (BaseActivity) activity;
                        eviBaseActivity.showPrivacyDialog();
                        eviBaseActivity.setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                            @Override
                            public void onPrivacyResult(boolean isAgree) {
                                eviBaseActivity.materialPrivacyDialog = null;
                                if (isAgree) {
                                    eviBaseActivity.initSDKMethod();
                                    eviBaseActivity.checkReadPhoneStatusPermissions();
                                }
                            }
                        });
                    }
                } else {
                    ShareHelper.showWechatMiniProgramDialog(activity, mContext, newColumn.columnName, newColumn.linkmpUserName, newColumn.linkmpPath);
                }
            } else {
                ShareHelper.showOpenAppDialog(mContext, newColumn.linkappAndroidpkg, newColumn.columnName);
            }
        } else if (newColumn.columnStyle.equalsIgnoreCase("专栏")) {//专栏
            Intent intent = new Intent(mContext, NewSpecialColumnActivity.class);
            Bundle bundle = new Bundle();
            // fileID is always "" here, and specialTitle, put twice, ends as "" because the later
            // put wins.
            bundle.putString("fileID", "");
            bundle.putString("specialTitle", newColumn.columnName);
            bundle.putString("linkID", newColumn.columnID + "");
            bundle.putString("titleImageUrl", newColumn.imgUrl);
            Column column = Column.NewColumn2ColumnBean(newColumn);
            bundle.putSerializable("Column", column);

            String specialTitle = "";
            String abs = "";
            int column_id = newColumn.columnID;
            bundle.putString("specialTitle", specialTitle);
            bundle.putString("abstract", abs);
            // The int id goes under "columnID" and the converted Column under "Column", matching
            // openColumn's "专栏" branch.
            bundle.putInt("columnID", column_id);
            bundle.putString("columnFullName", newColumn.getColumnName());
            bundle.putString("share_pic", newColumn.getImgUrl());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("书架".equalsIgnoreCase(newColumn.columnStyle)) {//书架
            // Bookshelf columns reuse NewsColumnListActivity with isBookCase true. Both the
            // converted Column and the original NewColumn are passed.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", newColumn.columnName);
            bundle.putBoolean("isBookCase", true);
            Column column = Column.NewColumn2ColumnBean(newColumn);
            bundle.putSerializable("column", column);
            bundle.putSerializable("NewColumn", newColumn);
            intent.putExtras(bundle);
            intent.setClass(mContext, NewsColumnListActivity.class);
            mContext.startActivity(intent);
        } else if ("本地".equalsIgnoreCase(newColumn.columnStyle)) {
            // "本地" columns are converted and handed to openLocalNewsList, which starts
            // LocalLocationNewsListActivity.
            openLocalNewsList(mContext, ExchangeColumnBean.exchangeNewColumn(newColumn));
        } else if (newColumn.columnStyle.equalsIgnoreCase("广播") || newColumn.columnStyle.equalsIgnoreCase("电视")) {
            openTvCastDetail(mContext, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newColumn));
        } else if ("外链".equalsIgnoreCase(newColumn.columnStyle)) {//外链
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", newColumn.linkUrl);
            bundle.putString("columnName", newColumn.columnName);

            // linkUrl must be non-null here, since toLowerCase is called on it. A "duiba" link
            // opens CreditActivity with the URL unchanged, and no uid is appended in this method.
            if (newColumn.linkUrl.toLowerCase().contains("duiba")) {
                intent.setClass(mContext, CreditActivity.class);
            } else {
                Column column = Column.NewColumn2ColumnBean(newColumn);
                bundle.putSerializable("column", column);

                // An electronic-book link opens the link detail screen with linkUrl as newsLink.
                // Any other link opens the web screen with the Column.
                boolean isFxElecBookUrl = StringUtils.isFxElecBookUrl(newColumn.linkUrl);
                if (isFxElecBookUrl) {
                    bundle.putBoolean("isFxElecBookUrl", true);
                    bundle.putString("newsLink", newColumn.linkUrl);
                    intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                } else {
                    intent.setClass(mContext, HomeServiceWebViewActivity.class);
                }
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("音频".equalsIgnoreCase(newColumn.columnStyle)) {//音频
            // Audio columns reuse openAudioList, which does its own tracking.
            openAudioList(mContext, newColumn.columnID + "", newColumn.columnName);
        } else if (!(("新闻".equalsIgnoreCase(newColumn.columnStyle) || "新闻icon".equalsIgnoreCase(newColumn.columnStyle)) && newColumn.hasSubColumn == 0) && !"生活".equalsIgnoreCase(newColumn.columnStyle)) {
            if (("新闻".equalsIgnoreCase(newColumn.columnStyle) || "新闻icon".equalsIgnoreCase(newColumn.columnStyle)) && newColumn.hasSubColumn > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("thisAttID", newColumn.columnID + "");
                bundle.putString("columnName", newColumn.columnName + "");
                bundle.putSerializable("column", newColumn);
                intent.putExtras(bundle);
                intent.setClass(mContext, HomeServiceViewPagerNewsListActivity.class);
                mContext.startActivity(intent);
            } else if ("读报".equalsIgnoreCase(newColumn.columnStyle)) {//读报
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, EpapaerActivity.class);
                leftOrTab = "0";
                bundle.putString("leftOrTab", leftOrTab);
                bundle.putBoolean("isHomeLeft", true);
                bundle.putBoolean("isBackVisible", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if ("报料".equalsIgnoreCase(newColumn.columnStyle)) {//报料
                if (!ReminderManager2.getInstance().isUploading()) {
                    Intent baoliaoIntent = new Intent();
                    Bundle baoliaoBundle = new Bundle();
                    baoliaoIntent.setClass(mContext, BaoLiaoActivity.class);
                    baoliaoIntent.putExtra("isHomeLeft", true);
                    baoliaoIntent.putExtra("title", newColumn.columnName);
                    baoliaoIntent.putExtras(baoliaoBundle);
                    mContext.startActivity(baoliaoIntent);
                } else {
                    com.hjq.toast.ToastUtils.show(mContext.getResources().getString(R.string.baoliao_uploading_waiting));
                }
            } else if ("话题+".equals(newColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, TopicPlusColumnListActivity.class);
                bundle.putBoolean("isAddTopImage", true);
                bundle.putSerializable("column", newColumn);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            } else if ("话题详情".equals(newColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // Same keyword rule as in openAdvItem: topicDetailID from the JSON, or 0 when it
                // is missing or unparsable.
                String keyword = newColumn.keyword;
                int topicDetailID = 0;
                try {
                    JSONObject obj = new JSONObject(keyword);
                    if (obj.has("topicDetailID")) {
                        topicDetailID = obj.getInt("topicDetailID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.setClass(mContext, TopicDetailActivity.class);
                bundle.putInt("news_id", topicDetailID);
                bundle.putInt("topicDetailType", newColumn.topicDetailType);
                bundle.putSerializable("column", Column.NewColumn2ColumnBean(newColumn));

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if ("视频".equals(newColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", Column.NewColumn2ColumnBean(newColumn));
                bundle.putString("style", newColumn.columnStyle);
                bundle.putString("thisAttID", newColumn.columnID + "");
                bundle.putString("columnName", newColumn.columnName);
                intent.putExtras(bundle);
                intent.setClass(mContext, VideoListFragmentActivity.class);
                mContext.startActivity(intent);
            } else if ("问答+".equals(newColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, AskBarPlusColumnListActivity.class);
                bundle.putSerializable("column", newColumn);
                bundle.putBoolean("isAddTopImage", true);
                bundle.putBoolean("isFromMyAskbar", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if ("关联订阅".equalsIgnoreCase(newColumn.columnStyle) && Integer.valueOf(newColumn.getColSubRelID()) != 0) {//订阅  分类1 列表2  书名3 详情4

                // Linked subscriptions need a colSubRelID that is non-zero (and numeric, or
                // Integer.valueOf throws). colSubType picks the screen: 1 a category list keyed by
                // colSubRelID, 2 the subscription list, 3 the book-name page, 4 the account
                // detail, whose layout Subscribe_style selects.
                Intent intent = new Intent();

                if (newColumn.colSubType == 1) {//分类
                    intent.setClass(mContext, SubListActivityK.class);
                    Bundle bundle = new Bundle();
                    Column column = ExchangeColumnBean.exchangeNewColumn(newColumn);
                    column.columnId = Integer.valueOf(newColumn.getColSubRelID());
                    bundle.putSerializable("column", column);
                    intent.putExtras(bundle);
                }
                if (newColumn.colSubType == 2) {//列表
                    intent.setClass(mContext, SubHomeMoreActivityK.class);

                    // click_from "service_h5" is sent for colSubType 2, 3 and 4, with cid set to
                    // colSubRelID as text.
                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("columnName", newColumn.columnName);
                    intent.putExtra("cid", newColumn.getColSubRelID() + "");
                }
                if (newColumn.colSubType == 3) {//书名
                    intent.setClass(mContext, SubMoreActivity.class);

                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("column", newColumn);
                    intent.putExtra("cid", newColumn.getColSubRelID() + "");
                }
                if (newColumn.colSubType == 4) {//详情

                    if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                        intent.setClass(mContext, SubDetailActivityK.class);
                    } else {
                        intent.setClass(mContext, NewSubDetailActivityK.class);
                    }

                    intent.putExtra("click_from", "service_h5");
                    intent.putExtra("cid", newColumn.getColSubRelID() + "");
                    String logURL = newColumn.imgUrl;
                    // Same logo query rule as openSubscribeDetail: ".gif"/".GIF" keep their format
                    // and everything else is converted to webp. Without imgUrl the logo is "".
                    StringBuilder sb = new StringBuilder().append(logURL);
                    boolean b = logURL != null && (logURL.endsWith(".gif") || logURL.endsWith(".GIF"));
                    if (b) {
                        sb.append("?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1");
                    } else {
                        sb.append("?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp");
                    }
                    intent.putExtra("logourl", logURL == null ? "" : sb.toString());

                }

                mContext.startActivity(intent);
            } else if ("问政".equalsIgnoreCase(newColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("columnName", newColumn.columnName);
                bundle.putBoolean("isMyPolitical", false);
                bundle.putSerializable("column", newColumn);
                intent.putExtras(bundle);
                intent.setClass(mContext, MyPoliticalListActivity.class);
                mContext.startActivity(intent);
            } else if ("订阅分类".equalsIgnoreCase(newColumn.columnStyle)) {//订阅分类
                // Subscription categories open SubMoreActivity from the top, with cid and columnID
                // both "0".
                Intent intent = new Intent();
                intent.setClass(mContext, SubMoreActivity.class);
                intent.putExtra("column", newColumn);
                intent.putExtra("cid", "0");
                intent.putExtra("columnID", "0");
                mContext.startActivity(intent);
            } else if ("订阅".equals(newColumn.columnStyle)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, SubListActivityK.class);
                // As in openAdvItem, the list is keyed by colSubRelID, which must be numeric text.
                Column column = ColumnClassifyResponse.columnColumnsBean(newColumn);
                column.columnId = Integer.valueOf(newColumn.colSubRelID);
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Final case: leaf news columns and "生活" columns open the plain column list.
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
            intent.putExtras(bundle);
            intent.setClass(mContext, NewsColumnListActivity.class);
            mContext.startActivity(intent);
        }

    }

    /**
     * Opens the local news list. Its click event reports cachedNewsId, the column id of the last
     * openStaticNewsDetail call, or 0 before any such call, rather than anything taken from
     * column.
     */
    public static void openLocalNewsList(Context activity, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + cachedNewsId + "\",\"category_column_source\":\"本地\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.setClass(activity, LocalLocationNewsListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a political item. Every argument is forwarded under its own key, and isMyPolitical
     * tells the detail screen whether the item is the user's own.
     */
    public static void openPoliticalDetail(Context activity, String shareimgUrl, int news_id, int discussClosed, String title, String abs, int column_id, boolean isMyPolitical) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + news_id + "\",\"category_column_source\":\"问政\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", news_id);
        bundle.putInt("column_id", column_id);
        bundle.putInt("discussClosed", discussClosed);
        bundle.putString("news_title", title);
        bundle.putString("news_abstract", abs);
        bundle.putString("share_pic", shareimgUrl);
        bundle.putBoolean("isMyPolitical", isMyPolitical);
        intent.putExtras(bundle);
        intent.setClass(activity, LinkPoliticalDetailActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Opens a related item whose relUrl points at an ask or topic column, and falls back to
     * openRelatedLinkDetail for anything else. relUrl must be non-null, because contains is called
     * on it. Any exception while parsing also ends in the fallback.
     */
    public static void openRelatedColumnLink(Context activity, SmallRelatedVideoBean related_bean) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + related_bean.getRelId() + "\",\"category_column_source\":\"" + related_bean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        String columnName = related_bean.getColumnName();
        String linkUrl = related_bean.getRelUrl();
        boolean isAskBarPlus = linkUrl.contains("askPlusColumn");
        boolean isTopicPlus = linkUrl.contains("topicColumn");
        if (isAskBarPlus) {
            try {
                String newLoadUrl = linkUrl;
                // Example: "…askPlusColumn?newsid=57_abc?version=2" drops everything from
                // "?version", keeps "newsid=57_abc" after "askPlusColumn?", removes "newsid=" and
                // cuts at "_", which leaves "57".
                if (linkUrl.contains("?version")) {
                    String[] urlSplit = linkUrl.split("\\?version");
                    newLoadUrl = urlSplit[0];
                }
                String[] newLoadUrlSplit = newLoadUrl.split("askPlusColumn\\?");
                String askBarNewSID = newLoadUrlSplit[1].replace("newsid=", "");
                String askBarNewSIDLocalSplit[] = askBarNewSID.split("_");
                askBarNewSID = askBarNewSIDLocalSplit[0];

                Intent intent = new Intent(activity, AskBarPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                // Integer.parseInt throws for a non-numeric id, and the catch below then sends the
                // click to the generic related-link detail.
                bundle.putInt("news_id", Integer.parseInt(askBarNewSID));
                bundle.putString("news_title", columnName);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                openRelatedLinkDetail(activity, related_bean);

            }
        } else if (isTopicPlus) {
            // The default topicDetailType is 2. In this method it is replaced only when "&version"
            // follows the type. For example, "?topicDetailType=3&version=5" gives 3, while a bare
            // "?topicDetailType=3" keeps 2.
            int topicDetailType = 2;
            try {
                String newLoadUrl = linkUrl;
                if (linkUrl.contains("?version")) {
                    String[] urlSplit = linkUrl.split("\\?version");
                    newLoadUrl = urlSplit[0];
                }

                if (newLoadUrl.contains("?topicDetailType")) {
                    String split[] = newLoadUrl.split("\\?topicDetailType=");
                    newLoadUrl = split[0];
                    String topicDetailTypeTemp = split[1];
                    if (topicDetailTypeTemp.contains("&version")) {
                        String split1[] = topicDetailTypeTemp.split("&version");
                        topicDetailTypeTemp = split1[0];
                        topicDetailType = Integer.parseInt(topicDetailTypeTemp);
                    }
                }
                // The path after "topicColumn/" is cut at "/". For example, "d/12/34" gives
                // ["d","12","34"]: topic 12 and discussion 34. "d/12" gives topic 12 only.
                String[] urlSplit = newLoadUrl.split("topicColumn/");
                String[] newLoadUrlSplit = urlSplit[1].replace("topicColumn/", "").split("/");

                String topicID = "";
                String discussID = "";
                String keyword = "{";
                if (newLoadUrlSplit.length >= 3) {
                    for (int i = 0; i < newLoadUrlSplit.length; i++) {
                        String s = newLoadUrlSplit[i];
                        if (i == 1) {
                            // The parse result is discarded. The call is there so that a
                            // non-numeric segment throws and the click goes to the fallback in the
                            // catch.
                            Integer.parseInt(newLoadUrlSplit[1]);
                            topicID = newLoadUrlSplit[1];
                            keyword += "topicDetailID:" + newLoadUrlSplit[1];
                        } else if (i == 2) {
                            Integer.parseInt(newLoadUrlSplit[2]);
                            discussID = newLoadUrlSplit[2];
                            keyword += "," + "discussID:" + newLoadUrlSplit[2] + "}";
                        }
                    }
                } else {
                    for (int i = 0; i < newLoadUrlSplit.length; i++) {
                        String s = newLoadUrlSplit[i];
                        if (i == 1) {
                            Integer.parseInt(newLoadUrlSplit[1]);
                            topicID = newLoadUrlSplit[1];
                            keyword += "topicDetailID:" + newLoadUrlSplit[1] + "}";
                        }
                    }
                }
                // The built keyword is stored on the bean, for example
                // "{topicDetailID:12,discussID:34}", with unquoted keys.
                related_bean.keyword = keyword;

                // Three or more segments open the discussion screen. Otherwise the topic detail
                // opens, and news_id is put only when a topic id was found.
                if (newLoadUrlSplit.length >= 3) {
                    Intent intent = new Intent(activity, TopicDiscussDetailFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicTitle", columnName);
                    bundle.putInt("topicDetailType", topicDetailType);
                    bundle.putString("topicID", topicID);
                    bundle.putInt("discussID", Integer.parseInt(discussID));
                    bundle.putString("newsTitle", columnName);
                    bundle.putString("columnFullName", columnName);
                    bundle.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeSmallRelatedNewColumn(related_bean));
                    bundle.putString("topicTitle", "外链");
                    if (topicID != null && !topicID.equals(""))
                        bundle.putInt("news_id", Integer.parseInt(topicID));
                    bundle.putInt("topicDetailType", topicDetailType);
                    bundle.putString("news_title", "外链");

                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                openRelatedLinkDetail(activity, related_bean);
            }
        } else {
            openRelatedLinkDetail(activity, related_bean);
        }
    }


    /**
     * Map-row counterpart of openRelatedColumnLink. It also recognises "socialCircle/detail/"
     * links and falls back to openLinkOrNewsDetail. contentUrl must be non-null, and the row map
     * itself is changed by getting a "keyword" entry on the topic path.
     */
    public static void openLinkColumnDetail(Context activity, HashMap<String, String> map, String article_type, Column column_column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        String columnName = MapUtils.getString(map, "columnName");
        String linkUrl = MapUtils.getString(map, "contentUrl");
        boolean isAskBarPlus = linkUrl.contains("askPlusColumn");
        boolean isTopicPlus = linkUrl.contains("topicColumn");
        boolean isGrouPhoto = linkUrl.contains("socialCircle/detail/");
        if (isAskBarPlus) {
            try {
                String newLoadUrl = linkUrl;
                if (linkUrl.contains("?version")) {
                    String[] urlSplit = linkUrl.split("\\?version");
                    newLoadUrl = urlSplit[0];
                }
                String[] newLoadUrlSplit = newLoadUrl.split("askPlusColumn\\?");
                // Same ask-link parsing as openRelatedColumnLink. A failure anywhere in it ends in
                // the generic link detail.
                String askBarNewSID = newLoadUrlSplit[1].replace("newsid=", "");
                String askBarNewSIDLocalSplit[] = askBarNewSID.split("_");
                askBarNewSID = askBarNewSIDLocalSplit[0];

                Intent intent = new Intent(activity, AskBarPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.parseInt(askBarNewSID));
                bundle.putString("news_title", columnName);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                openLinkOrNewsDetail(activity, map, article_type, column_column);
            }
        } else if (isTopicPlus) {
            int topicDetailType = 2;
            try {
                String newLoadUrl = linkUrl;
                if (linkUrl.contains("?version")) {
                    String[] urlSplit = linkUrl.split("\\?version");
                    newLoadUrl = urlSplit[0];
                }

                // Unlike openRelatedColumnLink, a bare "?topicDetailType=3" with no "&version" is
                // also parsed here, which gives 3. An empty value keeps 2.
                if (newLoadUrl.contains("?topicDetailType")) {
                    String split[] = newLoadUrl.split("\\?topicDetailType=");
                    newLoadUrl = split[0];
                    String topicDetailTypeTemp = split[1];
                    if (topicDetailTypeTemp.contains("&version")) {
                        String split1[] = topicDetailTypeTemp.split("&version");
                        topicDetailTypeTemp = split1[0];
                        topicDetailType = Integer.parseInt(topicDetailTypeTemp);
                    } else if (!StringUtils.isEmpty(topicDetailTypeTemp)) {
                        topicDetailType = Integer.parseInt(topicDetailTypeTemp);
                    }
                }
                String[] urlSplit = newLoadUrl.split("topicColumn/");
                String[] newLoadUrlSplit = urlSplit[1].replace("topicColumn/", "").split("/");

                String topicID = "";
                String discussID = "";
                String keyword = "{";
                if (newLoadUrlSplit.length >= 3) {
                    for (int i = 0; i < newLoadUrlSplit.length; i++) {
                        String s = newLoadUrlSplit[i];
                        if (i == 1) {
                            // As above, this parse exists only to throw on a non-numeric segment
                            // and so route the click to the fallback.
                            Integer.parseInt(newLoadUrlSplit[1]);
                            topicID = newLoadUrlSplit[1];
                            keyword += "topicDetailID:" + newLoadUrlSplit[1];
                        } else if (i == 2) {
                            Integer.parseInt(newLoadUrlSplit[2]);
                            discussID = newLoadUrlSplit[2];
                            keyword += "," + "discussID:" + newLoadUrlSplit[2] + "}";
                        }
                    }
                } else {
                    for (int i = 0; i < newLoadUrlSplit.length; i++) {
                        String s = newLoadUrlSplit[i];
                        if (i == 1) {
                            Integer.parseInt(newLoadUrlSplit[1]);
                            topicID = newLoadUrlSplit[1];
                            keyword += "topicDetailID:" + newLoadUrlSplit[1] + "}";
                        }
                    }
                }
                // The caller's row map gains a "keyword" entry such as "{topicDetailID:12}". The
                // change stays visible to the caller after this method returns.
                map.put("keyword", keyword);

                if (newLoadUrlSplit.length >= 3) {
                    Intent intent = new Intent(activity, TopicDiscussDetailFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("topicDetailType", topicDetailType);
                    bundle.putString("topicTitle", columnName);
                    bundle.putString("topicID", topicID);
                    bundle.putInt("discussID", Integer.parseInt(discussID));
                    bundle.putString("newsTitle", columnName);
                    bundle.putString("columnFullName", columnName);
                    bundle.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The row's Column is passed under "Column", whereas the related-item variant
                    // passes a converted column under "column".
                    bundle.putSerializable("Column", column_column);
                    bundle.putString("topicTitle", "外链");
                    if (topicID != null && !topicID.equals(""))
                        bundle.putInt("news_id", Integer.parseInt(topicID));
                    bundle.putInt("topicDetailType", topicDetailType);
                    bundle.putString("news_title", "外链");

                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                openLinkOrNewsDetail(activity, map, article_type, column_column);
            }
        } else if (isGrouPhoto) {
            // Example: "…/socialCircle/detail/88_x" splits at "_" into "…/socialCircle/detail/88"
            // and "x", and the last "/" segment gives circle id "88". With no "_", or two or fewer
            // "/" segments, nothing opens.
            String[] urlSplit = linkUrl.split("_");
            if (urlSplit.length >= 2) {
                String[] newLoadUrlSplit = urlSplit[0].split("/");
                if (newLoadUrlSplit.length > 2) {
                    String circleIDStr = newLoadUrlSplit[newLoadUrlSplit.length - 1];
                    SocialShareHelper socialShareHelper = new SocialShareHelper();
                    socialShareHelper.openCircleDetail(activity, circleIDStr);
                }
            }
        } else {
            openLinkOrNewsDetail(activity, map, article_type, column_column);
        }
    }


    /**
     * Opens a related item as a link. The duiba, non-empty-URL and generated-URL branches follow
     * the same order as openLinkOrNewsDetail, but the data comes from the bean.
     */
    public static void openRelatedLinkDetail(Context activity, SmallRelatedVideoBean related_bean) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + related_bean.getRelId() + "\",\"category_column_source\":\"" + related_bean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent intentProgram = new Intent();
        Bundle bundleProgram = new Bundle();
        bundleProgram.putString("news_title", related_bean.getTitle());
        bundleProgram.putString("news_abstract", "");
        bundleProgram.putString("article_type", related_bean.getArticleType() + "");
        bundleProgram.putString("columnFullName", related_bean.getColumnName());
        // Both branches put relId as news_id. Only type 4 also passes relUrl as newsLink.
        if (4 == (related_bean.getArticleType())) {
            bundleProgram.putInt("news_id", related_bean.getRelId());
            bundleProgram.putString("newsLink", related_bean.getRelUrl());
        } else {
            bundleProgram.putInt("news_id", related_bean.getRelId());
        }
        bundleProgram.putString("leftImageUrl", related_bean.getPic1());
        bundleProgram.putInt("column_id", related_bean.getColumnID());

        intentProgram.putExtras(bundleProgram);

        String jumpUrl = related_bean.getRelUrl();

        // A "duiba" relUrl gets "&uid=" for a logged-in account and opens CreditActivity.
        if (jumpUrl != null && jumpUrl.toLowerCase() != null && jumpUrl.contains("duiba")) {
            //商品列表的添加
            Account account = ReaderApplication.getInstace().getAccountInfo();
            if (account != null) {
                jumpUrl = jumpUrl + "&uid=" + account.getUid();
            }
            intentProgram.putExtra("url", jumpUrl);
            Logger.info("duiba url", jumpUrl);
            intentProgram.setClass(activity, CreditActivity.class);
            activity.startActivity(intentProgram);
        } else if (jumpUrl != null && !jumpUrl.equals("")) {
            intentProgram.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            activity.startActivity(intentProgram);
        } else {
            // An empty relUrl gets the same generated link_detail address as openLinkOrNewsDetail,
            // with relId as the news id.
            intentProgram.putExtra("newsLink", "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail" + "?newsid=" + related_bean.getRelId() + "_xkycs&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID"));
            intentProgram.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            activity.startActivity(intentProgram);
        }
    }

    /**
     * Opens an ask-bar item as article type "4" in HomeInviteCodeWebViewActivity, with isAsk=1.
     * The column name comes from a string resource, not from the row.
     */
    public static void openAskDetail(Context activity, HashMap<String, String> map) {
        Logger.debug("dealAdItemClick", "dealAdItemClick-问吧");
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent intentProgram = new Intent();
        Bundle bundleProgram = new Bundle();
        bundleProgram.putString("columnName", ReaderApplication.getInstace().getString(R.string.my_ask_1));
        bundleProgram.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundleProgram.putString("news_title", MapUtils.getString(map, "title"));
        bundleProgram.putString("article_type", "4");
        bundleProgram.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundleProgram.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        bundleProgram.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        bundleProgram.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        // Same pic1-then-imgUrl fallback as the other map launchers.
        String leftImageUrl = MapUtils.getString(map, "pic1");
        if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl)
                || "".equalsIgnoreCase(leftImageUrl)) {
            leftImageUrl = MapUtils.getString(map, "imgUrl");
        }
        bundleProgram.putString("leftImageUrl", leftImageUrl);
        bundleProgram.putString("share_pic", MapUtils.getString(map, "sharePic"));
        bundleProgram.putInt("isAsk", 1);
        intentProgram.putExtras(bundleProgram);
        intentProgram.setClass(activity, HomeInviteCodeWebViewActivity.class);
        activity.startActivity(intentProgram);
    }

    /**
     * Opens a photo gallery for a related item. pic1 is passed as COLLECT_ICON.
     */
    public static void openImageDetail(Context activity, SmallRelatedVideoBean related_bean) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + related_bean.getRelId() + "\",\"category_column_source\":\"组图详情\"" + "\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intentGroup = new Intent();
        Bundle bundleGroup = new Bundle();
        bundleGroup.putInt("news_id", related_bean.getRelId());
        bundleGroup.putString("news_title", related_bean.getTitle());
        bundleGroup.putInt("column_id", related_bean.getColumnID());
        bundleGroup.putString("columnFullName", related_bean.getColumnName());
        bundleGroup.putString("COLLECT_ICON", related_bean.getPic1());

        intentGroup.putExtras(bundleGroup);
        intentGroup.setClass(activity, ImageViewActivity.class);
        activity.startActivity(intentGroup);
    }

    /**
     * Opens a photo gallery from a row. column_id is the id argument, not the row's columnID, and
     * pic1 goes in as COLLECT_ICON.
     */
    public static void openImageViewFromMap(Context activity, HashMap<String, String> map, int id) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        bundle.putInt("column_id", id);
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        bundle.putString("COLLECT_ICON", MapUtils.getString(map, "pic1"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        intent.putExtras(bundle);
        intent.setClass(activity, ImageViewActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Same extras as openImageViewFromMap, plus the list's Column under "Column".
     */
    public static void openImageViewWithColumn(Context context, HashMap<String, String> map, int id, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Column", column);
        bundle.putInt("news_id", MapUtils.getInt(map, "fileID"));
        bundle.putString("news_title", MapUtils.getString(map, "title"));
        bundle.putString("news_abstract", MapUtils.getString(map, "abstract"));
        bundle.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        bundle.putInt("column_id", id);
        bundle.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        bundle.putString("COLLECT_ICON", MapUtils.getString(map, "pic1"));
        bundle.putString("share_pic", MapUtils.getString(map, "sharePic"));
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        context.startActivity(intent);

    }

    /**
     * Opens a related item in NewsDetailActivity with relUrl as column_url. A usable publish time
     * sets isactive=1.
     */
    public static void openNewsDetailFromBean(Context activity, SmallRelatedVideoBean bean) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + bean.getRelId() + "\",\"category_column_source\":\"" + bean.getColumnName() + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent detailIntent = new Intent();
        Bundle detailBundle = new Bundle();
        detailBundle.putInt("news_id", bean.getRelId());
        detailBundle.putString("news_title", bean.getTitle());
        detailBundle.putString("columnFullName", bean.getColumnName());
        detailBundle.putString("leftImageUrl", bean.getPic1());
        detailBundle.putString("column_url", bean.getRelUrl());
        detailBundle.putInt("column_id", bean.getColumnID());

        String announce_time = bean.getPublishTime();
        if (announce_time != null && !"null".equalsIgnoreCase(announce_time)
                && announce_time.length() > 0) {
            detailBundle.putInt("isactive", 1);
        }
        detailIntent.putExtras(detailBundle);

        detailIntent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(detailIntent);
    }

    /**
     * Opens an article by ids held as text. fileID and columnIndex must be decimal text, because
     * Integer.valueOf throws NumberFormatException otherwise.
     */
    public static void openImageTextNews(Context activity, String news_title, String fileID, String columnIndex, String share_pic) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + fileID + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent picIntent = new Intent();
        Bundle picBundle = new Bundle();
        picBundle.putString("news_title", news_title);
        picBundle.putInt("news_id", Integer.valueOf(fileID));
        picBundle.putInt("column_id", Integer.valueOf(columnIndex));
        picBundle.putString("share_pic", share_pic);
        picIntent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        picIntent.putExtras(picBundle);

        activity.startActivity(picIntent);
    }

    /**
     * Like openImageTextNews, with the same numeric-text rule for fileID and columnIndex. It also
     * forwards the audio flags, the audio ratio, the content URL as column_url and the version as
     * article_version.
     */
    public static void openAudioNewsDetail(Context activity, String news_title, String fileID, String columnIndex, String share_pic, String url, String version, boolean isAudio,int audioRatio,boolean isAudioDetailsInto) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + fileID + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
        }

        Intent picIntent = new Intent();
        Bundle picBundle = new Bundle();
        picBundle.putString("news_title", news_title);
        picBundle.putInt("news_id", Integer.valueOf(fileID));
        picBundle.putInt("column_id", Integer.valueOf(columnIndex));
        picBundle.putString("share_pic", share_pic);
        picBundle.putBoolean("isAudio", isAudio);
        picBundle.putInt("audioRatio", audioRatio);
        picBundle.putString("column_url", url);
        picBundle.putString("article_version", version);
        picBundle.putBoolean("isAudioDetailsInto", isAudioDetailsInto);

        picIntent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        picIntent.putExtras(picBundle);

        activity.startActivity(picIntent);
    }

    /**
     * Calls prepareNewsTemplate before tracking and starting the detail screen. That call's
     * activity check reads cachedNewsMap rather than this row. column_id is the id argument.
     */
    public static void openNewsDetailWithTemplate(Context activity, HashMap<String, String> map, int id) {
        prepareNewsTemplate(id, MapUtils.getInt(map, "fileID"), MapUtils.getString(map, "contentUrl"), MapUtils.getString(map, "version"));

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }

        //跳转到详情页
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        extras.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        Logger.info("dealItemClick", MapUtils.getInt(map, "countDiscuss") + "");
        extras.putInt("news_id", MapUtils.getInt(map, "fileID"));
        extras.putString("news_title", MapUtils.getString(map, "title"));
        extras.putString("news_abstract", MapUtils.getString(map, "abstract"));
        extras.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        String leftImageUrl = MapUtils.getString(map, "pic1");
        if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl)
                || "".equalsIgnoreCase(leftImageUrl)) {
            leftImageUrl = MapUtils.getString(map, "imgUrl");
        }
        extras.putString("leftImageUrl", leftImageUrl);
        extras.putString("share_pic", MapUtils.getString(map, "sharePic"));
        extras.putString("column_url", MapUtils.getString(map, "contentUrl"));
        extras.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        extras.putInt("column_id", id);
        extras.putString("article_version", MapUtils.getString(map, "version"));
        extras.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
        extras.putString("logourl", MapUtils.getString(map, "logourl"));
        String announce_time = MapUtils.getString(map, activityStartTimeKey);

        if (announce_time != null && !"null".equalsIgnoreCase(announce_time)
                && announce_time.length() > 0) {
            extras.putInt("isactive", 1);
        }
        intent.putExtras(extras);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);


    }

    /**
     * Same flow as openNewsDetailWithTemplate, with the list's Column added under "Column".
     */
    public static void openNewsDetailWithColumn(Context activity, HashMap<String, String> map, int id, Column column) {
        String cached_news_column_contentUrl = MapUtils.getString(map, "contentUrl");
        String cached_news_column_version = MapUtils.getString(map, "version");
        prepareNewsTemplate(id, MapUtils.getInt(map, "fileID"), cached_news_column_contentUrl, cached_news_column_version);

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        //跳转到详情页
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        extras.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        Logger.info("dealItemClick", MapUtils.getInt(map, "countDiscuss") + "");
        extras.putInt("news_id", MapUtils.getInt(map, "fileID"));
        extras.putString("news_title", MapUtils.getString(map, "title"));
        extras.putString("news_abstract", MapUtils.getString(map, "abstract"));
        extras.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));

        String leftImageUrl = MapUtils.getString(map, "pic1");
        if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl)
                || "".equalsIgnoreCase(leftImageUrl)) {
            leftImageUrl = MapUtils.getString(map, "imgUrl");
        }

        extras.putSerializable("Column", column);
        extras.putString("leftImageUrl", leftImageUrl);
        extras.putString("share_pic", MapUtils.getString(map, "sharePic"));
        extras.putString("column_url", MapUtils.getString(map, "contentUrl"));
        extras.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        extras.putInt("column_id", id);
        extras.putString("article_version", MapUtils.getString(map, "version"));
        extras.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
        extras.putString("logourl", MapUtils.getString(map, "logourl"));
        String announce_time = MapUtils.getString(map, activityStartTimeKey);

        if (announce_time != null && !"null".equalsIgnoreCase(announce_time)
                && announce_time.length() > 0) {
            extras.putInt("isactive", 1);
        }
        intent.putExtras(extras);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Opens an article from an audio list. node becomes column_id and audioAction becomes
     * audioListState. share_pic is put twice with the same value.
     */
    public static void openAudioListDetail(Context activity, HashMap<String, String> map, int node, boolean audioAction, ArrayList<HashMap<String, String>> dataMapList, Column column) {
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(map, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(map, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intentAudio = new Intent();
        Bundle extras1 = new Bundle();
        extras1.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        extras1.putInt("countComment", MapUtils.getInt(map, "countDiscuss"));
        Logger.info("dealItemClick", MapUtils.getInt(map, "countDiscuss") + "");
        extras1.putInt("news_id", MapUtils.getInt(map, "fileID"));
        extras1.putString("news_title", MapUtils.getString(map, "title"));
        extras1.putString("news_abstract", MapUtils.getString(map, "abstract"));
        extras1.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        String leftImageUrl = MapUtils.getString(map, "pic1");
        if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl)
                || "".equalsIgnoreCase(leftImageUrl)) {
            leftImageUrl = MapUtils.getString(map, "imgUrl");
        }
        extras1.putBoolean("audioListState", audioAction);

        extras1.putString("leftImageUrl", leftImageUrl);
        extras1.putString("share_pic", MapUtils.getString(map, "sharePic"));
        extras1.putString("column_url", MapUtils.getString(map, "contentUrl"));
        extras1.putInt("discussClosed", MapUtils.getInt(map, "discussClosed"));
        extras1.putInt("column_id", node);
        extras1.putString("article_version", MapUtils.getString(map, "version"));
        extras1.putString("article_audiourl", MapUtils.getString(map, "音频文件"));
        extras1.putString("share_pic", MapUtils.getString(map, "sharePic"));
        extras1.putString("logourl", MapUtils.getString(map, "logourl"));
        extras1.putSerializable("Column", column);
        String announce_time = MapUtils.getString(map, activityStartTimeKey);

        if (announce_time != null && !"null".equalsIgnoreCase(announce_time)
                && announce_time.length() > 0) {
            extras1.putInt("isactive", 1);
        }
        intentAudio.putExtras(extras1);
        intentAudio.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intentAudio);

    }

    /**
     * Stores its arguments in the static fields first, so that prepareNewsTemplate, called next,
     * checks this row for the activity flag. The detail screen is then started from the saved
     * appContext with isDetail=true.
     */
    public static void openStaticNewsDetail(Context activity, HashMap<String, String> map, int id, boolean audioListState) {
        appContext = activity;
        cachedNewsMap = map;
        cachedNewsId = id;
        cachedAudioListState = audioListState;

        // Reads back the values just stored, so each argument equals the matching parameter of
        // this call.
        prepareNewsTemplate(cachedNewsId, MapUtils.getInt(cachedNewsMap, "fileID"), MapUtils.getString(cachedNewsMap, "contentUrl"), MapUtils.getString(cachedNewsMap, "version"));
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + MapUtils.getInt(cachedNewsMap, "fileID") + "\",\"category_column_source\":\"" + MapUtils.getString(cachedNewsMap, "columnFullColumn") + "\",\"section_source\":\"新闻图文列表栏\"}");
        }
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putBoolean("isDetail", true);
        extras.putInt("countPraise", MapUtils.getInt(cachedNewsMap, "countPraise"));
        extras.putInt("countComment", MapUtils.getInt(cachedNewsMap, "countDiscuss"));
        Logger.info("dealItemClick", MapUtils.getInt(cachedNewsMap, "countDiscuss") + "");
        extras.putInt("news_id", MapUtils.getInt(cachedNewsMap, "fileID"));
        extras.putString("news_title", MapUtils.getString(cachedNewsMap, "title"));
        extras.putString("news_abstract", MapUtils.getString(cachedNewsMap, "abstract"));
        extras.putString("columnFullName", MapUtils.getString(cachedNewsMap, "columnFullColumn"));

        String leftImageUrl = MapUtils.getString(cachedNewsMap, "pic1");
        if (leftImageUrl == null || "null".equalsIgnoreCase(leftImageUrl)
                || "".equalsIgnoreCase(leftImageUrl)) {
            leftImageUrl = MapUtils.getString(cachedNewsMap, "imgUrl");
        }

        extras.putBoolean("audioListState", cachedAudioListState);

        extras.putString("leftImageUrl", leftImageUrl);
        extras.putString("column_url", MapUtils.getString(cachedNewsMap, "contentUrl"));
        extras.putInt("discussClosed", MapUtils.getInt(cachedNewsMap, "discussClosed"));
        extras.putInt("column_id", cachedNewsId);
        extras.putString("article_version", MapUtils.getString(cachedNewsMap, "version"));
        extras.putString("article_audiourl", MapUtils.getString(cachedNewsMap, "音频文件"));
        extras.putString("share_pic", MapUtils.getString(cachedNewsMap, "sharePic"));
        extras.putString("logourl", MapUtils.getString(cachedNewsMap, "logourl"));
        String announce_time = MapUtils.getString(cachedNewsMap, activityStartTimeKey);

        if (announce_time != null && !"null".equalsIgnoreCase(announce_time)
                && announce_time.length() > 0) {
            extras.putInt("isactive", 1);
        }

        intent.putExtras(extras);

        // appContext was assigned from activity at the top of this call, so the start uses the
        // current caller.
        intent.setClass(appContext, NewsDetailService.NewsDetailActivity.class);
        appContext.startActivity(intent);

    }

    /**
     * Opens the user's own tip-off item. The item id serves as both news_id and column_id.
     * stopShare=1 is set for audit type 1 with status 1 or 2, and for audit type 0 with status 1.
     * For example, audit type 0 with status 2 leaves sharing on.
     */
    public static void openBaoliaoDetail(Context activity, MySourceReplyListResponse item, String jumpType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Intent baoliaoIntent = new Intent(activity, LinkBaoliaoDetailActivity.class);

        bundle.putInt("news_id", item.getId());
        bundle.putInt("column_id", item.getId());

        if (item.getAuditType() == 1) {
            if (item.getShStatus() == 1 || item.getShStatus() == 2) {
                bundle.putInt("stopShare",1);
            }
        } else if (item.getAuditType() == 0) {
            if (item.getShStatus() == 1) {
                bundle.putInt("stopShare",1);
            }
        }

        bundle.putString("news_title", item.getTopic());
        bundle.putString("news_abstract", item.getContent());
        bundle.putBoolean("isMyPolitical",true);
        baoliaoIntent.putExtras(bundle);
        activity.startActivity(baoliaoIntent);
    }
    /**
     * Same rules as openBaoliaoDetail for a tip-off list item, with the list's Column added under
     * "Column".
     */
    public static void openTipOffDetail(Context activity, TipOffListBean.TipOffList item, String jumpType,Column column) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Intent baoliaoIntent = new Intent(activity, LinkBaoliaoDetailActivity.class);

        bundle.putInt("news_id", item.getId());
        bundle.putInt("column_id", item.getId());
        bundle.putSerializable("Column", column);
        if (item.getAuditType() == 1) {
            if (item.getShStatus() == 1 || item.getShStatus() == 2) {
                bundle.putInt("stopShare",1);
            }
        } else if (item.getAuditType() == 0) {
            if (item.getShStatus() == 1) {
                bundle.putInt("stopShare",1);
            }
        }

        bundle.putString("news_title", item.getTopic());
        bundle.putString("news_abstract",item.getContent());
        bundle.putBoolean("isMyPolitical",true);
        baoliaoIntent.putExtras(bundle);
        activity.startActivity(baoliaoIntent);
    }

    /**
     * 积分商城的登录拦截：先 callback.onStart()；未登录时返回 true（已拦截），showLogin 时打开登录；已登录返回 false。
     */
    public static boolean checkMallLogin(String url, Context context, boolean showLogin, ResponseCallback<String> callback) {
        // onStart runs before the login test, so it fires for every call, logged in or not.
        if (callback != null) {
            callback.onStart();
        }
        ReaderApplication app = ReaderApplication.getInstace();
        // Both the login flag and account info are required. Either one missing counts as logged
        // out.
        if (app.isLogins && app.getAccountInfo() != null) {
            return false;
        }
        // The login flow starts only when asked for and only from an Activity. A non-Activity
        // context just gets true back.
        if (showLogin && context instanceof Activity) {
            new OneKeyLoginHelper((Activity) context, context, null);
        }
        return true;
    }

    /**
     * 积分商城等需登录的链接：未登录时同 checkMallLogin（打开登录）；已登录时在链接后加 uid（"home" 为商城首页
     * configresponse.duibaMallUrl，在 CreditActivity 打开，其余在 HomeServiceWebViewActivity 打开），open 为 true
     * 时打开页面，并以 callback.onSuccess(链接) 交回。
     */
    public static void openMallUrl(String url, Context context, boolean open, ResponseCallback<String> callback) {
        if (checkMallLogin(url, context, true, callback)) {
            return;
        }
        ReaderApplication app = ReaderApplication.getInstace();
        // "home" stands for the mall front page. With a loaded config it is replaced by
        // duibaMallUrl, and the page opens in CreditActivity rather than the web screen.
        boolean home = "home".equals(url);
        String target = home && app.configresponse != null ? app.configresponse.duibaMallUrl : url;
        // A blank target returns early, so callback.onSuccess is not called in that case.
        if (StringUtils.isBlank(target)) {
            return;
        }
        // The uid is added with "?" or "&" as needed. For example, uid 42 turns "x?a=1" into
        // "x?a=1&uid=42" and "x" into "x?uid=42".
        target += (target.contains("?") ? "&" : "?") + "uid=" + app.getAccountInfo().getUid();
        if (open) {
            Intent intent = new Intent(context, home ? CreditActivity.class : HomeServiceWebViewActivity.class);
            intent.putExtra("url", target);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // The final URL is handed back even when open is false, so a caller can load it itself.
        if (callback != null) {
            callback.onSuccess(target);
        }
    }
}
