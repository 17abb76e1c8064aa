// Stand-in for PictureSelector's UriToFileTransformEngine (pictureselector v3, see basic.PictureSelector): copies a picked file into the app's sandbox.
// This build has no picker screen, so the engine is only handed over and never called.
package com.luck.picture.lib.engine;

public interface UriToFileTransformEngine {
}
