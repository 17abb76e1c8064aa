// Stand-in for PictureSelector's CropFileEngine (pictureselector v3, see basic.PictureSelector): crops a picked image.
// This build has no picker screen, so the engine is only handed over and never called.
package com.luck.picture.lib.engine;

public interface CropFileEngine {
}
