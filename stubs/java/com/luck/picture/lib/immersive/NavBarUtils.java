// Stand-in for PictureSelector's NavBarUtils (pictureselector v3, see basic.PictureSelector): the colour of the
// system navigation bar.
package com.luck.picture.lib.immersive;

import android.app.Activity;

public class NavBarUtils {

    public static void setNavBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
