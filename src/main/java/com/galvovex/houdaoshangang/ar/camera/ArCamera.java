/*
 * Wraps one legacy android.hardware.Camera. openCamera closes any camera already held, then opens
 * the new one with a preview size and display orientation. When opening fails, the field is left
 * null. Every other method does nothing while no camera is open, so they can be called in any
 * order. The usual order is openCamera, setPreviewTexture, startPreview, then closeCamera or
 * release.
 */
package com.galvovex.houdaoshangang.ar.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import com.galvovex.common.util.Logger;

/**
 * The scan screen's camera: opens a camera at a preview size and streams into the AR input texture.
 */
@SuppressWarnings("deprecation")
public class ArCamera {
    private Camera camera;

    public void openCamera(int cameraId, int width, int height, int displayRotation) {
        closeCamera();
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(width, height);
            camera.setParameters(params);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Maps the Surface rotation constant to degrees; ROTATION_0 and any other value give
            // 0.
            int degrees = displayRotation == Surface.ROTATION_90 ? 90 : displayRotation == Surface.ROTATION_180 ? 180
                    : displayRotation == Surface.ROTATION_270 ? 270 : 0;
            // Adding 360 keeps the result non-negative. For example, a sensor at 90 with the
            // display at 270 gives (90 - 270 + 360) % 360 = 180.
            camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        } catch (RuntimeException e) {
            Logger.e("ArCamera", "open camera " + cameraId + ": " + e);
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        if (camera != null && texture != null) {
            try {
                camera.setPreviewTexture(texture);
            } catch (Exception e) {
                Logger.e("ArCamera", "preview texture: " + e);
            }
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        closeCamera();
    }
}
