/*
 * One callback that passes a verification result message to the screen.
 */
package com.galvovex.houdaoshangang.user.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

public interface VerifyResultView extends LoadingView {

    void verifyResult(String msg);

}
