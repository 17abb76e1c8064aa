package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.IOException;

// Stand-in for the VideoProcessor transcoding library (not served here): there is no transcoder, so
// process() keeps the video as it is (copies input to output, reports progress 1) and scaleVideo fails
// with an IOException. The flags are the
// library's run/stop/cancel switches that the app sets.
public class VideoProcessor {
    public static volatile boolean running;
    public static volatile boolean stopped;
    public static volatile boolean cancelled;

    public interface ProgressListener {
        void onProgress(int percent, float avgFps);
    }

    private static ProgressListener progressListener;

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public static Processor processor(Context context) {
        return new Processor();
    }

    /** The library's transcoding request; process() copies the input to the output. */
    public static class Processor {
        private String input;
        private String output;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void process() throws IOException {
            java.nio.file.Files.copy(java.nio.file.Paths.get(input), java.nio.file.Paths.get(output),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            if (listener != null) {
                listener.onProgress(1f);
            }
        }
    }

    public static void scaleVideo(Context context, Uri input, String output, int outWidth, int outHeight) throws IOException {
        throw new IOException("video transcoding is not available");
    }
}
