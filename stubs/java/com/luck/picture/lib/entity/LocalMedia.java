// Stand-in for PictureSelector's LocalMedia (pictureselector v3, see basic.PictureSelector): one picked file and
// what the picker knows of it.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path, realPath, sandboxPath, cutPath, compressPath, fileName;
    private boolean isCut, isCompressed;
    private long duration, size;
    private int width, height, cropImageWidth, cropImageHeight;

    /** The picker's path: a content:// Uri on Android 10 and later. */
    public String getPath() { return path; }

    public String getRealPath() { return realPath; }

    /** A copy in the app's own storage (Android 10 and later). */
    public String getSandboxPath() { return sandboxPath; }

    public String getCutPath() { return cutPath; }

    public String getCompressPath() { return compressPath; }

    public String getFileName() { return fileName; }

    public boolean isCut() { return isCut; }

    public boolean isCompressed() { return isCompressed; }

    /** Milliseconds. */
    public long getDuration() { return duration; }

    /** Bytes. */
    public long getSize() { return size; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getCropImageWidth() { return cropImageWidth; }

    public int getCropImageHeight() { return cropImageHeight; }
}
