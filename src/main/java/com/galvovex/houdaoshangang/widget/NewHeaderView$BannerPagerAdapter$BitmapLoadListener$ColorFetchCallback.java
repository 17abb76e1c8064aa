/*
 * Works out a background colour for a banner image from a colour-lookup reply, and falls back to
 * reading the colour from the bitmap itself. onResponse reads the "RGB" field of the JSON reply
 * and stores the colour in the application-wide map, keyed by the image url. On the first banner's
 * first load, it also pushes that colour once to the global scroll listener. An empty reply or a
 * parse error goes through onFailure, which hands the bitmap to the header view's palette
 * extraction.
 */
package com.galvovex.houdaoshangang.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.digital.callback.StringCallback;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

    class ColorFetchCallback implements StringCallback<String> {
        private final String url;
        private final Bitmap resource;
        private final BitmapLoadListener bitmapLoadListener;

        ColorFetchCallback(BitmapLoadListener bitmapLoadListener,String url, Bitmap resource) {
            this.bitmapLoadListener = bitmapLoadListener;
            this.url = url;
            this.resource = resource;
        }

        @Override
        public void onFailure(boolean lastPage, String errMsg) {
            //未能获取到背景颜色时，直接解析图片
            bitmapLoadListener.bannerPagerAdapter.newHeaderView.extractPaletteColor(resource, url, bitmapLoadListener.position);
        }

        @Override
        public void onResponse(boolean lastPage, String urlEntity) {
            // Both a null reply and a bad reply lead to the same bitmap fallback, so the cache is
            // never filled from an empty reply.
            if (!StringUtils.isNull(urlEntity)) {
                try {
                    JSONObject result = new JSONObject(urlEntity);
                    String rgb = result.optString("RGB");
                    int i = 0;
                    if (!StringUtils.isEmpty(rgb)) {
                        // The reply uses a "0x" prefix, so "0xFF8800" becomes "#FF8800" before it
                        // is parsed as an opaque colour.
                        i = Color.parseColor(rgb.replace("0x", "#"));
                    }
                    // A missing "RGB" field is still cached, as 0, which stops BitmapLoadListener
                    // from asking again for this url.
                    ReaderApplication.getInstace().fllowBannerBgColorMap.put(url,
                            i);
                    //第一张图时自动切换背景色
                    if (bitmapLoadListener.bannerPagerAdapter.newHeaderView.firstScroll && bitmapLoadListener.position == 0) {
                        bitmapLoadListener.bannerPagerAdapter.newHeaderView.firstScroll = false;
                        if (ReaderApplication.followBannerScroll != null) {
                            // The cached value stays 0, and only the colour sent to the listener
                            // is replaced with white.
                            if (i == 0) {
                                i = Color.WHITE;
                            }
                            ReaderApplication.followBannerScroll.onBannerScrolled(url,
                                    i, bitmapLoadListener.position);
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    // A reply that is not valid JSON is treated like a failed request.
                    onFailure(false, "");
                }
            } else {
                onFailure(false, "");
            }
        }

        @Override
        public void onStart() {

        }
    }
