package com.baidu.ar;

import android.graphics.SurfaceTexture;

// Stand-in for the Baidu AR SDK's state listener (not served here).
public interface DuMixStateListener {
    void onInputSurfaceTextureAttach(SurfaceTexture inputSurfaceTexture);
}
