package com.baidu.ar.cloud;

/**
 * Listener handed to a cloud recognition component for its state changes.
 */
public interface ICloudIRStateChangedListener {
}
