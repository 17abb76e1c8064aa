/*
 * Receives the outcome of the storage permission request started by PermissionDialogListener. On
 * grant, it sets collectUri the same way getNewData does and merges the local collects into the
 * list using the kept server page. On denial, it has the activity direct the user to settings with
 * the same hint text.
 */
package com.galvovex.houdaoshangang.memberCenter.ui.fragments;

import android.content.Intent;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.provider.CollectProvider;

class PermissionResultListener implements PermissionActivity.PermissionResultCallback {
    final PermissionDialogListener dialogListener;

    PermissionResultListener(PermissionDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = dialogListener.fragment.activity.getIntent();
        intent.setData(CollectProvider.CONTENT_URI);
        intent.setAction(Intent.ACTION_PICK);
        dialogListener.fragment.collectUri = intent.getData();
        dialogListener.fragment.mergeCollectData(dialogListener.list);
    }

    @Override
    public void onPermissionDenied() {
        ((BaseActivity) dialogListener.fragment.activity).onPermissionsGoSetting(dialogListener.fragment.getResources().getString(R.string.permission_write_collect_hint));
    }
}
