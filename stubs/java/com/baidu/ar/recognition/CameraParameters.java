package com.baidu.ar.recognition;

// Stand-in for the Baidu AR SDK's camera parameters (not served here): no calibration is known, so
// no lens distortion (all zero).
public class CameraParameters {
    private final float[] distortion = new float[5];

    public static CameraParameters forSize(int width, int height) {
        return new CameraParameters();
    }

    public float[] getDistortion() {
        return distortion;
    }
}
