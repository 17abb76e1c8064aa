// Stand-in for RichText's ImageHolder (com.zzhoujay:richtext, not served): the image scale types callers name.
package com.zzhoujay.richtext;

public class ImageHolder {

    public enum ScaleType {
        center_inside
    }
}
