/*
 * Sends recognition requests one at a time over HTTP and reports each outcome through a Callback.
 * open() creates a single-thread executor. send() queues a POST of the raw bytes on that executor.
 * The reply, or the failure, goes to whichever callback is set when the request finishes, and
 * callbacks run on the executor thread. A send() before open() or after release() is dropped.
 */
package com.baidu.ar.cloud;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Connection to the recognition cloud: each request is POSTed (application/octet-stream) to
 * {@link #URL} and the reply body handed to the callback. The system property "news.server" (the
 * stand-in's address) replaces the host.
 */
class CloudSession {
    static final String URL = "https://ar.cloud.example/ar/recognize";

    interface Callback {
        void onTextReceived(String json);

        void onError(RecognitionError error);

        void onReceive(byte[] response);
    }

    private Callback callback;
    private ExecutorService executor;

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void open() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    void send(final byte[] request) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] reply = post(request);
                    // The callback is read into a local once, so a release() after the check
                    // cannot turn it null mid-call. After release() nothing is reported.
                    Callback cb = callback;
                    if (cb != null) {
                        cb.onReceive(reply);
                    }
                } catch (Exception e) {
                    Callback cb = callback;
                    if (cb != null) {
                        RecognitionError error = new RecognitionError();
                        // Every failure, whether network or HTTP status, is reported as error
                        // number -1 with the exception message. That message reads "null" when the
                        // exception has none.
                        error.setErrorNum(-1);
                        error.setMessage(String.valueOf(e.getMessage()));
                        cb.onError(error);
                    }
                }
            }
        });
    }

    private static byte[] post(byte[] body) throws Exception {
        String server = System.getProperty("news.server");
        // With news.server set, its trailing slashes are stripped and the path of URL
        // (/ar/recognize) is appended, so "host/" and "host" both give "host/ar/recognize". An
        // unset or blank property keeps URL.
        String url = server == null || server.trim().isEmpty() ? URL
                : server.trim().replaceAll("/+$", "") + new URL(URL).getPath();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        try {
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200, including other 2xx codes, throws, so send() reports it
            // as an error. The connection is closed before the rethrow.
            if (conn.getResponseCode() != 200) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
        } catch (Exception e) {
            conn.disconnect();
            throw e;
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    void release() {
        callback = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
