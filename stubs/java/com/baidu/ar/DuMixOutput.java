package com.baidu.ar;

import android.graphics.SurfaceTexture;

// Stand-in for the Baidu AR SDK's render output (not served here): the output texture and size.
public class DuMixOutput {
    private final SurfaceTexture outputSurfaceTexture;
    private int outputWidth;
    private int outputHeight;

    public DuMixOutput(SurfaceTexture outputSurfaceTexture, int outputWidth, int outputHeight) {
        this.outputSurfaceTexture = outputSurfaceTexture;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}
