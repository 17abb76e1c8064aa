package com.baidu.ar.recognition;

// Stand-in for the Baidu AR SDK's location source (not served here).
public interface LocationSource {
    double[] getCoordinates();
}
