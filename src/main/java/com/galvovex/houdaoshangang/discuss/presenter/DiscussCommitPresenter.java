/*
 * Compresses and uploads attachment files, then optionally submits a discussion or a social post
 * that uses the uploaded addresses. Each flow chains its steps through Done. compress runs on a
 * worker thread and posts progress and its result to the main thread. upload first refreshes the
 * uploader's parameters, then collects one address per file, and the follow-up step runs once
 * every file has an address. Progress goes to the listener, while the outcome of a submit or an
 * upload failure goes to the callback. cancel sets a flag that the compress and upload stages
 * check, and it drops the listener.
 */
package com.galvovex.houdaoshangang.discuss.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.OssUploader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.discuss.view.CompressUploadListener;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.socialHub.bean.CreatSocialPostBean;
import com.hjq.toast.ToastUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片压缩（长边不超过 1280，JPEG 80）和上传到 OSS，进度报给 CompressUploadListener；
 * 带附件的话题讨论和圈子动态在上传后提交，结果报给 callback（成功 true）
 */
public class DiscussCommitPresenter {

    /**
     * Longest side allowed after sampling; because sampling only halves, a result can end up well
     * below it.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Copied onto the discussion submitter before each submit in commitVideoDiscuss.
     */
    public String discussId = "";
    private final Context context;
    private CompressUploadListener listener;
    private final ResponseCallback<Boolean> callback;
    /**
     * Bound to the main thread so that progress and results from the compress thread reach the
     * listener there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the compress thread reads it while cancel may set it on another thread.
     */
    private volatile boolean cancelled;

    public DiscussCommitPresenter(Context context, CompressUploadListener listener, ResponseCallback<Boolean> callback) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    /** 压缩图片，键不变，值为压缩后的路径 */
    public void compressImages(final LinkedHashMap<String, String> images) {
        compress(images, null);
    }

    /** 上传图片（folder 为业务目录，type 为文件类别），键不变，值为地址 */
    public void uploadImages(String folder, String type, LinkedHashMap<String, String> images) {
        // No follow-up step is passed, so the end of the upload is reported only to the listener.
        upload(images, null);
    }

    /** 先压缩再上传 */
    public void compressAndUploadImages(final String folder, final String type, LinkedHashMap<String, String> images) {
        // The compressed paths, with the input's keys, become the upload's input once compression
        // ends without a cancel.
        compress(images, new Done() {
            public void done(LinkedHashMap<String, String> compressed) {
                uploadImages(folder, type, compressed);
            }
        });
    }

    /** 上传讨论的附件后发表（或修改）讨论 */
    public void commitVideoDiscuss(final String successMsg, final String topicId, final String uid, final String content,
                                   final String presentType, ArrayList<String> paths) {
        // Paths are keyed "0", "1" and so on, and the submit receives the addresses in the order
        // the uploads reported them.
        upload(toMap(paths), new Done() {
            public void done(LinkedHashMap<String, String> urls) {
                DiscussSubmitPresenter submitter = new DiscussSubmitPresenter(null);
                submitter.discussId = discussId;
                submitter.submit(context, content, uid, presentType, topicId, new ArrayList<>(urls.values()), new Reply(successMsg));
            }
        });
    }

