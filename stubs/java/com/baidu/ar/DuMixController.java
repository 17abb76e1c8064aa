package com.baidu.ar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ar.lua.LuaMsgListener;
import com.baidu.ar.photo.PhotoCallback;
import com.baidu.ar.record.RecordCallback;

// Stand-in for the Baidu DuMix AR controller (not served here): a plain device and renderer with no
// AR engine. Setup hands the camera texture to the state listener and reports ready; no case ever
// loads or is recognized, nothing is drawn, and pictures and recordings report failure.
public class DuMixController {
    private static DuMixController instance;
    private DuMixStateListener stateListener;
    private RecordCallback recordCallback;
    private String recordPath;

    public static synchronized DuMixController getInstance(Context context, DefaultParams params) {
        if (instance == null) instance = new DuMixController();
        return instance;
    }

    public void setStateListener(DuMixStateListener listener) {
        stateListener = listener;
    }

    public void setup(DuMixInput input, DuMixOutput output, DuMixCallback callback) {
        if (stateListener != null) stateListener.onInputSurfaceTextureAttach(input.getInputSurfaceTexture());
        if (callback != null) callback.onSetup(true, input, output);
    }

    public void changeOutputSize(int width, int height) {
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Does nothing, so no case loads and onCaseCreate never fires; the SDK loads the case and
     * reports it through the callback.
     */
    public void loadCase(ARType type, String casePath, String caseKey) {
    }

    public void clearCase() {
    }

    public ARProxyManager getARProxyManager() {
        return new ARProxyManager();
    }

    public void setDefinedLuaListener(DefinedLuaListener listener) {
    }

    public void addLuaMsgListener(LuaMsgListener listener) {
    }

    /**
     * Always reports failure and writes no file, where the SDK saves the rendered frame.
     */
    public void takePicture(String path, PhotoCallback callback) {
        if (callback != null) callback.onPictureTake(false, path);
    }

    public void startRecord(String path, long maxMillis, RecordCallback callback) {
        recordCallback = callback;
        recordPath = path;
        if (callback != null) callback.onRecorderStart(false);
    }

    public void stopRecord() {
        if (recordCallback != null) recordCallback.onRecorderComplete(false, recordPath);
        recordCallback = null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void pauseScene() {
    }

    public void resumeScene() {
    }

    public void release() {
        stateListener = null;
        stopRecord();
        synchronized (DuMixController.class) {
            instance = null;
        }
    }
}
