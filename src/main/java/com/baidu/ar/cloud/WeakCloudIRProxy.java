/*
 * Forwards pause, resume and state-listener calls to an attached ICloudIR component. It holds the
 * component only through a weak reference, so the proxy does not keep it alive. A listener set
 * before attach is stored and applied when a target attaches.
 */
package com.baidu.ar.cloud;

import com.baidu.ar.Component;
import com.baidu.ar.ComponentProxy;

import java.lang.ref.WeakReference;

public class WeakCloudIRProxy extends ComponentProxy implements ICloudIR {

    /**
     * Null until an ICloudIR attaches, and again after release.
     */
    private WeakReference<ICloudIR> weakTarget;

    private ICloudIRStateChangedListener stateListener;

    @Override
    public void attach(Component target) {
        // Targets that are not ICloudIR are ignored, and any earlier target stays in place.
        if (target instanceof ICloudIR) {
            weakTarget = new WeakReference<ICloudIR>((ICloudIR) target);
            if (stateListener != null) {
                ((ICloudIR) target).setStateChangedListener(stateListener);
            }
        }
    }

    @Override
    public void pause() {
        // The referent may already be collected, so calls become no-ops when get() returns null.
        if (weakTarget != null && weakTarget.get() != null) {
            weakTarget.get().pause();
        }
    }

    @Override
    public void release() {
        if (weakTarget != null) {
            weakTarget.clear();
            weakTarget = null;
        }
        // Clearing the listener means a later attach does not reapply the old one.
        stateListener = null;
    }

    @Override
    public void resume() {
        if (weakTarget != null && weakTarget.get() != null) {
            weakTarget.get().resume();
        }
    }

    @Override
    public void setStateChangedListener(ICloudIRStateChangedListener listener) {
        stateListener = listener;
        // The listener is stored even without a live target, so a later attach can apply it.
        if (listener != null && weakTarget != null && weakTarget.get() != null) {
            weakTarget.get().setStateChangedListener(stateListener);
        }
    }
}
