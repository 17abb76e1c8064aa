package com.galvovex.houdaoshangang.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Size of a picture kept in the object store, asked from the store itself
 * (the picture's address with "?x-oss-process=image/info").
 */
public class OssImageInfoCommon {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The store's answer: {"ImageWidth":{"value":"800"},"ImageHeight":{"value":"600"}, ...}. */
    public static class OssImageInfoBean {
        @SerializedName("ImageWidth")
        private Value imageWidth;
        @SerializedName("ImageHeight")
        private Value imageHeight;

        public static class Value {
            private String value;

            public String getValue() {
                return value;
            }
        }

        public Value getImageWidth() { return imageWidth; }
        public Value getImageHeight() { return imageHeight; }

        /** The bean read from the answer's JSON; null when it is no such answer. */
        public static OssImageInfoBean objectFromData(String json) {
            try {
                OssImageInfoBean bean = new Gson().fromJson(json, OssImageInfoBean.class);
                return bean != null && bean.imageWidth != null && bean.imageHeight != null ? bean : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** Told on the main thread: the size (null when it could not be had) and how many answers came so far. */
    public interface OssImageCallback {
        void getOssImageInfo(OssImageInfoBean imageInfo, int count);
    }

    /** Asks the store for one picture's size. Answers of a batch are counted in {@link #loadedCount}. */
    public static class OssImageLoader {

        /** Answers so far; the caller sets it to 0 when a batch starts and ends. */
        public static int loadedCount;
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final OssImageCallback callback;

        public OssImageLoader(OssImageCallback callback) {
            this.callback = callback;
        }

        public void load(String imageUrl) {
            String url = imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/info";
            CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = null;
                    try {
                        body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                    } catch (IOException e) {
                        body = null;
                    } finally {
                        response.close();
                    }
                    deliver(body != null ? OssImageInfoBean.objectFromData(body) : null);
                }
            });
        }

        public void requestImageInfo(String imageUrl) { load(imageUrl); }

        private void deliver(final OssImageInfoBean bean) {
            MAIN.post(() -> callback.getOssImageInfo(bean, ++loadedCount));
        }
    }
}
