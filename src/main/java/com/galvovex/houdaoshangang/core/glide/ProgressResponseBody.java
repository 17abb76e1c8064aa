/*
 * Wraps an OkHttp ResponseBody so that each read of its body reports progress to one
 * ProgressListener. Length and content type come straight from the wrapped body. source() lazily
 * builds a single buffered source over a ForwardingSource that counts bytes as they pass through.
 */
package com.galvovex.houdaoshangang.core.glide;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
  private final ResponseBody responseBody;
  private final ProgressListener listener;
  private BufferedSource bufferedSource;

  public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
    this.responseBody = responseBody;
    this.listener = listener;
  }

  @Override public long contentLength() {
    return responseBody.contentLength();
  }

  @Override public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override public BufferedSource source() {
    if (bufferedSource == null) {
      // Cached so repeated source() calls share one buffer and one running byte count.
      bufferedSource = Okio.buffer(source(responseBody.source()));
    }
    return bufferedSource;
  }

  private Source source(Source source) {
    return new ForwardingSource(source) {
      long totalBytesRead = 0L;

      @Override public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // A read of -1 marks end of stream and adds nothing. Reads of 8192, then 1200, then -1
        // report 8192, 9392 and 9392, with done true only on the last.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;

        // The total is read from the wrapped body on each call and is -1 when the length is
        // unknown.
        listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
        return bytesRead;
      }
    };
  }
}
