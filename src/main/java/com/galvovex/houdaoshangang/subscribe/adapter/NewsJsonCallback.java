package com.galvovex.houdaoshangang.subscribe.adapter;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.util.StringUtils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same parsing as ArticleJsonCallback, for NewsClickListener. It plays the first video
 * with the listener's abstract text.
 */
class NewsJsonCallback implements ResponseCallback<String> {
    final NewsClickListener clickListener;

    NewsJsonCallback(NewsClickListener clickListener) { this.clickListener = clickListener; }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(String t) {
        if (!StringUtils.isEmpty(t)) {
            int start = t.indexOf("var gArticleJson = ");
            if (start < 0) {
                return;
            }
            // 19 is the length of "var gArticleJson = ", so the substring starts just past the
            // marker.
            String videoJson = t.substring(start + 19, t.length());

            try {
                // Any parse error, missing key or empty videos array lands in the catch and is
                // logged, so nothing plays and nothing is shown.
                JSONObject obj = new JSONObject(videoJson);
                String videos = obj.getString("videos");
                JSONArray array = new JSONArray(videos);
                JSONObject videoObj = new JSONObject(array.get(0).toString());
                String mp4VideoUrl = videoObj.getString("videoUrl");

                clickListener.subAdapter.headerView = clickListener.holder.newsItemBigTopView;
                clickListener.subAdapter.footerView = clickListener.holder.news_item_big_top_view2;

                clickListener.subAdapter.playVideo(mp4VideoUrl, clickListener.title, clickListener.holder, videoObj.getString("publishTime"), clickListener.abstractText, videoObj.getString("pic1"), clickListener.subAdapter.currentItem.get("sharePic"));
            } catch (Exception e) {
                Log.w("NewsJsonCallback", "Unable to read video from article page", e);
            }
        }
    }

    @Override
    public void onFail(String msg) {}
}
