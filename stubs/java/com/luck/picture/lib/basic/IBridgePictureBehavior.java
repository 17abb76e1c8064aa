// Stand-in for PictureSelector's IBridgePictureBehavior (pictureselector v3, see PictureSelector): an activity
// hosting the picker fragment is told the picker's result.
package com.luck.picture.lib.basic;

public interface IBridgePictureBehavior {

    void onSelectFinish(PictureCommonFragment.SelectorResult result);
}
