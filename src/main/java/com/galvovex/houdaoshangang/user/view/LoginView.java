/*
 * A single callback that ends login by passing an Account together with a boolean flag.
 */
package com.galvovex.houdaoshangang.user.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;

public interface LoginView extends LoadingView {

    void loginComplete(Account account, boolean flag);

}
