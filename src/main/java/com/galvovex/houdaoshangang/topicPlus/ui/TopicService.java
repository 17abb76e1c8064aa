/*
 * Compresses a video on a worker thread, or copies it unchanged when compression throws, and
 * reports progress and the outcome through "TopicReceiver" broadcasts restricted to this app. Each
 * start reads its own paths and ends with a final broadcast at 100, then stops that start.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 压缩发表页选的视频（extras videoPath → filePath），进度以 "TopicReceiver" 广播发出：servicePress 百分比，
 * serviceProgres 进度（0~1），serviceSuccess 压缩完成。不能转码时原样拷到 filePath。上传由发表页接着做。
 */
public class TopicService extends Service {

    /**
     * Returning null means the service cannot be bound; it is driven only through startService
     * intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries no paths, so this start is stopped at once; START_NOT_STICKY keeps
        // the system from restarting the service after it is killed.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String videoPath = intent.getStringExtra("videoPath");
        final String filePath = intent.getStringExtra("filePath");
        // Work runs off the main thread because scaling or copying can take long; onStartCommand
        // returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    VideoProcessor.setProgressListener(new VideoProcessor.ProgressListener() {
                        @Override
                        public void onProgress(int percent, float avgFps) {
                            broadcast(percent, false);
                        }
                    });
                    // Any exception here, including from a missing file or an unsupported format,
                    // falls through to a plain copy.
                    VideoProcessor.scaleVideo(TopicService.this, Uri.fromFile(new File(videoPath)), filePath, 0, 0);
                    done = true;
                } catch (Exception e) {
                    // FileOutputStream truncates filePath first, so partial output from the failed
                    // scale is overwritten.
                    done = copy(videoPath, filePath);
                }
                // Sent in every case: serviceSuccess is false only when the fallback copy also
                // failed.
                broadcast(100, done);
                // stopSelf(startId) stops the service only if no later start has arrived, so
                // overlapping jobs keep it alive until the last one ends.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void broadcast(int percent, boolean success) {
        Intent progress = new Intent("TopicReceiver");
        // Limiting the broadcast to this package keeps other apps from receiving it.
        progress.setPackage(getPackageName());
        progress.putExtra("servicePress", percent);
        // The same progress as a fraction, for example 45 gives 0.45.
        progress.putExtra("serviceProgres", percent / 100f);
        progress.putExtra("serviceSuccess", success);
        progress.putExtra("serviceYSWC", success);
        sendBroadcast(progress);
    }

    private static boolean copy(String from, String to) {
        // Both streams close when the block exits, whether the copy succeeds or throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // The loop ends when read returns -1 at end of file.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
