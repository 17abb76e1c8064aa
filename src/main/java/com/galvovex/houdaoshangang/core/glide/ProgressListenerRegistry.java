/*
 * Keeps a static synchronized list of progress listeners held through weak references, so a listed
 * listener can still be garbage-collected. The private dispatcher passes each progress callback on
 * to every listener still alive and drops entries whose referent is gone. unregister removes a
 * listener by identity.
 */
package com.galvovex.houdaoshangang.core.glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProgressListenerRegistry {
  private static final List<WeakReference<ProgressListener>> listeners =
      Collections.synchronizedList(new ArrayList<WeakReference<ProgressListener>>());
  private static final ProgressListener dispatcher =
      new ProgressListener() {
        @Override public void onProgress(long bytesRead, long contentLength, boolean done) {
          for (int i = 0, size = listeners.size(); i < size; i++) {
            ProgressListener progressListener = listeners.get(i).get();
            if (progressListener == null) {
              listeners.remove(i);
              i--;
            } else {
              progressListener.onProgress(bytesRead, contentLength, done);
            }
          }
        }
      };


  /**
   * Matches by reference (==), not equals; returns null when no live entry holds this listener.
   */
  private static WeakReference<ProgressListener> findReference(ProgressListener listener) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      WeakReference<ProgressListener> ref = listeners.get(i);
      if (ref.get() == listener) {
        return ref;
      }
    }
    return null;
  }

  /**
   * Null or unknown listeners are ignored, so a second unregister of the same listener is a no-op.
   */
  public static void unregister(ProgressListener listener) {
    if (listener == null) {
      return;
    }
    WeakReference<ProgressListener> ref = findReference(listener);
    if (ref == null) {
      return;
    }
    listeners.remove(ref);
  }
}
