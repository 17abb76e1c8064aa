package com.galvovex.houdaoshangang.user.presenter;

import com.galvovex.houdaoshangang.api.ModifyUserInfoRequester;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.user.view.ModifyInfoView;

import java.util.HashMap;

/**
 * Sends profile changes through ModifyUserInfoRequester. Success and failure both hand the
 * server reply to modifyInfo, which reads success, msg and auditStatusList from it.
 */
public class ModifyInfoPresenter {

    private ModifyInfoView view;
    private ModifyUserInfoRequester requester;

    public ModifyInfoPresenter(ModifyInfoView view) {
        this.view = view;
    }

    public void init() {
        requester = ModifyUserInfoRequester.getInstance();
    }

    public void modifyUserInfo(HashMap params) {
        requester.modifyUserInfo(params, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.modifyInfo(result);
            }

            @Override
            public void onFail(String result) {
                view.modifyInfo(result);
            }
        });
    }
}
