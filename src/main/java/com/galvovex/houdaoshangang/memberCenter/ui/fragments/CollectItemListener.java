/*
 * Handles taps and long presses on rows of the collection list, where each row is a string map
 * that comes either from the local collect provider or from the server list. A tap first picks key
 * names by the row's source. It then dispatches on the article type string and opens the matching
 * detail screen, either through an Intent started from fragment.activity or through
 * ContentNavigator. A long press opens a menu dialog. CollectMenuSelectListener handles the choice
 * and receives this listener, the row and its position for the later removal.
 */
package com.galvovex.houdaoshangang.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.ui.AudioDialogActivity;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.houdaoshangang.memberCenter.adapter.CollectAdapter;
import com.galvovex.houdaoshangang.newsdetail.ImageViewActivity;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;

import java.util.HashMap;

class CollectItemListener implements CollectAdapter.ItemEventListener {

    /**
     * Owning fragment. It supplies context, activity, resources, logTag, configuration and the
     * list state that the menu and server callbacks later change.
     */
    final MyCollectFragment fragment;

    CollectItemListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * CollectMenuSelectListener.onSelected does not look at the chosen index, so whichever menu
     * item is picked goes on to removal of this row. position is kept so the server path can drop
     * the same index from collectList.
     */
    @Override
    public void onItemLongClick(final int position, final HashMap<String, String> item, boolean isLocalCollect) {
        //弹出菜单，选择是否删除
        new MaterialDialog.MaterialDialogBuilder(fragment.context).title(fragment.getResources().getString(R.string.setting_collect))
                .items(R.array.mycollect_values).itemsCallback(new CollectMenuSelectListener(this, isLocalCollect, item, position))
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    @Override
    public void onItemClick(int position, HashMap<String, String> map, boolean isLocalCollect) {
        // Each value is read with its source's key names. Local rows use the keys written by
        // MyCollectFragment.loadCollectsFromProvider (datatype, theNewsID and so on). Server rows
        // use the server's keys (articleType, fileID and so on).
        String articleType;
        if (isLocalCollect) {
            articleType = MapUtils.getString(map, "datatype");
        } else {
            articleType = MapUtils.getString(map, "articleType");
        }

        String newsId;
        if (isLocalCollect) {
            newsId = MapUtils.getString(map, "theNewsID");
        } else {
            newsId = MapUtils.getString(map, "fileID");
        }
        // For local rows, currentColumnId and columnId come from different keys (theParentColumnId
        // and columnId). For server rows, both read columnID.
        String currentColumnId = isLocalCollect ? MapUtils.getString(map, "theParentColumnId") : MapUtils.getString(map, "columnID");
        String column_url;
        // column_url holds the title, not a URL. The branches below pass it on as news_title.
        column_url = isLocalCollect ? MapUtils.getString(map, "theTitle") : MapUtils.getString(map, "title");
        String contentUrl;
        if (isLocalCollect) {
            contentUrl = MapUtils.getString(map, "theContentUrl");
        } else {
            contentUrl = MapUtils.getString(map, "contentUrl");
        }
        String columnId;
        if (isLocalCollect) {
            columnId = MapUtils.getString(map, "columnId");
        } else {
            columnId = MapUtils.getString(map, "columnID");
        }
        String abstracts;
        if (isLocalCollect) {
            abstracts = MapUtils.getString(map, "theAbstract");
        } else {
            abstracts = MapUtils.getString(map, "abstract");
        }

        // The literal is on the left of each equals, so a null articleType matches nothing and
        // falls through to the plain news detail at the end.
        if ("1".equals(articleType)) {//如果是图片新闻，点击跳转到全图查看页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Logger.d(fragment.logTag, "点击查看某一个图片");
            // An empty newsId becomes 0, but a non-numeric one throws. column_id is added only
            // when currentColumnId is not blank.
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsId) ? "0" : newsId));
            if (!StringUtils.isBlank(currentColumnId))
                bundle.putInt("column_id", Integer.parseInt(currentColumnId));
            intent.putExtras(bundle);
            intent.setClass(fragment.context, ImageViewActivity.class);
            fragment.activity.startActivity(intent);
            //处理链接广告跳转
        } else if ("8".equals(articleType) || "4".equals(articleType)) {
            // Types 8 and 4 open the link/advertisement detail with the original type, the title
            // and the id. As elsewhere, a non-numeric id makes parseInt throw.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("article_type", articleType);
            bundle.putString("news_title", column_url);
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsId) ? "0" : newsId));
            intent.putExtras(bundle);
            intent.setClass(fragment.context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            fragment.activity.startActivity(intent);
        } else if ("99".equals(articleType)) {
            //如果是电子报刊的新闻，跳到到电子报刊的详情页
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("article_type", "99");
            bundle.putString("news_title", column_url);
            // Here the column_url extra carries contentUrl, not the title variable of the same
            // name. A non-blank columnId must be numeric or parseInt throws.
            bundle.putString("column_url", contentUrl);
            if (!StringUtils.isBlank(columnId))
                bundle.putInt("column_id", Integer.parseInt(columnId));
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsId) ? "0" : newsId));
            intent.putExtras(bundle);
            intent.setClass(fragment.context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
            fragment.activity.startActivity(intent);
        } else if (("71".equals(articleType) || "2".equals(articleType)) && fragment.readApp.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent newIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsId) ? "0" : newsId));

            if (!StringUtils.isBlank(columnId)) {
                mBundle.putInt("column_id", Integer.valueOf(columnId));
            }
            mBundle.putString("article_type", articleType);
            mBundle.putString("news_title", column_url);
            mBundle.putString("currentPos", "0");
            newIntent.putExtras(mBundle);
            newIntent.setClass(fragment.context, VideoDetailsActivity.class);
            fragment.activity.startActivity(newIntent);
        } else if ("16".equals(articleType)) {//点击政务详情
            // Type 16 passes the row's sharePic value as the old column ids. The display argument
            // is 0 when displayMode is 1 and 1 for any other value, so displayMode 2 gives 1.
            String oldColumnIds = MapUtils.getString(map, "sharePic");
            if (StringUtils.isEmpty(newsId)) {
                newsId = "0";
            }
            ContentNavigator.openPoliticalDetail(fragment.context, oldColumnIds, Integer.valueOf(newsId),
                    (MyCollectFragment.displayMode == 1 ? 0 : 1), column_url, abstracts, -1, false);
        } else if ("3".equals(articleType)) {//打开专题页面
            // Special, live and small-video pages receive the whole row map rather than extracted
            // fields.
            ContentNavigator.openSpecialNews(fragment.context, map);

        } else if ("6".equals(articleType)) {//直播详情
            ContentNavigator.openLivingListDetail(fragment.context, map, null);

        } else if ("21".equals(articleType)) {//小视频
            ContentNavigator.openSmallVideoPlayer(fragment.context, map, null);
        } else if ("22".equalsIgnoreCase(articleType)) {//音频
            // Type 22 is matched ignoring case. columnID is built by string concatenation, so a
            // missing originColumnID becomes the text "null".
            Intent intent = new Intent(fragment.activity, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            bundle.putString("columnID", "" + map.get("originColumnID"));
            // Uses newsId, which is read from the key matching the collect source; empty becomes 0.
            bundle.putInt("playingID", Integer.parseInt(StringUtils.isEmpty(newsId) ? "0" : newsId));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            fragment.activity.startActivity(intent);
        } else if ("6".equals(articleType)) {//直播
            ContentNavigator.openLivingListDetail(fragment.context, map, null);
        } else {
            // Any other type, including 71 and 2 when the video flag is off, opens the plain news
            // detail with title, id and contentUrl.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", column_url);
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsId) ? "0" : newsId));
            bundle.putString("column_url", contentUrl);
            intent.putExtras(bundle);
            intent.setClass(fragment.context, NewsDetailService.NewsDetailActivity.class);
            fragment.activity.startActivity(intent);
        }
    }
}
