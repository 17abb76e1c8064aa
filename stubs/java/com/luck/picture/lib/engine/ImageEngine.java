// Stand-in for PictureSelector's ImageEngine (pictureselector v3, see basic.PictureSelector): loads the picker's thumbnails.
// This build has no picker screen, so the engine is only handed over and never called.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
