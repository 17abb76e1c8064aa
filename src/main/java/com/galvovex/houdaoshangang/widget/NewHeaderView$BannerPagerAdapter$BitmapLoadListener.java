/*
 * Glide listener for one banner item that starts the background-colour lookup once the bitmap has
 * loaded. It takes the url from "pic1", or from "imgUrl" when "pic1" is null. It then skips the
 * work if a colour for that url is already cached. Urls on the matching CDN hosts get an
 * average-hue request handled by ColorFetchCallback. Any other url is passed straight to bitmap
 * palette extraction.
 */
package com.galvovex.houdaoshangang.widget;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.HashMap;

    class BitmapLoadListener implements RequestListener<Bitmap> {
        /**
         * Raw map of the banner item, read with unchecked String casts.
         */
        final HashMap itemMap;
        /**
         * Banner position, used later to tell whether this is the first image.
         */
        final int position;
        final NewHeaderView.BannerPagerAdapter bannerPagerAdapter;

        BitmapLoadListener(NewHeaderView.BannerPagerAdapter bannerPagerAdapter, HashMap itemMap, int pos) {
            this.bannerPagerAdapter = bannerPagerAdapter;
            this.itemMap = itemMap;
            position = pos;
        }



        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            String url;
            if(!StringUtils.isNull((String) itemMap.get("pic1"))){
                url = (String) itemMap.get("pic1");
            }else{
                url = (String) itemMap.get("imgUrl");
            }
            if(ReaderApplication.getInstace().fllowBannerBgColorMap
                    .get(url) == null &&
                    !StringUtils.isEmpty(url)) {
                // The query parameter is appended with the right separator: "a.jpg" becomes
                // "a.jpg?x-oss-process=…" and "a.jpg?w=1" becomes "a.jpg?w=1&x-oss-process=…".
                String dbUrl = url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/average-hue";
                if(dbUrl.contains("cdn-alpha") || dbUrl.contains("cdn-beta") || dbUrl.contains("cdn-gamma")){
                    //通过图片处理接口获取平均色
                    ApiClient.getInstance().doGet(dbUrl, new ColorFetchCallback(this, url, resource));
                }else{
                    //直接解析返回的图片
                    bannerPagerAdapter.newHeaderView.extractPaletteColor(resource, url, position);
                }
            }
            // Returning false lets Glide still deliver the bitmap to its target, so the image is
            // shown as usual.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false leaves failure handling to the target, and no colour is worked out.
            return false;
        }
    }
