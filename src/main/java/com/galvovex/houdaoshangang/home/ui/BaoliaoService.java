/*
 * Each start runs its own worker thread that compresses the video and reports progress through
 * broadcasts limited to this app's package. When compression worked while ReminderManager2 is
 * busy, the thread also sends the tip-off with BaoliaoPresenter2, and finish announces the result
 * on EventBus. The running counter is changed only on the main thread, and the service stops when
 * it drops back to zero.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.BaoliaoPostBean;
import com.galvovex.houdaoshangang.home.model.BaoliaoResponse;
import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter2;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Compresses a tip-off video (videoPath -> filePath) and broadcasts "BaoliaoReceiver" with
 * servicePress (percent), serviceProgres (0..1) and serviceSuccess. When the form went to the
 * background (ReminderManager2 busy), the service posts the tip-off itself from its extras.
 */
public class BaoliaoService extends Service {
    /** Starts whose thread is still running; read and changed on the main thread only. */
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent carries nothing to compress, so only this start is stopped.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The start is counted before its thread starts, on the main thread where onStartCommand
        // runs.
        running++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    VideoProcessor.processor(getApplicationContext())
                            .input(intent.getStringExtra("videoPath"))
                            .output(intent.getStringExtra("filePath"))
                            .progressListener(new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    // Progress 0.42 is sent as percent 42 and progress 0.42, with
                                    // success false while the work goes on.
                                    broadcast((int) (progress * 100), progress, false);
                                }
                            })
                            .process();
                } catch (Exception e) {
                    // A failed compression is still reported below, with success false.
                    e.printStackTrace();
                    success = false;
                }
                // Sent after either outcome, so listeners get a final 100 percent; only
                // serviceSuccess tells success from failure.
                broadcast(100, 1f, success);
                // The service posts the tip-off itself only for a good file and only while
                // ReminderManager2 reports busy.
                if (success && ReminderManager2.getInstance().isBusy()) {
                    postInBackground(intent);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The service stops only when the last running start is done, whatever
                        // order the threads finish in.
                        if (--running == 0) {
                            stopSelf();
                        }
                    }
                });
            }
        }).start();
        // Not sticky: if the process is killed, this start is not redelivered.
        return START_NOT_STICKY;
    }

    private void broadcast(int percent, float progress, boolean success) {
        Intent intent = new Intent("BaoliaoReceiver");
        // setPackage keeps the broadcast inside this app's package.
        intent.setPackage(getPackageName());
        intent.putExtra("servicePress", percent);
        intent.putExtra("serviceProgres", progress);
        intent.putExtra("serviceSuccess", success);
        sendBroadcast(intent);
    }

    private void postInBackground(Intent intent) {
        BaoliaoPostBean post = new BaoliaoPostBean();
        post.topic = intent.getStringExtra("topicStr");
        post.content = intent.getStringExtra("contentStr");
        post.userName = intent.getStringExtra("nameStr");
        post.phone = intent.getStringExtra("phoneStr");
        // A missing classifyID defaults to 0.
        post.classifyID = intent.getIntExtra("classifyID", 0);
        ArrayList<String> paths = intent.getStringArrayListExtra("dataList");
        if (paths == null) paths = new ArrayList<>();
        // The compressed output takes the first slot: ["/a.mp4","/b.jpg"] becomes
        // [filePath,"/b.jpg"], and an absent or empty list becomes [filePath].
        if (paths.isEmpty()) paths.add(intent.getStringExtra("filePath"));
        else paths.set(0, intent.getStringExtra("filePath"));
        BaoliaoPresenter2 presenter = new BaoliaoPresenter2(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaoliaoResponse response = null;
                try {
                    // A reply that fails to parse leaves response null, which counts as a failure.
                    response = BaoliaoResponse.objectFromData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish(response != null && response.success);
            }

            @Override
            public void onFail(String message) {
                finish(false);
            }
        });
        // The presenter is kept on the application while the upload runs, and finish clears it
        // again.
        ReaderApplication.getInstace().baoliaoPresenterIml = presenter;
        presenter.submit(post, paths, "video", intent.getStringExtra("updateTipoffID"));
    }

    private void finish(boolean success) {
        ReaderApplication.getInstace().baoliaoPresenterIml = null;
        // Both outcomes reset the uploading flag and post an ActionEvent carrying the success or
        // failure message.
        ReminderManager2.getInstance().uploading = false;
        EventBus.getDefault().post(new EventMessages.ActionEvent(true, getString(success ? R.string.ask_submint_success : R.string.base_upload_fail), success));
    }
}
