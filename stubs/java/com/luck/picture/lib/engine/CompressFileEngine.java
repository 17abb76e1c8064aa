// Stand-in for PictureSelector's CompressFileEngine (pictureselector v3, see basic.PictureSelector): compresses picked images.
// This build has no picker screen, so the engine is only handed over and never called.
package com.luck.picture.lib.engine;

public interface CompressFileEngine {
}