    /** 上传视频和封面后发布圈子动态 */
    public void uploadVideo(final String hint, final String videoSize, final String videoLength, final String videoRatio,
                            final CreatSocialPostBean bean, ArrayList<String> paths) {
        upload(toMap(paths), new Done() {
            public void done(LinkedHashMap<String, String> urls) {
                // The first address becomes the video url and the second the cover; a missing one
                // is sent as an empty string.
                ArrayList<String> list = new ArrayList<>(urls.values());
                JSONObject video = new JSONObject();
                try {
                    video.put("url", list.isEmpty() ? "" : list.get(0));
                    video.put("cover", list.size() > 1 ? list.get(1) : "");
                    video.put("size", videoSize);
                    video.put("length", videoLength);
                    video.put("ratio", videoRatio);
                } catch (Exception ignored) {
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", "YOUR_SITE_ID");
                params.put("uid", ApiUrls.getCommonParams().get("uid"));
                params.put("aid", bean.aid);
                params.put("content", bean.content);
                // The video object is wrapped under videoInfo, giving for example
                // {"videoInfo":{"url":...,"cover":...}}.
                params.put("attach", "{\"videoInfo\":" + video + "}");
                params.put("attachType", "2");
                // Absent optional fields are sent as empty strings rather than left out.
                params.put("gpsPosition", bean.gpsPosition == null ? "" : bean.gpsPosition);
                params.put("categoryID", bean.categoryID == null ? "" : bean.categoryID);
                params.put("areaID", bean.areaID == null ? "" : bean.areaID);
                params.put("takePhotoTime", bean.takePhotoTime == null ? "" : bean.takePhotoTime);
                params.put("takePhotoPosition", bean.takePhotoPosition == null ? "" : bean.takePhotoPosition);
                ApiClient.getInstance().post(ApiUrls.creatSocialPostUrl(), params, new Reply(hint));
            }
        });
    }

    /**
     * Work already running is not stopped midway, but no further compress or upload step follows
     * and no further progress reaches the listener.
     */
    public void cancel() {
        cancelled = true;
        listener = null;
    }

    private interface Done {
        void done(LinkedHashMap<String, String> result);
    }

    /**
     * A null list gives an empty map, which upload finishes at once with no addresses.
     */
    private static LinkedHashMap<String, String> toMap(ArrayList<String> paths) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; paths != null && i < paths.size(); i++) {
            map.put(String.valueOf(i), paths.get(i));
        }
        return map;
    }

    private void compress(final LinkedHashMap<String, String> images, final Done next) {
        if (listener != null) {
            listener.onStartCompressImages();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<String, String> result = new LinkedHashMap<>();
                // Outputs go to a compress folder under the app cache; the current time plus the
                // file's index keeps names apart within one run.
                File dir = new File(context.getCacheDir(), "compress");
                dir.mkdirs();
                int index = 0;
                for (Map.Entry<String, String> entry : images.entrySet()) {
                    // Checked before each image, so a cancel ends the thread after the image in
                    // progress, without posting an end.
                    if (cancelled) {
                        return;
                    }
                    result.put(entry.getKey(), compressOne(entry.getValue(), new File(dir, System.currentTimeMillis() + "_" + index + ".jpg")));
                    // Percent done after each image: with three images it gives 33, 66, then 100.
                    // An empty map never reaches this line.
                    final int progress = ++index * 100 / images.size();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCompressImagesProgress(progress);
                            }
                        }
                    });
                }
                // Posted after all progress posts, so the listener sees every progress value
                // before the result.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onEndCompressImages(result);
                        }
                        // Checked again because cancel may have run between the post and its
                        // execution.
                        if (next != null && !cancelled) {
                            next.done(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** 不是图片或解码失败时用原文件 */
    private static String compressOne(String path, File out) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first decode reads only the width and height, without allocating pixels.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits: a 4000x3000 image gives 4000, 2000,
        // then 1000 at sample 4, so it is decoded at about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Saved as JPEG at quality 80; if writing fails the original path is used, and the bitmap
        // is recycled either way.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    private void upload(final LinkedHashMap<String, String> files, final Done next) {
        if (listener != null) {
            listener.onStartUploadedImages();
        }
        final LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        // With nothing to upload, the follow-up step still runs, with an empty map.
        if (files.isEmpty()) {
            finishUpload(urls, next);
            return;
        }
        OssUploader.getInstance().refreshUploadParams(new ResponseCallback<Boolean>() {
            // Guards against a second success from the refresh, so the files are uploaded only
            // once.
            private boolean started;

            @Override
            public void onSuccess(Boolean ready) {
                if (started || cancelled) {
                    return;
                }
                started = true;
                String uid = ApiUrls.getCommonParams().get("uid");
                OssUploader.getInstance().uploadMap("YOUR_SITE_ID", uid, files, new ResponseCallback<LinkedHashMap<String, String>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, String> one) {
                        // Each success adds that file's address; progress is the files done over
                        // all files, so 2 of 4 gives 50.
                        urls.putAll(one);
                        if (listener != null) {
                            listener.onUploadImagesProgress(urls.size() * 100 / files.size());
                        }
                        // Finishes once there are as many addresses as files.
                        if (urls.size() == files.size()) {
                            finishUpload(urls, next);
                        }
                    }

                    @Override
                    public void onFail(LinkedHashMap<String, String> done) {
                        fail("upload failed");
                    }
                });
            }

            @Override
            public void onFail(Boolean ready) {
                fail("upload failed");
            }
        });
    }

    private void finishUpload(LinkedHashMap<String, String> urls, Done next) {
        if (cancelled) {
            return;
        }
        if (listener != null && next == null) {   // a submit that follows the upload (next) is the only one
            listener.onEndUploadedImages(urls);
        }
        if (next != null) {
            next.done(urls);
        }
    }

    private void fail(String error) {
        if (listener != null) {
            listener.cancelAction();
        }
        callback.onFail(false);
    }

    /** 提交的回复：success 为 true 时提示并结束 */
    private class Reply implements ResponseCallback<String> {
        private final String hint;

        Reply(String hint) {
            this.hint = hint;
        }

        @Override
        public void onSuccess(String json) {
            // A reply counts as a success only when its JSON has success set to true; any other
            // reply, or one that is not JSON, goes through fail.
            try {
                JSONObject object = new JSONObject(json);
                if (object.optBoolean("success")) {
                    ToastUtils.show(hint);
                    if (listener != null) {
                        listener.onUploadSuccess();
                    }
                    callback.onSuccess(true);
                    return;
                }
                fail(object.optString("msg"));
            } catch (Exception e) {
                fail(e.getMessage());
            }
        }

        @Override
        public void onFail(String error) {
            fail(error);
        }
    }
}
