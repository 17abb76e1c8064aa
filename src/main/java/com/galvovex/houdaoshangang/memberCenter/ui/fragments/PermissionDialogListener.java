/*
 * Positive action of the storage permission dialog. It asks the host activity, which getNewData
 * has already checked to be a BaseActivity, for write-external-storage permission. The server page
 * is kept in list for the merge that runs when permission is granted.
 */
package com.galvovex.houdaoshangang.memberCenter.ui.fragments;

import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;

import java.util.ArrayList;

class PermissionDialogListener implements MaterialDialog.MaterialDialogCallback {

    final MyCollectFragment fragment;
    final ArrayList list;

    PermissionDialogListener(MyCollectFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        ((BaseActivity) fragment.activity).checkPermissions(new PermissionResultListener(this), "", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
