// Stand-in for PictureSelector's PictureCommonFragment (pictureselector v3, see PictureSelector): only its
// SelectorResult, the result code and Intent that a picker hands back.
package com.luck.picture.lib.basic;

import android.content.Intent;

public class PictureCommonFragment {

    public static class SelectorResult {
        public int mResultCode;
        public Intent mResultData;
    }
}
