package com.baidu.ar.cloud;

/**
 * Cloud image recognition component: paused, resumed and released by its proxy.
 */
public interface ICloudIR {
    void pause();

    void resume();

    void release();

    void setStateChangedListener(ICloudIRStateChangedListener listener);
}
