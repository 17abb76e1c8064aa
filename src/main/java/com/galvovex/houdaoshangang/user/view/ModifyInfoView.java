/*
 * One callback that hands a message back after an info change.
 */
package com.galvovex.houdaoshangang.user.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

public interface ModifyInfoView extends LoadingView {

    void modifyInfo(String msg);


}
