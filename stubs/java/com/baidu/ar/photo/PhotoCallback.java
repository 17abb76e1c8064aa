package com.baidu.ar.photo;

// Stand-in for the Baidu AR SDK's picture callback (not served here).
public interface PhotoCallback {
    void onPictureTake(boolean success, String picturePath);
}
