// Stand-in for PictureSelector's SelectMimeType (pictureselector v3, see basic.PictureSelector): what a picker
// offers.
package com.luck.picture.lib.config;

public final class SelectMimeType {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }
}
