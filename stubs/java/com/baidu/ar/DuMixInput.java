package com.baidu.ar;

import android.graphics.SurfaceTexture;

// Stand-in for the Baidu AR SDK's camera input (not served here): the camera texture and frame size.
public class DuMixInput {
    private final SurfaceTexture inputSurfaceTexture;
    private final int inputWidth;
    private final int inputHeight;
    private boolean frontCamera;

    public DuMixInput(SurfaceTexture inputSurfaceTexture, int inputWidth, int inputHeight) {
        this.inputSurfaceTexture = inputSurfaceTexture;
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
    }

    public SurfaceTexture getInputSurfaceTexture() {
        return inputSurfaceTexture;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
