/*
 * Callback interface with a loading view's methods plus one method that receives a result string.
 */
package com.galvovex.houdaoshangang.common;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

public interface PraiseCallback extends LoadingView {
    void priaseResult(String result);
}
