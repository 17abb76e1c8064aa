// Stand-in for PictureSelector's OnResultCallbackListener (pictureselector v3, see basic.PictureSelector).
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
