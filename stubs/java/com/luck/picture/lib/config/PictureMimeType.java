// Stand-in for PictureSelector's PictureMimeType (pictureselector v3, see basic.PictureSelector): the MIME types
// the app names.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static String ofMP4() {
        return "video/mp4";
    }
}
