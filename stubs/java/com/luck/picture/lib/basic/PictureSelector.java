// Stand-in for PictureSelector (io.github.lucksiege:pictureselector v3; the served v3.11 needs newer AndroidX
// than this build): the entry of the picker builders and the reader of a picker result.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class PictureSelector {

    /** Key of the picked media (an ArrayList of LocalMedia) in a result Intent. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(selectMimeType);
    }

    public PictureSelectionCameraModel openCamera(int openCameraMimeType) {
        return new PictureSelectionCameraModel(openCameraMimeType);
    }

    /** The media a picker result carries; empty when it carries none. */
    @SuppressWarnings("unchecked")
    public static ArrayList<LocalMedia> obtainSelectorList(Intent intent) {
        Object list = intent == null ? null : intent.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return list instanceof ArrayList ? (ArrayList<LocalMedia>) list : new ArrayList<LocalMedia>();
    }
}
