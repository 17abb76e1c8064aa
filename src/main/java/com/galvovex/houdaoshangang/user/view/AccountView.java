/*
 * Callbacks a presenter uses to send account results to a screen: validation code, voice code,
 * registration (which also passes an Account), password reset and invite code, each with a boolean
 * flag and a message.
 */
package com.galvovex.houdaoshangang.user.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;

public interface AccountView extends LoadingView {

    void loadvalidateCode(boolean flag, String msg);

    void loadVoiceCode(boolean flag, String msg);

    void registComplete(boolean flag,Account account,String msg);

    void forgetPwd(boolean flag,String msg);

    void registInvitedCode(boolean flag,String msg);
}
